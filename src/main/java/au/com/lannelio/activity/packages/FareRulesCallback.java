package au.com.lannelio.activity.packages;

import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.models.packages.PackagesApiV2;

/** Fare rules of the package flight details: kept in the search, and the tabs are built again. */
public class FareRulesCallback extends BaseAsyncResult<PackagesApiV2.BaseResponse<PackagesApiV2.FareRulesResponse>> {
    private final PackageFlightDetailActivity activity;
    private final String fareRulesUrl;

    public FareRulesCallback(PackageFlightDetailActivity activity, String fareRulesUrl) {
        super(activity);
        this.activity = activity;
        this.fareRulesUrl = fareRulesUrl;
    }

    @Override
    public void onSuccess(PackagesApiV2.BaseResponse<PackagesApiV2.FareRulesResponse> response) {
        activity.packageSearch.setFareRulesResponse(fareRulesUrl, response);
        if (activity.pagerAdapter != null) {
            int current = activity.viewPager.getCurrentItem();
            // a new adapter: the old one would give the rebuilt pages their saved (loading) state
            activity.pagerAdapter = activity.new FlightDetailPagerAdapter(activity.getSupportFragmentManager(),
                    new java.util.ArrayList<>(activity.pagerAdapter.tabs));
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.viewPager.setCurrentItem(current);
        }
    }
}
