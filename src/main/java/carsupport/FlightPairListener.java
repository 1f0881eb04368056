package carsupport;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.com.lannelio.ui.CustomTabUrlSpan;

/**
 * A link tapped in a car's text (compiler-merged lambdas, one case per selector; the owner is the
 * row that shows it). 0: an insurance disclaimer's link opens in the browser.
 */
public class FlightPairListener implements CustomTabUrlSpan.UrlClickListener {
    private final Object owner;
    private final int selector;

    public FlightPairListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onUrlClick(View view, String url) {
        switch (selector) {
            case 0:
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
