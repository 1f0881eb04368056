package au.com.lannelio.activity;

import android.view.View;

import au.com.lannelio.application.AppSession;

/**
 * Click handlers of the home screen, one case per selector. 0: the cart button opens the cart.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int selector;

    public DoneClickListener(MainActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 0) {
            OpenCartListener.openCart(activity, AppSession.instance.cartId);
        }
    }
}
