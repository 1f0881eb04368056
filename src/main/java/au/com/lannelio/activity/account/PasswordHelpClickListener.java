package au.com.lannelio.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.com.lannelio.ui.CustomTabUrlSpan;

/**
 * Link clicks in a form's text, one case per selector (compiler-merged lambdas). 0: the weak
 * password note's help link opens in the browser.
 */
public final class PasswordHelpClickListener implements CustomTabUrlSpan.UrlClickListener, androidx.lifecycle.Observer<config.PaymentFeeConfig> {
    public final Object target;
    public final int selector;

    public PasswordHelpClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onUrlClick(View view, String url) {
        if (selector == 0) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void onChanged(config.PaymentFeeConfig feeConfig) {
        if (selector == 2 && target instanceof au.com.lannelio.activity.packages.PackageHotelDetailFragment) {
            // PackageHotelDetailFragment: new fee texts redraw the room list's disclaimer header
            au.com.lannelio.activity.packages.PackageHotelDetailFragment fragment = (au.com.lannelio.activity.packages.PackageHotelDetailFragment) target;
            if (fragment.roomList != null && fragment.roomList.getAdapter() != null) {
                ((au.com.lannelio.activity.packages.PackageHotelDetailFragment.RoomListAdapter) fragment.roomList.getAdapter()).notifyDataSetChanged();
            }
        }
    }
}
