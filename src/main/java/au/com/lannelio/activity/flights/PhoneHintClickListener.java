package au.com.lannelio.activity.flights;

import android.app.AlertDialog;
import android.view.View;

import au.com.lannelio.R;

/**
 * Hint icons, one case per selector (compiler-merged lambdas).
 */
public final class PhoneHintClickListener implements View.OnClickListener {
    private final int selector;

    public PhoneHintClickListener(int selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 1) {
            // PersonDataFragment: why the mobile number is asked for
            new AlertDialog.Builder(view.getContext())
                    .setMessage(R.string.contact_tracing_phone_hint)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }
}
