package au.com.lannelio.activity.flights;

import android.view.View;

import au.com.lannelio.ui.CustomTabUrlSpan;

/**
 * The link in the calendar's price text: the same "learn more" dialog as the calendar's own link.
 */
public class PriceLinkListener implements CustomTabUrlSpan.UrlClickListener {
    public final FlightCalendarFragment fragment;

    public PriceLinkListener(FlightCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUrlClick(View view, String url) {
        new MoreLinkListener(fragment, 0).onUrlClick(view, url);
    }
}
