package au.com.lannelio.activity.flights;

import android.net.Uri;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.CancellableWsdlAsyncTask;
import au.com.lannelio.easywsdl.findflights.FareRulesRequest;
import au.com.lannelio.easywsdl.findflights.FareRulesResponse;

/**
 * FareRulesActivity's flight fare rules: GETs the search's fare rules url for the fare token and
 * step; the fetcher fragment is told of the result.
 */
public final class RulesFetchTask extends CancellableWsdlAsyncTask {
    public final FareRulesActivity activity;
    public final FareRulesRequest request;

    public RulesFetchTask(FareRulesActivity activity, FareRulesActivity.FareRulesFetcherFragment fragment, FareRulesRequest request) {
        super(fragment);
        this.activity = activity;
        this.request = request;
    }

    @Override
    public Object work(Object parameter) throws Exception {
        FareRulesRequest req = (FareRulesRequest) parameter;
        String url = Uri.parse(req._fareRulesUrlBase).buildUpon()
                .appendQueryParameter("fareToken", req.FareToken)
                .appendQueryParameter("stepNo", String.valueOf(req.StepNo))
                .build().toString();
        return SSHelper.getFlightsServiceClient(req._appSearchId).get(url, FareRulesResponse.class);
    }
}
