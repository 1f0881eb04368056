/*
 * Receives the push token once the token request succeeds and hands it to the bridge under the
 * page's callback id, so the answer reaches the script call that asked. As an OnSuccessListener it
 * runs only on success; a failed request never calls it.
 */
package tasks;

import au.com.lannelio.activity.flights.HybridWebFragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/** HybridWebFragment's JavascriptBridge.getFirebaseNotificationToken: posts the push token to the page's callback. */
public final class TokenResultListener implements OnSuccessListener<InstanceIdResult> {
    public final HybridWebFragment.JavascriptBridge bridge;
    public final String callbackId;

    public TokenResultListener(HybridWebFragment.JavascriptBridge bridge, String callbackId) {
        this.bridge = bridge;
        this.callbackId = callbackId;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        bridge.postCallback(callbackId, result.getToken(), true);
    }
}
