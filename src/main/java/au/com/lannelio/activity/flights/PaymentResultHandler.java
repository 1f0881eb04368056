package au.com.lannelio.activity.flights;

import android.net.Uri;

/**
 * Told how the Afterpay web step ended: the app's redirect with RESULT_OK, or RESULT_CANCELED
 * (and no Uri) on back.
 */
public interface PaymentResultHandler extends AfterPayWebFragment.Listener {
    void onResult(Uri uri, int resultCode);
}
