/*
 * Shows one home tab for a single product (flights, packages, hotels or cars), chosen by the
 * "product" argument. In onCreate it observes offers, upcoming trips and departure airport data
 * held by MainActivity and stores each value in a field. It then asks HomeHeaderAdapter to rebuild
 * its cell list: a search card, the most recent saved search, offers under group headers, upcoming
 * trips and a footer callout. View holders read those shared fields when they bind. Their search
 * clicks go through launchSearch, which checks the active AppSession profile before starting a
 * search activity. A recent search chosen on the full list screen returns through onActivityResult
 * with request code 20 and is reopened by openRecentSearch.
 */
package au.com.lannelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.cars.CarSearchActivity;
import au.com.lannelio.activity.flights.FlightSearchActivity;
import au.com.lannelio.activity.flights.FlightSearchRequestFragment;
import au.com.lannelio.activity.flights.HybridWebFragment;
import au.com.lannelio.activity.home.RecentSearchListFragment;
import au.com.lannelio.activity.hotels.HotelSearchActivity;
import au.com.lannelio.activity.notifications.PriceDropActivity;
import au.com.lannelio.activity.packages.PackageSearchActivity;
import au.com.lannelio.activity.packages.PackageSearchRequestFragment;
import au.com.lannelio.activity.settings.FlightFilterPreferencesFragment;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.appsapi.generated.dto;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.carservice.AvailableRatesRequest;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.HomeOffers;
import au.com.lannelio.models.booking.IRecentSearchEntry;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.packages.PackageSearchRequest;

import cells.CellAdapter;
import cells.CellAdapter.CellData;
import cells.CellAdapter.CellViewHolder;
import collections.CollectionUtils;
import dates.DateUtils;
import drawables.IconDrawable;
import resources.StringResources;
import icons.ColorResources;
import trips.UpcomingTripsAdapter;
import util.ParcelReflector;
import util.StringUtils;
import util.ViewUtils;
import query.ViewQuery;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeTabFragment extends BaseFragment {

    public static final int defaultPosition = 0;

    /**
     * Stays null until MainActivity first delivers offers. While null, refreshItems adds neither
     * offer cells nor the footer callout.
     */
    public List<HomeOffers.Group> messageGroups;

    public String product;

    /**
     * Only filled for the flights tab, because onCreate observes upcoming trips only there.
     */
    public dto.GetUpcomingTripsResponse upcomingTrips;

    /**
     * Observed for flights and packages. While null, the search card shows placeholder text and
     * the whole card is the single click target.
     */
    public Airport departureAirport;

    /**
     * Rectangle drawn behind the search card. onCreateView sets its height per product, and the
     * scroll listener moves its Y to follow the card.
     */
    public View bgFragmentView;
    public RecyclerView recyclerView;

    /**
     * Handed to the recent search binders in HomeHeaderAdapter's constructor, so taps on the
     * recent search cell reopen that search for this tab's product.
     */
    public RecentSearchListFragment.RecentSearchListener recentSearchListener = new RecentSearchListFragment.RecentSearchListener() {
        @Override
        public final Date getCutoffDate() {
            // The cutoff is one minute before the time DateUtils.startOfDay sets on the calendar.
            Calendar c = Calendar.getInstance();
            DateUtils.startOfDay(c);
            c.add(Calendar.MINUTE, -1);
            return c.getTime();
        }

        @Override
        public final void onItemClick(IRecentSearchEntry entry) {
            openRecentSearch(product, entry);
        }

        @Override
        public final boolean onItemLongClick(IRecentSearchEntry entry) {
            // Returning false leaves long clicks unhandled.
            return false;
        }
    };

    public final MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final void onSearchResult(AppSession.AppEvent evt) {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 20 matches the startActivityForResult call in RecentSearchSeparatorViewHolder. The
        // list screen returns "product" and "selectedSearch", which are reopened here.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            Parcelable entry = data.getParcelableExtra("selectedSearch");
            openRecentSearch(data.getStringExtra("product"), (IRecentSearchEntry) entry);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments must be present and carry "product". refreshItems throws
        // InvalidParameterException for any value other than the four known products.
        product = args.getString("product");
        // Observers are tied to the fragment's lifecycle and can fire before onCreateView has set
        // recyclerView. In that case the value is only stored, and the refresh in onResume shows
        // it later.
        getMainActivity().offersData.observe(this, groups -> {
            messageGroups = groups;
            if (recyclerView != null) {
                ((HomeHeaderAdapter) recyclerView.getAdapter()).refreshItems();
            }
        });
        // Upcoming trips are observed only for flights, matching the flights-only trips cell in
        // refreshItems.
        if ("flights".equals(this.product)) {
            getMainActivity().upcomingTripsData.observe(this, trips -> {
                upcomingTrips = trips;
                if (recyclerView != null) {
                    ((HomeHeaderAdapter) recyclerView.getAdapter()).refreshItems();
                }
            });
        }
        // Both the flight and the package search cards show the departure airport, so only these
        // two tabs observe it.
        if ("flights".equals(this.product) || "packages".equals(this.product)) {
            getMainActivity().flightsData.observe(this, airport -> {
                departureAirport = airport;
                if (recyclerView != null) {
                    ((HomeHeaderAdapter) recyclerView.getAdapter()).refreshItems();
                }
            });
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        bgFragmentView = view.findViewById(R.id.bg_fragment_rect);
        ViewGroup.LayoutParams params = bgFragmentView.getLayoutParams();
        // Product maps to a tab index and then to a background height: flights 115dp, packages
        // 100dp, hotels 70dp. Cars and unknown products fall to the default of 100dp.
        int tabIndex = -1;
        switch (this.product) {
            case "flights":
                tabIndex = 0;
                break;
            case "packages":
                tabIndex = 1;
                break;
            case "hotels":
                tabIndex = 2;
                break;
            case "cars":
                tabIndex = 3;
                break;
        }
        switch (tabIndex) {
            case 0:
                params.height = ViewUtils.dp(115);
                break;
            case 1:
                params.height = ViewUtils.dp(100);
                break;
            case 2:
                params.height = ViewUtils.dp(70);
                break;
            default:
                params.height = ViewUtils.dp(100);
                break;
        }
        bgFragmentView.setLayoutParams(params);

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(ViewUtils.dividerInsets(0, 10, 0)));
        recyclerView.setAdapter(new HomeHeaderAdapter());
        // Each search view holder tags its root "search_card". While that card is the topmost
        // child, the background tracks its Y. Otherwise the background is moved above the top by
        // its height plus 5dp, for example to -120dp for a 115dp rectangle, so it leaves the
        // screen.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View topItem = recyclerView.getChildAt(0);
                if (topItem != null && "search_card".equals(topItem.getTag())) {
                    bgFragmentView.setY(topItem.getY());
                } else {
                    bgFragmentView.setY(-bgFragmentView.getHeight() - ViewUtils.dp(5));
                }
            }
        });
        return view;
    }

    @Override
    public final void onResume() {
        // Rebuilding on every resume picks up recent searches saved or profile changes made while
        // away. onCreateView has already set recyclerView by this point.
        super.onResume();
        ((HomeHeaderAdapter) recyclerView.getAdapter()).refreshItems();
    }

    /**
     * Uses the fixed id 110629102 as its stable id, since the list holds at most one upcoming
     * trips cell.
     */
    public static final class UpcomingTripsItem extends CellData {
        public UpcomingTripsItem(dto.GetUpcomingTripsResponse data) {
            super(UpcomingTripsHorizontalViewHolder.class, 110629102, data);
        }
    }

    /**
     * Inner (non-static) holder, so HomeHeaderAdapter builds it by reflection. The horizontal
     * trips list forwards a tapped trip to MainActivity.onUpcomingTripSelected.
     */
    public class UpcomingTripsHorizontalViewHolder extends CellViewHolder<UpcomingTripsItem> {
        public TextView titleText;

        public RecyclerView tripsList;

        public UpcomingTripsHorizontalViewHolder(ViewGroup parent) {
            super(parent, R.layout.hcell_upcoming_trips_adapter);
            titleText = itemView.findViewById(R.id.text1);
            tripsList = itemView.findViewById(R.id.recyclerview_upcoming_trips);
            tripsList.setFocusable(false);
            tripsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            tripsList.setAdapter(new UpcomingTripsAdapter(getMainActivity()::onUpcomingTripSelected));
        }

        @Override
        public void bindView(final UpcomingTripsItem item) {
            ((UpcomingTripsAdapter) tripsList.getAdapter()).setTrips((dto.GetUpcomingTripsResponse) item.data);
            // INVISIBLE rather than GONE keeps the title's space when there are no trips.
            titleText.setVisibility(tripsList.getAdapter().getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Favourite airport codes are loaded on first use and cached on MainActivity, so later binds
     * reuse them. With no airport, placeholder strings are shown and the favourite icon is
     * removed.
     */
    public static void bindDepartureCell(HomeTabFragment fragment, final CellViewHolder holder, final Airport airport) {
        final boolean isFavourite;
        if (airport != null) {
            MainActivity activity = fragment.getMainActivity();
            if (activity.favouriteAirportCodes == null) {
                activity.favouriteAirportCodes = AirportLookup.loadFavouriteCodes(activity);
            }
            isFavourite = activity.favouriteAirportCodes.contains(airport.getTsaAirportCode());
        } else {
            isFavourite = false;
        }
        if (airport != null) {
            ViewQuery departureCode = holder.aq();
            departureCode.id(R.id.text_departure_code);
            departureCode.text(airport.getCity());
            // For example, airport "Kingsford Smith", code "SYD" and country "Australia" give
            // "Kingsford Smith (SYD), Australia".
            final String airportStr = String.format("%s (%s), %s", airport.getAirport(), airport.getTsaAirportCode(), airport.getCountry());
            ViewQuery departureDetail = holder.aq();
            departureDetail.id(R.id.text_departure_detail);
            departureDetail.text(airportStr);
        } else {
            ViewQuery departureCode = holder.aq();
            departureCode.id(R.id.text_departure_code);
            departureCode.textRes(R.string.triple_dash);
            ViewQuery departureDetail = holder.aq();
            departureDetail.id(R.id.text_departure_detail);
            departureDetail.textRes(R.string.initial_flight_detail_from);
        }
        ViewQuery favouriteIcon = holder.aq();
        favouriteIcon.id(R.id.ic_flightsearch_departure_favourite);
        favouriteIcon.visibility(isFavourite ? View.VISIBLE : View.GONE);
    }

    /**
     * The destination text is the same in both branches. Only the alpha changes: fully opaque when
     * a departure airport is known, 0.4 when it is not, so the user sees the destination is not
     * yet available.
     */
    public static void bindDestinationCell(HomeTabFragment fragment, final CellViewHolder holder, final boolean isDepartureAirportPresent) {
        TextView textDetail = holder.itemView.findViewById(R.id.text_destination_detail);
        if (isDepartureAirportPresent) {
            holder.itemView.findViewById(R.id.text_destination_code).setAlpha(1f);
            textDetail.setAlpha(1f);
            textDetail.setText(R.string.initial_flight_detail_to);
        } else {
            holder.itemView.findViewById(R.id.text_destination_code).setAlpha(0.4f);
            textDetail.setAlpha(0.4f);
            textDetail.setText(R.string.initial_flight_detail_to);
        }
    }


    public class FlightSearchViewHolder extends CellViewHolder<CellData> {
        public View.OnClickListener flightSelectionListener = this::handleSearchClick;

        public RadioGroup searchModeTabs;

        public TextView multiLegLabel;

        /**
         * With no departure airport, the click listener goes on the card root and both buttons are
         * made unclickable, so taps fall through to the card. With an airport, the root loses its
         * listener and each button gets one. The query is pointed at itemView and reset first so
         * the first clicked call targets the root before id() moves to a child.
         */
        public void bindView(final CellData cellData) {
            bindDepartureCell(HomeTabFragment.this, this, departureAirport);
            bindDestinationCell(HomeTabFragment.this, this, departureAirport != null);
            if (departureAirport == null) {
                query.view = itemView;
                query.reset();
                query.clicked(this.flightSelectionListener);
                query.id(R.id.button_departure);
                query.clicked(null);
                query.notClickable();
                query.id(R.id.button_destination);
                query.clicked(null);
                query.notClickable();
            } else {
                query.view = itemView;
                query.reset();
                query.clicked(null);
                query.notClickable();
                query.id(R.id.button_departure);
                query.clicked(this.flightSelectionListener);
                query.id(R.id.button_destination);
                query.clicked(this.flightSelectionListener);
            }
        }

        public FlightSearchViewHolder(final ViewGroup parent) {
            super(parent, R.layout.cell_flight_search_home_tab);
            aq();
            // Tag read by the scroll listener in onCreateView to keep the background behind this
            // card.
            itemView.setTag("search_card");
            final ImageView mSwap = itemView.findViewById(R.id.btn_swap);
            IconDrawable iconDrawable = IconDrawable.create(getContext(), ColorResources.ICON_SEARCH);
            iconDrawable.sizeDp(32);
            iconDrawable.colorRes(R.color.swap_button_tint);
            mSwap.setImageDrawable(iconDrawable);
            mSwap.setBackgroundResource(0);
            multiLegLabel = itemView.findViewById(R.id.label_multi_leg);
            // Prepared for the first leg and hidden until multistop mode is chosen.
            multiLegLabel.setText(getString(R.string.label_multi_leg_format, 1));
            multiLegLabel.setVisibility(View.INVISIBLE);
            searchModeTabs = itemView.findViewById(R.id.flight_search_mode_tabs);
            // Multistop shows the leg label and pushes the from/to block down to 74dp. Any other
            // mode removes the label and uses 64dp.
            searchModeTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    multiLegLabel.setVisibility(checkedId == R.id.mode_multistop ? View.VISIBLE : View.GONE);
                    View mCellFlightSearchFromAndTo = itemView.findViewById(R.id.cell_new_flight_search_from_and_to);
                    ViewGroup.MarginLayoutParams flightSearchFromAndToParams = (ViewGroup.MarginLayoutParams) mCellFlightSearchFromAndTo.getLayoutParams();
                    flightSearchFromAndToParams.topMargin = ViewUtils.dp(checkedId == R.id.mode_multistop ? 74 : 64);
                    mCellFlightSearchFromAndTo.setLayoutParams(flightSearchFromAndToParams);
                }
            });
        }

        /**
         * Always asks FlightSearchActivity to select locations first and passes the checked mode's
         * radio id. Only a destination tap with a known departure pre-fills a request for the
         * active profile with that airport. Departure and whole-card taps start with no request.
         */
        private void handleSearchClick(View view) {
            Intent intent = new Intent(getActivity(), FlightSearchActivity.class);
            intent.putExtra("search.SelectLocationsFirst", true);
            intent.putExtra("FlightSearchActivity.SearchMode", searchModeTabs.getCheckedRadioButtonId());
            if (departureAirport != null && view.getId() == R.id.button_destination) {
                String profileId = AppSession.instance.activeProfile;
                FindFlightsRequest request = FlightSearchRequestFragment.createRequest(profileId);
                request.setDepartureAirport(departureAirport);
                intent.putExtra("FlightSearchActivity.FindFlightsRequest", (Parcelable) request);
            }
            launchSearch(HomeTabFragment.this, "flights", intent);
        }
    }

    /**
     * A 1dp line built in code with 10dp side margins and 5dp above and below. It is static, so
     * onCreateViewHolder leaves its creation to CellAdapter.
     */
    public static class LineDividerViewHolder extends CellViewHolder<CellData> {
        public LineDividerViewHolder(ViewGroup parent) {
            super(new View(parent.getContext()));
            itemView.setBackgroundResource(R.color.pl_user_selection_off);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dp(1));
            params.leftMargin = ViewUtils.dp(10);
            params.rightMargin = ViewUtils.dp(10);
            params.topMargin = ViewUtils.dp(5);
            params.bottomMargin = ViewUtils.dp(5);
            itemView.setLayoutParams(params);
        }

        @Override
        public void bindView(CellData cellData) {

        }
    }

    public class OfferViewHolder extends CellViewHolder<CellData> {

        public HomeOffers.Item offer;

        /**
         * Stores the bound offer so the click listener set in the constructor acts on the current
         * item.
         */
        public void bindView(CellData cellData) {
            offer = (HomeOffers.Item) cellData.data;
            query.id(R.id.text1);
            query.text(offer.getTitle());
            TextView text2 = itemView.findViewById(R.id.text2);
            text2.setText(offer.getSubtitle());
            text2.setSingleLine(offer.getTruncateSubtitle());
            // A missing icon or background becomes an empty string, which fails every startsWith
            // check and selects the default branches.
            final String icon = StringUtils.defaultIfNull(offer.getIcon(), "");
            final String iconBg = StringUtils.defaultIfNull(offer.getIconBg(), "");
            // Theme highlight is the fallback. It is replaced only when iconBg starts with "#" and
            // Color.parseColor accepts it, for example "#FF8800". A parse failure keeps the
            // fallback.
            int bgColor = getResources().getColor(R.color.theme_highlight);
            if (iconBg.startsWith("#")) {
                try {
                    bgColor = Color.parseColor(iconBg);
                } catch (Exception e) {

                }
            }
            // Icons starting with "http" are loaded as remote images and fitted. Anything else
            // becomes a 24dp white font icon on a circle of bgColor.
            if (icon.startsWith("http")) {
                query.id(R.id.image1);
                query.imageUrl(icon);
                query.setVisibility(View.VISIBLE);
                ((ImageView) query.view).setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                String iconCode = ColorResources.ICON_DEFAULT_OFFER;
                // Only icons starting with "#" ask the offer for a font icon code. If that call
                // throws, the default offer icon stays.
                if (icon.startsWith("#")) {
                    try {
                        iconCode = offer.getFontIconCode();
                    } catch (Exception ignored) {

                    }
                }
                IconDrawable iconDrawable = IconDrawable.create(getContext(), iconCode);
                iconDrawable.sizeDp(24);
                iconDrawable.color(Color.WHITE);
                query.id(R.id.image1);
                query.image(iconDrawable);
                Drawable shapeDrawable = ViewUtils.circleDrawable(bgColor);
                View imageView = query.view;
                if (imageView != null) {
                    imageView.setBackground(shapeDrawable);
                }
                ((ImageView) query.view).setScaleType(ImageView.ScaleType.CENTER);
            }

            // Hides the arrow exactly for the case the click listener ignores: a "Message" offer
            // whose subtitle is not truncated.
            final boolean disableClickable = ("Message".equals(offer.getType()) && !offer.getTruncateSubtitle());

            query.id(R.id.arrow_right);
            query.visibility(disableClickable ? View.GONE : View.VISIBLE);
        }

        public OfferViewHolder(final ViewGroup parent) {
            super(parent, R.layout.cell_home_offer);
            aq();
            // Taps have three outcomes. A non-truncated Message does nothing. Any other
            // non-truncated offer opens its link at once. A truncated subtitle opens a dialog with
            // the full text, where Deeplink and Webview offers also get a Details button that
            // opens the link.
            itemView.setOnClickListener(view -> {
                HomeOffers.Item item = offer;
                if (item.getType().equals("Message") && !item.getTruncateSubtitle()) {
                    return;
                }

                if (!item.getType().equals("Message") && !item.getTruncateSubtitle()) {
                    handleDeeplink(item);
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setTitle(item.getTitle())
                        .setMessage(item.getSubtitle());
                if (item.getType().equals("Deeplink") || item.getType().equals("Webview")) {
                    builder.setPositiveButton("Details", (dialog, which) -> {
                        handleDeeplink(item);
                    });
                    builder.setNeutralButton(R.string.ok, null);
                } else {
                    builder.setPositiveButton(R.string.ok, null);
                }
                builder.show();
            });
            // The chevron is built once here; bindView only toggles its visibility.
            final ViewUtils.SpanTextBuilder builder = new ViewUtils.SpanTextBuilder();
            builder.appendIcon(ColorResources.ICON_CHEVRON, ColorResources.highlightColor(getContext()));
            query.id(R.id.arrow_right);
            query.spanText(builder);
        }

        /**
         * Only "Deeplink" and "Webview" types open anything; other types are ignored.
         */
        private void handleDeeplink(HomeOffers.Item item) {
            switch (item.getType()) {
                case "Deeplink":
                    Uri uri = Uri.parse(item.getContentURL());
                    // The app's own "lannelio" scheme chooses a screen by host. An unrecognised host
                    // leaves the intent null and nothing is opened. Other schemes are handed to
                    // SearchActivity as data.
                    if (uri.getScheme().equals("lannelio")) {
                        Intent intent = null;
                        Context context = AppContext.getContext();
                        if (uri.getScheme().equals("lannelio")) {
                            switch (uri.getHost()) {
                                case "packages":
                                    intent = new Intent(context, PackageSearchActivity.class);
                                    break;
                                case "hotels":
                                    intent = new Intent(context, HotelSearchActivity.class);
                                    break;
                                case "cars":
                                    intent = new Intent(context, CarSearchActivity.class);
                                    break;
                                case "flights":
                                    intent = new Intent(context, FlightSearchActivity.class);
                                    break;
                                case "price_drop":
                                    intent = new Intent(context, PriceDropActivity.class);
                                    break;
                                // This host opens the flight filter settings fragment inside
                                // GenericDetailActivity with its translated title.
                                case "flight_filter_preferences":
                                    intent = GenericDetailActivity.newIntent(
                                            context,
                                            FlightFilterPreferencesFragment.class,
                                            "FlightFilterPreferences",
                                            context.getString(R.string.flight_filter_preferences)
                                    );
                                    break;
                                default:

                                    break;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getContext(), SearchActivity.class);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                    break;
                // Opens the offer URL in HybridWebFragment inside GenericDetailActivity. The
                // extras enable DOM storage and a custom user agent, leave deeplink interception
                // on and keep the action bar shown.
                case "Webview":
                    String contentURL = item.getContentURL();
                    Intent webIntent = GenericDetailActivity.newIntent(
                            getContext(),
                            HybridWebFragment.class,
                            contentURL,
                            item.getTitle());
                    webIntent.putExtra("WebFragment.RequestedURL", contentURL);
                    webIntent.putExtra("WebFragment.DomStorageEnabled", true);
                    webIntent.putExtra("WebFragment.SetCustomUserAgent", true);
                    webIntent.putExtra("WebFragment.DontInterceptDeeplinks", false);
                    webIntent.putExtra("GenericDetailActivity.HideActionBar", false);
                    startActivity(webIntent);
                    break;
                default:
                    break;
            }
        }

    }

    public class FooterCalloutViewHolder extends CellViewHolder<CellData> {
        /**
         * Set once the arrow has been placed, so later binds skip the layout work.
         */
        public boolean arrowPositioned;

        public void bindView(CellData cellData) {
            if (!arrowPositioned) {
                // the tab bar has a floating arrow above the My Bookings tab icon, move it to align nicely
                View footerIcon = getMainActivity().bottomTabs.findViewById(R.id.bottom_tab_bookings);
                // The tab's position is usable only after layout, when getX is above 0. Until
                // then, each bind retries.
                if (footerIcon != null && footerIcon.getX() > 0) {
                    View arrowImageView = itemView.findViewById(R.id.image_arrow);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) arrowImageView.getLayoutParams();
                    params.gravity = Gravity.LEFT;
                    params.rightMargin = 0;
                    // Tab centre in the tab bar's parent coordinates, minus the outer margin,
                    // minus 12dp rounded to pixels. For example, with a tab width of 80, parent x
                    // of 0, tab x of 200, margin of 16 and density of 2 (12dp becomes 24): 40 +
                    // 200 - 16 - 24 = 200.
                    params.leftMargin = (int) (footerIcon.getWidth() / 2f + (((View) footerIcon.getParent()).getX() + footerIcon.getX()) - getResources().getDimension(R.dimen.outer_margin_lr) - (int) (12 * ViewUtils.density + 0.5f));
                    arrowImageView.setLayoutParams(params);
                    arrowPositioned = true;
                }
            }
        }

        public FooterCalloutViewHolder(ViewGroup parent) {
            super(parent, R.layout.cell_home_toolbar_callout);
        }
    }

    /**
     * Stable ids come from each CellData's id, so values from hashCode or fixed constants keep
     * rows matched across refreshes.
     */
    public final class HomeHeaderAdapter extends CellAdapter {
        public ArrayList items;

        public HomeHeaderAdapter() {
            setHasStableIds(true);
            // Adds the recent search cell binders so RecentSearchItem cells render and report taps
            // to recentSearchListener.
            binders.putAll(RecentSearchListFragment.RecentSearchItem.createBinders(recentSearchListener));
        }

        @Override
        public final List<CellData> getCells() {
            return items;
        }

        @Override
        public final CellViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            CellViewHolder holder = null;
            final Class type = viewTypeClasses.get(viewType);
            try {
                if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers()))
                    holder = (CellViewHolder) type.getConstructor(HomeTabFragment.class, ViewGroup.class).newInstance(HomeTabFragment.this, parent);
            } catch (IllegalAccessException | java.lang.InstantiationException | InvocationTargetException | NoSuchMethodException e) {
                throw new RuntimeException("Error instantiating ViewHolder for " + type, e);
            }
            if (holder == null)
                holder = super.onCreateViewHolder(parent, viewType);
            return holder;
        }

        /**
         * Builds a new list on each call and swaps it in with notifyDataSetChanged. The order is:
         * search card, recent search header and entry, divider, then offers and trips when no
         * profile is active, then the footer.
         */
        public final void refreshItems() {
            ArrayList items = new ArrayList();

            // When the active profile has a count above zero, offers and upcoming trips are left
            // out.
            final int profileCount = AppSession.instance.countFor(AppSession.instance.activeProfile);
            // The id comes from the product name plus "_separator", so it stays the same across
            // refreshes and differs per tab.
            final CellData recentSearchesSeparatorData = new CellData(RecentSearchSeparatorViewHolder.class, (product + "_separator").hashCode(), product);
            // Only the first saved search is shown here; "See all" on the header opens the full
            // list.
            final IRecentSearchEntry searchCell = CollectionUtils.firstOrNull(AppConfig.loadRecentSearches(getContext(), product));
            final RecentSearchListFragment.RecentSearchItem recentSearchData = searchCell != null ? new RecentSearchListFragment.RecentSearchItem(searchCell) : null;

            switch (product) {
                case "flights":
                    items.add(new CellData(FlightSearchViewHolder.class, product.hashCode(), product));
                    break;
                case "packages":
                    items.add(new CellData(PackageSearchViewHolder.class, product.hashCode(), product));
                    break;
                case "hotels":
                    items.add(new CellData(HotelSearchViewHolder.class, product.hashCode(), product));
                    break;
                case "cars":
                    items.add(new CellData(CarSearchViewHolder.class, product.hashCode(), product));
                    break;
                default:
                    throw new InvalidParameterException("Unknown product " + product);
            }
            if (recentSearchData != null) {
                items.add(recentSearchesSeparatorData);
                items.add(recentSearchData);
            }
            // The divider is always present under the fixed id 102977213.
            items.add(new CellData(LineDividerViewHolder.class, 102977213));
            if (profileCount == 0) {
                if (messageGroups != null) {
                    final Date now = new Date();
                    // Each group keeps only offers whose start time is not after now. For example,
                    // an offer starting at 10:00 is dropped at 09:59. A group left with no offers
                    // loses its header too.
                    for (HomeOffers.Group group : messageGroups) {
                        final ArrayList offers = CollectionUtils.filter(group.getItems(),
                                item -> now.getTime() >= item.getStartDate().getTime());
                        if (offers.size() > 0) {
                            items.add(new CellData(MessageViewHolder.class, group.hashCode(), group.getGroup()));
                            items.addAll(CollectionUtils.map(offers, offer -> new CellData(OfferViewHolder.class, offer.hashCode(), offer)));
                        }
                    }
                }
                if ("flights".equals(product)) {
                    dto.GetUpcomingTripsResponse upcomingTripsData = HomeTabFragment.this.upcomingTrips;
                    if (upcomingTripsData != null) {
                        items.add(new UpcomingTripsItem(upcomingTripsData));

                    }
                }
            }
            // The footer appears whenever offers data has arrived, even if it is an empty list or
            // a profile is active.
            if (messageGroups != null) {
                items.add(new CellData(FooterCalloutViewHolder.class, -376802422));
            }
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Reuses the recent search header layout for group titles and hides its right-hand text. It is
     * static, so CellAdapter's default creation builds it.
     */
    public static class MessageViewHolder extends CellViewHolder<CellData> {

        public void bindView(CellData cellData) {
            ViewQuery viewQuery = aq();
            viewQuery.id(R.id.text1);
            viewQuery.text((CharSequence) cellData.data);
        }

        public MessageViewHolder(ViewGroup parent) {
            super(parent, R.layout.cell_recent_search_separator);
            ViewQuery viewQuery = aq();
            viewQuery.id(R.id.text2);
            viewQuery.gone();
        }
    }

    public class RecentSearchSeparatorViewHolder extends CellViewHolder<CellData> {
        public CellData item;

        public void bindView(CellData cellData) {
            item = cellData;
            query.id(R.id.text1);
            String product = cellData.data.toString();
            // The title resource is found by name, for example "home_tab_recent_search_hotels" for
            // the hotels tab, so each product needs such a string.
            query.text(getString(ParcelReflector.resourceId(StringResources.class, "home_tab_recent_search_" + product)));
        }

        public RecentSearchSeparatorViewHolder(ViewGroup parent) {
            super(parent, R.layout.cell_recent_search_separator);
            ViewUtils.SpanTextBuilder builder = new ViewUtils.SpanTextBuilder();
            builder.append(getString(R.string.see_all).toUpperCase());
            builder.append(" ");
            builder.appendIcon(ColorResources.ICON_CHEVRON, ColorResources.highlightColor(getContext()));
            ViewQuery viewQuery = aq();
            viewQuery.id(R.id.text2);
            viewQuery.spanText(builder);
            // Reads the item set by the last bindView. It opens the full recent search list for
            // result code 20, and onActivityResult reopens the chosen entry.
            viewQuery.clicked(view -> {
                String product = (String) item.data;
                String title = getString(ParcelReflector.resourceId(StringResources.class, "recent_search_title_" + product));
                // when fragment detects a selection, looks for "product" & "selectedSearch"
                Intent intent = GenericDetailActivity.newIntent(getContext(), RecentSearchListFragment.class, "RecentSearchListFragment", title);
                intent.putExtra("product", product);
                startActivityForResult(intent, 20);
            });
        }
    }

    /**
     * Follows the flight search card pattern: bindView switches between a whole-card click and
     * per-button clicks depending on whether a departure airport is known.
     */
    public class PackageSearchViewHolder extends CellViewHolder<CellData> {
        public View.OnClickListener selectionListener = this::handleSearchClick;

        public void bindView(CellData cellData) {
            bindDepartureCell(HomeTabFragment.this, this, departureAirport);
            bindDestinationCell(HomeTabFragment.this, this, departureAirport != null);
            if (departureAirport == null) {
                query.view = itemView;
                query.reset();
                query.clicked(this.selectionListener);
                query.id(R.id.button_departure);
                query.clicked(null);
                query.notClickable();
                query.id(R.id.button_destination);
                query.clicked(null);
                query.notClickable();
            } else {
                query.view = itemView;
                query.reset();
                query.clicked(null);
                query.notClickable();
                query.id(R.id.button_departure);
                query.clicked(this.selectionListener);
                query.id(R.id.button_destination);
                query.clicked(this.selectionListener);
            }
        }

        public PackageSearchViewHolder(ViewGroup parent) {
            super(parent, R.layout.cell_package_search_home_tab);
            aq();
            itemView.setTag("search_card");
            // set default swap button drawable and background
            ImageView mSwap = itemView.findViewById(R.id.btn_swap);
            IconDrawable iconDrawable = IconDrawable.create(getContext(), ColorResources.ICON_SEARCH);
            iconDrawable.sizeDp(32);
            iconDrawable.colorRes(R.color.swap_button_tint);
            mSwap.setImageDrawable(iconDrawable);
            mSwap.setBackgroundResource(0);
        }

        /**
         * A destination tap with a known departure fills the flight part of a default package
         * request. Other taps start without a request.
         */
        private void handleSearchClick(View view) {
            Intent intent = new Intent(getActivity(), PackageSearchActivity.class);
            intent.putExtra("search.SelectLocationsFirst", true);
            if (departureAirport != null && view.getId() == R.id.button_destination) {
                PackageSearchRequest request = PackageSearchRequestFragment.createDefaultRequest();
                request.flight.setDepartureAirport(departureAirport);
                intent.putExtra("PackageSearchActivity.PackageSearchRequest", (Parcelable) request);
            }
            launchSearch(HomeTabFragment.this, "packages", intent);
        }
    }

    /**
     * The whole pick up and drop off card starts CarSearchActivity. The drop-off texts are dimmed
     * to 0.4 and nothing changes on bind.
     */
    public class CarSearchViewHolder extends CellViewHolder<CellData> {

        public CarSearchViewHolder(final ViewGroup parent) {
            super(parent, R.layout.include_car_search_location);
            itemView.setTag("search_card");
            itemView.findViewById(R.id.bg_rect).setVisibility(View.GONE);
            itemView.findViewById(R.id.text_dropoff_location).setAlpha(0.4f);
            itemView.findViewById(R.id.text_dropoff_location_desc).setAlpha(0.4f);
            final ImageView mSwap = itemView.findViewById(R.id.btn_swap);
            IconDrawable iconDrawable = IconDrawable.create(getContext(), ColorResources.ICON_SEARCH);
            iconDrawable.sizeDp(32);
            iconDrawable.colorRes(R.color.swap_button_tint);
            mSwap.setImageDrawable(iconDrawable);
            mSwap.setBackgroundResource(0);
            itemView.findViewById(R.id.pick_up_drop_off_card).setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), CarSearchActivity.class);
                intent.putExtra("search.SelectLocationsFirst", true);
                launchSearch(HomeTabFragment.this, "cars", intent);
            });
        }

        public void bindView(CellData cellData) {

        }
    }

    /**
     * The location button starts HotelSearchActivity. The holder has no per-item state, so
     * bindView is empty.
     */
    public class HotelSearchViewHolder extends CellViewHolder<CellData> {

        public HotelSearchViewHolder(final ViewGroup parent) {
            super(parent, R.layout.include_hotel_search_location);
            itemView.setTag("search_card");
            itemView.findViewById(R.id.bg_rect).setVisibility(View.GONE);
            ImageView mSwap = itemView.findViewById(R.id.img_search);
            IconDrawable iconDrawable = IconDrawable.create(getContext(), ColorResources.ICON_SEARCH);
            iconDrawable.sizeDp(32);
            iconDrawable.colorRes(R.color.swap_button_tint);
            mSwap.setImageDrawable(iconDrawable);
            itemView.findViewById(R.id.button_hotel_location).setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), HotelSearchActivity.class);
                intent.putExtra("search.SelectLocationsFirst", true);
                launchSearch(HomeTabFragment.this, "hotels", intent);
            });
        }

        public void bindView(CellData cellData) {

        }
    }

    /**
     * When the active profile has a count above zero, AppSession supplies extras for this product.
     * A null result shows the combine error dialog instead of launching. With no profile count,
     * the intent starts as given.
     */
    public static void launchSearch(HomeTabFragment fragment, final String product, final Intent intent) {
        final AppSession instance = AppSession.instance;
        if (instance.countFor(instance.activeProfile) > 0) {
            Intent searchData = instance.stateFor(instance.activeProfile).searchIntent(fragment.getContext(), product);
            if (searchData != null) {
                intent.putExtras(searchData);
                fragment.startActivity(intent);
            } else {
                fragment.getMainActivity().showCombineErrorDialog(product);
            }
        } else {
            fragment.startActivity(intent);
        }
    }

    /**
     * With a profile count above zero, a product the profile does not allow shows the combine
     * error dialog and stops. Otherwise the entry's runtime type picks the activity and its
     * request extra key.
     */
    public final void openRecentSearch(final String product, final IRecentSearchEntry searchEntry) {
        final AppSession instance = AppSession.instance;
        if (instance.countFor(instance.activeProfile) > 0) {
            if (!instance.isAllowedFor(instance.activeProfile, product)) {
                getMainActivity().showCombineErrorDialog(product);
                return;
            }
        }
        // Called before the entry is placed in the intent, so the launched screen receives the
        // entry after this call's changes.
        searchEntry.incrementOldDates();
        Context context = getContext();

        Intent intent = null;
        if (searchEntry instanceof FindFlightsRequest) {
            intent = new Intent(context, FlightSearchActivity.class);
            intent.putExtra("FlightSearchActivity.FindFlightsRequest", searchEntry);
        } else if (searchEntry instanceof PackageSearchRequest) {
            intent = new Intent(context, PackageSearchActivity.class);
            intent.putExtra("PackageSearchActivity.PackageSearchRequest", searchEntry);
        } else if (searchEntry instanceof HotelSearchRequest) {
            intent = new Intent(context, HotelSearchActivity.class);
            intent.putExtra("HotelSearchActivity.HotelSearchRequest", searchEntry);
        } else if (searchEntry instanceof AvailableRatesRequest) {
            intent = new Intent(context, CarSearchActivity.class);
            intent.putExtra("CarSearchActivity.CarSearchRequest", searchEntry);
        }
        startActivity(intent);
    }
}
