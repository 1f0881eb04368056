package au.com.lannelio.activity.flights;

import androidx.lifecycle.Observer;

import config.PaymentFeeConfig;

/** The fee settings changed: the fare-first list's prices and notes are drawn again. */
public class SearchObserver implements Observer<PaymentFeeConfig> {
    public final FareFirstResultsListFragment fragment;

    public SearchObserver(FareFirstResultsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PaymentFeeConfig config) {
        if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() != null) {
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
