package w4;

import android.view.View;

import au.com.lannelio.activity.hotels.HotelCollectDialogFragment;

import collections.Function;

/** Per-item steps, one case per selector (compiler-merged lambdas). */
public final class FlightPairListener implements Function<Object, Object> {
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
}
