/*
 * Base for views that show a menu resource's items. setMenuItems inflates the resource into a
 * MenuBuilder and copies each item into an AccountMenuItem in menuItems, recursing into submenus.
 * It then calls the subclass's onItemsLoaded to display them. findItem searches that tree by id,
 * and selections go to menuListener.
 */
package au.com.lannelio.ui.ribbonmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import java.util.ArrayList;
import java.util.List;

import ribbon.AccountMenuItem;
import ribbon.EnvelopeFactory;
import ribbon.MenuListener;

/**
 * A view that shows the items of a menu resource and hands selections to its listener.
 */
public abstract class RibbonMenuBase extends LinearLayout {
    public MenuListener menuListener;
    public EnvelopeFactory itemViewFactory;
    public List<AccountMenuItem> menuItems;
    public boolean hideDisabledItems;

    public RibbonMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initLayout runs inside this constructor, so a subclass's own field initialisers have not
        // run yet when it is called.
        initLayout();
    }

    public abstract void initLayout();

    /** called once the items of a menu resource are loaded */
    public abstract void onItemsLoaded();

    /** the screen told of item clicks */
    public void setMenuClickCallback(MenuListener listener) {
        menuListener = listener;
    }

    public void setHideDisabledItems(boolean hideDisabledItems) {
        this.hideDisabledItems = hideDisabledItems;
    }

    @SuppressLint("RestrictedApi")
    public void setMenuItems(int menuRes) {
        // Each call builds a fresh menu, and menuItems is replaced rather than merged, so earlier
        // items are dropped.
        MenuBuilder menu = new MenuBuilder(getContext());
        new SupportMenuInflater(getContext()).inflate(menuRes, menu);
        menuItems = toItems(menu);
        onItemsLoaded();
    }

    @SuppressLint("RestrictedApi")
    private static List<AccountMenuItem> toItems(android.view.Menu menu) {
        List<AccountMenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            AccountMenuItem item = new AccountMenuItem();
            item.id = menuItem.getItemId();
            item.title = menuItem.getTitle();
            item.icon = menuItem.getIcon();
            item.checkable = menuItem.isCheckable();
            item.checked = menuItem.isChecked();
            item.visible = menuItem.isVisible();
            item.enabled = menuItem.isEnabled();
            // The show-text-as-action flag exists only on MenuItemImpl, so other MenuItem types
            // never get FLAG_SHOW_TEXT.
            if (menuItem instanceof MenuItemImpl && ((MenuItemImpl) menuItem).showsTextAsAction()) {
                item.flags |= AccountMenuItem.FLAG_SHOW_TEXT;
            }
            if (menuItem.hasSubMenu()) {
                // Recursion keeps the submenu tree; an item without a submenu leaves subItems as
                // it was.
                item.subItems = toItems(menuItem.getSubMenu());
            }
            items.add(item);
        }
        return items;
    }

    public AccountMenuItem findItem(int id) {
        // Gives null before setMenuItems has run.
        return menuItems == null ? null : findSubItem(id, menuItems);
    }

    public AccountMenuItem findSubItem(int id, List<AccountMenuItem> items) {
        // Depth-first: an item is checked before its sub-items, and an earlier sibling's whole
        // subtree before later siblings, so the first match in that order is returned.
        for (AccountMenuItem item : items) {
            if (item.id == id) {
                return item;
            }
            AccountMenuItem found = findSubItem(id, item.subItems);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
