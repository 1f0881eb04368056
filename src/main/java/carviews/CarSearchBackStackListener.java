package carviews;

import androidx.fragment.app.FragmentManager;

import au.com.lannelio.R;
import au.com.lannelio.activity.cars.CarSearchActivity;

/** Backing out of the car search's first screen (the form or the pick-up picker) closes the search. */
public class CarSearchBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final CarSearchActivity activity;

    public CarSearchBackStackListener(CarSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (!activity.isFinishing()
                && activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
            activity.finish();
        }
    }
}
