/*
 * Follows the package checkout pages shown in the WebView. A confirmation URL sets a flag, and a
 * URL for either regional home page closes the activity before the page loads. With the flag set,
 * pressing back closes the activity rather than stepping back through the checkout pages.
 */
package au.com.lannelio.activity.packages;

import android.os.Bundle;
import android.webkit.WebView;

import au.com.lannelio.R;
import au.com.lannelio.activity.WebFragment;

public class PackageResultsWebFragment extends WebFragment {
    /**
     * Only shouldOverrideUrlLoading sets this, and nothing here clears it once it is true.
     */
    public boolean checkoutConfirmed;

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A trailing slash is ignored when matching the suffixes.
        String substring = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        // Matching the confirmation suffix does not return, so the same URL is then checked
        // against the home suffixes.
        if (substring.endsWith(getString(R.string.webview_checkout_confirmation_suffix))) {
            this.checkoutConfirmed = true;
        }
        // Either home suffix ends the flow; returning true keeps the WebView from loading that
        // page.
        if (substring.endsWith(getString(R.string.webview_checkout_home_suffix_au)) || substring.endsWith(getString(R.string.webview_checkout_home_suffix_nz))) {
            requireActivity().finish();
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean onBackPressed() {
        if (this.checkoutConfirmed) {
            requireActivity().finish();
            return false;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
