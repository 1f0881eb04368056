/*
 * Starts Braintree's browser switch itself so that, when the target browser is Chrome, the Custom
 * Tab toolbar uses the app's highlight colour. The intent and request code are wrapped in a
 * BrowserSwitchRequest and passed to BrowserSwitchClient together with this fragment.
 */
package au.com.lannelio.activity.flights;

import android.content.Intent;

import au.com.lannelio.R;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.browserswitch.BrowserSwitchClient;
import com.braintreepayments.browserswitch.BrowserSwitchRequest;

public class CustomBraintreeFragment extends BraintreeFragment {
    @Override
    public void browserSwitch(int requestCode, Intent intent) {
        // Only intents aimed at the Chrome package get the toolbar colour; other browsers receive
        // the intent unchanged.
        if ("com.android.chrome".equals(intent.getPackage())) {
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.theme_highlight));
        }
        BrowserSwitchRequest browserSwitchRequest = new BrowserSwitchRequest();
        browserSwitchRequest.intent = intent;
        browserSwitchRequest.requestCode = requestCode;
        BrowserSwitchClient.start(browserSwitchRequest, this);
    }
}
