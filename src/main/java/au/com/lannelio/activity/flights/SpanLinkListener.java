package au.com.lannelio.activity.flights;

import android.view.View;

import au.com.lannelio.activity.WebFragment;
import au.com.lannelio.ui.CustomTabUrlSpan;

/** BookingSuccessFragment's failed-seat message: an airline's check-in link opens in the browser. */
public final class SpanLinkListener implements CustomTabUrlSpan.UrlClickListener {
    public final BookingSuccessFragment fragment;

    public SpanLinkListener(BookingSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUrlClick(View view, String url) {
        WebFragment.openExternal(view.getContext(), url);
    }
}
