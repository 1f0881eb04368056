/*
 * Dispatches clicks of the flights screens on an int selector fixed at construction, casting owner
 * to the type that case expects. Selector 12 moves a tab strip back one tab. Selector 1 opens the
 * search screen for the product named in the clicked card's tag, passing on the fragment's search
 * window id. Other selectors do nothing.
 */
package au.com.lannelio.activity.flights;

import android.content.Intent;
import android.view.View;

import au.com.lannelio.activity.cars.CarSearchActivity;
import au.com.lannelio.activity.hotels.HotelSearchActivity;
import au.com.lannelio.activity.packages.PackageSearchActivity;

/**
 * Click listeners of the flights screens, one case per selector. 1: EmptyConfirmationFragment, a
 * product card (its tag names the product) opens that product's search in the cart's window.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object owner;
    public final int selector;

    public IndexedClickListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 12) {
            // AncillarySelectionActivity: the previous flight's tab
            com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout) owner;
            // On the first tab the index is -1, for which getTabAt returns null, so the null check
            // leaves the selection unchanged.
            com.google.android.material.tabs.TabLayout.Tab previous = tabs.getTabAt(tabs.getSelectedTabPosition() - 1);
            if (previous != null) {
                previous.select();
            }
        }
        if (selector == 1) {
            // EmptyConfirmationFragment product card
            EmptyConfirmationFragment fragment = (EmptyConfirmationFragment) owner;
            String product = (String) view.getTag();
            // Any tag other than hotels, cars or packages, including a null tag, opens the flight
            // search.
            Class<?> screen = "hotels".equals(product) ? HotelSearchActivity.class
                    : "cars".equals(product) ? CarSearchActivity.class
                    : "packages".equals(product) ? PackageSearchActivity.class
                    : FlightSearchActivity.class;
            Intent intent = new Intent(fragment.getContext(), screen);
            // The window id travels as an extra, so the opened search works in the same search
            // window as the cart.
            intent.putExtra("lannelio.appSearchWindowID", fragment.appSearchWindowId);
            fragment.startActivity(intent);
        }
    }
}
