/*
 * Drives the car-rental search form, with one AvailableRatesRequest in searchRequest as the shared
 * state that the pickers edit and that refreshViews redraws after every change. Location, time,
 * age and nationality choices write into that request from dialog or fragment callbacks, and dates
 * come back through onActivityResult with request code 207. The request survives recreation
 * through the saved-state bundle and is rebuilt from defaults only when neither the bundle nor the
 * arguments carry one. On search it is validated, stored among at most five recent searches per
 * country, deep-copied, and handed either to the native results screen or to a web results page.
 * onResume can also jump straight back to an earlier search's results while that search's session
 * is still live.
 */
package au.com.lannelio.activity.cars;

import util.StringUtils;

import android.app.Activity;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.account.SearchClickListener;
import au.com.lannelio.activity.flights.HybridWebFragment;
import au.com.lannelio.activity.hotels.HotelCalendarFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.ConfigResources;
import au.com.lannelio.easywsdl.carservice.AvailableRatesRequest;
import au.com.lannelio.models.cars.CarLocationName;
import au.com.lannelio.models.cars.CarSearch;
import au.com.lannelio.models.cars.CarSession;
import au.com.lannelio.models.cars.jsonapi.SearchRequest;

import binder.FormBinder;

import collections.CollectionUtils;

import lists.ListUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import ranges.RangeStepper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import analytics.Analytics;

import config.PaymentFeeConfig;

import au.com.lannelio.models.booking.Country;

import icons.ColorResources;
import ui.EmptyStateHelper;

import session.SessionObserver;

import drawables.IconDrawable;

@Instrumented
public class CarSearchRequestFragment extends BaseFragment {

    /**
     * Country list loaded lazily by the nationality dialog or refreshViews; being static, it is
     * shared by every instance of this fragment once loaded.
     */
    public static List<Country> countries;

    /**
     * Binder over the inflated layout, set in onCreateView; refreshViews goes through it, so it
     * must not run before the view exists.
     */
    public FormBinder views;
    /**
     * Set in onCreateView; showDisclaimer returns early while it is still null.
     */
    public ViewGroup disclaimerContainer;
    /**
     * The one request the form edits; onCreate falls back to createDefaultSearchRequest, so it is
     * non-null from then on.
     */
    public AvailableRatesRequest searchRequest;
    /**
     * Window id from the arguments, defaulting to the session's active profile; used for fee
     * lookup, the native-results level and new CarSearch entries.
     */
    public String appSearchWindowId;
    /**
     * Set once onResume has reopened earlier results and kept in saved state, so coming back to
     * this screen does not reopen them a second time.
     */
    public boolean hasNavigatedToResults;
    /**
     * True while the default age and nationality apply; toggled by the checkbox or its text, and
     * it hides the age/nationality row in refreshViews.
     */
    public boolean defaultNationalityAge;

    /**
     * Reloaded on every onResume; feeds the recent-location list and the duplicate check when
     * searching.
     */
    public List<AvailableRatesRequest> recentRequests;

    /**
     * Builds a one-day rental at the default hour with the default age and the app's country. Once
     * the clock has reached that hour, pick-up moves to tomorrow: say the default hour is 10 and
     * it is 14:30 on the 5th, then pick-up is the 6th at hour 10 and return the 7th at hour 10; at
     * 09:00 on the 5th, pick-up stays on the 5th.
     */
    public static AvailableRatesRequest createDefaultSearchRequest() {
        // Create placeholder
        AvailableRatesRequest searchRequest = new AvailableRatesRequest();
        searchRequest.setDriversAge(AvailableRatesRequest.DEFAULT_AGE);
        searchRequest.setDriversCountryCode(AppContext.current().getCountryCode());

        // Populate default dates
        Calendar cal = Calendar.getInstance();
        if (cal.get(Calendar.HOUR_OF_DAY) >= AvailableRatesRequest.DEFAULT_HOUR_OF_DAY) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        StringUtils.truncateToDay(cal);
        cal.set(Calendar.HOUR_OF_DAY, AvailableRatesRequest.DEFAULT_HOUR_OF_DAY);
        searchRequest.setPickUpDateTime(cal.getTime());
        // Return is exactly one day after pick-up, at the same hour.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        searchRequest.setReturnDateTime(cal.getTime());

        return searchRequest;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so fields such as searchRequest
        // outlive activity recreation.
        setRetainInstance(true);

        // A missing window id falls back to the session's active profile.
        appSearchWindowId = getArguments().getString("lannelio.appSearchWindowID", AppSession.instance.activeProfile);

        // Saved state wins over the launch arguments; both use the key that onSaveInstanceState
        // writes, so either source restores the request.
        Bundle contentBundle =
                savedInstanceState != null ? savedInstanceState : getArguments();
        if (contentBundle != null) {
            searchRequest = contentBundle.getParcelable(
                    "CarSearchActivity.CarSearchRequest");
        }
        // The navigation flag only comes from saved state, so a fresh launch starts with false.
        if (savedInstanceState != null) {
            hasNavigatedToResults = savedInstanceState.getBoolean("mHasNavigatedToResults", false);
        }

        // Create placeholder
        if (searchRequest == null) {
            searchRequest = createDefaultSearchRequest();
        }
        // The checkbox state is seeded from the request, so a restored or passed-in request keeps
        // its own choice.
        defaultNationalityAge = searchRequest.isDefaultNationalityAge();

        AppSession.instance.getPaymentFeeConfig().observe(this, new SessionObserver(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_search_request, container, false);
        views = new FormBinder(view);

        disclaimerContainer = view.findViewById(R.id.disclaimer_container);

        // The location and time listeners tell pick-up from return by the clicked view's id; the
        // date listener opens one picker for both dates.
        views.id(R.id.button_car_search).clicked(new SearchClickListener(this, 4));
        views.id(R.id.button_pick_up_location).clicked(locationClickListener);
        views.id(R.id.button_return_location).clicked(locationClickListener);
        views.id(R.id.button_date_up).clicked(dateClickListener);
        views.id(R.id.button_date_return).clicked(dateClickListener);
        views.id(R.id.button_pick_up_time).clicked(timeClickListener);
        views.id(R.id.button_return_time).clicked(timeClickListener);

        IconDrawable swapIcon = IconDrawable.create(getContext(), ColorResources.SWAP);
        swapIcon.sizeDp(32);
        swapIcon.color(getResources().getColor(R.color.swap_button_tint));
        views.id(R.id.btn_swap).image(swapIcon);
        views.id(R.id.btn_swap).clicked(swapClickListener);
        // Four views share one listener, which switches on the view id.
        views.id(R.id.car_default_age_nationality_check).clicked(ageNationalityClickListener);
        views.id(R.id.car_default_age_nationality_text).clicked(ageNationalityClickListener);
        views.id(R.id.button_nationality).clicked(ageNationalityClickListener);
        views.id(R.id.button_age).clicked(ageNationalityClickListener);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The checkbox label is filled with the default age range's bounds and the app's country
        // on each resume.
        views
                .id(R.id.car_default_age_nationality_text)
                .formatText(R.string.car_default_age_nationality_check_format, new Object[]{AvailableRatesRequest.DEFAULT_AGE_RANGE.min, AvailableRatesRequest.DEFAULT_AGE_RANGE.max, AppContext.current().getCountry()});

        // Reloaded here, so searches saved by onSearchButtonClicked appear when the user comes
        // back.
        recentRequests = AppConfig.loadRecentCarSearches(getActivity());

        refreshViews();
        // showDisclaimer re-reads the config from the session itself; the value passed here is
        // only used for logging.
        showDisclaimer(AppSession.instance.getPaymentFeeConfig().getValue());

        // Reopen the results of the previous search when coming back to this screen.
        if (!hasNavigatedToResults && getArguments().containsKey("lannelio.appSearchID")) {
            // A null result (the id is not in the session) leaves the user on the form.
            CarSearch carSearch = AppSession.instance.carSearches.getSearchByAppSearchID(getArguments().getString("lannelio.appSearchID"));
            if (carSearch != null) {

                // Only reuse the previous search while its session has not expired.
                Date sessionExpiryDate = null;
                // Expiry is the result time plus the session lifetime in milliseconds: results at
                // 10:00:00 with a 30-minute lifetime expire at 10:30:00.
                if (carSearch.getResultDate() != null) {
                    long timeInMil = carSearch.getResultDate().getTime() + CarSession.getSessionLifetime();
                    sessionExpiryDate = new Date(timeInMil);
                }
                // Stays on the form when expiry is now or earlier. With no result date, expiry
                // stays null and the results screen opens anyway.
                if (sessionExpiryDate != null && !sessionExpiryDate.after(new Date())) {
                    // Stay on this screen.
                } else {
                    FragmentActivity activity = getActivity();
                    Intent nextIntent = new Intent(activity, CarResultsActivity.class);
                    nextIntent.putExtra("lannelio.appSearchWindowID", carSearch.getAppSearchWindowID());
                    nextIntent.putExtra("lannelio.appSearchID", carSearch.getAppSearchID());
                    // The car index is 0 when the arguments lack it.
                    nextIntent.putExtra("lannelio.carIndexNumber", getArguments().getLong("lannelio.carIndexNumber"));
                    // The flag is set before starting, so a later resume skips this block.
                    hasNavigatedToResults = true;
                    startActivity(nextIntent);
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle contentBundle = outState;

        // Written under the key onCreate reads, so a restored fragment resumes with the edited
        // request rather than the original arguments.
        contentBundle.putParcelable(
                "CarSearchActivity.CarSearchRequest", searchRequest);
        contentBundle.putBoolean("mHasNavigatedToResults", hasNavigatedToResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker leaves the request untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 207 /* REQUEST_FILL_DATES */) {
            // A missing extra reads as 0, which becomes the epoch date.
            long dateFrom = data.getLongExtra("dateFrom", 0);
            long dateTo = data.getLongExtra("dateTo", 0);
            Date dateFromDate = new Date(dateFrom);
            Date dateToDate = new Date(dateTo);

            // Only the day comes from the picker and each time of day is kept: a pick-up at 09:30
            // and a chosen start on the 12th give the 12th at 09:30.
            Calendar cal = Calendar.getInstance();
            cal.setTime(searchRequest.getPickUpDateTime());
            int pickUpHour = cal.get(Calendar.HOUR_OF_DAY);
            int pickUpMinute = cal.get(Calendar.MINUTE);
            cal.setTime(searchRequest.getReturnDateTime());
            int returnHour = cal.get(Calendar.HOUR_OF_DAY);
            int returnMinute = cal.get(Calendar.MINUTE);

            // The hours and minutes were read above, before either date is overwritten; reading
            // them after would pick up the new dates' times.
            cal.setTime(dateFromDate);
            cal.set(Calendar.HOUR_OF_DAY, pickUpHour);
            cal.set(Calendar.MINUTE, pickUpMinute);
            searchRequest.setPickUpDateTime(cal.getTime());
            cal.setTime(dateToDate);
            cal.set(Calendar.HOUR_OF_DAY, returnHour);
            cal.set(Calendar.MINUTE, returnMinute);
            searchRequest.setReturnDateTime(cal.getTime());

            refreshViews();
        }
    }

    public void onSearchButtonClicked(View v) {
        // Validate request
        List<String> errors = searchRequest.validate();
        if (errors.size() > 0) {
            Toast.makeText(getActivity(), errors.get(0), Toast.LENGTH_SHORT).show();
        } else {

            // Save search request to recents
            List<AvailableRatesRequest> list = recentRequests;
            AvailableRatesRequest item = searchRequest;
            Gson gsonWithDate = AppConfig.createDateGson();
            // A search already in the list, compared by its date-aware JSON form, is neither added
            // again nor moved to the front.
            boolean already = false;
            if (item != null) {
                String jsonItem = !(gsonWithDate instanceof Gson) ? gsonWithDate.toJson(item) : GsonInstrumentation.toJson(gsonWithDate, item);
                for (AvailableRatesRequest c : list) {
                    String jsonC = !(gsonWithDate instanceof Gson) ? gsonWithDate.toJson(c) : GsonInstrumentation.toJson(gsonWithDate, c);
                    if (jsonItem.equals(jsonC)) {
                        already = true;
                        break;
                    }
                }
            }
            if (!already) {
                if (item != null) {
                    // Only new entries are stamped, and only after the comparison.
                    item.setCreationDate(System.currentTimeMillis());
                }
                // A fresh list is built, so the loaded recentRequests is not modified; that field
                // is refreshed on the next onResume.
                list = new ArrayList<>();
                list.addAll(recentRequests);
                if (item != null) {
                    list.add(0, item);
                }
                // Newest first, capped at five: with five saved searches, the new one goes to
                // index 0 and the oldest drops off.
                list = list.subList(0, Math.min(list.size(), 5));

                // Stored per app country code, so each country keeps its own recents; commit()
                // writes synchronously before the search launches.
                String listJson = !(gsonWithDate instanceof Gson) ? gsonWithDate.toJson(list) : GsonInstrumentation.toJson(gsonWithDate, list);
                getActivity()
                        .getSharedPreferences("CarSearch", Context.MODE_PRIVATE)
                        .edit()
                        .putString("CarSearch.RecentSearchesList_" + AppContext.current().getCountryCode(), listJson)
                        .commit();
            }

            // Launch search results
            AvailableRatesRequest searchRequestCopy;
            {   // Deep copy through a JSON round trip
                // A round trip through plain Gson gives an independent copy, so later edits on
                // this form do not change the search being launched.
                Gson gson = new Gson();
                searchRequestCopy = GsonInstrumentation.fromJson(gson, 
                        GsonInstrumentation.toJson(gson, searchRequest), AvailableRatesRequest.class);
            }

            boolean useNativeSearchResults;
            // An explicit argument overrides the session's native-results level for this window.
            if (getArguments().containsKey("lannelio.OverrideUseNativeSearchResults")) {
                useNativeSearchResults = getArguments().getBoolean("lannelio.OverrideUseNativeSearchResults");
            } else {
                useNativeSearchResults = AppSession.instance.getNativeSearchResultsLevel(appSearchWindowId) > 0;
            }
            if (useNativeSearchResults) {
                Intent nextIntent = new Intent(getActivity(), CarResultsActivity.class);
                // The search is registered in the session before launch, so the results screen can
                // find it by the ids placed in the intent.
                CarSearch carSearch = new CarSearch(searchRequestCopy, appSearchWindowId);
                AppSession.instance.carSearches.add(carSearch);
                nextIntent.putExtra("lannelio.appSearchWindowID", carSearch.getAppSearchWindowID());
                nextIntent.putExtra("lannelio.appSearchID", carSearch.getAppSearchID());
                Analytics.ScreenViewBuilder screenView = new Analytics.ScreenViewBuilder();
                screenView.populate(getActivity(), CarSearchRequestFragment.this, null, null);
                Analytics.push("screenview", screenView.params);
                // If an activity of this same app started this one for a result, the results
                // intent is returned to it and this screen closes. getCallingPackage is null when
                // there is no such caller, so a normal start follows.
                if (getActivity().getPackageName().equals(getActivity().getCallingPackage())) {
                    getActivity().setResult(Activity.RESULT_OK, nextIntent);
                    getActivity().finish();
                } else {
                    getActivity().startActivity(nextIntent);
                }
            } else {
                // The web path appends the request's query parameters to the server's booking
                // path; the copy also travels in the intent as a parcelable.
                String url = SSHelper.appendQueryParams(
                        AppContext.current().getStringResource(ConfigResources.Strings.server_car_booking_path),
                        SearchRequest.fromXmlRequest(searchRequestCopy).toQueryParams());
                Intent webViewIntent = GenericDetailActivity.newIntent(getContext(), HybridWebFragment.class, "cars_web", "Car Results");
                webViewIntent.putExtra("WebFragment.RequestedURL", url);
                webViewIntent.putExtra("WebFragment.DomStorageEnabled", true);
                webViewIntent.putExtra("WebFragment.SetCustomUserAgent", true);
                webViewIntent.putExtra("WebFragment.DontInterceptDeeplinks", true);
                webViewIntent.putExtra("CarSearchActivity.CarSearchRequest", (Parcelable) searchRequestCopy);
                webViewIntent.putExtra("GenericDetailActivity.HideActionBar", true);
                getActivity().startActivity(webViewIntent);
            }

        }
    }

    /**
     * Builds the fees disclaimer from the session's current config and this window's fees. The
     * argument is only logged; the config is read from the session.
     */
    public final void showDisclaimer(PaymentFeeConfig response) {
        // This can be called before onCreateView has set the container, in which case nothing is
        // drawn.
        if (disclaimerContainer == null) {
            Log.e("CarSearchRequestFragment", "Disclaimer container view not ready. Response: " + response);
            return;
        }
        PaymentFeeConfig paymentConfig = AppSession.instance.getPaymentFeeConfig().getValue();
        Context context = disclaimerContainer.getContext();
        ArrayList fees = AppSession.instance.getPaymentFees(appSearchWindowId);
        View disclaimer = View.inflate(context, R.layout.cell_empty_nontransparent, null);
        EmptyStateHelper.bind(disclaimer, paymentConfig, fees, "cars");
        // Push down a certain amount from the top
        disclaimer.setPadding(0,
                Math.max(disclaimerContainer.getResources().getDimensionPixelSize(R.dimen.margin_top), getResources().getDimensionPixelSize(R.dimen.listSmallItemHeight) * 5),
                0, disclaimer.getPaddingBottom());
        // The top padding set just above is the larger of margin_top and five small list-item
        // heights. The old disclaimer is removed first, so repeated calls leave exactly one.
        disclaimerContainer.removeAllViews();
        disclaimerContainer.addView(disclaimer);
    }

    /**
     * Animates a swap of the pick-up and return locations, only when both are set and the return
     * is not the same location. This is the same rule refreshViews uses to enable the button. The
     * steps run in order: both labels fade out, the two location rows slide into each other's
     * place, then the rows snap back, the labels fade in, and the request is swapped and redrawn.
     */
    public View.OnClickListener swapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (searchRequest.getPickUpLocationName() != null
                    && searchRequest.getReturnLocationName() != null
                    && !searchRequest.isReturnToSameLocation()) {

                final View pickUpView = views.id(R.id.button_pick_up_location).view;
                final View returnView = views.id(R.id.button_return_location).view;
                // Distance between the rows: with pick-up at y=100 and return at y=260 the offset
                // is 160, so pick-up slides down 160 and return slides up 160.
                float offset = returnView.getY() - pickUpView.getY();

                final View returnLabel = views.id(R.id.text_departure_from).view;
                final View pickUpLabel = views.id(R.id.text_departure_to).view;

                ObjectAnimator pickUpFadeOutAnimator = ObjectAnimator.ofFloat(pickUpView, "translationY", 0f, offset);
                ObjectAnimator returnFadeOutAnimator = ObjectAnimator.ofFloat(returnView, "translationY", 0f, -offset);

                ObjectAnimator fadeOutReturnLabel = ObjectAnimator.ofFloat(pickUpLabel, "alpha", 1.0f, 0.0f);
                ObjectAnimator fadeOutPickupLabel = ObjectAnimator.ofFloat(pickUpLabel, "alpha", 0.0f, 1.0f);

                ObjectAnimator fadeInReturnLabel = ObjectAnimator.ofFloat(returnLabel, "alpha", 1.0f, 0.0f);
                ObjectAnimator fadeInPickupLabel = ObjectAnimator.ofFloat(returnLabel, "alpha", 0.0f, 1.0f);

                // Fades both labels back in; AlphaResetAnimatorListener then forces both to full
                // opacity when it ends.
                final AnimatorSet showLabelsSet = new AnimatorSet();
                showLabelsSet.playTogether(fadeOutPickupLabel, fadeInPickupLabel);
                showLabelsSet.setDuration(getResources().getInteger(R.integer.anim_time_hiding_swap_labels));
                showLabelsSet.addListener(new AlphaResetAnimatorListener(returnLabel, pickUpLabel));

                AnimatorSet fadeOutSet = new AnimatorSet();
                fadeOutSet.playTogether(pickUpFadeOutAnimator, returnFadeOutAnimator);
                // The swap happens in this listener, not on click, so the data changes only after
                // the slide has finished or been cancelled.
                fadeOutSet.addListener(new Animator.AnimatorListener() {
                    private boolean cancelled;

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A cancel has already swapped, and Android calls onAnimationEnd after
                        // onAnimationCancel; returning here keeps a second swap from undoing the
                        // first.
                        if (cancelled) {
                            return;
                        }
                        pickUpView.setTranslationY(0);
                        returnView.setTranslationY(0);
                        showLabelsSet.start();
                        // Swap locations
                        CarLocationName pickUpLocationName = searchRequest.getPickUpLocationName();
                        CarLocationName returnLocationName = searchRequest.getReturnLocationName();
                        searchRequest.setPickUpLocationName(returnLocationName);
                        searchRequest.setReturnLocationName(pickUpLocationName);

                        refreshViews();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Runs the same steps as a normal end, so a cancelled slide still swaps
                        // exactly once.
                        cancelled = true;
                        pickUpView.setTranslationY(0);
                        returnView.setTranslationY(0);
                        showLabelsSet.start();
                        // Swap locations
                        CarLocationName pickUpLocationName = searchRequest.getPickUpLocationName();
                        CarLocationName returnLocationName = searchRequest.getReturnLocationName();
                        searchRequest.setPickUpLocationName(returnLocationName);
                        searchRequest.setReturnLocationName(pickUpLocationName);

                        refreshViews();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                fadeOutSet.setInterpolator(new AccelerateDecelerateInterpolator());
                fadeOutSet.setDuration(getResources().getInteger(R.integer.anim_time_swap_origin_destination));

                // This set runs first; RestartAnimatorListener starts the slide when it ends.
                AnimatorSet hideLabelsSet = new AnimatorSet();
                hideLabelsSet.playTogether(fadeOutReturnLabel, fadeInReturnLabel);
                hideLabelsSet.setDuration(getResources().getInteger(R.integer.anim_time_hiding_swap_labels));
                hideLabelsSet.addListener(new RestartAnimatorListener(fadeOutSet));

                // Only hideLabelsSet is started here; the other two sets are chained from
                // listeners.
                hideLabelsSet.start();
            }

        }
    };

    /**
     * Opens the location search for the clicked button, passing it the locations from recent
     * searches.
     */
    public View.OnClickListener locationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Fragment fragment = new CarLocationSearchFragment();
            boolean isPickup = v.getId() == R.id.button_pick_up_location;
            Bundle fragArgs = new Bundle();

            // Recent location searches.
            List<CarLocationName> locationNamesRecent = new ArrayList<>();
            // Walks recent searches in order, pick-up before return, and keeps the first location
            // for each location code: requests A→B then B→C give A, B, C.
            if (recentRequests != null) {
                HashSet<String> added = new HashSet<String>();
                for (AvailableRatesRequest recentRequest : recentRequests) {
                    CarLocationName tmp = recentRequest.getPickUpLocationName();
                    if (tmp != null && !added.contains(tmp.getLocationCode())) {
                        added.add(tmp.getLocationCode());
                        locationNamesRecent.add(tmp);
                    }
                    tmp = recentRequest.getReturnLocationName();
                    if (tmp != null && !added.contains(tmp.getLocationCode())) {
                        added.add(tmp.getLocationCode());
                        locationNamesRecent.add(tmp);
                    }
                }
            }
            // At most six recents. The return picker also gets a same-as-pick-up entry at the
            // front, so it can list seven.
            int maxSize = Math.min(6, locationNamesRecent.size());
            ArrayList<CarLocationName> recentSearches = new ArrayList<>(locationNamesRecent.subList(0, maxSize));
            if (!isPickup) {
                CarLocationName sameAsPickUp = CarLocationName.makeSameAsPickUp();
                recentSearches.add(0, sameAsPickUp);
            }

            fragArgs.putParcelableArrayList("recentSearches", recentSearches);
            fragArgs.putBoolean("isPickup", isPickup);
            fragArgs.putString("lannelio.gtm.ScreenName", isPickup ? "add_cars_pickup" : "add_cars_dropoff");
            fragment.setArguments(fragArgs);

            // Added over the form in the child container and put on the back stack, so Back
            // returns to the form.
            getFragmentManager().
                    beginTransaction()
                    .add(R.id.fragment_child_container_car_search_request,
                            fragment, null)
                    .addToBackStack("CarLocationSearchFragment")
                    .commit();

            Analytics.ScreenViewBuilder builder = new Analytics.ScreenViewBuilder();
            builder.populate(getActivity(), fragment, null, null);
            Analytics.push("screenview", builder.params);
        }
    };

    /**
     * Opens the calendar bounded from today to one year ahead, seeded with both current dates; the
     * chosen range comes back through onActivityResult.
     */
    public View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();

            Calendar calFrom = Calendar.getInstance();
            StringUtils.truncateToDay(calFrom);
            Calendar calTo = Calendar.getInstance();
            StringUtils.truncateToDay(calTo);
            calTo.add(Calendar.YEAR, 1);

            Fragment fragment = new HotelCalendarFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("lowerLimit", calFrom.getTime().getTime());
            bundle.putLong("upperLimit", calTo.getTime().getTime());
            bundle.putLong("dateFrom", searchRequest.getPickUpDateTime().getTime());
            bundle.putLong("dateTo", searchRequest.getReturnDateTime().getTime());
            bundle.putString("GenericDetailActivity.Title", getString(R.string.title_date_up_off));
            bundle.putString("lannelio.gtm.ScreenName", getProductName() + "_date_picker");
            fragment.setArguments(bundle);
            // Setting this fragment as target with code 207 is what routes the calendar's result
            // into onActivityResult.
            fragment.setTargetFragment(CarSearchRequestFragment.this, 207 /* REQUEST_FILL_DATES */);
            getFragmentManager().
                    beginTransaction()
                    .add(R.id.fragment_child_container_car_search_request, fragment, null)
                    .addToBackStack("HotelCalendarFragment")
                    .commit();
            getBaseActivity().registerFragment(fragment, "HotelCalendarFragment");
        }
    };

    /**
     * Edits only the time of the clicked date, because the calendar keeps the old day: choosing
     * 14:15 for a pick-up on the 5th gives the 5th at 14:15.
     */
    public View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isPickup = v.getId() == R.id.button_pick_up_time;

            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(isPickup ? searchRequest.getPickUpDateTime() : searchRequest.getReturnDateTime());

            // The final false argument asks for a 12-hour picker.
            TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    if (isPickup) {
                        searchRequest.setPickUpDateTime(calendar.getTime());
                    } else {
                        searchRequest.setReturnDateTime(calendar.getTime());
                    }
                    refreshViews();
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
            dialog.show();

        }
    };

    /**
     * Handles the checkbox, its text and the nationality and age buttons, telling them apart by
     * view id.
     */
    public View.OnClickListener ageNationalityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.car_default_age_nationality_check:
                case R.id.car_default_age_nationality_text:
                    // Turning defaults on resets the age and country; turning them off keeps
                    // whatever the request already holds.
                    defaultNationalityAge = !defaultNationalityAge;
                    if (defaultNationalityAge) {
                        searchRequest.setDriversAge(AvailableRatesRequest.DEFAULT_AGE);
                        searchRequest.setDriversCountryCode(AppContext.current().getCountryCode());
                    }
                    refreshViews();
                    break;
                case R.id.button_nationality:
                    // Lazy load shared with refreshViews through the static field.
                    if (countries == null) {
                        countries = AppConfig.loadCountryList();
                    }
                    final List<Country> countryItems = CollectionUtils.toArrayList(countries);
                    // The current country is preselected by its position in the list; picking an
                    // item writes back that item's key.
                    int countrySelectedItem = ListUtils.indexOfKey(countryItems, searchRequest.getDriversCountryCode());
                    final CharSequence[] countryValues = new CharSequence[countryItems.size()];
                    for (int i = 0; i < countryItems.size(); i++) {
                        countryValues[i] = countryItems.get(i).getValue();
                    }
                    AlertDialog.Builder builderCountries = new AlertDialog.Builder(getContext());
                    builderCountries
                            .setTitle(R.string.form_nationality)
                            .setSingleChoiceItems(countryValues, countrySelectedItem, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    searchRequest.setDriversCountryCode(countryItems.get(which).getKey());
                                    refreshViews();
                                }
                            })
                            .show();
                    break;
                case R.id.button_age:
                    ArrayList<Integer> ageOptions = new ArrayList<>();
                    // Drivers from the app's own country only pick ages outside the default range.
                    if (AppContext.current().getCountryCode().equals(searchRequest.getDriversCountryCode())) {
                        for (int i = AvailableRatesRequest.MAX_AGE_RANGE.min; i <= AvailableRatesRequest.MAX_AGE_RANGE.max; i++) {
                            if (!AvailableRatesRequest.DEFAULT_AGE_RANGE.contains(i))
                                ageOptions.add(i);
                        }

                    } else {
                        // The loop body is empty: RangeStepper.addAndAdvance is handed the list
                        // and the current age, and its return value becomes the next i.
                        for (int i = AvailableRatesRequest.MAX_AGE_RANGE.min;
                             i <= AvailableRatesRequest.MAX_AGE_RANGE.max;
                             i = RangeStepper.addAndAdvance(i, ageOptions, i, 1)) {

                        }
                    }
                    CharSequence[] ageValues = new CharSequence[ageOptions.size()];
                    for (int i = 0; i < ageOptions.size(); i++) {
                        ageValues[i] = ageOptions.get(i).toString();
                    }
                    AlertDialog.Builder builerAge = new AlertDialog.Builder(getContext());
                    // Preselects the current age if it is in the list; indexOf returns -1
                    // otherwise, and then no item is checked.
                    int ageSelectedItem = ageOptions.indexOf(searchRequest.getDriversAge());
                    builerAge
                            .setTitle(R.string.form_age)
                            .setSingleChoiceItems(ageValues, ageSelectedItem, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The chosen label is parsed back into the age.
                                    searchRequest.setDriversAge(Integer.parseInt(ageValues[which].toString()));
                                    refreshViews();
                                }
                            })
                            .show();
                    break;
            }
        }
    };

    /**
     * Redraws the whole form from searchRequest and defaultNationalityAge; each picker callback
     * calls it after changing the request.
     */
    public final void refreshViews() {
        CarLocationName pickUpLocation = searchRequest.getPickUpLocationName();
        if (pickUpLocation == null) {
            views.id(R.id.text_pickup_location).text(getString(R.string.triple_dash));
            views.id(R.id.text_pickup_location_desc).text(getString(R.string.title_pick_up_location));
        } else {
            views.id(R.id.text_pickup_location).text(pickUpLocation.getHeadingText());
            views.id(R.id.text_pickup_location_desc).text(pickUpLocation.getSubText());
        }

        CarLocationName dropOffLocation = searchRequest.getReturnLocationName();
        // The drop-off row is dimmed to 0.4 only while neither location is set. Once pick-up
        // exists, it shows at full opacity even if drop-off is still empty.
        if (dropOffLocation == null && pickUpLocation == null) {
            views.id(R.id.text_dropoff_location).text(getString(R.string.triple_dash)).view.setAlpha(0.4f);
            views.id(R.id.text_dropoff_location_desc).text(getString(R.string.title_dropoff_location)).view.setAlpha(0.4f);
        } else {
            if (dropOffLocation == null) {
                views.id(R.id.text_dropoff_location).text(getString(R.string.triple_dash)).view.setAlpha(1f);
                views.id(R.id.text_dropoff_location_desc).text(getString(R.string.title_dropoff_location)).view.setAlpha(1f);
            } else if (searchRequest.isReturnToSameLocation()) {
                String title = getString(R.string.title_drop_off_same_location_new);
                String subtitle = getString(R.string.title_drop_off_same_location_desc_new);
                views.id(R.id.text_dropoff_location).text(title).view.setAlpha(1f);
                views.id(R.id.text_dropoff_location_desc).text(subtitle).view.setAlpha(1f);
            } else {
                views.id(R.id.text_dropoff_location).text(dropOffLocation.getHeadingText()).view.setAlpha(1f);
                views.id(R.id.text_dropoff_location_desc).text(dropOffLocation.getSubText()).view.setAlpha(1f);
            }
        }

        // Mirrors the guard in swapClickListener, so the button is enabled exactly when a swap
        // would run.
        boolean hasValidData = searchRequest.getPickUpLocationName() != null
                && searchRequest.getReturnLocationName() != null
                && !searchRequest.isReturnToSameLocation();

        views.id(R.id.btn_swap).enabled(hasValidData);

        // Date and time
        Date pickupDate = searchRequest.getPickUpDateTime();
        // A null date shows the not-selected views for both the date and the time.
        if (pickupDate == null) {
            views.id(R.id.text_travel_pickup_date_not_selected).visibility(View.VISIBLE);
            views.id(R.id.text_travel_pickup_date_selected).gone();
            views.id(R.id.text_travel_pickup_time_not_selected).visibility(View.VISIBLE);
            views.id(R.id.text_travel_pickup_time_selected).gone();
        } else {
            // The date shows weekday, day, short month and year, and the time below uses a 12-hour
            // clock with an AM/PM marker.
            String displayTextPickDate = StringUtils.formatDate(pickupDate, "EEE, d MMM yyyy", null);
            views.id(R.id.text_travel_pickup_date_not_selected).gone();
            views.id(R.id.text_travel_pickup_date_selected).visibility(View.VISIBLE).text(displayTextPickDate);
            views.id(R.id.text_travel_pickup_time_not_selected).gone();
            views.id(R.id.text_travel_pickup_time_selected).visibility(View.VISIBLE).text(StringUtils.formatDate(pickupDate, "h:mma", null));
        }

        Date returnDate = searchRequest.getReturnDateTime();
        if (returnDate == null) {
            views.id(R.id.text_travel_dropoff_date_not_selected).visibility(View.VISIBLE);
            views.id(R.id.text_travel_dropoff_date_selected).gone();
            views.id(R.id.text_travel_dropoff_time_not_selected).visibility(View.VISIBLE);
            views.id(R.id.text_travel_dropoff_time_selected).gone();
        } else {
            String displayTextDropDate = StringUtils.formatDate(returnDate, "EEE, d MMM yyyy", null);
            views.id(R.id.text_travel_dropoff_date_not_selected).gone();
            views.id(R.id.text_travel_dropoff_date_selected).visibility(View.VISIBLE).text(displayTextDropDate);
            views.id(R.id.text_travel_dropoff_time_not_selected).gone();
            views.id(R.id.text_travel_dropoff_time_selected).visibility(View.VISIBLE).text(StringUtils.formatDate(returnDate, "h:mma", null));
        }

        // Age and nationality
        views.id(R.id.car_default_age_nationality_check).checked(defaultNationalityAge);
        if (defaultNationalityAge) {
            views.id(R.id.car_age_nationality_container).gone();
        } else {
            views.id(R.id.car_age_nationality_container).visibility(View.VISIBLE);

            // Lazy load, as in the nationality dialog.
            if (countries == null) {
                countries = AppConfig.loadCountryList();
            }
            int index = ListUtils.indexOfKey(countries, searchRequest.getDriversCountryCode());
            // A negative index shows "-" instead of a country name.
            Country country = index >= 0 ? countries.get(index) : null;
            views.id(R.id.person_country).text(country == null ? "-" : country.getValue());

            // DEFAULT_AGE acts as not chosen, so the placeholder shows until another age is set.
            // intValue makes this compare numbers rather than Integer objects.
            if (searchRequest.getDriversAge().intValue() == AvailableRatesRequest.DEFAULT_AGE.intValue()) {
                // No age chosen yet.
                views.id(R.id.person_age_not_selected).visibility(View.VISIBLE);
                views.id(R.id.person_age).gone();
            } else {
                views.id(R.id.person_age_not_selected).gone();
                views.id(R.id.person_age).text("" + searchRequest.getDriversAge()).visibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fixed answers for BaseFragment: this screen always reports itself searchable and never
     * ready.
     */
    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return false;
    }
}
