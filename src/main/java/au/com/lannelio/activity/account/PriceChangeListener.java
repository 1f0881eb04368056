/*
 * Handles a dialog button under selector 4 by finding the package hotel detail screen from the
 * dialog's context and reloading its rooms. Any other selector does nothing.
 */
package au.com.lannelio.activity.account;

import android.app.Dialog;
import android.content.DialogInterface;

import au.com.lannelio.activity.packages.PackageHotelDetailFragment;
import au.com.lannelio.activity.packages.PackageScreens;

/**
 * Dialog buttons, one case per selector (compiler-merged lambdas).
 */
public final class PriceChangeListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int selector;

    public PriceChangeListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 4: // PackageHotelDetailFragment.bookPackage (409): continue with the new prices, the rooms load again
                PackageHotelDetailFragment fragment = PackageScreens.hotelDetailOf(((Dialog) dialog).getContext());
                // When no hotel detail fragment is found from the dialog's context, the tap only
                // closes the dialog, with nothing reloaded.
                if (fragment != null) {
                    fragment.loadHotelRooms();
                }
                break;
            default:
                break;
        }
    }
}
