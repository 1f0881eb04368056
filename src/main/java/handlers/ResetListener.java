package handlers;

import android.view.View;

import au.com.lannelio.activity.cars.CarFilterFragment;

/** Reset buttons of the filter screens (compiler-merged lambdas, one case per selector). */
public class ResetListener implements View.OnClickListener {
    private final Object owner;
    private final int selector;

    public ResetListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1: // CarFilterFragment: every car is allowed again
                CarFilterFragment fragment = (CarFilterFragment) owner;
                if (fragment.getCarFilter() != null) {
                    fragment.getCarFilter().resetFilter();
                    fragment.refreshList();
                }
                break;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
