/*
 * Shows the results of one car search, held in the app session under the search id from the
 * fragment arguments, as a sorted, optionally filtered list with a footer bar. onViewCreated looks
 * up the search and, when it has no stored response and nothing is pending, runs a search request
 * on the network executor with this fragment as its event listener. Starting and Completed keep a
 * pending count and report loading to the host activity. Completed stores the response, logs
 * analytics, builds or reloads the adapter and refreshes title, menu and footer, and onResume does
 * the same adapter refresh for a search that already has a response. The code casts getActivity()
 * to CarResultsActivity throughout, so it needs that host.
 */
package au.com.lannelio.activity.cars;

import analytics.Analytics;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.carservice.AvailableRatesRequest;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.WsdlAsyncTask;
import au.com.lannelio.models.cars.CarFilter;
import au.com.lannelio.models.cars.CarSearch;
import au.com.lannelio.models.cars.jsonapi.Car;
import au.com.lannelio.models.cars.jsonapi.QueryResponse;
import au.com.lannelio.models.cars.jsonapi.SearchRequest;
import au.com.lannelio.models.cars.jsonapi.SearchResponse;

import binding.BaseViewBinder;

import carviews.CarResultViewHolder;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import recycler.BinderViewHolder;
import recycler.ListRecyclerAdapter;

import config.PaymentFeeConfig;

import ui.FooterBinder;
import icons.Icons;

import util.StringUtils;
import binding.ViewBinder;
import util.ViewUtils;

import drawables.IconDrawable;

@Instrumented
public class CarResultsListFragment extends BaseFragment implements IServiceEvents {

    // Marks the footer row in the adapter's items
    public static final Object footerMarker = new Object();

    /**
     * Set in onViewCreated from the session store and null before that, which is why
     * onBackPressed, onResume and updateFooter check it first.
     */
    public CarSearch carSearch;
    /**
     * Read from the arguments in onCreate; the same id finds the search in onViewCreated and
     * removes it from the session in onBackPressed.
     */
    public String appSearchId;

    /**
     * Saved in onSaveInstanceState. This way the car named by "lannelio.carIndexNumber" opens only
     * once, and not again after recreation or on each resume.
     */
    public boolean hasNavigatedToDetail;

    /**
     * Static, so one value is shared by every instance; onCreate sets the per-day default only
     * while it is still 0, and any later value is kept for the rest of the process.
     */
    public static int rateDisplayMode;

    /**
     * Incremented in Starting and decremented in Completed; isLoading is true while it is above
     * zero, and onViewCreated checks that so it does not start a second request.
     */
    public int pendingRequests;
    public RecyclerView recyclerView;
    public ViewGroup footerContainer;

    @Override
    public boolean isLoading() {
        return pendingRequests > 0;
    }

    @Override
    public boolean onBackPressed() {
        // Removes this search from the session store when leaving the screen; the method returns
        // true in every case, with or without a search.
        if (carSearch != null)
            AppSession.instance.carSearches.clearSearch(carSearch.getAppSearchID());
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here: the id under this key is what every later lookup
        // of the search uses.
        appSearchId = getArguments().getString("lannelio.appSearchID");

        if (rateDisplayMode == 0)
            rateDisplayMode = R.id.carrate_per_day;

        // Restores the flag so a recreated fragment does not reopen the car detail that was
        // already shown.
        if (savedInstanceState != null)
        {
            hasNavigatedToDetail = savedInstanceState.getBoolean("mHasNavigatedToDetail");
        }

        // The fragment is the lifecycle owner; each session-state change rebuilds the footer, but
        // only while attached, because updateFooter casts getActivity() to the host activity.
        AppSession.instance.getSessionStateData().observe(this, state -> {
            if (isAdded() && getActivity() != null) {
                updateFooter();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_car_results, container, false);
        recyclerView = root.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Puts the card divider drawable between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card)));

        footerContainer = root.findViewById(R.id.footer_container);
        // Each id call picks the view that the following calls act on: the two buttons hand off to
        // the host's edit-search and filter screens, and the filter image gets a 30dp icon.
        BaseViewBinder<ViewBinder> binder = new ViewBinder(footerContainer);
        binder.id(R.id.button_new_search);
        binder.click(v -> ((CarResultsActivity)getActivity()).showEditSearch());
        binder.id(R.id.button_filter_flights);
        binder.click(v -> ((CarResultsActivity)getActivity()).showFilters());
        binder.id(R.id.filter_cars_image);
        IconDrawable filterIcon = IconDrawable.create(getContext(), Icons.FILTER);
        filterIcon.setSizeDp(30);
        filterIcon.setColorRes(R.color.pl_body_text_4);
        binder.image(filterIcon);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a search that already has a response gets an adapter here; otherwise Completed
        // creates it once the request returns.
        if (carSearch != null && carSearch.getResponse() != null) {
            // An adapter kept from an earlier resume is refilled, so filter changes made on
            // another screen show up.
            if (recyclerView.getAdapter() != null) {
                ((CarResultsAdapter)recyclerView.getAdapter()).reloadItems();
            }
            else
            {
                recyclerView.setAdapter(new CarResultsAdapter());
            }

            // The flag makes the car given in the arguments open only once; on the first resume it
            // becomes true, so later resumes and recreations skip this block.
            if (!hasNavigatedToDetail && getArguments().containsKey("lannelio.carIndexNumber"))
            {
                hasNavigatedToDetail = true;
                Car car = carSearch.findCarByIndexNumber(getArguments().getLong("lannelio.carIndexNumber"));
                ((CarResultsActivity)getActivity()).openCarDetail(car);
            }

        }

        updateFooter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // onCreate reads this value back under the same key.
        outState.putBoolean("mHasNavigatedToDetail", hasNavigatedToDetail);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);
        if (hasNoSearchResults())
            return;

        // The search must already be in the session store under this id, because its response is
        // read on the next line.
        carSearch = AppSession.instance.carSearches.getSearchByAppSearchID(appSearchId);

        // For example, when the view is recreated after results arrived, the response is set and
        // no second request is sent; a request still in flight also prevents a duplicate.
        if (carSearch.getResponse() == null && !isLoading()) {
            AvailableRatesRequest req = carSearch.getRequest();
            // The stored request is converted to a SearchRequest. Completed uses that type
            // to recognise this result.
            SearchRequest searchRequest = SearchRequest.fromXmlRequest(req);
            Functions.IFunc func = (Functions.IFunc) new CarSearchFunc(searchRequest);

            // The task runs on the app's network executor through the instrumentation wrapper,
            // which calls executeOnExecutor with no parameters.
            AsyncTaskInstrumentation.executeOnExecutor(new WsdlAsyncTask(CarResultsListFragment.this, func),
                    AppContext.instance.executors.network, new Void[0]);
        }
    }

    @Override
    public void Starting() {
        // The host activity is told about each change so it can show or hide its loading state.
        pendingRequests++;
        if (getBaseActivity() != null)
            getBaseActivity().onFragmentLoadingChanged(CarResultsListFragment.this, isLoading());
    }

    @Override
    public void Completed(OperationResult<?> e) {
        // The count goes down before the activity check, so it stays balanced even when the result
        // arrives after the activity is gone.
        pendingRequests--;
        if (getBaseActivity() != null)
            getBaseActivity().onFragmentLoadingChanged(CarResultsListFragment.this, isLoading());

        if (getActivity() == null) {
            Log.e("CarResultsListFragment", "Activity gone for car search");
            return;
        }

        // Only the search request gets full handling; any other request just has its error shown.
        if (e.Request instanceof SearchRequest) {
            // On failure the error is shown, but the steps below still run with whatever response
            // the search already holds.
            if (e.Exception != null) {
                AppContext.instance.errors.showError(e);
            } else {
                // The result of a search request is expected to be a SearchResults, and both
                // responses are stored together.
                SearchResults results = (SearchResults)e.Result;
                carSearch.setResponse(results.searchResponse, results.queryResponse);
            }

            // An empty search logs a NoCarFound attribute set; otherwise a screenview event is
            // logged first, and the search attributes are added only after it, for an event named
            // from the product followed by "_search".
            if (carSearch.emptyResults()) {
                Analytics.ScreenViewBuilder searchScreen = new Analytics.ScreenViewBuilder();
                searchScreen.setScreen(getActivity(), this, null, "CarResults");
                searchScreen.setSearch(carSearch);
                Analytics.logAttributes("NoCarFound", searchScreen.attributes);
            }
            else
            {
                Analytics.ScreenViewBuilder searchScreen = new Analytics.ScreenViewBuilder();
                searchScreen.setScreen(getActivity(), this, null, null);
                Analytics.logEvent("screenview", searchScreen.params);
                searchScreen.setSearch(carSearch);
                Analytics.logEvent(carSearch.getProduct() + "_search", searchScreen.params);

            }

            // Refills the existing adapter or creates one, the same as in onResume.
            if (recyclerView.getAdapter() != null) {
                ((CarResultsAdapter)recyclerView.getAdapter()).reloadItems();
            }
            else
            {
                recyclerView.setAdapter(new CarResultsAdapter());
            }

            // The title and menu are refreshed from the new results.
            getBaseActivity().updateTitleBar();
            getBaseActivity().updateMenu();

            updateFooter();
        } else {
            if (e.Exception != null) {
                AppContext.instance.errors.showError(e);
            }
        }
    }

    /**
     * Holder for the two responses of one car search; Completed casts the operation result to it.
     */
    public static final class SearchResults {
        public SearchResponse searchResponse;
        public QueryResponse queryResponse;
    }

    public final void updateFooter() {
        // The footer is hidden when there is no search, the search has no results, or the view has
        // not been created yet.
        if (carSearch == null || carSearch.emptyResults() || footerContainer == null) {
            if (footerContainer != null)
                footerContainer.setVisibility(View.GONE);
            return;
        }

        // The count text is only set when the host has a filter; without one the text keeps its
        // layout value.
        if (((CarResultsActivity)getActivity()).getCarFilter() != null && carSearch != null) {
            List<Car> flights = carSearch.getResponse().getCars();
            List<Car> filteredFlights = ((CarResultsActivity) getActivity()).getCarFilter().applyFilter(flights);

            // Counts alone decide the wording: 40 of 40 cars uses the "all" format, 12 of 40 uses
            // the "filtered" format, and both numbers are passed to either one.
            boolean showingAll = flights.size() == filteredFlights.size();

            TextView text2 = footerContainer.findViewById(R.id.filter_cars_text2);
            text2.setText(getString(showingAll
                            ? R.string.flight_silo_filter_button_all_format
                            : R.string.flight_silo_filter_button_filtered_format,
                    filteredFlights.size(), flights.size()));
        }

        footerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Holds a mixed item list: the cars, with an optional Integer layout id as a header at
     * position 0 and footerMarker at the end, or a single String message when no car is left.
     */
    public final class CarResultsAdapter extends ListRecyclerAdapter {

        public ArrayList items;
        /**
         * True when the search found cars but the current filter removed all of them.
         */
        public boolean filteredEmpty;

        public CarResultsAdapter() {
            reloadItems();
        }

        public void reloadItems()
        {
            // The host's filter may be null, in which case all cars are shown.
            CarFilter filter = ((CarResultsActivity)getActivity()).getCarFilter();

            // The shared comparator from CarFilter; sorting is skipped if it is null.
            Comparator<? super Car> c = CarFilter.sCarComparator;

            ArrayList<Car> cars = new ArrayList<>();

            // A search with empty results leaves the list empty, so the empty-results message is
            // shown below.
            if (!carSearch.emptyResults()) {
                if (filter != null)
                    cars.addAll(filter.applyFilter(carSearch.getResponse().getCars()));
                else
                    cars.addAll(carSearch.getResponse().getCars());

                if (c != null)
                    Collections.sort(cars, c);
            }

            // For example, 40 cars with a filter that keeps none gives true and the "filtered all"
            // message; a search with no results at all gives false and the cars-empty message.
            filteredEmpty = cars.isEmpty() && !carSearch.emptyResults();

            items = new ArrayList(cars);
            if (cars.size() > 0) {
                // The header is stored as its layout id, which getItemViewType hands back as the
                // view type.
                if (carSearch.getResponse().getHasBundleDeal())
                    items.add(0, R.layout.cell_header_bundle_n_save);
                items.add(footerMarker);
            } else {
                if (filteredEmpty) {
                    items.add(getContext().getString(R.string.filtered_all_results));
                }  else {
                    items.add(getContext().getString(R.string.cars_empty_results));
                }
            }

            // The whole list is replaced, so every row is rebound.
            notifyDataSetChanged();
        }

        @Override
        public List<Object> getItems() {
            return items;
        }

        @Override
        public int getItemViewType(int position) {
            // Integers return themselves as the view type and cars get the result cell;
            // footerMarker and the message strings both fall through to the semitransparent cell.
            Object item = getItem(position);
            if (item instanceof Integer) {
                return (Integer) item;
            } else if (item instanceof Car) {
                return R.layout.cell_car_result2;
            } else {
                return R.layout.cell_empty_semitransparent;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BinderViewHolder viewHolder = (BinderViewHolder) holder;
            Object item = getItem(position);
            if (viewHolder instanceof CarResultViewHolder) {
                CarResultViewHolder carHolder = (CarResultViewHolder) viewHolder;
                Car car = (Car) item;
                // The click listener set in onCreateViewHolder reads this field, so a recycled
                // holder opens the car it was last bound to.
                carHolder.car = car;
                BaseViewBinder binder = carHolder.binder;
                binder.id(R.id.text1);
                binder.text(car.formatCarMakeModelName());

                String carType = car.getCarType();
                // A missing type, or one equal to "Unknown" in any letter case, is shown as blank
                // text.
                String carTypeText = StringUtils.isEmpty(carType) || "Unknown".equalsIgnoreCase(carType) ? "" : carType;
                binder.id(R.id.text2);
                binder.text(carTypeText);

                CarResultViewHolder.addFeatureIcons((ViewGroup) carHolder.itemView.findViewById(R.id.car_features_container), car);

                // Each optional view is set to visible or gone on every bind, because holders are
                // reused between cars.
                if (!StringUtils.isEmpty(car.getPickupType())) {
                    binder.id(R.id.pick_up_type);
                    binder.text(car.getPickupType());
                    binder.visibility(View.VISIBLE);
                } else {
                    binder.id(R.id.pick_up_type);
                    binder.gone();
                }

                // Only the first benefit is shown, after the benefit icon.
                if (!StringUtils.isEmptyList(car.getBenefits())) {
                    ViewUtils.IconTextBuilder benefitText = new ViewUtils.IconTextBuilder();
                    benefitText.appendIcon(Icons.BENEFIT, Icons.iconSpan(carHolder.getContext()));
                    benefitText.append(' ').append(car.getBenefits().get(0).getName());
                    binder.id(R.id.feature_text);
                    binder.spannedText(benefitText);
                    binder.visibility(View.VISIBLE);
                } else {
                    binder.id(R.id.feature_text);
                    binder.gone();
                }

                binder.id(R.id.carImage);
                binder.imageUrl(car.getPictureURL());
                binder.id(R.id.providerLogo);
                // The vendor logo is loaded at size 240, and the vendor name becomes its content
                // description.
                binder.imageUrlWithSize(car.getVendorPictureURL(), new ViewUtils.ImageSize(240));
                binder.view.setContentDescription(car.getVendor());

                binder.id(R.id.savings_label);
                // The savings label appears only on bundle-deal cars, matching the header added in
                // reloadItems.
                binder.visibility(car.isBundleDeal() ? View.VISIBLE : View.GONE);

                binder.id(R.id.textPrice);
                binder.text(StringUtils.formatPrice(true, car.getTotalAmount()));
                binder.id(R.id.text_after_price);
                // Shows the total price, with the daily rate and " per day" below it.
                binder.text(StringUtils.formatPrice(true, car.getRate()) + " per day");
            } else if (item == footerMarker) {
                PaymentFeeConfig sessionState = AppSession.instance.getSessionStateData().getValue();
                // The footer row is bound from the current session fee config and the search
                // window linked to this search.
                FooterBinder.bind(viewHolder.itemView, sessionState,
                        AppSession.instance.getSearchWindow(carSearch.getAppSearchWindowID()), "cars");
            } else if (!(item instanceof Integer)) {
                ((TextView) viewHolder.itemView.findViewById(R.id.text1)).setText((CharSequence) item);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BinderViewHolder holder;
            // Car cells get a click listener that opens the car held by the holder at the time of
            // the click, and ignores the click if no car is bound yet.
            if (viewType == R.layout.cell_car_result2) {
                CarResultViewHolder carHolder = new CarResultViewHolder(parent);
                holder = carHolder;
                holder.itemView.setOnClickListener(v -> {
                    Car car = carHolder.car;
                    if (car != null)
                        ((CarResultsActivity)getActivity()).openCarDetail(car);
                });
            } else {
                // For every other type the view type is the layout id that the holder inflates.
                holder = new BinderViewHolder(parent, viewType);
            }

            // The header content never changes, so its text and 18dp icon are set once when the
            // holder is created.
            if (viewType == R.layout.cell_header_bundle_n_save) {
                BaseViewBinder headerBinder = holder.getBinder();
                headerBinder.id(R.id.text1);
                headerBinder.textRes(R.string.bundle_n_save_header_results_cars);
                BaseViewBinder iconBinder = holder.getBinder();
                iconBinder.id(R.id.text2);
                TextView text2 = (TextView) iconBinder.view;
                IconDrawable headerIcon = IconDrawable.create(parent.getContext(), Icons.BUNDLE_HEADER);
                headerIcon.setSizeDp(18);
                text2.setCompoundDrawablesWithIntrinsicBounds(null, null, headerIcon, null);
            } else if (viewType == R.layout.cell_empty_semitransparent) {
                // Message and footer cells get bottom padding equal to the filter button height
                // plus 10dp.
                int marginBottom = getResources().getDimensionPixelSize(R.dimen.silo_flight_results_button_filter_height) + ViewUtils.dpToPx(10);
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), marginBottom);
            }
            return holder;
        }
    }
}
