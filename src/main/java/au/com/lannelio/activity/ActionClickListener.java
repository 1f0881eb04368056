package au.com.lannelio.activity;

import android.view.View;

/**
 * Clicks on the session-expiry banner, one case per selector. 0: a tap on the banner shows or
 * hides it at once.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public ActionClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 0) {
            ((CountdownController) target).handler.post(((CountdownController) target).toggleTask);
        } else if (selector == 4) { // FlightSearchRequestFragment multi-stop footer: the frequent flyer picker
            ((au.com.lannelio.activity.flights.FlightSearchRequestFragment) target).onFrequentFlyerPickerClicked(view);
        } else if (selector == 7 && view.getContext() instanceof au.com.lannelio.activity.packages.PackageResultsActivity) {
            // PackageHotelResultsListFragment: the "all hotels filtered out" row resets the hotel filter
            au.com.lannelio.activity.packages.PackageResultsActivity activity = (au.com.lannelio.activity.packages.PackageResultsActivity) view.getContext();
            activity.getSearch().getHotelFilter().reset();
            activity.getSearch().clearHotels();
            activity.loadHotelResults(1);
            activity.resultsObservable.notifyChanged();
        } else if (selector == 8 && target instanceof au.com.lannelio.activity.packages.PackageSearchRequestFragment) {
            // PackageSearchRequestFragment: the travel class field opens the class picker
            ((au.com.lannelio.activity.packages.PackageSearchRequestFragment) target).onTravelClassClicked(view);
        } else if (selector == 1) { // CarDetailFragment.CarHolder: the car's rental conditions
            carsupport.CarDetailActions.showConditions(view.getContext());
        } else if (selector == 2) { // AncillarySelectionActivity btn_done: returns the chosen extras
            ((au.com.lannelio.activity.flights.AncillarySelectionActivity) target).finishWithResult();
        } else if (selector == 6) { // MapPickerActivity.onCreate btn_done: returns the picked place
            au.com.lannelio.activity.hotels.MapPickerActivity activity = (au.com.lannelio.activity.hotels.MapPickerActivity) target;
            activity.setResult(android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("searchLocation", (android.os.Parcelable) activity.buildSearchText()));
            activity.finish();
        }
    }
}
