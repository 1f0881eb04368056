package ranges;

import java.util.List;

/** The loop step of an option list: adds the value, then gives the next index. */
public final class RangeStepper {
    private RangeStepper() {
    }

    public static <T> int addAndAdvance(T value, List<T> options, int index, int step) {
        options.add(value);
        return index + step;
    }
}
