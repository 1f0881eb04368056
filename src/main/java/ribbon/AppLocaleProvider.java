package ribbon;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import au.com.lannelio.ui.ribbonmenu.MainDropDownMenu;

/**
 * A touch on the dimmed area outside the drop-down menu's list closes the menu.
 */
public final class AppLocaleProvider implements View.OnTouchListener {
    public final MainDropDownMenu menu;

    public AppLocaleProvider(MainDropDownMenu menu) {
        this.menu = menu;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        menu.hideMenu();
        return true;
    }
}
