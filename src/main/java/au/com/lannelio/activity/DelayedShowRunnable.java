/*
 * Serves as both a reveal-animation callback and a mapping function, dispatching on a selector
 * fixed at construction. As a callback, selector 1 finishes closing the car filter panel: it pops
 * the back stack, reloads the car results and their footer, and hides the filter container. As a
 * function, selector 2 turns a hotel amenity into a filter option row. Each method throws on a
 * selector it does not know, so an instance must only be used through the method its selector
 * belongs to.
 */
package au.com.lannelio.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import au.com.lannelio.R;
import au.com.lannelio.activity.cars.CarFilterFragment;
import au.com.lannelio.activity.cars.CarResultsListFragment;
import au.com.lannelio.activity.hotels.HotelFilterFragment;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchApi;
import au.com.lannelio.ui.animation.AnimationUtils;

import collections.Function;

/** Compiler-merged lambdas, one case per selector. */
public class DelayedShowRunnable implements AnimationUtils.RevealCallback, Function<Object, Object> {
    private final Object owner;
    private final int selector;

    public DelayedShowRunnable(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onComplete() {
        switch (selector) {
            case 1: // CarFilterFragment.hideFilter: the panel is closed; the results show again, filtered and sorted anew
                FragmentActivity activity = ((CarFilterFragment) owner).getActivity();
                // The fragment may be detached by the time the reveal ends; then getActivity is
                // null and nothing happens.
                if (activity != null) {
                    activity.getSupportFragmentManager().popBackStack();
                    Fragment results = activity.getSupportFragmentManager().findFragmentByTag("CarResultsListFragment");
                    // Results reload only when the tagged fragment is a car results list whose
                    // list already has an adapter. That adapter is assumed to be a
                    // CarResultsAdapter.
                    if (results instanceof CarResultsListFragment && ((CarResultsListFragment) results).recyclerView.getAdapter() != null) {
                        ((CarResultsListFragment.CarResultsAdapter) ((CarResultsListFragment) results).recyclerView.getAdapter()).reloadItems();
                        ((CarResultsListFragment) results).updateFooter();
                    }
                    // The container is looked up by this id and hidden when the layout has it.
                    View container = activity.findViewById(R.id.fragment_container_flight_filter);
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 2: { // HotelFilterFragment amenities section: an amenity as an option row
                HotelFilterFragment fragment = ((HotelFilterFragment.FilterAdapter) owner).outer();
                // The row is built as an inner object of the adapter's outer fragment, with the
                // amenity filter id and the amenity's name as its label.
                return fragment.new OptionFilterItem(R.id.hotel_filter_amenity, ((HotelSearchApi.HotelAmenity) item).getName());
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
