// Stand-in for Braintree v3's BraintreeFragment (the Braintree SDK is not served): the headless fragment that switches to the browser for a payment step.
package com.braintreepayments.api;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.braintreepayments.browserswitch.BrowserSwitchClient;
import com.braintreepayments.browserswitch.BrowserSwitchRequest;

public class BraintreeFragment extends Fragment {
    /** opens the intent (a browser or custom tab) for the request code's payment step */
    public void browserSwitch(int requestCode, Intent intent) {
        BrowserSwitchRequest request = new BrowserSwitchRequest();
        request.intent = intent;
        request.requestCode = requestCode;
        BrowserSwitchClient.start(request, this);
    }
}
