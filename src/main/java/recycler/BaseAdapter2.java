package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * A list adapter over getItems(): an Integer item is itself the row's layout id; rows are
 * BaseViewHolders inflated from the view type's layout unless a subclass makes its own.
 */
public abstract class BaseAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The rows shown; by default the display items. */
    @SuppressWarnings("unchecked")
    public List<T> getItems() {
        return (List<T>) getDisplayItems();
    }

    public List<?> getDisplayItems() {
        return Collections.emptyList();
    }

    public T getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public int getItemCount() {
        List<T> items = getItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        return item == null ? position : item.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        return item instanceof Integer ? (Integer) item : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent, viewType);
    }
}
