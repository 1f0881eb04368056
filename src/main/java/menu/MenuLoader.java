/*
 * Parses a menu XML resource into a tree of AccountMenuItems by walking pull-parser events. Each
 * item tag becomes a new item. A nested menu tag pushes the latest item onto a stack, and items
 * read while the stack is non-empty attach to its top. Items outside any nested menu form the
 * returned list.
 */
package menu;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

import ribbon.AccountMenuItem;

/**
 * Reads a menu resource into AccountMenuItems: an item's sub-menu becomes its children (each
 * child's section is that item); a checkable item is expandable (a group that opens, or a check row).
 */
public class MenuLoader {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public final Context context;

    public MenuLoader(Context context) {
        this.context = context;
    }

    public ArrayList<AccountMenuItem> load(int menuRes) {
        ArrayList<AccountMenuItem> top = new ArrayList<>();
        ArrayList<AccountMenuItem> stack = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(menuRes)) {
            AccountMenuItem last = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    AccountMenuItem item = read(parser);
                    if (stack.isEmpty()) {
                        top.add(item);
                    } else {
                        item.section = stack.get(stack.size() - 1);
                        item.section.children.add(item);
                    }
                    last = item;
                } else if (event == XmlPullParser.START_TAG && "menu".equals(parser.getName()) && last != null) {
                    stack.add(last);
                } else if (event == XmlPullParser.END_TAG && "menu".equals(parser.getName()) && !stack.isEmpty()) {
                    // Closing a sub-menu sets last back to its parent item; the root menu's end
                    // tag finds the stack empty and changes nothing.
                    last = stack.remove(stack.size() - 1);
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing resource, is rethrown unchecked with the resource
            // id.
            throw new IllegalStateException("menu " + menuRes + " unreadable", e);
        }
        return top;
    }

    private AccountMenuItem read(XmlResourceParser parser) {
        AccountMenuItem item = new AccountMenuItem();
        item.id = parser.getAttributeResourceValue(ANDROID, "id", 0);
        int title = parser.getAttributeResourceValue(ANDROID, "title", 0);
        // A title given as a resource reference is resolved through the context. Otherwise the
        // literal attribute text is used, which is null when there is no title.
        item.title = title != 0 ? context.getText(title) : parser.getAttributeValue(ANDROID, "title");
        item.visible = parser.getAttributeBooleanValue(ANDROID, "visible", true);
        item.expandable = parser.getAttributeBooleanValue(ANDROID, "checkable", false);
        item.checked = parser.getAttributeBooleanValue(ANDROID, "checked", false);
        item.checkable = item.expandable;
        return item;
    }
}
