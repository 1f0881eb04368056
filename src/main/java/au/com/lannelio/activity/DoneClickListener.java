package au.com.lannelio.activity;

import android.view.View;

import au.com.lannelio.activity.account.ChangeEmailDialogFragment;
import au.com.lannelio.activity.account.TravellerProfileDetailFragment;
import au.com.lannelio.application.AppSession;

/**
 * Done clicks, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 0: the home screen's cart button opens the cart. 1: the change-email dialog sends the change.
 * 2: the traveller profile is saved and the screen closed.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public DoneClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 0) {
            OpenCartListener.openCart((MainActivity) target, AppSession.instance.cartId);
        } else if (selector == 1 && target instanceof ChangeEmailDialogFragment) {
            ((ChangeEmailDialogFragment) target).submit();
        } else if (selector == 2 && target instanceof TravellerProfileDetailFragment) {
            ((TravellerProfileDetailFragment) target).save(true);
        }
    }
}
