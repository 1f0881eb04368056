// Stand-in for the browser-switch library's client (not served): starts the request's intent from the fragment.
package com.braintreepayments.browserswitch;

import androidx.fragment.app.Fragment;

public final class BrowserSwitchClient {
    private BrowserSwitchClient() {
    }

    public static void start(BrowserSwitchRequest request, Fragment fragment) {
        fragment.startActivityForResult(request.intent, request.requestCode);
    }
}
