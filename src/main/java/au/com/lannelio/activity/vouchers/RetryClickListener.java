package au.com.lannelio.activity.vouchers;

import android.content.DialogInterface;

/** The OK of a failed request's dialog: a failed quote is asked for again. */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final VoucherCheckoutFragment fragment;
    public final boolean isQuote;

    public RetryClickListener(VoucherCheckoutFragment fragment, boolean isQuote) {
        this.fragment = fragment;
        this.isQuote = isQuote;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VoucherActions.retry(fragment, isQuote);
    }
}
