/*
 * Removes one frequent flyer programme from the fragment's traveller on click, then rebinds the
 * form fields so the list shows the change. Only selector 0 acts.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.models.travellerprofile.FrequentFlyerProgram;

/** Row deletes, one case per selector (compiler-merged lambdas). 0: a traveller's frequent flyer row is removed. */
public final class FlyerDeleteListener implements View.OnClickListener {
    public final TravellerProfileDetailFragment fragment;
    public final Object airline;
    public final FrequentFlyerProgram program;
    public final int selector;

    public FlyerDeleteListener(TravellerProfileDetailFragment fragment, Object airline, FrequentFlyerProgram program, int selector) {
        this.fragment = fragment;
        this.airline = airline;
        this.program = program;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 0) {
            // List.remove(Object) drops only the first entry equal to the programme, so with
            // duplicate equal entries one stays.
            fragment.traveller.getFrequentFlyerPrograms().remove(program);
            fragment.bindFields();
        }
    }
}
