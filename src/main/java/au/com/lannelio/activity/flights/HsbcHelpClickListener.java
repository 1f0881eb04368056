/*
 * Shows the help dialog for a payment form button, chosen by selector. Only selector 4, the HSBC
 * application id help, does anything.
 */
package au.com.lannelio.activity.flights;

import android.app.AlertDialog;
import android.view.View;

import au.com.lannelio.R;
import au.com.lannelio.config.AppConfig2;

/**
 * Help buttons, one case per selector (compiler-merged lambdas).
 */
public final class HsbcHelpClickListener implements View.OnClickListener {
    private final AppConfig2 config;
    private final int selector;

    public HsbcHelpClickListener(AppConfig2 config, int selector) {
        this.config = config;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        // The OK button has no listener, so tapping it only dismisses the dialog. Any other
        // selector leaves the click without effect.
        if (selector == 4) {
            // PaymentDataFragment: where to find the HSBC application id
            new AlertDialog.Builder(view.getContext())
                    .setMessage(R.string.hsbc_application_id_help_text)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }
}
