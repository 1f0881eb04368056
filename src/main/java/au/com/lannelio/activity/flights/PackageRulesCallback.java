/*
 * Handles FareRulesActivity's package fare-rules reply. A usable reply is cached on the package
 * search and shown if its option is still picked; a failure, or a reply with no data, shows a
 * toast.
 */
package au.com.lannelio.activity.flights;

import android.widget.Toast;

import au.com.lannelio.R;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;

import net.servicestack.client.AsyncResult;

/**
 * FareRulesActivity's package fare rules: the fetched rules are kept on the package search (by
 * their url) and shown; a failure shows a toast.
 */
public final class PackageRulesCallback extends AsyncResult<PackagesApiV2.BaseResponse<PackagesApiV2.FareRulesResponse>> {
    public final FareRulesActivity activity;
    public final Object owner;
    public final PackageSearch packageSearch;
    public final String rulesUrl;
    public final String tag;

    public PackageRulesCallback(FareRulesActivity activity, Object owner, PackageSearch packageSearch, String rulesUrl, String tag) {
        this.activity = activity;
        this.owner = owner;
        this.packageSearch = packageSearch;
        this.rulesUrl = rulesUrl;
        this.tag = tag;
    }

    @Override
    public void success(PackagesApiV2.BaseResponse<PackagesApiV2.FareRulesResponse> response) {
        // A null reply or a reply without data goes through error(), so nothing is cached and the
        // user sees the same toast.
        if (response == null || response.getData() == null) {
            error(new IllegalStateException("no fare rules"));
            return;
        }
        // The reply is cached before the selection check, so a reply arriving after the user
        // switched options is still kept under its url.
        packageSearch.setFareRulesResponse(rulesUrl, response);
        // Shown only while its option is still the one selected.
        Object selected = activity.fareRulesSpinner.getSelectedItem();
        // A finishing activity is left alone. The selected spinner item must be a FareRulesOption
        // whose rulesUrl equals this request's url.
        if (!activity.isFinishing() && selected instanceof FareRulesActivity.FareRulesOption
                && rulesUrl.equals(((FareRulesActivity.FareRulesOption) selected).rulesUrl)) {
            // The rules text is passed on with the fixed "packages" argument and the tag given at
            // construction.
            activity.showFareRulesWebFragment("packages", tag, response.getData().getFareRules());
        }
    }

    @Override
    public void error(Exception ex) {
        // A finishing activity gets no toast.
        if (!activity.isFinishing()) {
            Toast.makeText(activity, R.string.request_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
