package au.com.lannelio.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The link listener of CustomTabUrlSpan.fromHtml: a link of HTML text opens in the browser.
 */
public final class EnvelopeFactory implements CustomTabUrlSpan.UrlClickListener {
    @Override
    public void onUrlClick(View view, String url) {
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
