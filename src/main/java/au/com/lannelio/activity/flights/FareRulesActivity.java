/*
 * Lists the fare rules for chosen flight or package fares in a spinner and shows the selected
 * option's rules HTML in a web fragment. Options come either from fare selections passed in the
 * intent or, when none are passed, from every flight and package search in the current window
 * whose selections are complete. A flight option carries a FareRulesRequest: cached HTML is shown
 * at once, otherwise a fetcher fragment without a view runs the request, stores the returned HTML
 * in the flight search's fareRulesCache and calls loadFareRules again if that option is still
 * selected. A package option carries a rules URL and fare: rules the package search already holds
 * are shown, otherwise they are fetched asynchronously and handed to PackageRulesCallback.
 */
package au.com.lannelio.activity.flights;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;

import util.ObjectUtils;
import util.StringUtils;
import collections.CollectionUtils;
import flightsearch.FlightFareSelection;
import flightsearch.FlightSearch;
import flightsearch.FlightSearchCache;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.WebFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.findflights.FareRulesRequest;
import au.com.lannelio.easywsdl.findflights.FareRulesResponse;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class FareRulesActivity extends BaseActivity {

    /**
     * Set to 0 in the static initializer below.
     */
    public static final int DEFAULT_INDEX;
    public Spinner fareRulesSpinner;
    /**
     * True only when the activity was created without saved state; showFareRulesWebFragment sets
     * it back to false.
     */
    public boolean isFirstLoad;
    /**
     * Read from the intent; used to list the window's searches and passed to the fetcher
     * fragment's arguments.
     */
    public String appSearchWindowId;

    public FareRulesActivity() {
    }

    /**
     * Returns a raw list of FareRulesOption, one per selection, each holding a request built from
     * the search's fare rules URL and app search id. The step number is legIndex + 1, so leg 0
     * becomes step 1, and the fare token is turned into a string by concatenation with "".
     */
    public static ArrayList buildFareRulesOptionsFromFlights(FlightSearch flightSearch, ArrayList flightFareSelections) {
        ArrayList<FareRulesActivity.FareRulesOption> fareRulesOptions = new ArrayList<>();
        for (FlightFareSelection selection : (ArrayList<FlightFareSelection>) flightFareSelections) {
            int legIndex = selection.legIndex;
            BaseFlightGroup flightGroup = flightSearch.findFlightGroup(legIndex, selection.flightGroupId, selection.fareToken);
            // The label joins the first flight's start point, the last flight's end point and the
            // first departure time; get(0) throws if the group has no flights.
            String fareLabel = String.format("%s - %s %s", flightGroup.getFlights().get(0).getStartPoint(), CollectionUtils.getLast(flightGroup.getFlights()).getEndPoint(),
                    StringUtils.formatDate("dd/MM/yyyy h:mm:ss a", flightGroup.getFlights().get(0).getDeparture().getTime()));
            FareRulesRequest request = new FareRulesRequest(flightSearch.searchParams.getFareRulesUrl(), flightSearch.appSearchId, "" + selection.fareToken, legIndex + 1L);
            fareRulesOptions.add(new FareRulesOption(flightSearch.appSearchId, fareLabel, request));
        }
        return fareRulesOptions;
    }

    /**
     * Returns a raw list of FareRulesOption. A silo search with exactly two selections gives one
     * combined option for the round trip; any other case gives one option per selection.
     */
    public static ArrayList buildFareRulesOptionsFromPackages(PackageSearch packageSearch, ArrayList flightFareSelections) {
        ArrayList<FareRulesActivity.FareRulesOption> fareRulesOptions = new ArrayList<>();
        if (packageSearch.isSilo() && flightFareSelections.size() == 2) {

            // Only the outbound fare is looked up, and its fareRulesUrl link serves as the rules
            // URL for both legs.
            PackagesApiV2.IFare fare = packageSearch.findFareByFlightGroupFare(0, ((FlightFareSelection)flightFareSelections.get(0)).flightGroupId, ((FlightFareSelection)flightFareSelections.get(0)).fareToken);
            PackagesApiV2.BaseFlightGroup flightGroupDep = packageSearch.findFlightGroupByFare(0, ((FlightFareSelection)flightFareSelections.get(0)).flightGroupId, ((FlightFareSelection)flightFareSelections.get(0)).fareToken);
            PackagesApiV2.BaseFlightGroup flightGroupRet = packageSearch.findFlightGroupByFare(1, ((FlightFareSelection)flightFareSelections.get(1)).flightGroupId, ((FlightFareSelection)flightFareSelections.get(1)).fareToken);
            String fareRulesUrl = fare.get_links().get("fareRulesUrl").getHref();
            // Label shows the outbound origin and final destination, then the outbound and return
            // departure times joined by "to".
            String fareLabel = String.format("%s - %s %s to %s",
                    flightGroupDep.getHops().get(0).getStartPoint(), // first departure flight
                    flightGroupDep.getHops().get(flightGroupDep.getHops().size()-1).getEndPoint(), // last departure flight
                    StringUtils.formatDate("dd/MM/yyyy h:mm:ss a", flightGroupDep.getHops().get(0).getStartDateTimeJavaDate()),
                    StringUtils.formatDate("dd/MM/yyyy h:mm:ss a", flightGroupRet.getHops().get(0).getStartDateTimeJavaDate())
            );
            fareRulesOptions.add(new FareRulesOption(packageSearch.getAppSearchID(), fareLabel, fareRulesUrl, fare));
        } else {
            // Used for non-silo searches and for silo searches whose selection count is not 2.
            Iterator itr = flightFareSelections.iterator();

            while (itr.hasNext()) {
                FlightFareSelection selection = (FlightFareSelection) itr.next();
                int legIndex = selection.legIndex;
                PackagesApiV2.BaseFlightGroup flightGroup = packageSearch.findFlightGroupByFare(legIndex, selection.flightGroupId, selection.fareToken);
                PackagesApiV2.IFare fare = packageSearch.findFareByFlightGroupFare(legIndex, selection.flightGroupId, selection.fareToken);

                String fareRulesUrl = fare.get_links().get("fareRulesUrl").getHref();
                String fareLabel = String.format("%s - %s %s", flightGroup.getHops().get(0).getStartPoint(), CollectionUtils.getLast(flightGroup.getHops()).getEndPoint(),
                        StringUtils.formatDate("dd/MM/yyyy h:mm:ss a", flightGroup.getHops().get(0).getStartDateTimeJavaDate()));

                fareRulesOptions.add(new FareRulesOption(packageSearch.getAppSearchID(), fareLabel, fareRulesUrl, fare));
            }
        }

        return fareRulesOptions;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isSubScreen = true;
        this.setContentView(R.layout.activity_fare_rules);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both this id and the selections extra below decide where options come from.
        this.appSearchWindowId = this.getIntent().getStringExtra("lannelio.appSearchWindowID");
        this.fareRulesSpinner = this.findViewById(R.id.fare_rules_selector);
        ArrayList<FareRulesOption> fareRulesOptions = new ArrayList<>();
        ArrayList flightFareSelections = (ArrayList) this.getIntent().getSerializableExtra("flightFareSelections");
        // With a selections extra, options come from the single search named by
        // lannelio.appSearchID; without it, from all complete searches in the window.
        if (flightFareSelections != null) {

            Object search;
            ArrayList packageFareSelections;
            // Only the product value "packages" selects package searches; any other value or a
            // missing extra looks up a flight search.
            if ("packages".equals(this.getIntent().getStringExtra("lannelio.gtm.Product"))) {
                search = AppSession.instance.packageSearches.getSearchByAppSearchID(this.getIntent().getStringExtra("lannelio.appSearchID"));
                // If no search matches the id, no options are added and the spinner stays empty.
                if (search != null) {
                    packageFareSelections = buildFareRulesOptionsFromPackages((PackageSearch) search, flightFareSelections);
                    fareRulesOptions.addAll(packageFareSelections);
                }
            } else {
                search = (FlightSearch) AppSession.instance.flightSearches.getSearchByAppSearchID(this.getIntent().getStringExtra("lannelio.appSearchID"));
                if (search != null) {
                    packageFareSelections = buildFareRulesOptionsFromFlights((FlightSearch) search, flightFareSelections);
                    fareRulesOptions.addAll(packageFareSelections);
                }
            }
        } else {
            ArrayList selectedFlightSearches = new ArrayList();
            Iterator itr = AppSession.instance.flightSearches.getSearchListForWindow(appSearchWindowId).iterator();
            ArrayList<FlightFareSelection> flightsFareSelection;
            FlightSearch search;

            while (itr.hasNext()) {
                search = (FlightSearch) itr.next();
                // Searches whose selections are incomplete are skipped, so they never produce an
                // option.
                if (search.isSelectionsComplete()) {
                    selectedFlightSearches.add(search);
                }
            }

            for (int i = 0; i < selectedFlightSearches.size(); i++) {
                search = (FlightSearch) selectedFlightSearches.get(i);
                flightsFareSelection = new ArrayList<>();
                // Takes one selection per leg from legSelections, up to getLegCount.
                for(int j=0; j< search.getLegCount(); j++) {
                    flightsFareSelection.add(search.legSelections[j]);
                }
                // The returned raw list holds FareRulesOption objects even though the variable's
                // element type is FlightFareSelection; erasure lets this compile, and the list is
                // only copied into fareRulesOptions.
                flightsFareSelection = buildFareRulesOptionsFromFlights(search, flightsFareSelection);
                fareRulesOptions.addAll((ArrayList) flightsFareSelection);
            }

            ArrayList selectedPackageSearches = new ArrayList();
            Iterator iterator = AppSession.instance.packageSearches.getPackageSearchListForWindow(this.appSearchWindowId).iterator();

            PackageSearch packageSearch;
            while (iterator.hasNext()) {
                packageSearch = (PackageSearch) iterator.next();
                if (packageSearch.isSelectionsComplete()) {
                    selectedPackageSearches.add(packageSearch);
                }
            }

            for (int i = 0; i < selectedPackageSearches.size(); i++) {
                packageSearch = (PackageSearch) selectedPackageSearches.get(i);
                flightsFareSelection = new ArrayList<>();
                for(int j=0; j< packageSearch.getLegCount(); j++) {
                    // Package selections are converted with FlightFareSelection.of so the same
                    // builder can read them.
                    flightsFareSelection.add(FlightFareSelection.of(packageSearch.getFlightFareSelection(j)));
                }
                flightsFareSelection = buildFareRulesOptionsFromPackages(packageSearch, flightsFareSelection);
                fareRulesOptions.addAll((ArrayList) flightsFareSelection);
            }
        }

        // ArrayAdapter displays each option through its toString, which is the label.
        ArrayAdapter<FareRulesActivity.FareRulesOption> rsAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, fareRulesOptions);
        rsAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        this.fareRulesSpinner.setAdapter(rsAdapter);
        // On Android a spinner with items normally reports its initial selection to this listener,
        // so the first option's rules load without a tap.
        this.fareRulesSpinner.setOnItemSelectedListener(this.fareSelectionListener);
        this.isFirstLoad = savedInstanceState == null;
    }

    /**
     * Dispatches on the option kind: a non-null fareRulesRequest means a flight fare, otherwise
     * the option's rulesUrl and fare are used.
     */
    public AdapterView.OnItemSelectedListener fareSelectionListener = new AdapterView.OnItemSelectedListener() {
        public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
            FareRulesActivity.FareRulesOption item = (FareRulesActivity.FareRulesOption) adapterView.getItemAtPosition(position);

            if(item.fareRulesRequest != null) {

                FareRulesActivity.this.loadFareRules(item);
            }else{
                // The fragment title is built from the package fare id.
                String tag = String.format("FareRules_fare_%s", item.fare.getFareId());

                // check if the rules have already been fetched
                String preFetchedRules = item.rulesUrl;
                // The package search is found again by the option's searchId, and its stored rules
                // are looked up with the rules URL as the key.
                PackageSearch packageSearch = AppSession.instance.packageSearches.getSearchByAppSearchID(item.searchId);

                PackagesApiV2.FareRulesResponse fareRulesResponse = packageSearch.getFareRules(preFetchedRules);
                if(fareRulesResponse != null) {
                    showFareRulesWebFragment("packages", tag, fareRulesResponse.getFareRules());
                }
                else{
                    // need to fetch
                    Type fareRulesResponseType = new TypeToken<PackagesApiV2.BaseResponse<PackagesApiV2.FareRulesResponse>>() {}.getType();
                    // The TypeToken keeps the nested generic type for Gson when parsing the
                    // response; the callback gets the activity twice, the search, the URL and the
                    // tag.
                    SSHelper.getPackagesServiceClient().getAsync(preFetchedRules, fareRulesResponseType, new PackageRulesCallback(FareRulesActivity.this, FareRulesActivity.this, packageSearch, preFetchedRules, tag));
                }
            }
        }

        public final void onNothingSelected(AdapterView adapterView) {
        }
    };

    @Override
    public final boolean isUpEnabled() {
        // Always enables the up button for this screen.
        return true;
    }

    public final void onBackPressed() {
        // Back closes the screen directly.
        this.finish();
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar home button also closes the screen instead of navigating up.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only the base state is saved; the options are rebuilt from the intent and session in
     * onCreate.
     */
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows cached HTML when the flight search already has it for this step and fare token, else
     * starts a fetch. If no flight search matches the request's app search id, nothing happens.
     */
    public final void loadFareRules(FareRulesActivity.FareRulesOption item) {
        FareRulesRequest req = item.fareRulesRequest;
        // Tag uses the leg index, so StepNo 2 with fare token F1 gives "FareRules_leg_1_fare_F1".
        String tag = String.format("FareRules_leg_%d_fare_%s", req.StepNo - 1L, req.FareToken);

        FlightSearchCache flightSearch = AppSession.instance.flightSearches.getSearchByAppSearchID(req._appSearchId);
        if (flightSearch != null) {
            String htmlCache = flightSearch.getFareRulesHtml(req.StepNo, req.FareToken);
            if (htmlCache != null) {
                showFareRulesWebFragment("flights", tag, htmlCache);
            } else {
                FareRulesActivity.FareRulesFetcherFragment rulesFragment =
                        (FareRulesActivity.FareRulesFetcherFragment) getSupportFragmentManager().findFragmentByTag("FareRulesFetcherFragment");
                if (rulesFragment == null) {
                    rulesFragment = new FareRulesActivity.FareRulesFetcherFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("lannelio.appSearchWindowID", this.appSearchWindowId);
                    rulesFragment.setArguments(bundle);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(rulesFragment, "FareRulesFetcherFragment");
                    // The commit runs later, but the task is still given this fragment, so its
                    // callbacks reach it once it is attached.
                    ft.commit();
                }

                (new RulesFetchTask(this, rulesFragment, req)).executeOnNetworkExecutor(new FareRulesRequest[]{req});
            }
        }

    }

    /**
     * Wraps the HTML with WebFragment.prepareHtml and passes it as the fragment's argument with
     * links forwarded to the system and tracking fields; for product "flights" the screen name is
     * "/flights/Checkout/FareRules".
     */
    public final void showFareRulesWebFragment(String product, String title, String htmlCache) {
        htmlCache = WebFragment.prepareHtml(this, htmlCache);
        Bundle bundle = new Bundle();
        bundle.putString("WebFragment.HtmlData", htmlCache);
        bundle.putBoolean("WebFragment.FwdLinksToSystem", true);
        bundle.putString("lannelio.gtm.ScreenName", "/" + product + "/Checkout/FareRules");
        bundle.putString("lannelio.gtm.ScreenCategory", "checkout");
        bundle.putString("lannelio.gtm.Product", product);
        Fragment wf = new WebFragment();
        wf.setArguments(bundle);
        // Cleared on the first fragment shown so later code can tell an initial load from a
        // reload.
        if (this.isFirstLoad) {
            this.isFirstLoad = false;
        }

        replaceFragment(0, wf, title);
    }

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Counts in-flight fare rules requests through Starting and Completed and reports loading
     * state to the hosting activity.
     */
    public static class FareRulesFetcherFragment extends BaseFragment implements IServiceEvents {
        public int pendingRequests;

        public FareRulesFetcherFragment() {
        }

        @Override
        public final boolean isSearchable() {
            return false;
        }

        @Override
        public final boolean isReady() {
            // Returns true while at least one request is pending; this value is sent to
            // setFragmentLoading as the loading flag.
            return this.pendingRequests > 0;
        }

        public final void Starting() {
            // Incremented before the activity is told, so the loading flag is on while the request
            // runs.
            ++this.pendingRequests;
            if (this.getBaseActivity() != null) {
                this.getBaseActivity().setFragmentLoading(this, this.isReady());
            }

        }

        public final void Completed(OperationResult<?> result) {
            // Decremented for every outcome, success or failure, before the result is examined.
            --this.pendingRequests;
            if (this.getBaseActivity() != null) {
                this.getBaseActivity().setFragmentLoading(this, this.isReady());
            }

            // Only a FareRulesResponse result is cached; any other result with an exception goes
            // to the service error handler.
            if (result.Result instanceof FareRulesResponse) {
                FareRulesRequest request = (FareRulesRequest) result.Request;
                FlightSearch flightSearch = (FlightSearch) AppSession.instance.flightSearches.getSearchByAppSearchID(request._appSearchId);
                String rulesHTML = ((FareRulesResponse) result.Result).RulesHtml;
                // Empty or null HTML, or a search no longer in the session, shows a failure toast
                // and caches nothing.
                if (!StringUtils.isNullOrEmpty(rulesHTML) && flightSearch != null) {
                    // cache the rules html keyed by search id, fare token and step
                    String fareToken = request.FareToken;
                    long stepNo = request.StepNo;
                    HashMap fareRulesCache = flightSearch.fareRulesCache;
                    String searchId = flightSearch.searchResult.getSearchId();
                    // The key joins search result id, fare token and step number, e.g. "abc_F1_2";
                    // Locale.US keeps the step digits ASCII.
                    fareRulesCache.put(String.format(Locale.US, "%s_%s_%d", searchId, fareToken, stepNo), rulesHTML);
                    if (this.getBaseActivity() != null) {
                        FareRulesActivity  fareRulesActivity = (FareRulesActivity)this.getBaseActivity();
                        // The spinner may have moved on while the request ran, so the response is
                        // only displayed if the current option has the same step, fare token and
                        // app search id.
                        Object selected = fareRulesActivity.fareRulesSpinner.getSelectedItem();
                        FareRulesRequest selectedRequest = selected instanceof FareRulesActivity.FareRulesOption
                                ? ((FareRulesActivity.FareRulesOption) selected).fareRulesRequest : null;
                        if (selectedRequest != null && ObjectUtils.equal(selectedRequest.StepNo, request.StepNo)
                                && TextUtils.equals(selectedRequest.FareToken, request.FareToken)
                                && TextUtils.equals(selectedRequest._appSearchId, request._appSearchId)) {
                            // Only the request is read by loadFareRules, so the app search id and
                            // the label here play no part in what is shown.
                            FareRulesActivity.FareRulesOption item = new FareRulesActivity.FareRulesOption(flightSearch.appSearchId, "not used", request);
                            int i = DEFAULT_INDEX;
                            // Re-enters loadFareRules with the same search id, step and fare token
                            // once the html is stored, if that option is still selected. The option
                            // is never added to the spinner, so its label is never shown.
                            fareRulesActivity.loadFareRules(item);
                        }
                    }
                } else {
                    // fail, sigh.
                    Toast.makeText(AppContext.getContext(), R.string.request_fail, Toast.LENGTH_SHORT).show();
                }
            } else if (result.Exception != null) {
                // A non-rules result with no exception is ignored apart from the count update
                // above.
                AppContext.errors.serviceErrorHandler.handle(result);
            }

        }
    }

    /**
     * Spinner item with one of two shapes: a flight option has fareRulesRequest set and rulesUrl
     * and fare null; a package option has rulesUrl and fare set and fareRulesRequest null.
     */
    public static final class FareRulesOption {
        public final String searchId;
        public final String label;
        public final FareRulesRequest fareRulesRequest;
        public final String rulesUrl;
        public final PackagesApiV2.IFare fare;

        public FareRulesOption(String searchId, String label, FareRulesRequest fareRulesRequest) {
            this.searchId = searchId;
            this.label = label;
            this.fareRulesRequest = fareRulesRequest;
            rulesUrl = null;
            fare = null;
        }
        public FareRulesOption(String searchId, String label, String rulesUrl, PackagesApiV2.IFare fare) {
            this.searchId = searchId;
            this.label = label;
            this.rulesUrl = rulesUrl;
            this.fare = fare;
            fareRulesRequest = null;
        }

        /**
         * The label is what the spinner shows for this option.
         */
        public final String toString() {
            return this.label;
        }
    }
}
