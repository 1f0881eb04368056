/*
 * Shows the price-alert explanation once per preference store. A long stored under the onboarding
 * key marks it as shown, and any nonzero value makes run return early. The two-argument
 * constructor sets the selector to 0.
 */
package au.com.lannelio.activity.flights;

import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;

/**
 * The first time a results list offers price alerts, a dialog tells what they are; the
 * preference notes that it was shown.
 */
public class PriceDropInfoRunnable implements Runnable {
    public final int selector;
    public final BaseFragment fragment;
    public final SharedPreferences settings;

    public PriceDropInfoRunnable(int selector, BaseFragment fragment, SharedPreferences settings) {
        this.selector = selector;
        this.fragment = fragment;
        this.settings = settings;
    }

    public PriceDropInfoRunnable(BaseFragment fragment, SharedPreferences settings) {
        this(0, fragment, settings);
    }

    @Override
    public void run() {
        // A missing key reads as 0, so the first run goes on. A detached fragment is skipped
        // because the dialog is built from its context.
        if (!fragment.isAdded() || settings.getLong("onboarding.priceDropInfoPopupShown", 0) != 0) {
            return;
        }
        // The timestamp is written before the dialog is built, so a later run returns early even
        // if this dialog is never dismissed.
        settings.edit().putLong("onboarding.priceDropInfoPopupShown", System.currentTimeMillis()).apply();
        new AlertDialog.Builder(fragment.getContext())
                .setMessage(R.string.price_drop_button_hint)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
