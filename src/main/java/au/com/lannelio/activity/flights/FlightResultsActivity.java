/*
 * Hosts the flight search results screen. It finds its search in the session's search store
 * through the "lannelio.appSearchID" intent extra and picks one of three list fragments from the
 * isFlightResults extra and the search's silo state. It shows a filter panel beside the list on
 * tablets and over it on phones, and passes filter changes to whichever list fragment is current.
 * It steps through the legs of a trip, checks chosen flights against other searches in the same
 * window, and posts a quote to the cart service after the last leg. It also manages price drop
 * subscriptions. onCreate sets the flags and dates that the other methods read, and onResume can
 * rebuild a search that has left the store and restart the screen with it.
 */
package au.com.lannelio.activity.flights;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.FragmentHostDialogFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.CartSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.cartservice.CartResponse;
import au.com.lannelio.models.flights.cartservice.QuoteRequest;
import au.com.lannelio.models.flights.cartservice.SelectedFlightData;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.pricedrop.PriceDrop;
import au.com.lannelio.models.pricedrop.PriceDropSession;
import au.com.lannelio.ui.animation.AnimationUtils;
import t5.SearchBackgroundHelper;
import collections.CollectionUtils;
import collections.FilterFlag;
import dates.DateUtils;
import flightsearch.FlightFareSelection;
import flightsearch.FlightFilter;
import flightsearch.FlightSearch;
import flightsearch.SearchStore;
import util.RangePair;
import util.StringUtils;
import util.ViewUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;

/**
 * Implements the confirmation, results-screen and two price drop callback interfaces, so the
 * fragments and the price drop objects report back to this activity rather than to each other.
 */
@Instrumented
public class FlightResultsActivity extends BaseActivity implements ConfirmationCallbacks, ResultsScreenCallbacks, PriceDrop.Callback, PriceDropSession.Callback {

	/**
	 * The first leg. advanceToNextLeg narrows the next leg's time filter only when it is leaving
	 * this leg.
	 */
	public static final int DEFAULT_LEG_INDEX = 0;
	/**
	 * Created in onCreate only when isPriceDropEligible is true, otherwise null; every price drop
	 * method here checks it for null before using it.
	 */
	public PriceDrop priceDrop;

	/**
	 * Implemented by the results list fragments. The activity casts the current fragment to this
	 * type to push filters and subscription state into it, and the default methods let each list
	 * use its own method names for the same two calls.
	 */
	public interface FlightResultsFragmentHost {
		/**
		 * Four FilterFlag entries, each pairing an int with the string resource for resetting one
		 * filter category.
		 */
		ArrayList resetFlags = CollectionUtils.listOf(new FilterFlag[]{
				new FilterFlag<>(16, R.string.filter_flag_reset_airports),
				new FilterFlag<>(1, R.string.filter_flag_reset_stops),
				new FilterFlag<>(4, R.string.filter_flag_reset_time),
				new FilterFlag<>(2, R.string.filter_flag_reset_carriers)
		});
		/** the same flags, under the names the results lists read them by */
		ArrayList flagPairs = resetFlags;
		/**
		 * flagPairs and filterResetPairs refer to the same list object as resetFlags, so a change
		 * made through one of the three names is seen through all of them.
		 */
		ArrayList filterResetPairs = resetFlags;
		/**
		 * The two abstract filter methods. Every default method below passes through to one of
		 * them.
		 */
		FlightFilter getFilter();
		void applyFilter(FlightFilter filter);
		/** the filter and its change, under the names the flight-first list uses */
		default flightsearch.FlightFilterState getSearchResult() { return getFilter(); }
		/**
		 * Casts the state back to FlightFilter, so a FlightFilterState that is not a FlightFilter
		 * would throw ClassCastException here.
		 */
		default void onSearchResultUpdated(flightsearch.FlightFilterState filter) { applyFilter((FlightFilter) filter); }
		/** the same, under the names the fare-first list uses */
		default FlightFilter getCurrentResults() { return getFilter(); }
		default void onResultsChanged(FlightFilter filter) { applyFilter(filter); }
		/**
		 * Called by the activity after a subscribe or unsubscribe and after a change in the unread
		 * count, with the current subscription state.
		 */
		void onPriceDropSubscriptionChanged(boolean subscribed);
	}

	/**
	 * The non-cancelable "redirecting" dialog shown while the quote is posted to the cart service;
	 * the field holds the most recent one shown.
	 */
	public AlertDialog loadingDialog;
	/**
	 * Read from the intent extra and false when the extra is absent. It selects the layout, the
	 * kind of list fragment, the background, whether the filter menu can show and whether the cart
	 * item is enabled.
	 */
	public boolean isFlightResults;
	/**
	 * True only for flight results with a search that is present, non-empty and reports isSilo. It
	 * selects the fare-first list, and it stops advanceToNextLeg from pushing a per-leg list.
	 */
	public boolean isSilo;
	/**
	 * Set in onCreate. getResultsDate falls back to this time plus 30 minutes.
	 */
	public Date createdAt;
	public ViewGroup countdownContainer;
	/**
	 * Set by applyInverseToolbar and cleared by applyNormalToolbar. While set, the cart item is
	 * hidden, the close item is shown and canShowFilterMenu returns false.
	 */
	public boolean toolbarInverted;
	/**
	 * Background location state. It comes from the saved instance state, or from the intent extras
	 * on first creation, is built from the first leg's destination when absent, and is written
	 * back in onSaveInstanceState.
	 */
	public SearchBackgroundHelper.LocationHolder savedState;

	/**
	 * Returns null both when the filter container is empty and when its fragment is no longer
	 * added, so callers need only a single null check.
	 */
	public final FlightFilterFragment getFilterFragment()
	{
		final var filterFragment = (FlightFilterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_flight_filter);
		return filterFragment != null && filterFragment.isAdded() ? filterFragment : null;
	}

	/**
	 * @return The search matching this activity's app search ID.
	 */
	/** finishes the screen when its search is no longer in the session; true then */
	public final boolean finishIfSearchMissing()
	{
		// Callers return at once on true, so no later step runs against a finishing activity that
		// has no search.
		if (getCurrentSearch() != null) return false;
		finish();
		return true;
	}

	/**
	 * Looks the search up on every call instead of caching it, so a search removed with
	 * clearSearch is seen at once as null, and each caller has to handle that null.
	 */
	public final FlightSearch getCurrentSearch()
	{
		final var searchStore = AppSession.current.searchStore;
		return (FlightSearch) searchStore.getSearchByAppSearchID(getIntent().getStringExtra("lannelio.appSearchID"));
	}

	@Override
	public final Date getResultsDate()
	{
		// The base class's date wins. The fallback applies only when the search exists and has no
		// resultsDate of its own; otherwise the result stays null.
		Date resultsDate = super.getResultsDate();

		if (resultsDate == null)
		{
			final var search = getCurrentSearch();
			if (search != null && search.resultsDate == null)
			{
				long createdTime = createdAt.getTime();
				LannelioApplicationImpl app = AppContext.app;
				// createdAt plus 1,800,000 ms, which is 30 minutes; a screen created at 10:00:00
				// gets 10:30:00.
				resultsDate = new Date(createdTime + 1800000L);
			}
		}

		return resultsDate;
	}

	@Override
	public final void showFlightFilter(int legIndex, FlightFilter filter, View fromWhere)
	{
		// The arguments carry the leg, the search ID and, when one is given, the starting filter.
		// The same bundle is used whether an existing fragment is reused or a new one is created.
		Bundle arguments = new Bundle();
		arguments.putInt("legIndex", legIndex);
		arguments.putString("lannelio.appSearchID", getIntent().getStringExtra("lannelio.appSearchID"));
		if (filter != null) {
			arguments.putSerializable("flightFilter", filter);
		}
		// Reveal settings are added only on phones and only when a tapped view is known; a tablet
		// shows the panel without them.
		if (fromWhere!=null && !isTablet()) {
			final var container = findViewById(R.id.fragment_container_flight_filter);
			int[] bh = new int[2];
			fromWhere.getLocationInWindow(bh);
			// Reveal from the centre of the view that was tapped.
			var xr = (int) (fromWhere.getWidth()/2.0f + bh[0]);
			// getLocationInWindow gives the view's top-left corner. A view at (100, 400) that is
			// 200 wide and 50 high reveals from (200, 425).
			var yr = (int) (fromWhere.getHeight()/2.0f + bh[1]);

			var revealSettings = AnimationUtils.RevealAnimationSetting.create(
				xr, yr,
				container.getWidth(),
				container.getHeight()
			);
			arguments.putParcelable("revealSettings", revealSettings);
		}

		var filterFragment = getFilterFragment();
		if (filterFragment != null) {
			filterFragment.setArguments(arguments);
			if (filterFragment.recyclerView.getAdapter() != null) {
				// Refresh the existing list for the new arguments.
				filterFragment.recyclerView.getAdapter().notifyDataSetChanged();
			}
			// Options are rebuilt only when the filter is not locked and the leg has changed.
			// legIndex is updated before the builders run, and the adapter is refreshed last;
			// reopening for the same leg keeps the current options.
			if (!filterFragment.filter.locked && legIndex != filterFragment.legIndex) {
				// Switching to another leg: rebuild all filter options.
				System.currentTimeMillis();
				filterFragment.legIndex = legIndex;

				filterFragment.buildCarrierOptions();
				filterFragment.buildAirportOptions();
				filterFragment.buildStopItems();
				filterFragment.buildTimeRanges();
				filterFragment.buildPriceRanges();
				filterFragment.buildDurationRanges();
				filterFragment.updateAdapter();
				System.currentTimeMillis();
			}
			// The container is made visible in both branches, because it may have been hidden
			// while the fragment stayed added.
			findViewById(R.id.fragment_container_flight_filter).setVisibility(View.VISIBLE);
		} else {
			filterFragment = new FlightFilterFragment();
			filterFragment.setArguments(arguments);
			// The last argument is true on phones and false on tablets. On a phone,
			// onFilterSelected pops the back stack to close this overlay.
			replaceFragment(R.id.fragment_container_flight_filter, filterFragment, "FlightFilterFragment", !isTablet());
			findViewById(R.id.fragment_container_flight_filter).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void logScreenView(final Fragment fragment, final String customScreenClass)
	{
		// The screen name is chosen by fragment type. Only the two list types below can set
		// mustTrackOnLoad, so for every other fragment nothing is sent.
		Analytics.ScreenViewBuilder sv = new Analytics.ScreenViewBuilder();
		if (fragment instanceof FlightResultsListFragment ) {
			sv.setScreen(this, fragment, null, "FlightResultsListFragment");
		}
		boolean mustTrackOnLoad = false;
		if (fragment instanceof FlightFirstResultsListFragment ) {
			sv.setScreen(this, fragment, null, "FlightFirstResultsListFragment");

			// Only the first leg is tracked on load.
			int legIndex = fragment.getArguments().getInt("legIndex", -1);
			// A missing legIndex reads as -1. Legs -1 and 0 are tracked, and leg 1 onward is not.
			mustTrackOnLoad = legIndex < 1;
		} else if (fragment instanceof FareFirstResultsListFragment ) {
			sv.setScreen(this, fragment, null, "FareFirstResultsListFragment");

			// Single results screen, always tracked on load.
			mustTrackOnLoad = true;
		} else {
			sv.setScreen(this, fragment, null, null);
		}
		sv.setSearch(getCurrentSearch());
		if ( mustTrackOnLoad ) {
			Analytics.trackLoad("onload-screenview", sv.params);
		}
	}

	@Override
	public final void applyInverseToolbar() {
		// Toolbar styling is for phones only; a tablet keeps its toolbar unchanged.
		if (isTablet()) {
			return;
		}

		final ActionBar actionBar = getSupportActionBar();
		actionBar.getDisplayOptions();

		// setDisplayOptions(0, mask) clears home, home-as-up and custom view while leaving the
		// other display bits as they were.
		actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.body_text_1_inverse));

		toolbarInverted = true;
		// Rebuilding the menu makes onPrepareOptionsMenu swap the cart item for the close item.
		invalidateOptionsMenu();
	}

	@Override
	public final void applyNormalToolbar() {
		if (isTablet()) {
			return;
		}

		// Sets home, home-as-up and title, and clears custom view, all within the given mask.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.theme_highlight));

		toolbarInverted = false;
		invalidateOptionsMenu();
	}

	@Override
	public final boolean canShowFilterMenu() {
		if (!isFlightResults) {
			return false;
		}

		// The filter menu is offered only on flight results and not while the toolbar is inverted;
		// after that the base class decides.
		return !toolbarInverted && super.canShowFilterMenu();
	}

	/**
	 * Assesses if this is an eligible route for price drops.
	 */
	@Override
	public final boolean isPriceDropEligible() {
		// True only when the feature is enabled, the search exists and is not multi-city, and
		// departure is at least two calendar days away. If today is Monday, a Monday or Tuesday
		// departure is refused and a Wednesday one is accepted.
		FlightSearch search = getCurrentSearch();
		if (!AppConfig.isPriceDropEnabled() || search == null || search.request.isMulti()) {
			// Not available for multi-stop searches.
			return false;
		}

		Calendar searchDate = Calendar.getInstance();
		searchDate.setTime(search.request.DepartDate);

		// Only if the date is in the future.
		Calendar now = Calendar.getInstance();
		// Compares exact instants. A departure time earlier today fails here, and one later today
		// fails the same-day check below.
		if (searchDate.before(now)) {
			return false;
		}

		if (DateUtils.isSameDay(searchDate, now)) {
			return false;
		}

		// Not tomorrow.
		now.add(Calendar.DAY_OF_YEAR, 1);
		return !DateUtils.isSameDay(searchDate, now);
	}

	@Override
	public final boolean isSubscribedToPriceDrop() {
		return priceDrop != null && priceDrop.isSubscribedToPriceDrop();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// 151 is the request code openFlightSearch uses. When the search form returns OK, this
		// search is dropped, the intent the form returned is started, and this screen closes.
		// super is called in every case.
		if (requestCode == 151 && resultCode == RESULT_OK) {
			AppSession.current.searchStore.clearSearch(getIntent().getStringExtra("lannelio.appSearchID"));
			startActivity(data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isFlightResults = getIntent().getBooleanExtra("isFlightResults", false);
		int legIndex = getIntent().getIntExtra("legIndex", -1);
		setContentView(isFlightResults ?
			R.layout.activity_flight_results : R.layout.activity_flight_results_phone);
		// createdAt must be set before anything calls getResultsDate.
		createdAt = new Date();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		countdownContainer = findViewById(R.id.countdown_container);

		// The search is gone but the intent can restore it, so set-up is left to onResume, which
		// restarts the screen with the rebuilt search. savedState and priceDrop stay null on this
		// path.
		if (getCurrentSearch() == null && getIntent().hasExtra("restoreFindFlightsRequest"))
			return;
		if (finishIfSearchMissing())
			return;

		FlightSearch search = getCurrentSearch();
		isSilo = search != null && isFlightResults && !search.emptyResults() && search.isSilo();

		// Reads the saved state after a recreation and the intent extras on first launch.
		savedState = SearchBackgroundHelper.LocationHolder.fromBundle(savedInstanceState==null?getIntent().getExtras():savedInstanceState);
		final View contentView = findViewById(R.id.activity_content);
		if (isFlightResults) {
			contentView.setBackgroundResource(R.color.silo_background);
		} else {
			if (savedState == null) {
				// search is non-null here, because finishIfSearchMissing has just returned false.
				String code = search.request.getRequestForLeg(0).getDestinationAirport()
					.getTsaAirportCode();
				savedState = SearchBackgroundHelper.create(ViewUtils.getSection("flights"), code);
			}
			SearchBackgroundHelper.apply(this, contentView, savedState);
		}

		// A fragment is added only when the container is empty; after a recreation the fragment
		// manager has already restored it.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
		if (fragment == null) {
			if (!isFlightResults) {
				fragment = new FlightResultsListFragment();
				fragment.setArguments(argumentsFrom(getIntent()));
				addFragment(0, fragment, "FlightResultsListFragment");
			} else if (isSilo) {
				fragment = new FareFirstResultsListFragment();
				fragment.setArguments(argumentsFrom(getIntent()));
				addFragment(0, fragment, "FareFirstResultsListFragment");
			} else {
				fragment = new FlightFirstResultsListFragment();
				Bundle arguments = argumentsFrom(getIntent());
				fragment.setArguments(arguments);
				// The tag carries the leg, so leg 0 gives "FlightFirstResultsListFragment_leg_0".
				// getInt returns 0 when the key is absent.
				addFragment(0, fragment,
					String.format("FlightFirstResultsListFragment_leg_%d", arguments.getInt("legIndex")));
			}
		}

		if (isFlightResults && isTablet()) {
			getSupportFragmentManager().findFragmentById(R.id.fragment_container_flight_filter);
		}

		if (isPriceDropEligible()) {
			priceDrop = new PriceDrop(this, search);
		}

		// Manually track the first results screenview.
		if (isFlightResults && legIndex<1 && savedInstanceState == null && search != null) {
			Analytics.ScreenViewBuilder sv = new Analytics.ScreenViewBuilder();
			sv.setScreen(this, fragment, null, null);
			sv.setSearch(search);
			Analytics.trackEvent("screenview", sv.eventParams);
		}
		// Registers a TickListener holding this activity with the base class's countdown
		// controller.
		countdownController.listeners.add(new TickListener(this));
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		// Both menus are always inflated, so findItem in onPrepareOptionsMenu finds both items;
		// visibility is decided there.
		getMenuInflater().inflate(R.menu.menu_cart, menu);
		getMenuInflater().inflate(R.menu.menu_close, menu);
		MenuItem item = menu.findItem(R.id.menu_close);
		// DrawableCompat.wrap is applied before setTint so that the tint also works on older
		// platform drawables.
		Drawable tintedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(item.getIcon());
		tintedDrawable.setTint(0xFFBFBFBF);
		item.setIcon(tintedDrawable);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
				// With more than one entry, only getSupportFragmentManager().popBackStackImmediate() runs. With exactly one entry, or when the
				// count reads zero after getSupportFragmentManager().popBackStackImmediate(), the search is cleared and the activity finishes.
				if (backStackCount > 1)
					getSupportFragmentManager().popBackStackImmediate();
				// With a count of 3, one pop leaves 2 and the screen stays. With a count of 1
				// there is no pop and the screen finishes. With 0, nothing happens here. The
				// second test covers a pop that empties the stack.
				if (backStackCount == 1 || backStackCount > 0 && getSupportFragmentManager().getBackStackEntryCount() == 0){
					AppSession.current.searchStore.clearSearch(getIntent().getStringExtra("lannelio.appSearchID"));
					finish();
				}
				return true;
			case R.id.menu_close:
				// Goes through back handling, so the activity finishes once no fragments are left.
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		// Paired with registerCallback in onResume, which is reached only when the search exists.
		AppSession.current.priceDropSession.unregisterCallback(this);
	}

	@Override
	public final boolean onPrepareOptionsMenu(final Menu menu) {
		// The cart item shows only with the normal toolbar and is enabled only on flight results;
		// the close item shows only while the toolbar is inverted.
		menu.findItem(R.id.menu_cart)
			.setVisible(!toolbarInverted)
			.setEnabled(isFlightResults);
		menu.findItem(R.id.menu_close).setVisible(toolbarInverted);

		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public final void onPriceDropSubscriptionChanged(boolean subscribed) {
		// Ignored once the activity is no longer alive. On a phone, getCurrentFragment returns the
		// filter fragment while it is added, so the list only hears of the change if the current
		// fragment is a host.
		if (!isActivityAlive())
			return;
		Fragment fragment = getCurrentFragment();
		if (fragment instanceof FlightResultsFragmentHost) {
			((FlightResultsFragmentHost) fragment).onPriceDropSubscriptionChanged(subscribed);
		}
		if (subscribed) {
			// A toast is shown only for a new subscription; an unsubscribe is reported to the
			// fragment alone.
			Toast.makeText(this, R.string.price_drop_created_toast, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onPriceDropSubscriptionError(Exception e, boolean subscribing) {
		if (!isActivityAlive())
			return;
		// The error is shown only while some fragment is showing, as a snackbar over the main
		// container with the app error handler's message.
		if (getCurrentFragment() == null)
			return;

		String message = AppContext.app.errorHandler.getMessage(e);
		Snackbar.make(findViewById(R.id.fragment_container_main), message, Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public final void onPriceDropUnreadCountChanged() {
		// Update icon.
		Fragment fragment = getCurrentFragment();
		// Sends the current subscription state again rather than a count, so the fragment can
		// redraw its icon.
		if (fragment instanceof FlightResultsFragmentHost) {
			((FlightResultsFragmentHost) fragment).onPriceDropSubscriptionChanged(
				isSubscribedToPriceDrop());
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// Restore the search from the intent when it is no longer in the search store.
		Intent intent = getIntent();
		FlightSearch search = getCurrentSearch();
		if (search == null && intent.hasExtra("restoreFindFlightsRequest")) {
			// Will check we are within age restriction 30 minutes.
			long searchAge = intent.getLongExtra("restoreOrigResultDate", 0);
			LannelioApplicationImpl app = AppContext.app;
			// The search may be restored only within 30 minutes of its original results. Results
			// from 10:00 restore at 10:20 but not at 10:31, and a missing extra reads as 0, which
			// is always too old.
			boolean withinMaxAge = searchAge + 1800000L
				> System.currentTimeMillis();

			if (withinMaxAge) {
				FindFlightsRequest findFlightsRequest = (FindFlightsRequest) intent.getParcelableExtra("restoreFindFlightsRequest");
				search = new FlightSearch(findFlightsRequest, AppSession.current.locationSource);
				String apiSearchId = intent.getStringExtra("restoreApiSearchId");
				Date searchDate = new Date(
					intent.getLongExtra("restoreOrigResultDate", 0));
				search.apiSearchId = apiSearchId;
				search.resultsDate = searchDate;

				// The search is put in the store before the new screen starts, so the new screen's
				// getCurrentSearch finds it by appSearchId.
				AppSession.current.searchStore.searches.add(search);

				// Start a new FlightResultsActivity for the restored search.
				Intent newActivityStart = new Intent(this, FlightResultsActivity.class);
				newActivityStart.putExtra("lannelio.appSearchWindowID", search.searchWindowId);
				newActivityStart.putExtra("lannelio.appSearchID", search.appSearchId);
				newActivityStart.putExtra("isFlightResults", isFlightResults);
				newActivityStart.putExtra("legIndex", intent.getIntExtra("legIndex", -1));
				// The new screen gets the same isFlightResults and legIndex, and this one
				// finishes, so the restored search gets a full onCreate.
				startActivity(newActivityStart);
				finish();
				return;
			}
		}

		// This also finishes a screen whose restore window has passed.
		if (finishIfSearchMissing())
			return;

		AppSession.current.priceDropSession.registerCallback(this);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		if (savedState != null) {
			// Written before super so that the background state travels with the rest of the saved
			// state.
			savedState.saveTo(outState);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onFilterSelected(FlightFilter filter) {
		if (!isTablet())
		{
			// On a phone the filter overlay is popped first, so getCurrentFragment below returns
			// the list and not the filter fragment.
			getSupportFragmentManager().popBackStackImmediate();
		}

		Fragment fragment = getCurrentFragment();
		// If we are on price list screen, reapply filter.
		if (fragment instanceof FlightResultsFragmentHost)
		{
			((FlightResultsFragmentHost) fragment).applyFilter(filter);

			FlightSearch search = getCurrentSearch();
			if (search != null)
			{
				int legIndex = fragment.getArguments()
					.getInt("legIndex");
				// Redraws the action bar title and subtitle after the filter has been applied.
				updateTitle(search);
			}
		} else if (fragment instanceof PriceDropSubscribeFragment) {
			// On the price drop subscribe screen, rebuild its options for the new filter.
			PriceDropSubscribeFragment priceDropFragment = (PriceDropSubscribeFragment) fragment;
			FlightSearch subscribeSearch = (FlightSearch) AppSession.current.searchStore.getSearchByAppSearchID(
				priceDropFragment.getArguments().getString("lannelio.appSearchID"));
			if (subscribeSearch != null) {
				// The carriers are rebuilt from that fragment's own search and the new filter
				// before its views are refreshed.
				priceDropFragment.carriers = PriceDropSubscribeFragment.buildCarrierList(subscribeSearch, filter);
				priceDropFragment.refreshViews();
			}
		}
	}

	@Override
	public final void applyFilterToResults(FlightFilter filter, boolean tabletFilter)
	{
		// If we are on price list screen, notify it of filter change.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
		if (fragment instanceof FlightResultsFragmentHost)
		{
			if ((isTablet() && !tabletFilter)     // tablet dual pane: only apply phone filter
				|| (!isTablet() && tabletFilter)) // phone: only apply tablet filter
			{
				((FlightResultsFragmentHost) fragment).applyFilter(filter);
			}
		}
	}

	public final void advanceToNextLeg(FlightSearch search, int currentLegIndex) {
		// A trip with two legs (a return trip) pushes leg 1 when leaving leg 0 and posts the quote
		// when leaving leg 1. A silo search that is not on its last leg does nothing here.
		if (currentLegIndex == (search.getLegCount() - 1)) {
			// At the end of the booking process.
			QuoteRequest quoteRequest = new QuoteRequest();
			quoteRequest.setPassengerCount(
				au.com.lannelio.models.flights.jsonapi.FindFlightsRequest.fromXMLRequest(search.request)
					.getPassengerNumbers());
			quoteRequest.setSearchId(search.searchResponse.getSearchId());

			CartSession cartSession = AppSession.current.getCartSession(search.searchWindowId);
			QuoteBookingResponseV4 quoteBooking = cartSession != null ? cartSession.quoteBooking : null;
			// The quote ID is set only when this window has a cart session that already holds a
			// quote booking.
			if (quoteBooking != null) {
				quoteRequest.setQuoteId(quoteBooking.getQuoteId());
			}

			// Add tokens.
			quoteRequest.setSelectedFlightsData(new ArrayList<SelectedFlightData>());
			// Adds one flight token and one fare token per leg, in leg order, so fareSelections
			// needs an entry for every leg.
			for (int i = 0; i < search.getLegCount(); i++) {
				FlightFareSelection fareSelection = search.fareSelections[i];
				SelectedFlightData selectedFlightData = new SelectedFlightData();
				selectedFlightData.setFlightToken(fareSelection.flightToken);
				selectedFlightData.setFareToken(fareSelection.fareToken);
				quoteRequest.getSelectedFlightsData().add(selectedFlightData);
			}

			// Show loading progress.
			CharSequence message = getString(R.string.redirecting);
			var b = new AlertDialog.Builder(this);
			View view = LayoutInflater.from(b.getContext()).inflate(R.layout.dialog_loading, null);
			((TextView) view.findViewById(R.id.text1)).setText(message);
			b.setView(view);
			b.setCancelable(false);
			// Shown before the async post starts, and cannot be cancelled by the user.
			loadingDialog = b.show();

			// CartPostCallback receives this activity twice, plus the search and the quote booking
			// used to build the request.
			SSHelper.getFlightsServiceClient(search.searchWindowId)
				.postAsync(search.serviceConfig.getFlightsCartServiceUrl(), quoteRequest,
				CartResponse.class,
				new CartPostCallback(this, this, search, quoteBooking));
		} else if (!isSilo) {
			Fragment nextFragment;
			int nextLegIndex;
			if (currentLegIndex == DEFAULT_LEG_INDEX) {
				// Limit the next leg's time range to after the first leg's arrival.
				FindFlightsRequest request = search.request;
				// The next leg is narrowed only when isReturnInRange accepts the depart and return
				// dates.
				if (DateUtils.isReturnInRange(request.DepartDate, request.ReturnDate, TimeZone.getDefault()))
				{
					BaseFlightGroup firstLegSelection = search.getFlightGroups()[0];
					Date nextLegDate = new Date(
						firstLegSelection.getFlights().get(firstLegSelection.getFlights().size() - 1).getArrival().getTime().getTime() + 1800000L);
					FlightFilter firstLegFilter = search.filter;
					if (firstLegFilter.hasTimeFilter()) {
						Calendar firstLegTimeFilter = DateUtils.toCalendar(nextLegDate, firstLegFilter.getTimeRange(1, true));
						// Add 30 minutes layover.
						DateUtils.addMinutes(firstLegTimeFilter, 30);

						Date highest = (Date) firstLegFilter.getLegFilter(1).end;
						// Writes leg 1's entry in search.filter.timeRanges. If the computed start
						// is 14:30 and the range ends at 22:00, the range becomes 14:30 to 22:00.
						// If the computed start is 23:00, it collapses to 22:00 to 22:00.
						if (firstLegTimeFilter.getTime().before(highest)) {
							firstLegFilter.timeRanges[1] = new RangePair<>(firstLegTimeFilter.getTime(), highest);
						} else {
							firstLegFilter.timeRanges[1] = new RangePair<>(highest, highest);
						}
					}
				}
			}

			// Move on to next leg.
			nextLegIndex = currentLegIndex + 1;

			Bundle arguments = new Bundle();
			arguments.putString("lannelio.appSearchID", search.appSearchId);
			arguments.putInt("legIndex", nextLegIndex);
			nextFragment = new FlightFirstResultsListFragment();
			nextFragment.setArguments(arguments);
			// The tag follows the same pattern onCreate uses, so each leg's list has its own tag.
			String nextTag = String.format("FlightFirstResultsListFragment_leg_%d",
				arguments.getInt("legIndex"));

			// The animated replace uses slide in and out animations for moving forward and for
			// going back.
			if (AnimationUtils.isNotMarshmallow()) {
				replaceFragmentAnimated(0, nextFragment, nextTag,
					true, R.anim.slide_in_right, R.anim.slide_out_left,
					R.anim.slide_in_left, R.anim.slide_out_right);
			} else {
				replaceFragment(0, nextFragment, nextTag, true);
			}

		}
	}

	@Override
	public final void checkConflictingFlights(final FlightSearch currentSearch, final int currentLegIndex,
		final boolean priceChanged) {
		// Collect keys of the flights already selected in the other searches of this window.
		SearchStore searchStore = AppSession.current.searchStore;
		// Two kinds of keys: "start_end_departureMillis_flightNumber" for each flight, and
		// "start_end_dd/MM/yyyy" for each group. A connecting group A→B→C gives the group key
		// "A_C_" followed by the date of its first departure.
		HashSet<String> itinerariesSet = new HashSet<>();
		Iterator iterator = searchStore.getSearchesForWindow(currentSearch.searchWindowId).iterator();
		while (iterator.hasNext())
		{
			FlightSearch otherSearch = (FlightSearch) iterator.next();
			// Compared by identity, so only other search objects count, and only those whose
			// selections are complete.
			if (otherSearch != currentSearch && otherSearch.isSelectionsComplete())
			{
				for (BaseFlightGroup group : otherSearch.getFlightGroups())
				{
					if (group != null)
					{
						for (Flight flight : group.getFlights())
						{
							itinerariesSet.add(String.format("%s_%s_%s_%s", flight.getStartPoint(),
								flight.getEndPoint(), flight.getDeparture().getTime(),
								flight.getFlightNumberFormatted()));
						}
						itinerariesSet.add(String.format("%s_%s_%s",
							group.getFlights().get(0).getStartPoint(),
							group.getFlights().get(group.getFlights().size() - 1).getEndPoint(),
							StringUtils.formatMillis("dd/MM/yyyy",
								group.getFlights().get(0).getDeparture().getTime())));
					}
				}
			}
		}

		// When the current leg has no group, both flags stay false and the trip advances directly.
		BaseFlightGroup currentLegFlightGroup = currentSearch.getFlightGroups()[currentLegIndex];
		boolean hasSelectedPreviously = false;
		boolean hasSelectedSameDayPreviously = false;
		if (currentLegFlightGroup != null)
		{
			for (Flight flight : currentLegFlightGroup.getFlights())
			{
				if (itinerariesSet.contains(
					String.format("%s_%s_%s_%s", flight.getStartPoint(),
						flight.getEndPoint(), flight.getDeparture().getTime(),
						flight.getFlightNumberFormatted())))
				{
					hasSelectedPreviously = true;
					break;
				}
			}

			String itinerary = String.format("%s_%s_%s",
				currentLegFlightGroup.getFlights().get(
					0).getStartPoint(), currentLegFlightGroup.getFlights().get(
					currentLegFlightGroup.getFlights().size() - 1).getEndPoint(),
				StringUtils.formatMillis("dd/MM/yyyy",
					currentLegFlightGroup.getFlights().get(
						0).getDeparture().getTime()));
			// The same-day flag is set only without an exact flight match, so the exact-flight
			// dialog takes precedence.
			if (itinerariesSet.contains(itinerary) && !hasSelectedPreviously)
			{
				hasSelectedSameDayPreviously = true;
			}
		}

		if (hasSelectedPreviously) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.conflicting_flights_same_flight_cart_error_title);
			builder.setMessage(R.string.conflicting_flights_same_flight_cart_error_msg);
			builder.setPositiveButton(R.string.ok, null);
			builder.show();
		} else if (hasSelectedSameDayPreviously) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.conflicting_flights_same_day_cart_error_title);
			builder.setMessage(R.string.conflicting_flights_same_day_cart_error_msg);
			// An exact flight match shows only an OK button and does not advance. A same-day match
			// lets the user continue through ConflictDialogListener.
			builder.setPositiveButton(R.string.yes, new ConflictDialogListener(this, currentSearch, currentLegIndex, priceChanged));
			builder.setNegativeButton(R.string.no, null);
			builder.show();
		} else {
			advanceToNextLeg(currentSearch, currentLegIndex);
		}
	}

	@Override
	public final void openFlightSearch(FindFlightsRequest request)
	{
		// Copy the request through JSON so the search form edits its own instance.
		Gson gson = AppConfig.createDateGson();
		boolean isGson = gson instanceof Gson;
		String json;
		if (!isGson) {
			json = gson.toJson(request);
		} else {
			// Goes through the Gson instrumentation wrapper whenever gson is a Gson instance.
			json = GsonInstrumentation.toJson(gson, request);
		}
		FindFlightsRequest finalRequest = (!isGson ? gson.fromJson(json, FindFlightsRequest.class)
			: GsonInstrumentation.fromJson(gson, json, FindFlightsRequest.class));

		Intent searchIntent = new Intent(this, FlightSearchActivity.class);
		// Request code 151 sends the form's result to onActivityResult.
		searchIntent.putExtra("FlightSearchActivity.FindFlightsRequest", (android.os.Parcelable) finalRequest);
		startActivityForResult(searchIntent, 151);
	}


	@Override
	public final Fragment getCurrentFragment()
	{
		Fragment flightFilterFragment = null;
		// On a phone an added filter overlay counts as the current fragment; on a tablet the
		// filter panel is never returned.
		if (!isTablet())
		{
			flightFilterFragment = getFilterFragment();
			if (flightFilterFragment != null)
			{
				return flightFilterFragment;
			}
		}
		Fragment flightListFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
		if (flightListFragment != null && flightListFragment.isAdded())
		{
			return flightListFragment;
		}
		return null;
	}

	@Override
	public final boolean isSearchResultsScreen()
	{
		// Always true for this activity.
		return true;
	}

	@Override
	public final void updateTitle(FlightSearch search)
	{
		String title;
		Date startDate = null;
		Date endDate = null;
		ViewUtils.SpanTextBuilder subtitle = null;
		if (search != null)
		{
			// Multi-city uses the first and last step dates, one leg uses the departure date only,
			// and any other leg count uses the depart and return dates.
			if (search.request.isMulti())
			{
				title = getString(R.string.flight_silo_title_multi);
				startDate = search.request.Steps.get(0).DepartDate;
				endDate = search.request.Steps.lastElement().DepartDate;
			} else if (search.getLegCount() == 1) {
				title = getString(R.string.flight_segment_one_way_to_x,
					search.request.getDestinationAirport().getCity());
				startDate = search.request.DepartDate;
			} else {
				title = getString(R.string.flight_segment_x_to_y,
					search.request.getDepartureAirport().getCity(),
					search.request.getDestinationAirport().getCity());
				startDate = search.request.DepartDate;
				endDate = search.request.ReturnDate;
			}

			subtitle = new ViewUtils.SpanTextBuilder();
			// The subtitle reads "EEE d MMM - EEE d MMM | class | N pax", and the range part is
			// left out when there is no end date.
			subtitle.append(StringUtils.formatDate(startDate, "EEE d MMM", null));
			subtitle.append(" ");
			if (endDate != null) {
				subtitle.append("- ");
				subtitle.append(StringUtils.formatDate(endDate, "EEE d MMM", null));
				subtitle.append(" ");
			}
			subtitle.append("| ");
			subtitle.append(search.request.TravelClass.toStringHR());
			subtitle.append(" | ");
			subtitle.append(search.request.PassengerNumbers.totalPassengers() + " pax");
		} else {
			// Without a search, the title reads "searching" and the subtitle is cleared to null.
			title = getString(R.string.searching);
		}

		getSupportActionBar().setTitle(title);
		getSupportActionBar().setSubtitle(subtitle);
	}

	@Override
	public final void subscribeToPriceDrop(ArrayList carriers)
	{
		// Ignored while a request is in flight. The subscribe screen is popped before the
		// subscription starts.
		if (priceDrop != null && !priceDrop.isRequesting())
		{
			getSupportFragmentManager().popBackStackImmediate(); // dismiss PriceDropSubscribeFragment
			priceDrop.subscribeToPriceDrop(carriers);
		}
	}

	@Override
	public final void showPriceDropSubscribe(BaseFragment callingFragment)
	{
		// Nothing happens without a priceDrop, or while one of its requests is running.
		if (priceDrop == null || priceDrop.isRequesting())
		{
			return;
		}

		if (priceDrop.getExistingSubscription() != null) {
			// Remove subscription click listener.
			final PriceDropRemoveListener removeListener = new PriceDropRemoveListener(this,
				callingFragment);
			Analytics.trackDialog(this, callingFragment, getString(R.string.price_drop_remove_dialog));

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.price_drop_remove_dialog);
			// Both buttons share one listener, which decides from the button which one was
			// pressed.
			builder.setNegativeButton(R.string.cancel, removeListener);
			builder.setPositiveButton(R.string.ok, removeListener);
			builder.show();
		} else {
			Bundle arguments = new Bundle();
			arguments.putString("lannelio.appSearchID", getIntent().getStringExtra("lannelio.appSearchID"));

			FlightSearch search = getCurrentSearch();

			FlightFilterFragment flightFilterFragment = getFilterFragment();
			FlightFilter filter = flightFilterFragment != null ? flightFilterFragment.filter : null;
			Fragment currentFragment = getCurrentFragment();

			// The filter fragment's filter takes precedence; otherwise the current list's filter
			// is used. Both can be missing, and then the argument is null.
			if (filter == null && currentFragment instanceof FlightResultsFragmentHost)
			{
				filter = ((FlightResultsFragmentHost) currentFragment).getFilter();
			}

			arguments.putSerializable("flightFilter", filter);

				// A tablet shows the subscribe screen in a dialog host, which is given the class
				// name and tag as arguments, and the transaction is added to the back stack. A
				// phone replaces the main container.
				if (isTablet()) {
					FragmentHostDialogFragment priceDropContainerFragment =  new FragmentHostDialogFragment();
					arguments.putString("GenericDetailActivity.FragmentClass", PriceDropSubscribeFragment.class.getName());
					arguments.putString("GenericDetailActivity.FragmentTag", "PriceDropSubscribeFragment");
					priceDropContainerFragment.setArguments(arguments);

					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft =
						fm.beginTransaction();
					ft.addToBackStack(null);
					priceDropContainerFragment.show(ft, "dialog_PriceDropSubscribeFragment");
				} else {
					PriceDropSubscribeFragment mPriceDropFragment = new PriceDropSubscribeFragment();
					mPriceDropFragment.setArguments(arguments);
					replaceFragment(0,
						mPriceDropFragment, "PriceDropSubscribeFragment", true);
				}
		}
	}

	@Override
	public final ViewGroup getCountdownContainer()
	{
		return countdownContainer;
	}

	@Override
	public final boolean isTablet()
	{
		// Decided by whether the inflated layout contains the tablet container view, so the answer
		// depends on which layout resource was set.
		return findViewById(R.id.tablet_container_flights_and_countdown) != null;
	}
}
