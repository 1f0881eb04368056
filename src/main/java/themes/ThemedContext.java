package themes;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * A context with a theme of its own over another context.
 */
public class ThemedContext extends ContextThemeWrapper {
    public ThemedContext(Context base, int themeRes) {
        super(base, themeRes);
    }
}
