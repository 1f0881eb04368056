/*
 * Shows one hotel from a package search and drives room selection and booking for it. onResume
 * resolves the hotel from the session's search repository, binds it, and calls loadHotelRooms,
 * whose response replaces hotel and detailedHotel and rebinds through bindHotel. RoomListAdapter
 * then lists a filter header followed by the rooms, and selectRoom (or scrolling past the first
 * room) records a HotelRoomSelection in the shared PackageSearch. bookPackage posts that selection
 * with the selected flights and, given a token, requests a quote over the SOAP booking service.
 * Both network calls raise pendingRequests before sending and lower it on completion, and
 * updateLoading turns that count into the activity's loading state and closes the loading dialog.
 */
package au.com.lannelio.activity.packages;

import dates.DateUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.viewpager.widget.ViewPager;

import au.com.lannelio.R;
import au.com.lannelio.activity.GMapFragment;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.account.BookClickListener;
import au.com.lannelio.activity.account.HotelNotAvailableListener;
import au.com.lannelio.activity.account.ImageUrlMapper;
import au.com.lannelio.activity.account.PasswordHelpClickListener;
import au.com.lannelio.activity.account.PriceChangeListener;
import au.com.lannelio.activity.account.ResetClickListener;
import au.com.lannelio.activity.account.ValueMapper;
import au.com.lannelio.activity.flights.AmenityChipClickListener;
import au.com.lannelio.activity.flights.AvailableRoomPredicate;
import au.com.lannelio.activity.flights.RoomMatchPredicate;
import au.com.lannelio.activity.hotels.BaseHotelDetailFragment;
import au.com.lannelio.activity.hotels.HotelTextRecyclerFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.ShareLinkBuilder;
import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.bookingservicev4.BasicHttpBinding_IBookingService;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBySessionTokenRequest;
import au.com.lannelio.models.hotels.HotelFavourite;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;
import au.com.lannelio.ui.animation.LayoutParamWrapper;
import au.com.lannelio.ui.views.LinearListView;
import au.com.lannelio.ui.views.NonScrollableScrollView;

import recycler.BaseViewHolder;
import adapters.ListAdapterBase;
import binding.ViewBinder;
import net.servicestack.android.AndroidServiceClient;
import collections.CollectionUtils;
import ui.EmptyStateHelper;
import icons.IconFont;
import config.PaymentFeeConfig;
import handlers.PricingMapper;
import handlers.ResourceMatcher;
import predicates.OfferPredicate;
import predicates.PricingPredicate;
import au.com.lannelio.models.hotels.IHotelDetail;
import au.com.lannelio.models.hotels.IHotelSummary;
import au.com.lannelio.models.hotels.HotelRoomSelection;
import util.ObjectUtils;
import util.ParcelReflector;
import util.StringUtils;
import util.ViewUtils;
import util.ViewUtils.SpanTextBuilder;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.chip.Chip;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.servicestack.client.WebServiceException;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Detail screen for one hotel inside a package search. It reads "lannelio.appSearchID" and
 * "lannelio.HotelToken" from the arguments, loads the hotel's rooms, lets the user pick a room and
 * sends the booking request.
 */
public class PackageHotelDetailFragment extends BaseHotelDetailFragment {

    /**
     * Sentinel placed first in the room adapter's items. RoomListAdapter recognises it by
     * reference (==), not by content, and does not read its fields for display.
     */
    public static final PackagesApiV2.Room HEADER_ROOM = new PackagesApiV2.Room();
    /**
     * Sentinel for an expander row, also matched by reference. getItemType maps it to type 2, and
     * getItemView renders it with the expand cell.
     */
    public static final PackagesApiV2.Room EXPANDER_ROOM = new PackagesApiV2.Room();
    public FlightPairView flightPairView;

    /**
     * Becomes true once the scroll listener has selected the first room itself. After that, the
     * listener does no more work for this fragment instance.
     */
    public boolean roomsScrolled;
    /**
     * True while the embedded map is expanded. It is set when the expand animation ends and
     * cleared as soon as the collapse animation starts. isSearchable reads it so that a back
     * request collapses the map instead.
     */
    public boolean mapExpanded;
    /**
     * Number of room or booking requests in flight. Each call raises it before sending, and its
     * complete callback lowers it; isReady and updateLoading derive the loading state from it.
     */
    public int pendingRequests;

    /**
     * Hotel returned by the rooms request, carrying the available rooms; null until that request
     * succeeds. bindHotel, the tab click handler and RoomListAdapter.setHotel check it to decide
     * whether room details exist.
     */
    public PackagesApiV2.Hotel detailedHotel;
    /**
     * Rooms response data. When the rooms request fails, it is set to a one-hotel placeholder so
     * that bindHotel still shows the room list.
     */
    public PackagesApiV2.HotelsResponseData hotelsData;

    public PackageSearch packageSearch;
    public LinearListView roomList;
    public PackagesApiV2.Hotel hotel;
    public TextView bookButton;
    public ViewBinder viewHelper;
    public ViewPager photoPager;
    public ViewGroup photoContainer;
    public AlertDialog loadingDialog;
    public NonScrollableScrollView scrollView;

    /**
     * Static so that the animation end listeners can call it with the outer fragment. Once the map
     * is ready it passes the expanded flag on through MapUpdateCallback, and it does nothing when
     * no fragment with id hotel_map is found.
     */
    public static void updateMap(PackageHotelDetailFragment fragment, boolean expanded) {
        SupportMapFragment mapFragment = (SupportMapFragment) fragment.getFragmentManager().findFragmentById(R.id.hotel_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(new MapUpdateCallback(fragment, expanded));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observes the same session live data whose PaymentFeeConfig value getHeaderView reads for
        // the fee disclaimer. Passing this fragment as owner ties the observation to its
        // lifecycle.
        AppSession.instance.getSessionLiveData().observe(this, new PasswordHelpClickListener(this, 2));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.hotel_details, menu);
        // Replaces the share item's icon from the menu resource with the platform share drawable.
        menu.findItem(R.id.menu_share).setIcon(
                AppContext.getContext().getResources().getDrawable(R.drawable.abc_ic_menu_share_mtrl_alpha));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_package_hotel_detail, container, false);
        // The flight pair row is built in code and appended into flight_pair_container. onResume
        // rebinds it with the selected flight pair each time the screen resumes.
        flightPairView = new FlightPairView((ViewGroup) rootView, new ResourceMatcher(this, 2));
        ((ViewGroup)rootView.findViewById(R.id.flight_pair_container)).addView(flightPairView.itemView);

        photoContainer = rootView.findViewById(R.id.viewpager_container);
        photoPager = rootView.findViewById(R.id.viewpager);

        roomList = rootView.findViewById(R.id.linearlistview);
        roomList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
        });
        roomList.setDividerDrawable(getResources().getDrawable(R.drawable.abc_list_divider_holo_light));
        roomList.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        bookButton = rootView.findViewById(R.id.btn_continue);
        // The book button starts bookPackage through BookClickListener. bindHotel and selectRoom
        // switch it on only when the search is ready and this hotel is the selected one.
        bookButton.setOnClickListener(new BookClickListener(this, 5));

        scrollView = rootView.findViewById(R.id.scrollview);
        ViewBinder viewHelper = this.viewHelper = new ViewBinder(scrollView);
        viewHelper.select(R.id.pb_loading_indicator).apply();

        // Tapping the price scrolls smoothly to the top of the room list.
        viewHelper.select(R.id.textPrice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0, roomList.getTop());
            }
        });

        viewHelper.select(R.id.hotel_address_old).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Locale.US keeps a dot as the decimal separator, and %f gives six decimals.
                    // For example, -33.86, 151.2 and the name Harbour View give
                    // geo:-33.860000,151.200000?q=-33.860000,151.200000(Harbour+View). UTF-8 is a
                    // standard charset, so the catch below is not expected to run.
                    Intent geoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US,
                            "geo:%1$f,%2$f?q=%1$f,%2$f(%3$s)",
                            hotel.getLocation().latitude, hotel.getLocation().longitude,
                            URLEncoder.encode(hotel.getName(), "UTF-8"))));
                    startActivity(geoIntent);
                } catch (UnsupportedEncodingException ignored) { }
            }
        });

        viewHelper.select(R.id.textReviews).apply();

        photoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Large images open only once room details are loaded, starting at the page
                // currently visible in the pager.
                if (photoPager.getAdapter() != null && detailedHotel != null) {
                    ArrayList imageUrls = CollectionUtils.map(detailedHotel.getImageUrls(), new ImageUrlMapper(9));
                    showLargeImages(photoPager.getCurrentItem(), imageUrls);
                }
            }
        });
        final int photoHeight = getResources().getDimensionPixelSize(R.dimen.package_flightpair_photopager_height);
        final int flightHeaderHeight = getResources().getDimensionPixelSize(
                R.dimen.flightpair_cell_top);

        scrollView.setAllowScrolling(true);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY();
                RoomListAdapter listAdapter = (RoomListAdapter) roomList.getAdapter();
                // Selection is only attempted after the adapter has bound its first room row,
                // which records firstRoomView, and is skipped once the field roomsScrolled is
                // true.
                if (!roomsScrolled && listAdapter != null && listAdapter.firstRoomView != null) {
                    int firstRoomTop = roomList.getTop() + listAdapter.firstRoomView.getTop();
                    // On-screen y of the point 80% down the first room row: list top plus row top
                    // plus 80% of the row height, minus the scroll offset. For example, list top
                    // 1200, row top 100, height 200 and scrollY 600 give 1200 + 100 + 160 - 600 =
                    // 860. That counts as scrolled when the book button's top is greater than 860.
                    int firstRoomVisible = firstRoomTop + (int) (listAdapter.firstRoomView.getHeight() * 0.80f) - scrollY;
                    boolean roomsScrolled = firstRoomVisible < bookButton.getTop();
                    if (roomsScrolled) {
                        HotelRoomSelection selection = packageSearch.getSelectedHotelRoom();
                        // select the first room once it has scrolled up past the book button
                        if (selection == null || !ObjectUtils.equal(selection.hotelToken, hotel.getHotelToken())) {
                            // selectRoom also updates the book button and redraws the list. The
                            // flag is set only when a selection is made here, so a hotel that
                            // already has a selected room keeps being checked on later scrolls.
                            selectRoom(listAdapter.firstRoom);
                            PackageHotelDetailFragment.this.roomsScrolled = true;
                        }
                    }
                }
            }
        });

        ViewGroup detailTabContainer = rootView.findViewById(R.id.hotel_detail_tab_container);
        // Each child of the tab container is treated as a TextView. Its label is the tab icon
        // glyph, in the icon font and body text colour, followed by the title
        // ParcelReflector.titleForId gives for its id; that same title later names the opened
        // detail screen.
        for(int i=0; i<detailTabContainer.getChildCount(); i++) {
            View v = detailTabContainer.getChildAt(i);
            SpanTextBuilder text = new SpanTextBuilder();
            text.appendStyled(IconFont.TAB_ICON, new CalligraphyTypefaceSpan(TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.font_web_icon))), new ForegroundColorSpan(
                    getResources().getColor(R.color.pl_body_text_3)));
            text.appendText(ParcelReflector.titleForId(v.getId()));
            ((TextView)v).setText(text);

            // All tabs share tabClickListener, which tells them apart by view id.
            v.setOnClickListener(tabClickListener);
        }

        return rootView;
    }

    /**
     * Opens the hotel text detail screen for the tapped tab. It passes the view id as
     * descriptionMode, together with the search and hotel identifiers and the product name.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Nothing opens until the rooms request has supplied detailedHotel.
            if(detailedHotel == null)
                return;
            String header = ParcelReflector.titleForId(v.getId());

            // The third argument is the title lowercased with spaces removed, so a title of Hotel
            // Policies becomes hotelpolicies.
            Intent detailActivity = GenericDetailActivity.createIntent(getActivity(), HotelTextRecyclerFragment.class, header.toLowerCase().replace(" ",""), header);
            detailActivity.putExtra("GenericDetailActivity.Subtitle", hotel.getName());
            // The fragment argument's search ID goes into the window ID extra, and the repository
            // search's own ID goes into the search ID extra.
            detailActivity.putExtra("lannelio.appSearchWindowID", getArguments().getString("lannelio.appSearchID"));
            detailActivity.putExtra("lannelio.appSearchID", packageSearch.getAppSearchID());
            detailActivity.putExtra("lannelio.HotelToken", hotel.getHotelToken());
            detailActivity.putExtra("lannelio.gtm.Product", getProductName());
            detailActivity.putExtra("descriptionMode", v.getId());
            startActivity(detailActivity);
        }
    };

    @Override
    public final boolean isSearchable() {
        // While the map is expanded, the request only collapses it and returns false. Otherwise
        // the hotel choice, room choice and room amenity filter are cleared before returning true.
        if (mapExpanded) {
            setMapExpanded(false);
            return false;
        }

        packageSearch.selectHotel(null);
        packageSearch.selectHotelRoom(null);
        // The amenity filter is cleared in place, so the next rooms request from this search is
        // sent without a roomAmenities parameter.
        packageSearch.getHotelFilter().getRoomAmenities().clear();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_share:
                // The share link may be null, in which case the last format argument is an empty
                // string. The text also carries the app name, hotel name, city, check-in date as
                // EEE dd MMM yyyy, night count and number of requested rooms.
                String hotelUrl = ShareLinkBuilder.buildShareLink(packageSearch.getRequest(), hotel.getHotelToken());
                String text = getString(R.string.hotel_share_body_format,
                        getString(R.string.app_name),
                        hotel.getName(), hotel.getCity(),
                        StringUtils.formatDate("EEE dd MMM yyyy", packageSearch.getRequest().hotel.getFromDate()),
                        packageSearch.getRequest().hotel.getNights(),
                        packageSearch.getRequest().hotel.getRooms().size(),
                        hotelUrl == null ? "" : hotelUrl);

                Intent shareIntent = ShareCompat.IntentBuilder.from(getActivity())
                        .setText(text)
                        .setSubject(hotel.getName())
                        .getIntent()
                        .setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, null));

                return true;

            case R.id.menu_favourite:

                boolean newValue = !isFavourite();
                // Favourites are kept per country in a private preferences file named
                // FavouriteHotels_ plus the locale's country code. Each entry is keyed by the
                // hotel token argument, and its value is the JSON of a HotelFavourite.
                SharedPreferences favouriteHotels =
                        getActivity().getSharedPreferences("FavouriteHotels_" + AppContext.getLocaleInfo().getCountryCode(), Context.MODE_PRIVATE);

                // A favourite is written only if the token is not already stored. It is built from
                // StringUtils.coalesce of the detailed and the summary hotel. Turning the
                // favourite off removes the entry.
                if(newValue && !favouriteHotels.contains(getArguments().getString("lannelio.HotelToken")))
                {
                    HotelFavourite favData = new HotelFavourite(StringUtils.coalesce(getDetailedHotel(), getHotel()));
                    String json = GsonInstrumentation.toJson(new Gson(), favData);
                    favouriteHotels.edit().putString(getArguments().getString("lannelio.HotelToken"), json).apply();
                }
                else if(!newValue)
                {
                    favouriteHotels.edit().remove(getArguments().getString("lannelio.HotelToken")).apply();
                }

                Toast.makeText(getActivity(), newValue ? R.string.hotel_favourited : R.string.hotel_unfavourited,
                        Toast.LENGTH_SHORT).show();
                item.setIcon(newValue ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
                item.setChecked(newValue);

                break;
        }

        // The share case returns true directly, while the favourite case breaks out and still
        // passes the item to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        boolean isFavourited = isFavourite();
        int iconId = isFavourited ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp;
        // The icon and checked state follow isFavourite, but the item is hidden immediately
        // afterwards.
        MenuItem mi = menu.findItem(R.id.menu_favourite).setIcon(iconId).setChecked(isFavourited);

        Enums.SalutationCode[] codes = AppConfig.salutationCodes;
        mi.setVisible(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without search results nothing is resolved, and packageSearch and hotel keep their
        // previous values.
        if (hasNoSearchResults()) {
            return;
        }
        String appSearchID = getArguments().getString("lannelio.appSearchID");
        packageSearch = AppSession.instance.searchRepository.getSearchByAppSearchID(appSearchID);
        String hotelToken = getArguments().getString("lannelio.HotelToken");
        hotel = null;
        // The hotel token argument must be present. The search's selected hotel is used when its
        // token matches; otherwise the hotel is looked up by token in the search's hotel list and
        // may stay null.
        if (hotelToken.equals(packageSearch.getSelectedHotelToken())) {
            hotel = packageSearch.getSelectedHotel();
        }
        if (hotel == null) {
            hotel = ObjectUtils.findFirst(packageSearch.getHotelsResponse().getHotels(), new HotelTokenPredicate(hotelToken, 0));
        }
        // Rooms are fetched only for a found hotel while either result is missing, so returning
        // to the screen does not refetch them.
        if (hotel != null && (detailedHotel == null || hotelsData == null)) {
            loadHotelRooms();
        }
        // When no hotel matches, a non-cancelable loading dialog is shown and kept in
        // loadingDialog, which updateLoading dismisses once no requests are pending.
        if (hotel == null) {
            String msg = getString(R.string.package_requesting_price_change);
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(alert.getContext()).inflate(R.layout.dialog_loading, null);
            TextView statusText = view.findViewById(R.id.text1);
            statusText.setText(msg);
            alert.setView(view);
            alert.setCancelable(false);
            loadingDialog = alert.show();
        } else {
            // A detailed hotel from an earlier rooms response is bound in preference to the
            // summary hotel.
            bindHotel(detailedHotel != null ? detailedHotel : hotel);
        }
        setHasOptionsMenu(true);

        // refresh displayed flight pair
        PackagesApiV2.IFlightPair flightPair = packageSearch.getSelectedFlightPair();
        // The flight pair row is refreshed on each resume from the selection held in the shared
        // search.
        if (flightPair != null) {
            flightPairView.bind(3, packageSearch, flightPair);
        }
    }

    /**
     * Requests the rooms for hotel from its hotelRoomsUrl link, so hotel must be set and must
     * carry that link. The query holds the flight fare selections and, when the amenity filter is
     * not empty, a comma-joined roomAmenities value; for example, Breakfast and Wifi give
     * roomAmenities=Breakfast,Wifi.
     */
    public final void loadHotelRooms() {
        AndroidServiceClient packagesServiceClient = SSHelper.getPackagesServiceClient();
        String href = hotel.get_links().get("hotelRoomsUrl").getHref();
        Map<String, String> params = packageSearch.makeFlightFareSelections().toUrlParams();
        if (!StringUtils.isEmpty(packageSearch.getHotelFilter().getRoomAmenities())) {
            params.put("roomAmenities", CollectionUtils.join(",", packageSearch.getHotelFilter().getRoomAmenities()));
        }
        String url = SSHelper.appendQueryParams(href, params);
        // The request is counted before updateLoading runs, so the activity shows loading straight
        // away; complete lowers the count again.
        pendingRequests++;
        updateLoading();
        packagesServiceClient.getAsync(url, new HotelRoomsResponseType().getType(), new BaseAsyncResult<PackagesApiV2.BaseResponse<PackagesApiV2.HotelsResponseData>>(this) {

            @Override
            public final void complete() {
                pendingRequests--;
                updateLoading();
            }

            @Override
            public final void error(Exception error) {
                super.error(error);
                if (hotel != null) {
                    // On failure the summary hotel is wrapped into a one-hotel response.
                    // hotelsData is then non-null, so bindHotel still shows the room list, while
                    // detailedHotel stays null.
                    hotelsData = new PackagesApiV2.HotelsResponseData(null, null, null, CollectionUtils.asList(new PackagesApiV2.Hotel[]{hotel}), null, null, null, false);
                    bindHotel(hotel);
                }
            }

            @Override
            public final void onSuccess(PackagesApiV2.BaseResponse<PackagesApiV2.HotelsResponseData> result) {
                PackagesApiV2.Hotel hotel;

                // Only a response with exactly one hotel is applied. Empty or multi-hotel data
                // leaves the screen unchanged.
                if (result.getData() != null && result.getData().getHotels().size() == 1) {
                    hotel = result.getData().getHotels().get(0);
                    if (hotel.get_links() == null) {
                        hotel.set_links(new HashMap<>());
                    }
                    // Links from the summary hotel are merged in, replacing any with the same
                    // name, so later calls such as loadHotelRooms still find hotelRoomsUrl on the
                    // new hotel object.
                    hotel.get_links().putAll(PackageHotelDetailFragment.this.hotel.get_links());
                    PackageHotelDetailFragment.this.hotel = hotel;
                    detailedHotel = hotel;
                    hotelsData = result.getData();
                    packageSearch.setHotelDetailResponse(result);
                    HotelRoomSelection selectedRoom = packageSearch.getSelectedHotelRoom();
                    // A saved room choice for this hotel that no longer matches any available room
                    // under RoomMatchPredicate is cleared, so the stale selection is not kept for
                    // booking.
                    if (selectedRoom != null && selectedRoom.hotelToken.equals(detailedHotel.getHotelToken())
                            && CollectionUtils.firstMatch(detailedHotel.getAvailableRooms(), new RoomMatchPredicate(selectedRoom, 5)) == null) {
                        packageSearch.selectHotelRoom(null);
                    }
                    bindHotel(hotel);
                }

            }
        });
    }

    /**
     * Posts a booking for the selected flights and hotel room to the search's bookUrl link. The
     * selected flight pair and the selected room are both dereferenced, so they must be set. A
     * response with a token leads to a quote request, while HTTP errors are turned into dialogs by
     * status code.
     */
    public final void bookPackage() {
        AndroidServiceClient packagesServiceClient = SSHelper.getPackagesServiceClient();
        PackagesApiV2.SelectedFlightRequest selectedFlights = packageSearch.getSelectedFlightPair().makeSelectedFlightRequest();
        HotelRoomSelection hotelRoomToken = packageSearch.getSelectedHotelRoom();
        String url = packageSearch.getLink("bookUrl");
        PackagesApiV2.BookRequest request = new PackagesApiV2.BookRequest();
        request.setPackageId(packageSearch.getHotelsResponse().getPackageId());
        request.setHotelId(hotelRoomToken.hotelToken);
        request.setRoomToken(hotelRoomToken.roomToken);
        request.setSelectedFlights(selectedFlights);
        request.setLocale(AppContext.getLocaleInfo().getCultureName());
        request.setApp(Boolean.TRUE);
        request.setUserAgent(ExtendedSoapSerializationEnvelope.getUserAgent());
        pendingRequests++;
        updateLoading();
        packagesServiceClient.postAsync(url, request, new BookResponseType().getType(), new BaseAsyncResult<PackagesApiV2.BaseResponse<PackagesApiV2.BookResponseData>>(this) {

            @Override
            public final void complete() {
                pendingRequests--;
                updateLoading();
            }

            @Override
            public final void error(Exception error) {
                // Only a WebServiceException with a status above 300 gets custom handling. Other
                // errors, and statuses up to 300, fall through to the base handler.
                if (error instanceof WebServiceException) {
                    AlertDialog.Builder alert;
                    WebServiceException wex = (WebServiceException) error;
                    if (wex.getStatusCode() > 300) {
                        String errorBody = (String) ParcelReflector.errorBody(error);

                        // When the body is JSON with a message field, that message replaces the
                        // raw body. If parsing fails or the field is absent, the raw body text is
                        // kept for the dialog.
                        try {
                            JSONObject json = new JSONObject(errorBody);
                            errorBody = json.getString("message");
                        } catch (Exception ignore) { }

                        // Each handled status returns without calling super.error, so the base
                        // error display is skipped for all of them.
                        switch (wex.getStatusCode()) {
                            case PackagesApiV2.HTTP_CODE_PRICE_CHANGED:
                                // A price change can only be answered with continue or cancel,
                                // handled by PriceChangeListener and CancelListener, because the
                                // dialog is not cancelable.
                                alert = new AlertDialog.Builder(PackageHotelDetailFragment.this.getContext());
                                alert.setMessage(StringUtils.coalesce(errorBody, PackageHotelDetailFragment.this.getString(R.string.package_book_error_price_change)));
                                alert.setPositiveButton(R.string.continue_, new PriceChangeListener(this, 4));
                                alert.setNegativeButton(R.string.cancel, new CancelListener(this));
                                alert.setCancelable(false);
                                alert.show();
                                return;
                            case PackagesApiV2.HTTP_CODE_SEARCH_EXPIRED:
                                // An expired search is removed from the repository before the
                                // activity is asked to restart the search.
                                AppSession.instance.searchRepository.clearSearch(packageSearch.getAppSearchID());
                                PackageHotelDetailFragment.this.getBaseActivity().restartSearch();
                                return;
                            case PackagesApiV2.HTTP_CODE_NO_RESULTS:
                                // An unavailable hotel is removed from the search's hotel list,
                                // and the room selection is cleared, before the user is told.
                                packageSearch.selectHotelRoom(null);
                                packageSearch.getHotelsResponse().getHotels().remove(detailedHotel);
                                alert = new AlertDialog.Builder(PackageHotelDetailFragment.this.getContext());
                                alert.setMessage(R.string.package_book_error_hotel_not_available);
                                alert.setPositiveButton(R.string.ok, new HotelNotAvailableListener(this, 1));
                                alert.setCancelable(false);
                                alert.show();
                                return;
                            default:
                                alert = new AlertDialog.Builder(PackageHotelDetailFragment.this.getContext());
                                alert.setMessage(StringUtils.coalesce(errorBody, PackageHotelDetailFragment.this.getString(R.string.package_book_error_hotel_other)));
                                alert.setPositiveButton(R.string.ok, null);
                                alert.show();
                                return;
                        }
                    }
                }
                super.error(error);
            }

            @Override
            public final void onSuccess(PackagesApiV2.BaseResponse<PackagesApiV2.BookResponseData> result) {
                if (result.get_links() == null) {
                    result.getMessage();
                } else {
                    Objects.toString(result.get_links());
                }

                // A response without data or token is reported as a generic booking error. The
                // server message is appended after a colon when it is not blank.
                if (result.getData() == null || result.getData().getToken() == null) {
                    AlertDialog.Builder alert;

                    String error = PackageHotelDetailFragment.this.getString(R.string.package_book_error_hotel_other);
                    if (!StringUtils.isBlank(result.getMessage())) {
                        error = error + ": " + result.getMessage();
                    }
                    alert = new AlertDialog.Builder(PackageHotelDetailFragment.this.getContext());
                    alert.setMessage(error);
                    alert.setPositiveButton(R.string.ok, null);
                    alert.show();
                } else {
                    // The booking token becomes the session token of a quote request sent through
                    // the SOAP booking service, and QuoteCallback handles its result.
                    QuoteBySessionTokenRequest quoteRequest = new QuoteBySessionTokenRequest();
                    quoteRequest.SessionToken = result.getData().getToken();
                    new BasicHttpBinding_IBookingService(new QuoteCallback(PackageHotelDetailFragment.this)).GetQuoteBySessionTokenAsync(quoteRequest);
                }
            }
        });
    }

    /**
     * With Google Maps enabled, expanding opens a separate map activity with one pin at zoom 15,
     * and collapsing does nothing. The pin is the special pin when the hotel has a special.
     * Otherwise the embedded map fragment is animated between 150dp and the fragment view's height
     * less the address row, and the book button is moved down while the map is expanded.
     */
    public final void setMapExpanded(boolean expanded) {
        getBaseActivity().getClass();
        if (AppContext.isGoogleMapsEnabled()) {
            if (expanded) {
                Intent intent = GenericDetailActivity.createIntent(getContext(), GMapFragment.class, "GMapFragment", hotel.getName());
                LatLng latLng = hotel.getLocation();
                intent.putParcelableArrayListExtra("wj.markerOpts", CollectionUtils.asList(new MarkerOptions[]{
                        new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(hotel.getHasSpecial() ? R.drawable.map_pin_special : R.drawable.map_pin))}));
                intent.putExtra("wj.latLng", latLng);
                intent.putExtra("wj.zoom", 15f);
                if (!StringUtils.isBlank(hotel.getLocationName())) {
                    intent.putExtra("GenericDetailActivity.Subtitle", hotel.getLocationName());
                }
                intent.putExtra("GenericDetailActivity.AutoSessionExpiryEnabled", true);
                intent.putExtra("GenericDetailActivity.ActivityLayoutRes", R.layout.activity_empty_nomargins);
                startActivity(intent);
            }
            return;
        }
        // Every part of both animations uses the anim_time_map_expand duration, so the map, scroll
        // and button move together.
        int animTime = getResources().getInteger(R.integer.anim_time_map_expand);
        SupportMapFragment mapFragment = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.hotel_map);
        if (mapFragment != null) {
            View mapView = mapFragment.getView();
            LayoutParamWrapper mapViewWrapper = new LayoutParamWrapper(mapView);
            LayoutParamWrapper scrollViewWrapper = new LayoutParamWrapper(scrollView);
            if (expanded) {
                int screenHeight = getView().getHeight();
                ObjectAnimator heightAnim;
                ViewGroup.MarginLayoutParams lp;
                viewHelper.select(R.id.hotel_address_old);
                // The target map height is the fragment view's height minus the height of the
                // hotel_address_old row, which select makes the current view.
                screenHeight -= viewHelper.currentView.getHeight();
                int initialScrollY = scrollView.getScrollY();
                heightAnim = ObjectAnimator.ofInt(mapViewWrapper, "Height", new int[] { mapView.getHeight(), screenHeight });
                heightAnim.setDuration((long) animTime);
                // Translates the book button down by the bottom action button height.
                ObjectAnimator bookButtonAnim = ObjectAnimator.ofFloat(bookButton, "TranslationY", new float[] { getResources().getDimension(R.dimen.bottom_action_button_height) });
                bookButtonAnim.setDuration((long) animTime);
                // ScrollEvaluator receives values running from the current scroll offset to the
                // map's top.
                ValueAnimator scrollAnim = ValueAnimator.ofObject(new ScrollEvaluator(scrollView), initialScrollY, mapView.getTop());
                scrollAnim.setDuration((long) animTime);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(heightAnim, scrollAnim, bookButtonAnim);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mapExpanded = true;
                        updateMap(PackageHotelDetailFragment.this, true);
                    }
                });
                // The bottom margin and scrolling are changed before the animation starts. The
                // collapse branch animates the margin back and re-enables scrolling when its
                // animation ends.
                lp = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
                lp.bottomMargin = 0;
                scrollView.setLayoutParams(lp);
                scrollView.setAllowScrolling(false);
                set.start();
            } else {
                // The collapsed height is 150dp converted by ViewUtils.dp. The bottom margin grows
                // from 0 back to the button height while the button returns to translation 0.
                int collapsedHeight = ViewUtils.dp(150);
                ObjectAnimator heightAnim = ObjectAnimator.ofInt(mapViewWrapper, "Height", mapView.getHeight(), collapsedHeight);
                heightAnim.setDuration((long) animTime);
                ObjectAnimator scrollViewMarginBottomAnim = ObjectAnimator.ofInt(scrollViewWrapper, "BottomMargin", new int[]
                        { 0, getResources().getDimensionPixelSize(R.dimen.bottom_action_button_height) });
                scrollViewMarginBottomAnim.setDuration((long) animTime);
                ObjectAnimator bookButtonAnim = ObjectAnimator.ofFloat(bookButton, "TranslationY", new float[] { 0 });
                bookButtonAnim.setDuration((long) animTime);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(heightAnim, scrollViewMarginBottomAnim, bookButtonAnim);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        updateMap(PackageHotelDetailFragment.this, false);
                        scrollView.setAllowScrolling(true);
                    }
                });
                set.start();
                // mapExpanded is cleared as soon as collapsing starts, whereas expanding sets it
                // only when its animation ends. Until then, isSearchable treats a half-expanded
                // map as collapsed.
                mapExpanded = false;
            }
        }
    }

    /**
     * Binds name, price, rating, map, photos, address and rooms. The title, subtitle, book button
     * state and room adapter use the hotel field, while the text rows use the argument, which
     * callers pass as either the detailed or the summary hotel. A null argument leaves the screen
     * unchanged.
     */
    public final void bindHotel(PackagesApiV2.Hotel hotel) {
        if (hotel == null) {
            return;
        }
        getActivity().setTitle(this.hotel.getName());
        if (!StringUtils.isBlank(this.hotel.getLocationName())) {
            getBaseActivity().getSupportActionBar().setSubtitle(this.hotel.getLocationName());
        }
        viewHelper.select(R.id.text1).setText(hotel.getName());
        // The book button is enabled only when the search is ready for the package redirect and
        // this hotel is the selected hotel.
        bookButton.setEnabled(packageSearch.isReadyForPackageRedirect() && this.hotel.getHotelToken().equals(packageSearch.getSelectedHotelToken()));
        int nights = packageSearch.getRequest().hotel.getNights();
        int offset = 0;
        // A non-zero offset on the first flight group shortens the stay: 5 requested nights with
        // an offset of 1 show as 4 nights. The offset is also shown under the address.
        if (!(packageSearch.getSelectedFlightPair() == null || packageSearch.getSelectedFlightPair().getFlightGroup(0).getOffSet() == 0)) {
            offset = packageSearch.getSelectedFlightPair().getFlightGroup(0).getOffSet();
            nights -= offset;
        }
        PackagesApiV2.PackagePricingData price = null;
        if (detailedHotel != null) {
            // With room details, the rooms are mapped to pricing with PricingMapper, filtered with
            // PricingPredicate and sorted with ValueMapper, and the first result is taken. If that
            // gives nothing, the search's pricing for the hotel token is used. The price must be
            // non-null afterwards, because it is dereferenced below.
            price = (PackagesApiV2.PackagePricingData) CollectionUtils.first(CollectionUtils.sort(CollectionUtils.filter(CollectionUtils.map(detailedHotel.getAvailableRooms(),
                    new PricingMapper(this, 4)), new PricingPredicate(9)), new ValueMapper(10)));
        }
        if (price == null) {
            price = packageSearch.getPricingDataByHotelId(this.hotel.getHotelToken());
        }

        String subtotalLabel;
        String priceLabel;
        // The second format argument is empty for exactly one night and s otherwise.
        subtotalLabel = getContext().getString(R.string.roomrate_room_sub_total_price, nights, nights == 1 ? "" : "s");
        double packagePriceRaw = price.getPackagePrice().doubleValue();
        priceLabel = getString(R.string.package_price_per_person);
        // Prices and fees are rounded up to whole units, so 199.10 displays as 200.
        double packagePrice = Math.ceil(packagePriceRaw);
        SpanTextBuilder resortFeesText = new SpanTextBuilder();

        if (!StringUtils.isNull(price.getResortFees())) {
            double resortFees = Math.ceil(price.getResortFees().doubleValue());
            resortFeesText.appendStyled(getContext().getString(R.string.roomrate_sub_mandatory_fee_format, StringUtils.formatPrice(true, resortFees)));
        }
        // A from prefix on its own line is added unless getNumberOfRooms returns 1.
        SpannableStringBuilder displayPrice = StringUtils.buildPriceText(getActivity(), hotel.getNumberOfRooms() == 1 ? null : "from\n", StringUtils.formatPrice(true,
                packagePrice), "\n" + priceLabel);

        viewHelper.select(R.id.textPrice).setText(displayPrice);
        viewHelper.select(R.id.text_before_price).setText(subtotalLabel);
        viewHelper.select(R.id.text_after_price).setSpanText(resortFeesText);
        viewHelper.select(R.id.star_rating).setRating(hotel.getRating()).currentView.setContentDescription(getString(R.string.filter_rating_label) + ": " + hotel.getRating());
        viewHelper.select(R.id.image_review_score).apply();

        SupportMapFragment mapFragment = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.hotel_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(new HotelMapCallback(this));
        }
        if (hotel.hasHotelDetails()) {
            // The pager adapter is replaced only when it is missing or when the image count has
            // changed, so rebinding with the same images keeps the current page.
            boolean needsAdapter = photoPager.getAdapter() == null || photoPager.getAdapter().getCount() != hotel.getImageUrls().size();
            if (needsAdapter) {
                photoPager.setAdapter(new HotelImagePagerAdapter(photoContainer, CollectionUtils.map(hotel.getImageUrls(), new ImageUrlMapper(9))));
            }

            SpanTextBuilder builder = new SpanTextBuilder();
            String address = hotel.getAddressTrim();
            builder.appendText(address);

            // A non-zero flight offset adds a highlighted line from FlightPairView.buildOffsetText
            // under the address.
            if (offset != 0) {
                String offsetDays = FlightPairView.buildOffsetText(getContext(), packageSearch, offset);
                builder.appendText("\n");
                builder.appendStyled(offsetDays, new ForegroundColorSpan(getResources().getColor(R.color.pl_user_selection_on)));
            }

            viewHelper.select(R.id.hotel_address).setSpanText(builder);

            roomList.setVisibility(View.VISIBLE);
            roomList.setAdapter(new RoomListAdapter(this.hotel));
            return;
        }

        // Without hotel details, only the main image is shown and the address is cleared. The room
        // list appears once hotelsData exists, including the placeholder set after a failed rooms
        // request.
        viewHelper.select(R.id.hotel_address).setText("");
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(hotel.getMainImageUrl());
        photoPager.setAdapter(new HotelImagePagerAdapter(photoContainer, CollectionUtils.map(imageUrls, new ImageUrlMapper(9))));

        if(hotelsData != null)
        {
            roomList.setVisibility(View.VISIBLE);
            roomList.setAdapter(new RoomListAdapter(this.hotel));
        }
        else
        {
            roomList.setVisibility(View.GONE);
            roomList.setAdapter(null);
        }
    }

    /**
     * Row view for one room that inflates cell_package_hotel_room_overview into itself.
     * RoomListAdapter reuses it as convertView and fills it through its ViewBinder.
     */
    public static final class RoomOverviewView extends LinearLayout {

        public static final int TYPE;

        public ViewBinder viewHelper;

        static {
            TYPE = 0;
        }

        public RoomOverviewView(Context context) {
            super(context);
            View.inflate(getContext(), R.layout.cell_package_hotel_room_overview, this);
            ViewBinder viewHelper = this.viewHelper = new ViewBinder(this);
            viewHelper.select(R.id.textPrice).setup();
            viewHelper.currentView.setFocusable(false);
        }
    }

    /**
     * Header row holding the guest summary, amenity chips and reset buttons. It is tagged
     * header_0, and both reset buttons share one ResetClickListener.
     */
    public final class RoomFilterHeader extends BaseViewHolder {
        public static final int TYPE = 0;

        public RoomFilterHeader(ViewGroup parent) {
            super(parent, R.layout.cell_package_hotel_detail_room_filter);
            this.itemView.setTag("header_0");

            TextView b = this.itemView.findViewById(R.id.btn_reset);
            SpanTextBuilder span = new SpanTextBuilder();
            span.appendStyled(IconFont.RESET_ICON, IconFont.iconColorSpan(getContext()));
            span.appendText(" ");
            span.appendText(getString(R.string.reset));
            b.setText(span);
            ResetClickListener listener = new ResetClickListener(this, 3);
            b.setOnClickListener(listener);
            b = this.itemView.findViewById(R.id.btn_reset2);
            span = new SpanTextBuilder();
            span.appendStyled(IconFont.RESET_ICON, IconFont.iconColorSpan(getContext()));
            span.appendText(" ");
            span.appendText(getString(R.string.package_hotel_filtered_all_results_2));
            b.setText(span);
            b.setOnClickListener(listener);
        }
    }

    /**
     * Adapter whose items are HEADER_ROOM followed by the detailed hotel's rooms. Header and
     * expander rows are identified by reference to the sentinels and rendered apart from room
     * rows.
     */
    public final class RoomListAdapter extends ListAdapterBase<PackagesApiV2.Room> {

        /**
         * First available room of the bound hotel; the scroll listener selects it automatically.
         */
        public PackagesApiV2.Room firstRoom;
        /**
         * View last bound for firstRoom, which the scroll listener measures to see how far the
         * first room has scrolled. setHotel resets it.
         */
        public RoomOverviewView firstRoomView;
        /**
         * True when any available room matches AvailableRoomPredicate. It adds the mandatory fees
         * disclaimer in getHeaderView.
         */
        public boolean hasMandatoryFees;
        public ArrayList<PackagesApiV2.Room> items;
        public PackagesApiV2.Hotel hotel;

        public RoomListAdapter(PackagesApiV2.Hotel hotel) {
            super(0, 3, 0);
            setHotel(hotel);
        }

        @Override
        public final View getItemView(int position, View convertView, ViewGroup parent) {
            PackagesApiV2.Room room = getItem(position);
            // The header row is built as a new RoomFilterHeader on each call rather than taken
            // from convertView.
            if (room == HEADER_ROOM) {
                PackagesApiV2.Room room2 = getItem(position + 1);

                if (convertView == null) {
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_hotel_room_subheader, parent, false);
                }

                RoomFilterHeader headerView = new RoomFilterHeader(parent);

                // The filter area appears only when the rooms response has a filter summary with
                // at least one room amenity; otherwise the label and the filter container are
                // hidden.
                if (packageSearch != null && hotelsData != null && hotelsData.getHotelRoomsFilterSummary() != null && !StringUtils.isEmpty(hotelsData.getHotelRoomsFilterSummary().getRoomAmenities())) {
                    BitmapDrawable travellerIcon = (BitmapDrawable) headerView.getResources().getDrawable(R.drawable.ic_traveller_off);
                    // The traveller icon is drawn at half its intrinsic size. A green tick is
                    // shown on the right only when the detailed hotel is the search's selected
                    // hotel.
                    travellerIcon.setBounds(0, 0, travellerIcon.getIntrinsicWidth() / 2, travellerIcon.getIntrinsicHeight() / 2);
                    Drawable tickDrawableIcon;
                    String selectedHotelToken = packageSearch.getSelectedHotelToken();
                    if(detailedHotel.getHotelToken().equals(selectedHotelToken)) {
                        tickDrawableIcon = headerView.getContext().getDrawable(R.drawable.ic_tick_green);
                        tickDrawableIcon.setBounds(0, 0, tickDrawableIcon.getIntrinsicWidth(), tickDrawableIcon.getIntrinsicHeight());
                    }
                    else {
                        tickDrawableIcon = null;
                    }
                    TextView guestText = headerView.itemView.findViewById(R.id.text3);
                    guestText.setCompoundDrawables(travellerIcon, null, tickDrawableIcon, null);
                    guestText.setText(packageSearch.getRequest().hotel.guestSummary());
                    headerView.itemView.findViewById(R.id.text2).setVisibility(View.VISIBLE);
                    headerView.itemView.findViewById(R.id.room_filter_container).setVisibility(View.VISIBLE);

                    ViewGroup chipGroup = headerView.itemView.findViewById(R.id.room_filter_chips);

                    // only inflate chips if we need to
                    if(chipGroup.getChildCount() != hotelsData.getHotelRoomsFilterSummary().getRoomAmenities().size()) {
                        chipGroup.removeAllViews();
                        LayoutInflater inflater = LayoutInflater.from(chipGroup.getContext());
                        for (final PackagesApiV2.HotelAmenity amenity : hotelsData.getHotelRoomsFilterSummary().getRoomAmenities()) {
                            inflater.inflate(R.layout.chip_hotel_room_filter, chipGroup, true);
                            chipGroup.getChildAt(chipGroup.getChildCount() - 1).setOnClickListener(new AmenityChipClickListener(headerView, 10));
                        }
                    }

                    // update chip states
                    int chipIndex = 0;
                    // Chips are matched to amenities by position. Each is tagged and labelled with
                    // the amenity name and checked when that name is in the search's room amenity
                    // filter.
                    for (final PackagesApiV2.HotelAmenity amenity : hotelsData.getHotelRoomsFilterSummary().getRoomAmenities()) {
                        Chip chip = (Chip) chipGroup.getChildAt(chipIndex++);
                        chip.setTag(amenity.getName());
                        chip.setText(amenity.getName());
                        chip.setChecked(packageSearch.getHotelFilter().getRoomAmenities().contains(amenity.getName()));
                    }
                } else {
                    headerView.itemView.findViewById(R.id.text2).setVisibility(View.GONE);
                    headerView.itemView.findViewById(R.id.room_filter_container).setVisibility(View.GONE);
                }

                // The empty-rooms message and the second reset button show only when rooms data
                // has loaded, there are no available rooms, and an amenity filter is active.
                boolean showEmptyRooms = hotelsData != null && (
                        (detailedHotel == null || StringUtils.isEmpty(detailedHotel.getAvailableRooms())) && !StringUtils.isEmpty(packageSearch.getHotelFilter().getRoomAmenities()));

                headerView.itemView.findViewById(R.id.text_empty_rooms).setVisibility(showEmptyRooms ? View.VISIBLE : View.GONE);
                headerView.itemView.findViewById(R.id.btn_reset2).setVisibility(showEmptyRooms ? View.VISIBLE : View.GONE);

                return headerView.itemView;
            } else if (room == EXPANDER_ROOM) {
                PackagesApiV2.Room roomInner = getItem(position - 1);

                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_expand, parent, false);
                    convertView.setBackgroundResource(R.drawable.button_transparent);
                }

                // Expander rows are tagged expander_0 and reuse the supplied view when one is
                // given.
                convertView.setTag("expander_0");
                return convertView;
            } else {
                // A recycled view is reused only if it is a RoomOverviewView. The row records
                // firstRoomView for the scroll listener and is tagged room_ plus the room token.
                RoomOverviewView overviewView = convertView instanceof RoomOverviewView ? (RoomOverviewView) convertView : new RoomOverviewView(parent.getContext());
                if (room == firstRoom) {
                    firstRoomView = overviewView;
                }
                overviewView.setTag("room_" + room.getRoomToken());
                HotelRoomSelection selection = packageSearch.getSelectedHotelRoom();
                // A row is highlighted as selected when its room token equals the selected room's
                // token; the hotel token is not compared here.
                boolean selected = selection != null && selection.roomToken.equals(room.getRoomToken());

                PackagesApiV2.Hotel hotel = this.hotel;
                // Pricing is looked up by hotel token and room token. A missing entry shows a
                // price of 0 and no saving or fee lines.
                PackagesApiV2.PackagePricingData pricing = packageSearch.getPricingData(hotel.getHotelToken(), room.getRoomToken());

                ViewBinder binder = overviewView.viewHelper;
                binder.select(R.id.text1).setText(room.getRoomName());
                ArrayList<String> strings = new ArrayList<>();
                strings.add(room.getMeals());
                strings.add(room.getInclusions());
                // Meals and inclusions are filtered by OfferPredicate, and whatever remains is
                // listed one per line.
                ArrayList<String> detailList = CollectionUtils.filter(strings, new OfferPredicate(7));

                binder = overviewView.viewHelper;
                binder.select(R.id.text2).setText(StringUtils.join("\n", detailList));

                // Integer division truncates. For example, 259200000 ms gives 3 nights.
                int nights = (int) ((hotel.getDateCheckout().getTime() - hotel.getDateCheckin().getTime()) / DateUtils.DAY_IN_MILLIS);
                String totalPriceLabel = overviewView.getContext().getString(R.string.roomrate_room_sub_total_price, nights, nights == 1 ? "" : "s");
                String packagePriceLabel = overviewView.getContext().getString(R.string.package_price_per_person);
                double packagePrice = Math.ceil(pricing != null ? pricing.getPackagePrice().doubleValue() : 0.0d);

                SpannableStringBuilder displayPrice = StringUtils.buildPriceText(overviewView.getContext(), null, StringUtils.formatPrice(true, packagePrice), "\n" + packagePriceLabel);

                binder = overviewView.viewHelper;
                binder.select(R.id.textPrice).setText(displayPrice);
                ((TextView) binder.currentView).setSelected(selected);

                List<String> extraLines = new ArrayList<>();

                // Savings and mandatory resort fees, each rounded up, form the extra lines under
                // the price, joined with line breaks.
                if (pricing != null && !StringUtils.isNull(pricing.getPackageSaving())) {
                    double saved = Math.ceil(pricing.getPackageSaving().doubleValue());
                    extraLines.add(overviewView.getContext().getString(R.string.package_saving_format, StringUtils.formatPrice(true, saved)));
                }

                if (pricing != null && !StringUtils.isNull(pricing.getResortFees())) {
                    double resortFees = Math.ceil(pricing.getResortFees().doubleValue());
                    extraLines.add(overviewView.getContext().getString(R.string.roomrate_sub_mandatory_fee_format, StringUtils.formatPrice(true, resortFees)));
                }

                binder = overviewView.viewHelper;
                binder.select(R.id.text_before_price).setText(totalPriceLabel);
                binder = overviewView.viewHelper;
                binder.select(R.id.text_after_price).setText(StringUtils.joinItems("\n", extraLines, false));
                binder = overviewView.viewHelper;
                // The special badge shows only for rooms flagged as special.
                binder.select(R.id.imageSpecial).setVisibility(room.isSpecial() ? View.VISIBLE : View.GONE);

                return overviewView;
            }
        }

        @Override
        public final View getFooterView(ViewGroup parent, int position) {
            return null;
        }

        /**
         * Type 1 marks the filter header and type 2 the expander, both found by reference
         * comparison; every other row is type 0.
         */
        @Override
        public final int getItemType(int position) {
            if (getItem(position) == PackageHotelDetailFragment.HEADER_ROOM) {
                return 1;
            }

            if (getItem(position) == PackageHotelDetailFragment.EXPANDER_ROOM) {
                return 2;
            }

            return 0;
        }

        /**
         * The section header text lists its parts one per line. It holds the mandatory fees
         * disclaimer with the currency code when any room has such fees. Once the session's fee
         * configuration is available, it also holds the packages description and a hyperlinked fee
         * disclaimer.
         */
        @Override
        public final View getHeaderView(ViewGroup parent, int position) {
            View header = ListAdapterBase.createHeaderView("", parent);

            final TextView headerText = header.findViewById(R.id.text1);

            headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.text_size_medium));

            // no horizontal padding
            header.setPadding(0, header.getPaddingTop(), 0, header.getPaddingBottom());

            final List texts = new ArrayList<>();

            if (hasMandatoryFees) {
                texts.add(getString(R.string.hotel_mandatory_fees_disclaimer_format, AppContext.getLocaleInfo().getCurrencyCode()));
            }

            final PaymentFeeConfig feeConfig = AppSession.instance.getSessionLiveData().getValue();
            if (feeConfig == null) {
                // disclaimer only
                headerText.setText(StringUtils.join("\n", texts));
            } else {
                final String description = feeConfig.forAppLocale().forProduct("packages");
                if (!StringUtils.isBlank(description)) {
                    texts.add(description);
                }

                // build hyperlinked fee disclaimer
                texts.add(EmptyStateHelper.buildFeeDisclaimer(feeConfig));

                // LinkMovementMethod makes the links in the fee disclaimer tappable; without a fee
                // configuration it is not set.
                headerText.setMovementMethod(LinkMovementMethod.getInstance());
                headerText.setText(StringUtils.join("\n", texts));
            }

            return header;
        }

        @Override
        public final List<PackagesApiV2.Room> getItems() {
            return this.items;
        }

        /**
         * A row is clickable only when the adapter is not loading, the row is at or after
         * firstSelectable, and it is neither a section header nor the filter header row.
         */
        @Override
        public final boolean isEnabled(int position) {
            return (!isLoading() && position >= this.firstSelectable && !isSectionHeader(position) && getItem(position) != PackageHotelDetailFragment.HEADER_ROOM)
                    ? true
                    : false;
        }

        @Override
        public final boolean areAllItemsEnabled() {
            // Returning false tells the list that some rows, such as the filter header, are not
            // clickable.
            return false;
        }

        /**
         * Rebuilds the items for a hotel. HEADER_ROOM always comes first, and the available rooms
         * follow only when the hotel is the same object as detailedHotel, so a summary hotel lists
         * just the header. firstRoom is still taken from the given hotel's rooms.
         */
        public final void setHotel(PackagesApiV2.Hotel hotel) {
            // hasMandatoryFees is computed before notifyDataSetChanged, so the redraw's
            // getHeaderView sees the current value.
            this.hasMandatoryFees = CollectionUtils.anyMatch(hotel.getAvailableRooms(), new AvailableRoomPredicate(this, hotel, 1));
            ArrayList<PackagesApiV2.Room> items = new ArrayList<>();
            ArrayList<PackagesApiV2.Room> availableRooms = hotel.getAvailableRooms();

            this.firstRoom = CollectionUtils.first(availableRooms);
            items.add(PackageHotelDetailFragment.HEADER_ROOM);
            if (availableRooms != null && hotel == detailedHotel) {
                int subListSize = availableRooms.size();
                items.addAll(availableRooms.subList(0, subListSize));
                if (subListSize < availableRooms.size()) {
                    items.add(PackageHotelDetailFragment.EXPANDER_ROOM);
                }
            }
            this.items = items;
            this.hotel = hotel;
            // One header row and selection from position 0 are set on each rebuild. firstRoomView
            // is cleared so that the scroll listener waits for the new first room to be bound.
            this.firstSelectable = 0;
            this.headerCount = 1;
            this.firstRoomView = null;
            notifyDataSetChanged();
        }
    }

    /**
     * True while at least one request is pending. updateLoading passes this value to the activity
     * and dismisses the dialog when it is false.
     */
    @Override
    public final boolean isReady() {
        return pendingRequests > 0;
    }

    @Override
    public final IHotelDetail getHotel() {
        return hotel;
    }

    public final IHotelDetail getDetailedHotel() {
        return detailedHotel;
    }

    /**
     * Records the room as the search's selection for the detailed hotel, so detailedHotel must be
     * loaded. The package ID and both search IDs are copied from the search.
     */
    public final void selectRoom(PackagesApiV2.Room room) {
        HotelRoomSelection tokens = new HotelRoomSelection(detailedHotel.getHotelToken(), "-1", room.getRoomToken(), packageSearch.getHotelsResponse().getPackageId(), packageSearch.getAppSearchID(), packageSearch.getAppSearchWindowID());
        packageSearch.selectHotelRoom(tokens);
        // The book button follows the same rule as in bindHotel, and the list is redrawn so the
        // selected price highlight moves to the new room.
        bookButton.setEnabled(packageSearch.isReadyForPackageRedirect() && detailedHotel.getHotelToken().equals(packageSearch.getSelectedHotelToken()));
        ((RoomListAdapter) roomList.getAdapter()).notifyDataSetChanged();
    }
    
    /**
     * Reports the loading state to the activity when one is attached. Once no requests are
     * pending, it dismisses any loading dialog, ignores errors from dismissing, and clears the
     * reference so the dialog is dismissed only once.
     */
    public final void updateLoading() {
        if (getBaseActivity() != null) {
            getBaseActivity().updateLoadingState(this, isReady());
        }
        if (!isReady() && loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception ignore) { }
            loadingDialog = null;
        }
    }

}
