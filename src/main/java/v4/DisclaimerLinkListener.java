package v4;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.com.lannelio.ui.CustomTabUrlSpan;

/** Link clicks in a screen's text, one case per selector. 0: the bookings disclaimer's link opens in the browser. */
public final class DisclaimerLinkListener implements CustomTabUrlSpan.UrlClickListener {
    public final Object target;
    public final int selector;

    public DisclaimerLinkListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onUrlClick(View view, String url) {
        if (selector == 0) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
