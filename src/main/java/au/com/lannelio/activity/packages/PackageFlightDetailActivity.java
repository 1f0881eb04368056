/*
 * Builds a tabbed pager of flight-leg and fare-rule screens for one package search, fed by fare
 * selections passed in the intent. onCreate loads the search from the session store and chooses
 * the tab list according to which fare-selection extra is present. The inner fragment pager
 * adapter's getItem asks the static getFlightFareSelection for each tab's selection and builds
 * either a leg detail fragment or a web fragment. Fare rules come from the search's cache when
 * present; otherwise a placeholder is shown while getPackageFareRules fetches them asynchronously.
 */
package au.com.lannelio.activity.packages;

import util.StringUtils;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.WebFragment;
import au.com.lannelio.activity.flights.SiloFlightLegDetailFragment;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;

import collections.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import au.com.lannelio.models.flights.FlightFareSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed flight details for the package search named by the "lannelio.appSearchID" extra.
 */
public class PackageFlightDetailActivity extends BaseActivity {

	/**
	 * getPageTitle turns each constant's name into its tab title, so renaming a constant changes
	 * the visible label.
	 */
	public static enum FlightDetailTab {
		FlightDetails,
		Departing,
		Returning,
		FareRules
	}

	/**
	 * Supplies the fare links and cached fare rules for the FareRules tab.
	 */
	public PackageSearch packageSearch;

	public FlightDetailPagerAdapter pagerAdapter;
	public ViewPager viewPager;
	public TabLayout tabLayout;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_package_flight_detail);
		setupToolbar();

		this.packageSearch = AppSession.instance.searchStore.getSearchByAppSearchID(getIntent().getStringExtra("lannelio.appSearchID"));
		// With no matching search, the activity keeps only its layout and toolbar, and the pager
		// and tabs are never set up.
		if (this.packageSearch == null) return;

        this.viewPager = (ViewPager)findViewById(R.id.viewpager);
		this.tabLayout = (TabLayout)findViewById(R.id.tabs);
        ArrayList<FlightDetailTab> tabs;
		// A single "flightFirstFlightFareSelection" extra gives two tabs, FlightDetails and
		// FareRules. Otherwise the "fareFirstFlightFareSelections" array backs three tabs:
		// Departing, Returning and FareRules.
		if (getIntent().hasExtra("flightFirstFlightFareSelection"))
			tabs = CollectionUtils.toList(FlightDetailTab.FlightDetails, FlightDetailTab.FareRules);
		else
			tabs = CollectionUtils.toList(FlightDetailTab.Departing, FlightDetailTab.Returning, FlightDetailTab.FareRules);
		this.pagerAdapter = new FlightDetailPagerAdapter(getSupportFragmentManager(), tabs);
        viewPager.setAdapter(this.pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
		FlightDetailTab selectedTab = (FlightDetailTab)getIntent().getSerializableExtra("selectedTab");
		// The requested tab applies only on a fresh start, so a pager restored after recreation
		// keeps its own position; a tab that is not in the list is ignored.
		if (savedInstanceState == null && selectedTab != null && tabs.contains(selectedTab))
			viewPager.setCurrentItem(tabs.indexOf(selectedTab));
	}

	@Override
	public final void onResume() {
		super.onResume();
		updateToolbar();
	}

	/**
	 * Departing reads element 0 and Returning element 1 of the array extra, and FlightDetails
	 * reads the single extra. FareRules takes the single extra when it is present, or else element
	 * 0 of the array.
	 */
	public static FlightFareSelection getFlightFareSelection(PackageFlightDetailActivity activity, FlightDetailTab tab) {
		switch (tab) {
			case Departing:
                FlightFareSelection[] fareSelections = (FlightFareSelection[])activity.getIntent().getSerializableExtra("fareFirstFlightFareSelections");
                return fareSelections[0];
            case Returning:
				fareSelections = (FlightFareSelection[])activity.getIntent().getSerializableExtra("fareFirstFlightFareSelections");
				return fareSelections[1];
			case FlightDetails:
				return (FlightFareSelection)activity.getIntent().getSerializableExtra("flightFirstFlightFareSelection");
			default:
                if (activity.getIntent().hasExtra("flightFirstFlightFareSelection"))
                    return (FlightFareSelection)activity.getIntent().getSerializableExtra("flightFirstFlightFareSelection");
                else {
                    fareSelections = (FlightFareSelection[])activity.getIntent().getSerializableExtra("fareFirstFlightFareSelections");
                    return fareSelections[0];
                }
		}
	}

	/**
	 * Starts an asynchronous GET of the URL, parsed as a packages BaseResponse wrapping a
	 * FareRulesResponse; the result goes to FareRulesCallback along with this activity and the
	 * URL.
	 */
	private void getPackageFareRules(String fareRulesUrl) {
		SSHelper.getPackagesServiceClient().getAsync(fareRulesUrl,
				new TypeToken<PackagesApiV2.BaseResponse<PackagesApiV2.FareRulesResponse>>() {}.getType(),
				new FareRulesCallback(this, fareRulesUrl));
	}

    public final class FlightDetailPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public List<FlightDetailTab> tabs;

        public FlightDetailPagerAdapter(FragmentManager fm, ArrayList<FlightDetailTab> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public final int getCount() {
            return tabs.size();
        }

        // Called with the fragment currently shown
        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);

            // Only leg detail fragments are padded, using the horizontal outer margin and the
            // pager's own top and bottom padding; fragments whose view is not yet created are
            // skipped.
            Fragment fragment = (Fragment)object;
            if (fragment instanceof SiloFlightLegDetailFragment) {
                if (fragment.getView() != null) {
                    int padding = getResources().getDimensionPixelSize(R.dimen.outer_margin_lr);
                    fragment.getView().setPadding(padding, viewPager.getPaddingTop(), padding, viewPager.getPaddingBottom());
                }
            }
        }

        // Creates the fragment for a tab
        @Override
        public final BaseFragment getItem(int position) {
            // Each of the four tab constants has a case, so fragment is always assigned before
            // setArguments.
            FlightDetailTab tab = tabs.get(position);
            Bundle args = new Bundle();
            BaseFragment fragment = null;
            switch (tab) {
                case Departing:
                case Returning:
                case FlightDetails:
                    fragment = new SiloFlightLegDetailFragment();
                    // For the leg detail fragment, the group number, fare index and leg index
                    // identify the fare within the search named by appSearchID.
                    FlightFareSelection flightFareSelection = getFlightFareSelection(PackageFlightDetailActivity.this, tab);
                    args.putSerializable("viewMode", SiloFlightLegDetailFragment.ViewMode.PACKAGE_RESULTS);
                    args.putLong("flightGroupNo", flightFareSelection.getFlightGroupNo());
                    args.putLong("fareIndexNo", flightFareSelection.getFareIndexNo());
                    args.putInt("legIndex", flightFareSelection.getLegIndex());
                    args.putString("lannelio.appSearchID", getIntent().getStringExtra("lannelio.appSearchID"));
                    break;
                case FareRules:
                    fragment = new WebFragment();
                    args.putBoolean("WebFragment.FwdLinksToSystem", true);

                    args.putString("lannelio.gtm.ScreenName", "/packages/FareRules");
                    args.putString("lannelio.gtm.ScreenCategory", "search");
                    args.putString("lannelio.gtm.Product", "packages");

                    FlightFareSelection fareSelection = getFlightFareSelection(PackageFlightDetailActivity.this, tab);
                    // The URL comes from the "fareRulesUrl" link of the fare matching this
                    // selection's leg, group and fare index, and it is also the key used to look
                    // up cached rules.
                    String fareRulesUrl = packageSearch.findFareByFlightGroupFare(fareSelection.getLegIndex(), fareSelection.getFlightGroupNo(), fareSelection.getFareIndexNo()).get_links().get("fareRulesUrl").getHref();
                    PackagesApiV2.FareRulesResponse fareRules = packageSearch.getFareRules(fareRulesUrl);
                    if (fareRules != null) {  // rules already loaded
                        args.putString("WebFragment.HtmlData", WebFragment.wrapHtml(PackageFlightDetailActivity.this, fareRules.getFareRules()));
                    } else { // show a placeholder and load the rules
                        args.putString("WebFragment.HtmlData", "<html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" /></head><body><h3>Loading...</h3></body></html>");
                        PackageFlightDetailActivity.this.getPackageFareRules(fareRulesUrl);
                    }
                    break;
            }
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Derives the title from the enum constant name of the tab at this position.
         */
        @Override
        public final CharSequence getPageTitle(int position) {
            return StringUtils.toDisplayName(tabs.get(position).name());
        }
    }
}
