package v4;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.com.lannelio.ui.CustomTabUrlSpan;

/**
 * Link clicks in a form's text, one case per selector (compiler-merged lambdas).
 */
public final class LinkHandler implements CustomTabUrlSpan.UrlClickListener {
    public final int selector;

    public LinkHandler(int selector) {
        this.selector = selector;
    }

    @Override
    public void onUrlClick(View view, String url) {
        if (selector == 10) {
            // PaymentDataFragment: the points terms open in the browser
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
