package au.com.lannelio.application;

import android.util.Log;

import net.servicestack.client.AsyncResult;

/**
 * Result of the hotel upsell token prefetch (`upsellservice/token/`): the call only warms the
 * hotels service, so the token is not kept and a failure is only logged.
 */
public final class UpsellTokenCallback extends AsyncResult<String> {
    @Override
    public void error(Exception ex) {
        Log.w("UpsellToken", "upsell token prefetch failed", ex);
    }
}
