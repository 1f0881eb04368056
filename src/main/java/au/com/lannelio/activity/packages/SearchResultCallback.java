package au.com.lannelio.activity.packages;

import android.content.Context;

import au.com.lannelio.R;
import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;

/**
 * The package search's first answer: it is stored in the search, the results background goes,
 * and the first hotel page (which brings the default flights) is asked for.
 */
public class SearchResultCallback extends BaseAsyncResult<PackagesApiV2.BaseResponse<PackagesApiV2.SearchResponseData>> {
    private final PackageResultsActivity activity;
    private final PackageSearch search;

    public SearchResultCallback(Context context, PackageResultsActivity activity, PackageSearch search) {
        super(context);
        this.activity = activity;
        this.search = search;
    }

    @Override
    public void onSuccess(PackagesApiV2.BaseResponse<PackagesApiV2.SearchResponseData> response) {
        search.setFirstResponse(response);
        activity.findViewById(R.id.activity_content).setBackgroundResource(0);
        activity.resultsObservable.notifyChanged();
        activity.loadHotelResults(1);
    }

    @Override
    public void error(Exception ex) {
        super.error(ex);
        PackageResultsActivity.dismissDialog(activity);
        activity.finish();
    }

    @Override
    public void complete() {
        super.complete();
        activity.pendingRequestCount--;
    }
}
