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

    public boolean hasSubItems() {
        return !subItems.isEmpty();
    }

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
