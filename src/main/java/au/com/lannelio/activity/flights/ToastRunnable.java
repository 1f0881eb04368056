/*
 * When selector is 1, shows the given text as a short toast, using the context of the bridge's web
 * view; any other selector does nothing.
 */
package au.com.lannelio.activity.flights;

import android.widget.Toast;

/** Shows a toast on the UI thread, one case per selector. 1: HybridWebFragment's JavascriptBridge.showToast(text). */
public final class ToastRunnable implements Runnable {
    public final int selector;
    public final HybridWebFragment.JavascriptBridge bridge;
    public final String text;

    public ToastRunnable(int selector, HybridWebFragment.JavascriptBridge bridge, String text) {
        this.selector = selector;
        this.bridge = bridge;
        this.text = text;
    }

    @Override
    public void run() {
        if (selector == 1) {
            Toast.makeText(bridge.webView.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
