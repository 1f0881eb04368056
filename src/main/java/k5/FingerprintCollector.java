package k5;

import android.os.Handler;
import android.os.Looper;

/**
 * The checkout's device-fingerprint collector (a stand-in for the payment gateway's device
 * service): it sends nothing and reports the session as collected.
 */
public class FingerprintCollector {
    /** Told when collection for a session has ended. */
    public interface Callback {
        void onCollected(String sessionId);
    }

    /** Collects for sessionId, then tells callback on the main thread. */
    public void collect(String sessionId, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCollected(sessionId));
    }
}
