package au.com.lannelio.activity;

import android.widget.Toast;

import au.com.lannelio.R;
import au.com.lannelio.models.pricedrop.SubscriptionList;

import callbacks.ResultCallback;

/**
 * The price-drop push's reload of the watch list: a failure is shown and the link screen closes (a
 * success is handled by the session's callback, PackageRulesCallback).
 */
public final class SubscriptionListCallback extends ResultCallback<SubscriptionList> {
    public final SearchActivity activity;

    public SubscriptionListCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(Exception exception) {
        if (activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, R.string.price_drop_push_error, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
