package ribbon;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of a menu resource as the app's menu views show it.
 */
public class AccountMenuItem {
    /** flags bit: the title shows beside the icon */
    public static final int FLAG_SHOW_TEXT = 4;

    public int id;
    public CharSequence title;
    public Drawable icon;
    public int flags;
    public boolean checkable;
    public boolean checked;
    public boolean visible = true;
    public boolean enabled = true;
    public List<AccountMenuItem> subItems = new ArrayList<>();
    /** the account menu's rows: the group an item stands in, its second line, an expandable group or a check row, a badge */
    public AccountMenuItem section;
    public CharSequence subtitle;
    public boolean expandable;
    public int badgeCount;
    public List<AccountMenuItem> children = subItems;

    public boolean hasSubItems() {
        return !subItems.isEmpty();
    }

    public boolean isGroup() {
        return !children.isEmpty();
    }

    /** the item with that id in the list or any of its groups, or null */
    public static AccountMenuItem findById(int id, List<AccountMenuItem> items) {
        for (AccountMenuItem item : items) {
            if (item.id == id) {
                return item;
            }
            AccountMenuItem child = findById(id, item.children);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
