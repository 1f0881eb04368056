package analytics;

import androidx.fragment.app.Fragment;

/**
 * The flight checkout's host: the payment transaction (device fingerprint session) it runs under,
 * and the screen views of its steps.
 */
public interface CheckoutListener {
    /** starts a new fingerprint session and gives its GUID */
    String startFingerprintSession();

    /** the GUID of the current fingerprint session */
    String getProductName();

    void trackScreenView(Fragment fragment, String screenLabel);
}
