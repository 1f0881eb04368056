package au.com.lannelio.activity.flights;

import android.os.Bundle;
import android.view.View;

import au.com.lannelio.R;
import au.com.lannelio.models.flights.jsonapi.FareFirstFlightGroup;
import recycler.BaseViewHolder;

/**
 * Compiler-merged click lambdas on the flights of an open fare, one case per selector.
 */
public class FlightGroupClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;
    public final BaseViewHolder holder;

    public FlightGroupClickListener(int selector, Object target, BaseViewHolder holder) {
        this.selector = selector;
        this.target = target;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 0: { // FareFirstResultsListFragment: a leg's flight is chosen, or its details open
                // the row's own group and leg, as its last bind set them: the shared pool hands rows made by
                // another fare's adapter to the one shown
                FareFirstResultsListFragment.FlightGroupHolder groupHolder = (FareFirstResultsListFragment.FlightGroupHolder) holder;
                FareFirstFlightGroup group = groupHolder.group;
                if (group == null) return;
                FareFirstResultsListFragment fragment = ((FareFirstResultsListFragment.FlightGroupAdapter) target).getFragment();
                int leg = groupHolder.legIndex;
                if (view.getId() == R.id.btn_see_details) {
                    Bundle args = new Bundle();
                    args.putString("lannelio.appSearchID", fragment.search.appSearchId);
                    args.putInt("legIndex", leg);
                    args.putLong("flightGroupNo", group.getFlightGroupId());
                    args.putLong("fareIndexNo", fragment.selection.getFareId());
                    SiloFlightLegDetailFragment detail = new SiloFlightLegDetailFragment();
                    detail.setArguments(args);
                    fragment.getBaseActivity().showFragment(0, detail, "SiloFlightLegDetailFragment", true);
                } else {
                    fragment.selection.groupIds[leg] = group.getFlightGroupId();
                    FareFirstResultsListFragment.FlightGroupAdapter adapter = FareFirstResultsListFragment.findExpandedAdapter(fragment);
                    if (adapter != null) {
                        adapter.buildItems();
                        adapter.notifyDataSetChanged();
                    }
                    fragment.refreshSelection();
                }
                break;
            }
            default:
                break;
        }
    }
}
