package hotelsearch;

import java.util.List;

/**
 * An autocomplete answer: the term it answers and its suggestion items.
 */
public interface SuggestionsSource<T> {
    String getTerm();

    List<T> getItems();
}
