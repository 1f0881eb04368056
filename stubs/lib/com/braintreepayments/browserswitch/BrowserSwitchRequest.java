// Stand-in for the browser-switch library's request (not served): the intent to open and its request code.
package com.braintreepayments.browserswitch;

import android.content.Intent;

public class BrowserSwitchRequest {
    public Intent intent;
    public int requestCode;
}
