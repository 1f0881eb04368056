package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.packages.PackageHotelDetailFragment;

/**
 * Book button clicks, one case per selector (compiler-merged lambdas).
 */
public final class BookClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public BookClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 5: // PackageHotelDetailFragment: book the chosen flights and room
                ((PackageHotelDetailFragment) target).bookPackage();
                break;
            default:
                break;
        }
    }
}
