package handlers;

import android.view.View;

import au.com.lannelio.activity.WebFragment;
import au.com.lannelio.ui.CustomTabUrlSpan;

/** Link taps (compiler-merged lambdas, one case per selector). */
public class LinkClickHandler implements CustomTabUrlSpan.UrlClickListener {
    private final int selector;

    public LinkClickHandler(int selector) {
        this.selector = selector;
    }

    @Override
    public void onUrlClick(View view, String url) {
        switch (selector) {
            case 7: // FlightConfirmationFragment insurance texts: the policy documents open in the browser
                WebFragment.openExternal(view.getContext(), url);
                break;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
