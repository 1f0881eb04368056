/*
 * For selector 1 it opens an alert with the holder's insurance dependants text, rendered from
 * HTML, and one OK button that only closes it.
 */
package au.com.lannelio.activity.flights;

import android.app.AlertDialog;
import android.view.View;

import au.com.lannelio.R;

import util.ViewUtils;

/** The insurance card's dependants info icon, one case per selector. 1: FlightConfirmationFragment, who counts as a dependant. */
public final class DependantsInfoHandler implements View.OnClickListener {
    public final FlightConfirmationFragment.InsuranceHolder holder;
    public final int selector;

    public DependantsInfoHandler(FlightConfirmationFragment.InsuranceHolder holder, int selector) {
        this.holder = holder;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        // No dialog opens while the holder has no insurance info yet, and any other selector does
        // nothing.
        if (selector == 1 && holder.insuranceInfo != null) {
            new AlertDialog.Builder(v.getContext())
                    .setMessage(ViewUtils.fromHtml(holder.insuranceInfo.getDependantsInfo()))
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }
}
