/*
 * Opens the package results screen to change one flight leg when a leg view is tapped (case 2). It
 * passes the search and window ids, the leg index and the detail activity's class name. Other
 * selectors ignore the tap.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import au.com.lannelio.activity.packages.PackageHotelDetailActivity;
import au.com.lannelio.activity.packages.PackageHotelDetailFragment;
import au.com.lannelio.activity.packages.PackageResultsActivity;

/**
 * Clicks, one case per selector (compiler-merged lambdas).
 */
public final class ResourceMatcher implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public ResourceMatcher(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 2: // PackageHotelDetailFragment: a leg of the chosen flights opens the results to change that flight
                PackageHotelDetailFragment fragment = (PackageHotelDetailFragment) target;
                Intent intent = new Intent(fragment.getActivity(), PackageResultsActivity.class);
                intent.setAction("CHANGE_FLIGHT");
                intent.putExtra("lannelio.appSearchID", fragment.packageSearch.getAppSearchID());
                intent.putExtra("lannelio.appSearchWindowID", fragment.packageSearch.getAppSearchWindowID());
                // The leg index comes from the tapped view's tag; a missing or non-Integer tag
                // falls back to leg 0.
                intent.putExtra("legIndex", view.getTag() instanceof Integer ? (Integer) view.getTag() : 0);
                intent.putExtra("lannelio.fromActivityClass", PackageHotelDetailActivity.class.getName());
                fragment.startActivity(intent);
                break;
            // Unknown selectors do nothing here, where the other handlers throw.
            default:
                break;
        }
    }
}
