/*
 * Watches a web page's navigation for a redirect into the app's own "<package>.afterpay:/" scheme
 * and passes the outcome to the listener. A matching URL is parsed and reported as RESULT_OK, and
 * its loading is stopped. Pressing back reports RESULT_CANCELED with a null Uri. The listener must
 * also implement PaymentResultHandler, or the casts throw ClassCastException.
 */
package au.com.lannelio.activity.flights;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import au.com.lannelio.activity.WebFragment;

public class AfterPayWebFragment extends WebFragment {

    public interface Listener {
    }

    public Listener listener;

    @Override
    public final boolean onBackPressed() {
        if (listener != null) {
            ((PaymentResultHandler) listener).onResult(null, Activity.RESULT_CANCELED);
        }
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // For a package named a.b, only URLs starting with "a.b.afterpay:/" are caught. Returning
        // false lets the web view load every other URL itself.
        if (!url.startsWith(getContext().getPackageName() + ".afterpay:/")) {
            return false;
        }

        if (listener != null) {
            Uri uri = Uri.parse(url);
            ((PaymentResultHandler) listener).onResult(uri, Activity.RESULT_OK);
        }

        // Returning true stops the web view from loading the redirect, even when no listener is
        // set.
        return true;
    }
}
