/*
 * Handles destination clicks by selector. Selector 6 starts the hotel location search for a
 * package search. It uses the current PackageSearchActivity when one is hosting the fragment, else
 * launches a new one with the request.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import android.content.Intent;
import android.os.Parcelable;

import au.com.lannelio.activity.packages.PackageSearchActivity;
import au.com.lannelio.activity.packages.PackageSearchRequestFragment;

/**
 * Destination clicks, one case per selector (compiler-merged lambdas).
 */
public final class DestinationClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public DestinationClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 6: // PackageSearchRequestFragment: the destination field opens the hotel location search
                showLocationSearch((PackageSearchRequestFragment) target);
                break;
            default:
                break;
        }
    }

    private static void showLocationSearch(PackageSearchRequestFragment fragment) {
        // Inside a PackageSearchActivity, its own location search is shown and no new activity
        // starts.
        if (fragment.getActivity() instanceof PackageSearchActivity) {
            ((PackageSearchActivity) fragment.getActivity()).showLocationSearch();
            return;
        }
        // From any other host, a new PackageSearchActivity gets the search request as a
        // Parcelable. The SelectLocationsFirst flag sends it to the location choice first. The
        // cast throws if the request is not Parcelable.
        Intent intent = new Intent(fragment.getActivity(), PackageSearchActivity.class);
        intent.putExtra("PackageSearchActivity.PackageSearchRequest", (Parcelable) fragment.searchRequest);
        intent.putExtra("search.SelectLocationsFirst", true);
        fragment.startActivity(intent);
    }
}
