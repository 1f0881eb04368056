/*
 * Routes clicks from several screens through one listener, picking the action by a selector fixed
 * at construction and casting the captured target to the type that case expects. The cases reset
 * hotel filters, close the package filter, forward message taps, open the hotel filter, open the
 * departure airport picker, show login, go home from voucher success and clear a booking note's
 * date. Unknown selectors do nothing.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.hotels.HotelFilterFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import au.com.lannelio.activity.flights.AirportSearchFragment;
import au.com.lannelio.activity.packages.PackageSearchActivity;
import au.com.lannelio.activity.packages.PackageSearchRequestFragment;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.models.flights.AirportLookup;

import collections.CollectionUtils;

/**
 * Clicks, one case per selector (compiler-merged lambdas).
 */
public final class FilterClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FilterClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 4: { // HotelFilterFragment btn_reset: every choice back to its default
                HotelFilterFragment fragment = (HotelFilterFragment) target;
                // The filter is reset before refreshFilterList so the list redraws from the
                // default choices, not the old ones.
                fragment.filter.resetFilters();
                fragment.refreshFilterList();
                break;
            }
            case 5: // PackageFilterFragment: the Done button closes the filter
                ((au.com.lannelio.activity.packages.PackageFilterFragment) target).closeFilterScreen();
                break;
            case 6: // MessageItem.bindView (package flight and hotel lists): a tap on the message
                // FlexiMessageItem's onClick takes a context and the other message type's takes
                // none, so the instanceof test picks the call that fits the target.
                if (target instanceof au.com.lannelio.activity.packages.FlexiMessageItem) {
                    ((au.com.lannelio.activity.packages.FlexiMessageItem) target).onClick(view.getContext());
                } else {
                    ((au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment.MessageItem) target).onClick();
                }
                break;
            case 7: // PackageHotelResultsListFragment: the footer's filter button opens the hotel filter
                ((au.com.lannelio.activity.packages.PackageResultsActivity) view.getContext()).showFilter(view, 0, false);
                break;
            case 8: // PackageSearchRequestFragment: the departure field opens the airport picker
                showDepartureSearch((PackageSearchRequestFragment) target);
                break;
            case 9: // VoucherCheckoutFragment: the login row opens the login dialog
                ((au.com.lannelio.activity.BaseActivity) au.com.lannelio.activity.vouchers.VoucherActions.checkoutOf(view).getActivity()).showLogin();
                break;
            case 10: { // VoucherSuccessFragment: the home button empties the cart and goes home
                androidx.fragment.app.Fragment success = au.com.lannelio.activity.vouchers.VoucherActions.fragmentOf(view, "VoucherSuccessFragment");
                // The lookup may give null or a fragment of another type, and in both cases the
                // click does nothing.
                if (success instanceof au.com.lannelio.activity.vouchers.VoucherSuccessFragment) {
                    ((au.com.lannelio.activity.vouchers.VoucherSuccessFragment) success).returnToHome(null);
                }
                break;
            }
            case 2: { // BookingNoteFragment's date clear button removes the note's date
                au.com.lannelio.activity.bookings.BookingNoteFragment fragment = (au.com.lannelio.activity.bookings.BookingNoteFragment) target;
                // The date is cleared and the note marked all-day before bindNoteToViews, so the
                // views show the cleared state.
                fragment.note.setDateLocal(null);
                fragment.note.setAllDay(true);
                fragment.bindNoteToViews();
                break;
            }
            default:
                break;
        }
    }

    /** the airport picker, tagged "airport_departure" for PackageSearchActivity.onAirportSelected */
    private static void showDepartureSearch(PackageSearchRequestFragment fragment) {
        // When the host is not a PackageSearchActivity, the picker is not opened here. Instead a
        // PackageSearchActivity is started with the current request and a flag to select locations
        // first.
        if (!(fragment.getActivity() instanceof PackageSearchActivity)) {
            Intent intent = new Intent(fragment.getActivity(), PackageSearchActivity.class);
            // The request is cast to Parcelable so putExtra stores it as a parcelable extra, and
            // the cast throws if it is not one.
            intent.putExtra("PackageSearchActivity.PackageSearchRequest", (Parcelable) fragment.searchRequest);
            intent.putExtra("search.SelectLocationsFirst", true);
            fragment.startActivity(intent);
            return;
        }
        Bundle args = new Bundle();
        // Recent airports come from the stored flight searches, and take limits them to 10 before
        // they become the picker's recent list.
        args.putParcelableArrayList("recentSearches", CollectionUtils.take(AirportLookup
                .extractRecentAirports(AppConfig.loadRecentFlightSearches(fragment.getActivity())), 10));
        args.putString("lannelio.gtm.Product", "packages");
        args.putString("depDest", "departure");
        AirportSearchFragment airportSearch = new AirportSearchFragment();
        airportSearch.setArguments(args);
        fragment.getBaseActivity().showFragment(0, airportSearch, "airport_departure");
    }
}
