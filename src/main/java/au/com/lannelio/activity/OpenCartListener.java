/*
 * On the dialog's click, looks up the cart's items in the app session and selects the home tab
 * whose product equals the first item's product. An unknown or empty cart, or a product with no
 * matching tab, leaves the selected tab unchanged.
 */
package au.com.lannelio.activity;

import android.content.DialogInterface;

import au.com.lannelio.application.AppSession;

import java.util.ArrayList;

/**
 * "Open cart": shows the home page of the product the cart holds, where its search goes on.
 */
public final class OpenCartListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String cartId;

    public OpenCartListener(MainActivity activity, String cartId) {
        this.activity = activity;
        this.cartId = cartId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        openCart(activity, cartId);
    }

    static void openCart(MainActivity activity, String cartId) {
        ArrayList<AppSession.CartItem> items = AppSession.instance.getItems(cartId);
        if (items == null || items.isEmpty()) {
            return;
        }
        // Index i in allTabs is used as the tab position, and the first match wins.
        for (int i = 0; i < MainActivity.allTabs.length; i++) {
            if (MainActivity.allTabs[i].equals(items.get(0).product)) {
                activity.tabLayout.getTabAt(i).select();
                return;
            }
        }
    }
}
