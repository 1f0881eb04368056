/*
 * createView inflates an unattached footer_menu_item. bindView fills such a view from one
 * AccountMenuItem. bindView casts its view, so it must be one that createView made.
 */
package ribbon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.lannelio.R;
import au.com.lannelio.ui.ribbonmenu.FooterMenuItemView;
import au.com.lannelio.ui.ribbonmenu.FooterMenuView;

/**
 * Makes and binds the item views of the bottom tab bar; an item's view has the item's id.
 */
public class EnvelopeFactory {
    /**
     * Read only for its hideDisabledItems switch.
     */
    private final FooterMenuView menuView;

    public EnvelopeFactory(FooterMenuView menuView) {
        this.menuView = menuView;
    }

    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_menu_item, parent, false);
    }

    public View bindView(AccountMenuItem item, boolean expanded, View view) {
        FooterMenuItemView itemView = (FooterMenuItemView) view;
        itemView.itemData = item;
        // Gives the view the menu item's id, so a lookup by id finds it.
        itemView.setId(item.id);
        itemView.setExpandedFormat(expanded);
        itemView.setIcon(item.icon);
        itemView.setTitle(item.title);
        itemView.setEnabled(item.enabled);
        // Example: a visible but disabled item is GONE when hideDisabledItems is true and VISIBLE
        // when it is false. An item that is not visible is always GONE.
        itemView.setVisibility(item.visible && (item.enabled || !menuView.hideDisabledItems) ? View.VISIBLE : View.GONE);
        return itemView;
    }
}
