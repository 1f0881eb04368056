/*
 * Follows the car filter's price seek bar. While the user drags, each progress step sets the price
 * group's rate to progress divided by 100, so 40 gives 0.4. When the touch ends, the row before
 * this bar is redrawn, and the filter screen is found through the view's activity by its tag so it
 * can update its result count.
 */
package au.com.lannelio.activity.cars;

import android.widget.SeekBar;

import au.com.lannelio.models.cars.CarFilter;

/** The car filter's price bar: its progress (0 to 100) is the share of the price range allowed. */
public class PriceSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CarFilterFragment.CarFilterAdapter adapter;
    public final CarFilter.TotalPriceFilterGroup priceGroup;
    public final int position;

    public PriceSeekListener(CarFilterFragment.CarFilterAdapter adapter, CarFilter.TotalPriceFilterGroup priceGroup, int position) {
        this.adapter = adapter;
        this.priceGroup = priceGroup;
        this.position = position;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set in code reports fromUser false and so leaves the rate as it is.
        if (fromUser) {
            priceGroup.setRate(progress / 100.0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Rows and the count update once per drag, here, rather than on every progress step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // the price group's row shows the new maximum; the count follows
        adapter.notifyItemChanged(position - 1);
        CarFilterFragment fragment = fragmentOf(seekBar);
        if (fragment != null) {
            fragment.updateResultCountText();
        }
    }

    /** the filter screen the view is shown in */
    public static CarFilterFragment fragmentOf(android.view.View view) {
        android.content.Context context = view.getContext();
        // Steps through wrapper contexts, such as a themed one, until an activity is reached or
        // the chain ends.
        while (context instanceof android.content.ContextWrapper && !(context instanceof androidx.fragment.app.FragmentActivity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof androidx.fragment.app.FragmentActivity) {
            androidx.fragment.app.Fragment fragment = ((androidx.fragment.app.FragmentActivity) context)
                    .getSupportFragmentManager().findFragmentByTag("CarFilterFragment");
            // A missing tag gives null and a fragment of another type fails the check. Either way
            // null comes back, and the count update is skipped.
            if (fragment instanceof CarFilterFragment) {
                return (CarFilterFragment) fragment;
            }
        }
        return null;
    }
}
