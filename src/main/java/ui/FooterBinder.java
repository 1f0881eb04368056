package ui;

import android.view.View;

import au.com.lannelio.application.SearchWindow;

/** The payment-fee footer of a results list: the fee texts for the product and the fees of the search window. */
public final class FooterBinder {
    private FooterBinder() {
    }

    public static void bind(View row, Object config, SearchWindow window, String product) {
        EmptyStateHelper.bind(row, config, window != null ? window.paymentFees : null, product);
    }
}
