package w4;

import android.view.View;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.packages.PackageResultsActivity;

/**
 * Clicks, one case per selector (compiler-merged lambdas).
 */
public final class FlightPairListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FlightPairListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 6: // PackageHotelResultsListFragment: a leg of the chosen flights opens that leg's flight choice
                if (view.getContext() instanceof PackageResultsActivity) {
                    PackageResultsActivity activity = (PackageResultsActivity) view.getContext();
                    Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
                    int leg = view.getTag() instanceof Integer ? (Integer) view.getTag() : 0;
                    activity.onFlightPairSelected((BaseFragment) list, activity.getSearch().getSelectedFlightPair(), leg, false);
                }
                break;
            default:
                break;
        }
    }
}
