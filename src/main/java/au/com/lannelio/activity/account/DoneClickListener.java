package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.hotels.HotelFilterFragment;

/** Done buttons, one case per selector (compiler-merged lambdas; each part writes its own case). */
public final class DoneClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public DoneClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1: // ChangeEmailDialogFragment btn_done: the change is sent
                ((ChangeEmailDialogFragment) target).submit();
                break;
            case 4: // HotelFilterFragment btn_done: closes the filter, unless it leaves no results (a notice, the panel stays open)
                ((HotelFilterFragment) target).isSearchable();
                break;
            default:
                break;
        }
    }
}
