/*
 * Reports the Google Pay readiness check back to the web page through the bridge, under the
 * callback id the page gave.
 */
package au.com.lannelio.activity.flights;

import com.braintreepayments.api.GooglePayIsReadyToPayCallback;

/** HybridWebFragment's JavascriptBridge.isGooglePayReadyToPay: posts whether Google Pay is ready, or the error. */
public final class GooglePayReadyCallback implements GooglePayIsReadyToPayCallback {
    public final HybridWebFragment.JavascriptBridge bridge;
    public final String callbackId;

    public GooglePayReadyCallback(HybridWebFragment.JavascriptBridge bridge, String callbackId) {
        this.bridge = bridge;
        this.callbackId = callbackId;
    }

    @Override
    public void onResult(boolean isReadyToPay, Exception error) {
        // An error wins over the flag: its message is posted with success false. Otherwise "true"
        // or "false" is posted as text with success true.
        if (error != null) {
            bridge.postCallback(callbackId, error.getMessage(), false);
        } else {
            bridge.postCallback(callbackId, String.valueOf(isReadyToPay), true);
        }
    }
}
