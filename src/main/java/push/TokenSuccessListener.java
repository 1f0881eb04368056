package push;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import au.com.lannelio.notifications.FCMNotificationReceiver;

/**
 * Hands the push token, once fetched, to the push service as a new token.
 */
public class TokenSuccessListener implements OnSuccessListener<InstanceIdResult> {
    private final FCMNotificationReceiver receiver;
    private final boolean firebaseOnly;

    public TokenSuccessListener(FCMNotificationReceiver receiver, boolean firebaseOnly) {
        this.receiver = receiver;
        this.firebaseOnly = firebaseOnly;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        receiver.onNewToken(result.getToken());
    }
}
