/*
 * Handles a click on a package flight result for selector 3, and does nothing for any other
 * selector. The fare comes from the holder stored in the view's tag and becomes a fare pair with
 * no second flight. That pair goes to the results activity together with the fragment found in the
 * main container.
 */
package callbacks;

import android.view.View;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.packages.FlightPairViewHolder;
import au.com.lannelio.activity.packages.PackageResultsActivity;
import au.com.lannelio.models.packages.PackagesApiV2FareFirst;

/**
 * Clicks, one case per selector (compiler-merged lambdas).
 */
public final class OfferCallback implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public OfferCallback(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3: // PackageFlightResultsListFragment: the price button chooses the fare pair, the row opens its details
                // Both checks guard the casts below, so a click from another context or an
                // untagged view is ignored.
                if (view.getContext() instanceof PackageResultsActivity && view.getTag() instanceof FlightPairViewHolder) {
                    PackageResultsActivity activity = (PackageResultsActivity) view.getContext();
                    FlightPairViewHolder holder = (FlightPairViewHolder) view.getTag();
                    Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
                    // The last argument is false only for the price button, so tapping the price
                    // and tapping elsewhere on the row reach the activity with different flags.
                    activity.onFlightPairSelected((BaseFragment) list, new PackagesApiV2FareFirst.FareFirstFlightPair(holder.fare, null),
                            0, view.getId() != R.id.textPrice);
                }
                break;
            default:
                break;
        }
    }
}
