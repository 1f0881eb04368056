package au.com.lannelio.activity.flights;

import android.view.View;

import au.com.lannelio.models.packages.PackageSearch;

/** A package leg's delete button on the trip review: asks to remove the package. */
public final class RemovePackageLegHandler implements View.OnClickListener {
    public final FlightConfirmationFragment fragment;
    public final PackageSearch packageSearch;

    public RemovePackageLegHandler(FlightConfirmationFragment fragment, PackageSearch packageSearch) {
        this.fragment = fragment;
        this.packageSearch = packageSearch;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmRemovePackage(packageSearch);
    }
}
