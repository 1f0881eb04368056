/*
 * Handles one page of a fare-first package request for the results activity. On success the page's
 * data is stored in the search under its page number, and both the results and filter observers
 * are notified. A no-results HTTP code instead updates the flight filter's totals for an empty
 * result and notifies only the results. Other errors go to the base handler. Each completion
 * lowers the activity's pending request count and asks the activity to dismiss its dialog.
 */
package au.com.lannelio.activity.packages;

import android.content.Context;

import au.com.lannelio.application.ErrorUtils;
import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.models.packages.PackageFlightFilter;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;
import au.com.lannelio.models.packages.PackagesApiV2FareFirst;

/**
 * A page of fare-first (silo) results: appended to the search, whose flight filter takes the
 * page's totals; a 404 is an empty page.
 */
public class FareFirstResultCallback extends BaseAsyncResult<PackagesApiV2.BaseResponse<PackagesApiV2FareFirst.FareFirstResponseData>> {
    private final PackageResultsActivity activity;
    private final PackageSearch search;
    /**
     * The page number this request asked for; it is handed back so the search knows where the data
     * belongs.
     */
    private final int currentPage;
    private final PackageFlightFilter flightFilter;

    public FareFirstResultCallback(Context context, PackageResultsActivity activity, PackageSearch search, int currentPage, PackageFlightFilter flightFilter) {
        super(context);
        this.activity = activity;
        this.search = search;
        this.currentPage = currentPage;
        this.flightFilter = flightFilter;
    }

    @Override
    public void onSuccess(PackagesApiV2.BaseResponse<PackagesApiV2FareFirst.FareFirstResponseData> response) {
        search.setFareFirstResponse(response.getData(), currentPage);
        activity.resultsObservable.notifyChanged();
        activity.filterObservable.notifyChanged();
    }

    @Override
    public void error(Exception ex) {
        if (PackagesApiV2.HTTP_CODE_NO_RESULTS == ErrorUtils.getHttpStatusCode(ex)) {
            // The filter is optional; null skips the totals update, but the results are still
            // refreshed.
            if (flightFilter != null) {
                flightFilter.updateFilterTotalsOnEmptyResult();
            }
            activity.resultsObservable.notifyChanged();
        } else {
            super.error(ex);
        }
    }

    @Override
    public void complete() {
        // complete runs after success and after error, so the count and the dialog are handled for
        // both.
        super.complete();
        activity.pendingRequestCount--;
        PackageResultsActivity.dismissDialog(activity);
    }
}
