package au.com.lannelio.activity.flights;

import au.com.lannelio.ui.animation.AnimationUtils;

/** The filter was applied: it leaves the screen (after its closing animation, where it has one). */
public class DismissCallback implements AnimationUtils.RevealCallback {
    public final FlightFilterFragment fragment;

    public DismissCallback(FlightFilterFragment fragment) {
        this.fragment = fragment;
    }

    public void dismiss() {
        if (fragment.isAdded() && fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onComplete() {
        dismiss();
    }
}
