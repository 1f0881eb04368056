package observers;

import androidx.lifecycle.Observer;

import au.com.lannelio.activity.hotels.HotelResultsRecyclerFragment;

import config.PaymentFeeConfig;

/** Payment-fee texts arriving for a results list, one case per selector (compiler-merged lambdas). */
public final class ResultsObserver implements Observer<PaymentFeeConfig> {
    public final Object host;
    public final int selector;

    public ResultsObserver(Object host, int selector) {
        this.host = host;
        this.selector = selector;
    }

    @Override
    public void onChanged(PaymentFeeConfig config) {
        switch (selector) {
            case 3: { // HotelResultsRecyclerFragment.onCreate: the footer shows the new fee texts
                HotelResultsRecyclerFragment fragment = (HotelResultsRecyclerFragment) host;
                if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() != null) {
                    fragment.recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
