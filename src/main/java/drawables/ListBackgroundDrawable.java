package drawables;

import android.graphics.drawable.ColorDrawable;

/** A list's background colour, with the listener told about it (released with the list's view). */
public class ListBackgroundDrawable extends ColorDrawable {
    public Object listener;

    public ListBackgroundDrawable(int color) {
        super(color);
    }
}
