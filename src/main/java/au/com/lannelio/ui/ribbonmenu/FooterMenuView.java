/*
 * A horizontal bar of equal-width footer menu items built from the menu items held by
 * RibbonMenuBase. rebuildItems replaces every child with a view made and bound by the item view
 * factory, and every view shares one click listener. A click goes to the menu listener first; when
 * there is none, or it does not handle the item, an item with sub items opens a popup menu whose
 * picks go back to the listener.
 */
package au.com.lannelio.ui.ribbonmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PopupMenu;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity3;

import java.util.List;

import themes.ThemedContext;

import ribbon.EnvelopeFactory;
import ribbon.MenuListener;
import ribbon.AccountMenuItem;

public class FooterMenuView
        extends RibbonMenuBase {

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The clicked view's id must equal its menu item's id for this lookup to find it.
            AccountMenuItem menuItem = findItem(view.getId());
            MenuListener listener = menuListener;
            // The listener is cast to BaseActivity3, so any other MenuListener type throws here; a
            // listener returning true ends the click.
            if ((listener == null) || (!((BaseActivity3) listener).onMenuItemSelected(menuItem))) {
                if (menuItem.hasSubItems()) {
                    // show the sub items in a popup anchored to the clicked item
                    PopupMenu popupMenu = new PopupMenu(new ThemedContext(getContext(), R.style.AppThemeInverse), view);
                    Menu menu = popupMenu.getMenu();
                    boolean allCheckable = true;
                    for (AccountMenuItem subItem : menuItem.subItems) {
                        // Each sub item goes into a group keyed by the parent item's id, keeping
                        // its visible, checkable and checked state.
                        menu.add(menuItem.id, subItem.id, 0, subItem.title).setVisible(subItem.visible).setCheckable(subItem.checkable).setChecked(subItem.checked);
                        allCheckable &= subItem.checkable;
                    }
                    if (allCheckable) {
                        // The group is made exclusive only when every sub item is checkable, so at
                        // most one of them can be checked at a time.
                        menu.setGroupCheckable(menuItem.id, true, true);
                    }
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public final boolean onMenuItemClick(MenuItem item) {
                            MenuListener listener = menuListener;
                            if (listener != null) {
                                List<AccountMenuItem> items = menuItem.subItems;
                                AccountMenuItem selectedItem = findSubItem(item.getItemId(), items);
                                return ((BaseActivity3) listener).onMenuItemSelected(selectedItem);
                            }
                            // Without a listener the pick is not consumed.
                            return false;
                        }
                    });
                    popupMenu.show();
                }
            }
        }
    };

    public FooterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // In edit mode no item view factory is created.
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER);
            itemViewFactory = new EnvelopeFactory(this);
        }
    }

    public final void rebuildItems() {
        removeAllViews();
        if (menuItems != null) {
            for (int i = 0; i < menuItems.size(); i++) {
                AccountMenuItem menuItem = menuItems.get(i);
                View itemView = itemViewFactory.createView(this);
                itemView = itemViewFactory.bindView(menuItem, false, itemView);
                itemView.setOnClickListener(itemClickListener);
                // Width 0 with weight 1 splits the bar evenly, so four items on a 1080 pixel bar
                // get 270 each; a height of -1 is MATCH_PARENT.
                addView(itemView, new LinearLayout.LayoutParams(0, -1, 1.0F));
            }
        }
    }

    @Override
    public final void initLayout() {}

    @Override
    public final void onItemsLoaded() { rebuildItems(); }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        isInEditMode();
    }

    /**
     * Background resource requests are ignored.
     */
    @Override
    public void setBackgroundResource(int resId) {}

    @Override
    public void setHideDisabledItems(boolean hideDisabledItems) {
        this.hideDisabledItems = hideDisabledItems;
        // Rebuilding binds every item again after the flag changes.
        rebuildItems();
    }

    @Override
    public void setMenuItems(int menuRes) {
        super.setMenuItems(menuRes);
        // A null or empty list leaves the current item views in place.
        if ((menuItems != null) &&
                (menuItems.size() > 0)) {
            rebuildItems();
        }
    }

}
