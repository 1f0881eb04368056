/*
 * Shows the results of one car search, found in the session by the "lannelio.appSearchID" extra,
 * and closes itself whenever that search is no longer in the session. onCreate restores or builds
 * a background picture, sets the action bar title from the request and adds CarResultsListFragment
 * once. The list fragment's loading callbacks drive a progress dialog, and a filter panel can be
 * opened over it in a separate container. Overlay callbacks switch the action bar and menu into a
 * close mode. The edit-search form answers with request code 154, which replaces this screen with
 * a new search.
 */
package au.com.lannelio.activity.cars;

import util.StringUtils;
import util.ViewUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.application.LannelioSession;
import au.com.lannelio.easywsdl.carservice.AvailableRatesRequest;
import au.com.lannelio.models.cars.CarFilter;
import au.com.lannelio.models.cars.CarSearch;
import au.com.lannelio.models.cars.ICarLocationName;
import au.com.lannelio.models.cars.jsonapi.Car;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.AirportLookupItem;
import au.com.lannelio.ui.animation.AnimationUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;

import icons.ColorResources;
import t5.SearchBackgroundHelper;

import drawables.CrossfadeDrawable;

import w4.CancelListener;

@Instrumented
public class CarResultsActivity extends BaseActivity
{
    /**
     * Key into the session's car searches; every lookup on this screen goes through it, so a
     * cleared search makes them return null.
     */
    public String appSearchId;

    /**
     * Saved with the instance state and passed to the detail screen so the same picture is shown
     * there.
     */
    public SearchBackgroundHelper.LocationHolder searchBackground;

    public CarFilter carFilter;

    public Dialog loadingDialog;

    /**
     * True while an overlay is open; it hides the cart and shows the close item.
     */
    public boolean closeMode;

    //- Activity Lifecycle -----------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_results);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /*
         * Retrieve the Car Search
         */
        appSearchId = getIntent().getStringExtra("lannelio.appSearchID");
        // Returns before any use of the search, so the rest of onCreate can dereference it without
        // a null check.
        if (finishIfSearchInvalid()) return;

        CarSearch search = LannelioSession.instance.carSearches.getSearchByAppSearchID(appSearchId);

        /*
         * Restore background
         */
        searchBackground = SearchBackgroundHelper.LocationHolder.fromBundle(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        if (searchBackground == null)
        {
            ICarLocationName returnLocationName = search.getRequest().getReturnLocationName();
            // Built from the return location, not the pick-up location.
            searchBackground = createBackground(R.drawable.car_search_background, returnLocationName);
        }

        /*
         * Populate the results
         */
        applyActionBarTitle(getSupportActionBar(), search.getRequest());
        // Applied only while no response is stored yet, so the picture sits behind the loading
        // state.
        if (search.getResponse() == null) SearchBackgroundHelper.apply(this, findViewById(R.id.activity_content), searchBackground);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
        // A recreated activity already has the restored fragment, so it is added only on first
        // creation to avoid a duplicate list.
        if (fragment == null)
        {
            fragment = new CarResultsListFragment();
            fragment.setArguments(BaseActivity.argumentsFromIntent(getIntent()));
            addFragment(0, fragment, "CarResultsListFragment");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        /*
         * Validate the search.
         */
        finishIfSearchInvalid();
    }

    @Override
    public void onOverlayOpened()
    {
        final ActionBar bar = getSupportActionBar();
        bar.getDisplayOptions();
        // Only bits in the mask change, so a value of 0 turns off every flag in the mask.
        bar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
        // Switching to an inverse-text colour background and close mode; invalidateOptionsMenu
        // makes onPrepareOptionsMenu swap the cart for the close item.
        bar.setBackgroundDrawable(getResources().getDrawable(R.color.body_text_1_inverse));

        closeMode = true;
        invalidateOptionsMenu();
    }

    @Override
    public void onOverlayClosed()
    {
        final ActionBar bar = getSupportActionBar();
        // The mask adds the title to the bits cleared on opening; the custom view is cleared and
        // home, up and title are set.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setBackgroundDrawable(getResources().getDrawable(R.color.theme_highlight));

        // Returns the menu to normal: cart visible and close item hidden.
        closeMode = false;
        invalidateOptionsMenu();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Written before calling super so it lands in the same bundle that onCreate reads back.
        if (searchBackground != null) searchBackground.writeTo(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 154:
                // The edit form's Intent is started as the new screen and this search is removed
                // from the session; a cancelled edit leaves everything as it was.
                if (resultCode == RESULT_OK)
                {
                    LannelioSession.instance.carSearches.clearSearch(getIntent().getStringExtra("lannelio.appSearchID"));
                    startActivity(data);
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //- Car Results Specific ---------------------------------------------------------------------

    /**
     * Applies the action bar title for car searches.
     * 
     * @param bar the action bar to receive the new label
     * @param request the search to base the label on
     */
    public static void applyActionBarTitle(ActionBar bar, AvailableRatesRequest request)
    {
        // The action bar title is the pick-up location's heading text alone.
        String pickUpUrnCode = request.getPickUpLocationName().getHeadingText();
        bar.setTitle(pickUpUrnCode);

        ViewUtils.SpanTextBuilder title = new ViewUtils.SpanTextBuilder();

        // The subtitle reads pick-up marker, date, two spaces, drop-off marker, date; with the "d
        // MMM h:mma" pattern a 3 March 9:00 morning pick-up shows as "3 Mar 9:00AM".
        title.appendStyled(ColorResources.PICK_UP, ColorResources.resolve(bar.getThemedContext()));
        title.append(' ');
        title.appendText(StringUtils.formatDate(request.getPickUpDateTime(), "d MMM h:mma", null));

        title.appendText("  ");

        title.appendStyled(ColorResources.DROP_OFF, ColorResources.resolve(bar.getThemedContext()));
        title.append(' ');
        title.appendText(StringUtils.formatDate(request.getReturnDateTime(), "d MMM h:mma", null));

        bar.setSubtitle(title);
    }

    @Override
    public boolean isSearchResults() {
        return true;
    }

    @Override
    public Fragment getCurrentFragment()
    {
        // The filter panel wins while added; otherwise the main list is returned, and null when
        // neither is added.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_flight_filter);
        if ((fragment == null) || !fragment.isAdded()) fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
        if ((fragment == null) || !fragment.isAdded()) fragment = null;
        return fragment;
    }

    @Override
    public void onFragmentLoadingChanged(Fragment fragment, boolean progress)
    {
        super.onFragmentLoadingChanged(fragment, progress);
        // Only loading changes from the results list drive the dialog; it is shown only while the
        // activity is active, but always dismissed when loading ends.
        if (fragment instanceof CarResultsListFragment && (isActive() || !progress))
        {
            if (progress)
            {
                loadingDialog = ViewUtils.createProgressDialog(this, ((CarResultsListFragment) fragment).getString(R.string.loading_cars));
                loadingDialog.setCancelable(true);
                loadingDialog.setOnCancelListener(new CancelListener(this));
                loadingDialog.show();
            } else {
                if (loadingDialog != null)
                {
                    try
                    {
                        loadingDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        Log.e("CarResultsActivity", "tryDismissDialog", e);
                    }
                    loadingDialog = null;
                }
                // When loading ends, any crossfade overlay is dropped and the plain background
                // colour replaces the search picture.
                final View activityContent = findViewById(R.id.activity_content);
                if (activityContent != null) {
                    if (activityContent.getBackground() instanceof CrossfadeDrawable) {
                        final CrossfadeDrawable cd = (CrossfadeDrawable) activityContent.getBackground();
                        if (cd.overlay != null)
                        {
                            cd.overlay = null;
                        }
                    }
                    activityContent.setBackgroundResource(R.color.silo_background);
                }
            }
        }
    }

    @Override
    public boolean shouldShowCart()
    {
        return !closeMode && super.shouldShowCart();
    }

	protected SearchBackgroundHelper.LocationHolder createBackground(int drawableResourceId, ICarLocationName location)
	{
        SearchBackgroundHelper.LocationHolder h;
		// A stored airport code is used as is; otherwise airport names are looked up from the
		// location's text.
		if (location.getAirportCode() != null)
		{
		    h = SearchBackgroundHelper.forAirport(drawableResourceId, location.getAirportCode());
		} else {
		    AirportLookupItem airport = null;
            // Only the part of the heading before " - " is looked up; a heading without that
            // separator is looked up whole.
            airport = AirportLookup.find(location.getHeadingText().split(" - ")[0]);
            String subText = location.getSubText();
            // The subtext is tried whole, then its part before the first comma, so "Town, Region"
            // also tries "Town"; with no match the holder has no airport and shows only the
            // drawable.
            if (airport == null && subText != null)
            {
                airport = AirportLookup.find(subText);
                if (airport == null) airport = AirportLookup.find(subText.split(",")[0]);
            }
            h = airport != null
                    ? SearchBackgroundHelper.forAirport(drawableResourceId, airport.getTsaAirportCode())
                    : new SearchBackgroundHelper.LocationHolder(null, drawableResourceId);
		}
		return h;
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        getMenuInflater().inflate(R.menu.menu_close, menu);
        MenuItem close = menu.findItem(R.id.menu_close);
        Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(close.getIcon());
        // Tints the close icon a fixed opaque grey.
        drawable.setTint(0xFFBFBFBF);
        close.setIcon(drawable);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        CarSearch carSearch = LannelioSession.instance.carSearches.getSearchByAppSearchID(appSearchId);
        // The cart shows outside close mode, but can only be tapped when the search exists and has
        // results.
        menu.findItem(R.id.menu_cart).setVisible(!closeMode).setEnabled(carSearch != null && !carSearch.emptyResults());
        menu.findItem(R.id.menu_close).setVisible(closeMode);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_close)
        {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /*
     * Filtering
     */

    public void showFilterFragment(View v)
    {
        CarSearch carSearch = LannelioSession.instance.carSearches.getSearchByAppSearchID(appSearchId);

        // If search is invalid, don't provide filters.
        if (carSearch == null || carSearch.emptyResults()) return;

        // If filter fragment is already open, don't do it again
        Fragment current = getCurrentFragment();
        if (current instanceof CarFilterFragment) return;

        Fragment fragment = new CarFilterFragment();
        Bundle args = new Bundle();
        args.putString("lannelio.appSearchID", appSearchId);
        if (v != null)
        {
            View container = findViewById(R.id.fragment_container_flight_filter);
            int[] viewLocation = new int[2];
            v.getLocationInWindow(viewLocation);
            // The reveal starts at the tapped view's centre in window coordinates; a 40x20 button
            // at (100, 200) gives (120, 210), and the reveal spans the whole filter container.
            args.putParcelable("revealSettings", AnimationUtils.RevealAnimationSetting.of(
                    (int) (viewLocation[0] + v.getWidth() / 2.f), (int) (viewLocation[1] + v.getHeight() / 2.f),
                    container.getWidth(), container.getHeight()));
        }
        fragment.setArguments(args);
        // Show the Filter Panel
        replaceFragment(R.id.fragment_container_flight_filter, fragment, "CarFilterFragment", true);
        // The container is made visible after the fragment is placed in it, since the fragment
        // swap alone does not show it.
        findViewById(R.id.fragment_container_flight_filter).setVisibility(View.VISIBLE);
    }

    public CarFilter getCarFilter()
    {
        // Built once and cached, so later changes to the search do not reach the filter. A null
        // result is not cached, so the next call checks again.
        if (carFilter == null)
        {
            CarSearch carSearch = LannelioSession.instance.carSearches.getSearchByAppSearchID(appSearchId);

            // If search is invalid, don't provide car filter.
            if (carSearch == null || carSearch.emptyResults()) return null;

            // Create the Car Filter.
            carFilter = new CarFilter(carSearch);
        }
        return carFilter;
    }

    /*
     * Car Details
     */

    public void openCarDetail(Car car)
    {
        Intent intent = new Intent(this, CarDetailActivity.class);
        intent.putExtra("lannelio.appSearchID", appSearchId);
        // The detail screen finds the car again through the search id plus this index.
        intent.putExtra("lannelio.carIndexNumber", car.getIndexNumber());
        if (searchBackground != null)
        {
            // Intent.getExtras() returns a copy, so write into a new bundle and add it to the intent.
            Bundle extras = new Bundle();
            searchBackground.writeTo(extras);
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** finishes the screen when its search is no longer in the session; true when it did */
    public boolean finishIfSearchInvalid()
    {
        // Used by both onCreate and onResume, so a search cleared while the screen was in the
        // background closes it on return.
        if (LannelioSession.instance.carSearches.getSearchByAppSearchID(appSearchId) == null)
        {
            finish();
            return true;
        }
        return false;
    }

    /** opens the search form on this search's request; a new search comes back as request code 154 */
    public void showEditSearch()
    {
        CarSearch carSearch = LannelioSession.instance.carSearches.getSearchByAppSearchID(appSearchId);
        Intent intent = new Intent(this, CarSearchActivity.class);
        // Without a stored search the form opens empty, but its result still comes back as 154.
        if (carSearch != null)
        {
            intent.putExtra("CarSearchActivity.CarSearchRequest", (android.os.Parcelable) carSearch.getRequest());
            intent.putExtra("lannelio.appSearchWindowID", carSearch.getAppSearchWindowID());
        }
        startActivityForResult(intent, 154);
    }

    public void showFilters()
    {
        // Passes the filter button so the panel's reveal animation starts from it.
        showFilterFragment(findViewById(R.id.button_filter_flights));
    }
}
