package au.com.lannelio.host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The host's web views (registered in robolectric.properties): a {@code javascript:} URL runs script in the page
 * loaded, as on a device: it loads no page, so the client hears no page start or finish and the page's URL stays;
 * the host prints the script as a {@code [js]} line. Any other URL loads as Robolectric's web view loads it.
 */
@Implements(WebView.class)
public class ShadowScriptingWebView extends ShadowWebView {
    /** the scripts run, for the host to print */
    static final Queue<String> SCRIPTS = new ConcurrentLinkedQueue<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url != null && url.regionMatches(true, 0, "javascript:", 0, 11)) {
            SCRIPTS.add(url);
        } else {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }
}
