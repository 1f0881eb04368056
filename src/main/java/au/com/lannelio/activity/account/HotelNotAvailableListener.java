/*
 * Answers a dialog button by a selector fixed at construction. Selector 1 finds the activity
 * behind the dialog's context and finishes it. Other selectors ignore the click.
 */
package au.com.lannelio.activity.account;

import android.app.Dialog;
import android.content.DialogInterface;

import au.com.lannelio.activity.packages.PackageScreens;

/**
 * Dialog buttons, one case per selector (compiler-merged lambdas).
 */
public final class HotelNotAvailableListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int selector;

    public HotelNotAvailableListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 1: // PackageHotelDetailFragment.bookPackage (404): the hotel is gone, back to the results
                androidx.fragment.app.FragmentActivity activity = PackageScreens.activityOf(((Dialog) dialog).getContext());
                // When activityOf finds no activity for the context, nothing is finished.
                if (activity != null) {
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
