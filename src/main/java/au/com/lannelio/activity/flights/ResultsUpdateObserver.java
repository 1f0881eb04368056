/*
 * Redraws every row of the results list whenever the observed fee config changes, without reading
 * the new value.
 */
package au.com.lannelio.activity.flights;

import androidx.lifecycle.Observer;

import config.PaymentFeeConfig;

/** The fee settings changed: the list's prices and notes are drawn again. */
public class ResultsUpdateObserver implements Observer<PaymentFeeConfig> {
    public final FlightFirstResultsListFragment fragment;

    public ResultsUpdateObserver(FlightFirstResultsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PaymentFeeConfig config) {
        // Skipped while the list or its adapter is absent.
        if (fragment.resultsList != null && fragment.resultsList.getAdapter() != null) {
            fragment.resultsList.getAdapter().notifyDataSetChanged();
        }
    }
}
