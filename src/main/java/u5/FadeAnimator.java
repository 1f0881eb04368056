package u5;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** Rows fade in and out as they are added and removed (the default animator's add/remove is a fade). */
public class FadeAnimator extends DefaultItemAnimator {
}
