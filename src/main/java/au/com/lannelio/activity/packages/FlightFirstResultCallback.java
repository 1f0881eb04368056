/*
 * Handles one leg's flight-first results for the results activity, in the same shape as the
 * fare-first page callback. Success stores the data in the search by leg index and notifies the
 * results and filter observers. A no-results HTTP code updates the given filter's totals for an
 * empty result and notifies only the results, and other errors go to the base handler. Completion
 * lowers the activity's pending request count and asks the activity to dismiss its dialog.
 */
package au.com.lannelio.activity.packages;

import android.content.Context;

import au.com.lannelio.application.ErrorUtils;
import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.models.packages.PackageFlightFirstFilter;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;

/**
 * One leg's flight-first results: stored in the search (which builds or updates the leg's
 * filter); a 404 is an empty page.
 */
public class FlightFirstResultCallback extends BaseAsyncResult<PackagesApiV2.BaseResponse<PackagesApiV2.FlightFirstResponseData>> {
    private final PackageResultsActivity activity;
    private final PackageSearch search;
    /**
     * Which leg these results are for; the search stores the data under this index.
     */
    private final int legIndex;
    private final PackageFlightFirstFilter filter;

    public FlightFirstResultCallback(Context context, PackageResultsActivity activity, PackageSearch search, int legIndex,
                                     PackageFlightFirstFilter filter, String baseUrl,
                                     PackagesApiV2.SelectedFlightRequest selectedFlightRequest, boolean isPaired, String requestKey) {
        super(context);
        this.activity = activity;
        this.search = search;
        this.legIndex = legIndex;
        this.filter = filter;
    }

    @Override
    public void onSuccess(PackagesApiV2.BaseResponse<PackagesApiV2.FlightFirstResponseData> response) {
        search.setFlightFirstResponse(response.getData(), legIndex);
        activity.resultsObservable.notifyChanged();
        activity.filterObservable.notifyChanged();
    }

    @Override
    public void error(Exception ex) {
        if (PackagesApiV2.HTTP_CODE_NO_RESULTS == ErrorUtils.getHttpStatusCode(ex)) {
            // A null filter skips the totals update, but the results view is still refreshed.
            if (filter != null) {
                filter.updateFilterTotalsOnEmptyResult();
            }
            activity.resultsObservable.notifyChanged();
        } else {
            super.error(ex);
        }
    }

    @Override
    public void complete() {
        // Reached after both outcomes, so the pending count drops once per finished request.
        super.complete();
        activity.pendingRequestCount--;
        PackageResultsActivity.dismissDialog(activity);
    }
}
