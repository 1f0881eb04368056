package webview;

import au.com.lannelio.activity.flights.HybridWebFragment;

/** Runs a javascript: URL in the bridge's web view (HybridWebFragment's JavascriptBridge.postCallback). */
public final class ScriptRunnable implements Runnable {
    public final HybridWebFragment.JavascriptBridge bridge;
    public final String url;

    public ScriptRunnable(HybridWebFragment.JavascriptBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public void run() {
        bridge.webView.loadUrl(url);
    }
}
