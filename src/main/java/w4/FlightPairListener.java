package w4;

import android.view.View;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.hotels.HotelCollectDialogFragment;
import au.com.lannelio.activity.packages.PackageResultsActivity;

import collections.Function;

/** Per-item steps and clicks, one case per selector (compiler-merged lambdas). */
public final class FlightPairListener implements Function<Object, Object>, View.OnClickListener {
    public final Object host;
    public final int selector;

    public FlightPairListener(Object host, int selector) {
        this.host = host;
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 2: { // HotelCollectDialogFragment.CollectOptionHolder.bind: shows a pay-later view by its id
                HotelCollectDialogFragment.CollectOptionHolder holder = (HotelCollectDialogFragment.CollectOptionHolder) host;
                holder.itemView.findViewById((Integer) item).setVisibility(View.VISIBLE);
                return null;
            }
            default:
                return null;
        }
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
