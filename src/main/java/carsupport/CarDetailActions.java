/*
 * Static actions for car detail rows. Each finds the car detail fragment by unwrapping a context
 * to its activity and looking up the fragment's tag. It then either starts the rental conditions
 * screen for the shown car or flips a benefit's entry in the fragment's set and rebuilds the
 * detail list. Each returns quietly when the fragment or the data it needs is missing.
 */
package carsupport;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import au.com.lannelio.R;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.cars.CarDetailFragment;
import au.com.lannelio.activity.cars.RentalConditionsFragment;
import au.com.lannelio.models.cars.jsonapi.Benefit;

/** What the car detail rows' clicks do: open the rental conditions, open or close a benefit. */
public final class CarDetailActions {
    private CarDetailActions() {
    }

    /** the car detail screen the context shows, or null */
    public static CarDetailFragment detailFragmentOf(Context context) {
        // A view may hold a wrapped context; unwrapping stops at the first FragmentActivity, or at
        // a context that is not a wrapper, which gives null.
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("CarDetailFragment");
            // The tag could name a fragment of another type, so the instanceof check guards the
            // cast.
            if (fragment instanceof CarDetailFragment) {
                return (CarDetailFragment) fragment;
            }
        }
        return null;
    }

    /** opens the rental conditions of the car shown */
    public static void showConditions(Context context) {
        CarDetailFragment fragment = detailFragmentOf(context);
        if (fragment == null || fragment.search == null || fragment.car == null) {
            return;
        }
        Intent intent = GenericDetailActivity.newIntent(context, RentalConditionsFragment.class, "RentalConditionsFragment",
                context.getString(R.string.cars_view_conditions));
        // The conditions screen receives no objects, only the search id and the car's index number
        // as extras.
        intent.putExtra("lannelio.appSearchID", fragment.search.getAppSearchID());
        intent.putExtra("lannelio.carIndexNumber", fragment.car.getIndexNumber());
        context.startActivity(intent);
    }

    /** a benefit row with a description opens (shows it) or closes */
    @SuppressWarnings("unchecked")
    public static void toggleBenefit(View row, Benefit benefit) {
        CarDetailFragment fragment = detailFragmentOf(row.getContext());
        // A benefit with a null or blank description has nothing to reveal, so clicks on it change
        // nothing.
        if (fragment == null || benefit == null || benefit.getDescription() == null || benefit.getDescription().trim().isEmpty()) {
            return;
        }
        // One call flips membership: a present name is removed, an absent one is added, and
        // benefits that share a name flip together.
        if (!fragment.collapsedBenefits.remove(benefit.getName())) {
            fragment.collapsedBenefits.add(benefit.getName());
        }
        // The rebuild runs only when the list exists and its adapter is the detail adapter.
        if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() instanceof CarDetailFragment.DetailAdapter) {
            ((CarDetailFragment.DetailAdapter) fragment.recyclerView.getAdapter()).rebuildItems();
        }
    }
}
