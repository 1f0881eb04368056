package au.com.lannelio.activity.flights;

import androidx.fragment.app.FragmentActivity;

import au.com.lannelio.activity.notifications.NotificationsActivity;

/**
 * Asks for the push permission on the UI thread, one case per selector. 1: HybridWebFragment's
 * JavascriptBridge.requestNotificationPermissionPriceDrop, a user action, so the prompt shows.
 */
public final class PermissionRequestRunnable implements Runnable {
    public final HybridWebFragment.JavascriptBridge bridge;
    public final int selector;

    public PermissionRequestRunnable(HybridWebFragment.JavascriptBridge bridge, int selector) {
        this.bridge = bridge;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 1) {
            NotificationsActivity.showPushPromptIfNeeded((FragmentActivity) bridge.webView.getContext(), true);
        }
    }
}
