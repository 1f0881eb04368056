package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.hotels.HotelCollectDialogFragment;

/** Button clicks, one case per selector (compiler-merged lambdas; each part writes its own case). */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public ActionClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3: // HotelCollectDialogFragment.CollectOptionHolder btn_continue_grey: books with this option
                if (target instanceof HotelCollectDialogFragment.CollectOptionHolder) {
                    HotelCollectDialogFragment.CollectOptionHolder.onContinueClicked((HotelCollectDialogFragment.CollectOptionHolder) target);
                }
                break;
            default:
                break;
        }
    }
}
