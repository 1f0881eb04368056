package v4;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;
import au.com.lannelio.activity.packages.PackageSearchRequestFragment;

/**
 * Info button clicks, one case per selector (compiler-merged lambdas).
 */
public final class InfoClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public InfoClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 4: // PackageSearchRequestFragment: the flexi info explains flexible fares
                new AlertDialog.Builder(((PackageSearchRequestFragment) target).getContext())
                        .setTitle(R.string.package_flexi_switch)
                        .setMessage(R.string.package_flexi_info)
                        .setPositiveButton(R.string.ok, null)
                        .show();
                break;
            default:
                break;
        }
    }
}
