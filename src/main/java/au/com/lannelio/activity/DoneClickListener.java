package au.com.lannelio.activity;

import android.view.View;

import au.com.lannelio.activity.account.TravellerProfileDetailFragment;
import au.com.lannelio.application.AppSession;

/**
 * Click handlers, one case per selector. 0: the home screen's cart button opens the cart.
 * 2: the traveller profile's done button saves it and closes.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final Object activity;
    public final int selector;

    public DoneClickListener(Object activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 0) {
            OpenCartListener.openCart((MainActivity) activity, AppSession.instance.cartId);
        } else if (selector == 2) {
            ((TravellerProfileDetailFragment) activity).save(true);
        }
    }
}
