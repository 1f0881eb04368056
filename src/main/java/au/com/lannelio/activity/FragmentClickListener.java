package au.com.lannelio.activity;

import android.view.View;

import au.com.lannelio.activity.flights.FlightSearchRequestFragment;

/**
 * Clicks on the flight search form, one case per selector. 3: a leg's remove button removes that
 * leg (its tag is the leg's index). 8: the frequent flyer button opens the frequent flyer picker.
 */
public class FragmentClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FragmentClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3:
                ((FlightSearchRequestFragment) target).onAddRemoveLegClicked(view);
                break;
            case 8:
                ((FlightSearchRequestFragment) target).onFrequentFlyerPickerClicked(view);
                break;
            default:
                break;
        }
    }
}
