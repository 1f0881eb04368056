/*
 * Shows a dialog about calendar prices when the calendar's link text is tapped, in place of
 * following its url.
 */
package au.com.lannelio.activity.flights;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;
import au.com.lannelio.ui.CustomTabUrlSpan;

/**
 * The calendar's "learn more" link: a dialog tells how the calendar prices are found.
 */
public class MoreLinkListener implements CustomTabUrlSpan.UrlClickListener {
    public final FlightCalendarFragment fragment;
    public final int selector;

    public MoreLinkListener(FlightCalendarFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onUrlClick(View view, String url) {
        // The clicked url plays no part: each click shows the same message from the tapped view's
        // context, and OK closes it.
        new AlertDialog.Builder(view.getContext())
                .setMessage(R.string.calendar_prices_info)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
