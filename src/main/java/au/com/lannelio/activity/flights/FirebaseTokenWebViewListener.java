/*
 * Publishes the push notification token to a loaded web page by running JavaScript that sets a
 * global variable.
 */
package au.com.lannelio.activity.flights;

import android.webkit.WebView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import org.json.JSONObject;

/** HybridWebFragment.onPageFinished: hands the push notification token to the trusted page. */
public final class FirebaseTokenWebViewListener implements OnSuccessListener<InstanceIdResult> {
    public final WebView webView;

    public FirebaseTokenWebViewListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        // JSONObject.quote wraps the token in quotes and escapes it, so it lands as a JavaScript
        // string literal.
        webView.loadUrl("javascript:window.firebaseNotificationToken=" + JSONObject.quote(result.getToken()) + ";");
    }
}
