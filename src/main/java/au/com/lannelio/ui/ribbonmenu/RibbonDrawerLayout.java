/*
 * Supplies the drawer's ribbon menu: getRibbonMenuView first looks among the direct children for a
 * RibbonMenuView. When there is none, it creates a MainDropDownMenu and adds it as the
 * start-gravity drawer. Either way the result is cached in ribbonMenuView.
 */
package au.com.lannelio.ui.ribbonmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

/** A drawer layout whose start drawer is the ribbon menu (made on first use). */
public class RibbonDrawerLayout extends DrawerLayout {
    public RibbonMenuView ribbonMenuView;

    public RibbonDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RibbonMenuView getRibbonMenuView() {
        if (ribbonMenuView == null) {
            // The loop has no break, so with several RibbonMenuView children the last one wins.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RibbonMenuView) {
                    ribbonMenuView = (RibbonMenuView) child;
                }
            }
        }
        if (ribbonMenuView == null) {
            ribbonMenuView = new MainDropDownMenu(getContext(), null);
            // Wrap-content width, full height and START gravity make the new menu the start
            // drawer.
            addView(ribbonMenuView, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        }
        return ribbonMenuView;
    }
}
