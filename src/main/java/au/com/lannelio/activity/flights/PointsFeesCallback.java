package au.com.lannelio.activity.flights;

import android.content.Context;

import au.com.lannelio.easywsdl.bookingservicev4.ItemPriceBreakdownData;

import common.NearestAirportCallback;

import java.util.List;

/**
 * Payment fee answers, one case per selector (compiler-merged lambdas).
 */
public final class PointsFeesCallback implements NearestAirportCallback<List<ItemPriceBreakdownData>> {
    private final PaymentDataFragment fragment;
    private final int selector;
    private final int points;

    public PointsFeesCallback(PaymentDataFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
        this.points = selector == 4 ? fragment.pointsState.points : 0;
    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public void done(List<ItemPriceBreakdownData> fees) {
        if (selector == 4 && fragment.pointsState != null && fragment.pointsState.points == points) {
            // PaymentDataFragment: the card fees are shown when they are for the points chosen now
            fragment.pointsState.fees = fees;
            if (fragment.getView() != null) {
                fragment.updatePointsText();
            }
        }
    }
}
