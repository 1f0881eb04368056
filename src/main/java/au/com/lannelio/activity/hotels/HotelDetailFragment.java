/*
 * Shows one hotel's detail screen as a single RecyclerView list: a header with photos and address,
 * a room-filter row, an optional deal header, one row per room type and a closing disclaimer row.
 * When a room type is selected, its room list and a booking footer row are inserted directly after
 * it. onResume reads the search, hotel summary and cached availability from the session using the
 * fragment arguments, then starts the static-detail request and the availability request when
 * needed. Every request raises pendingRequests, which drives the activity's loading indicator. The
 * serializable RoomSelection survives state saving and is read by the adapters, both footers and
 * bookSelectedRoom. updateFooterVisibility moves a floating copy of the footer and the bottom tab
 * bar on every scroll, and bookSelectedRoom turns the selection into a cart request followed by a
 * quote booking.
 */
package au.com.lannelio.activity.hotels;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ajax.AjaxRequest;
import ajax.ImageLoadCallback;
import ajax.LoadStatus;

import au.com.lannelio.R;
import au.com.lannelio.activity.ChipClickListener;
import au.com.lannelio.activity.FragmentObserver;
import au.com.lannelio.activity.GMapFragment;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.HolderClickListener;
import au.com.lannelio.activity.account.AmenityMapper;
import au.com.lannelio.activity.account.BundleDealPredicate;
import au.com.lannelio.activity.account.ContainsPredicate;
import au.com.lannelio.activity.account.DobClickListener;
import au.com.lannelio.activity.account.PagerNextClickListener;
import au.com.lannelio.activity.account.PagerPreviousClickListener;
import au.com.lannelio.activity.account.RoomClickListener;
import listeners.PaletteCallback;
import au.com.lannelio.activity.flights.RoomImageClickListener;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.ServiceExceptions;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.QuoteHolder;
import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.bookingservicev4.BasicHttpBinding_IBookingService;
import au.com.lannelio.easywsdl.bookingservicev4.BookingDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.ProductsSelectionData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingRequestV4;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;
import au.com.lannelio.models.hotels.jsonapi.HotelDetailData;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.hotels.jsonapi.HotelSummaryData;
import au.com.lannelio.models.hotels.jsonapi.ShoppingCartApi;
import au.com.lannelio.ui.animation.AnimationUtils;

import booking.QuoteRequestBuilder;

import collections.CollectionUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.chip.Chip;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import dialogs.InclusionClickListener;

import drawables.IconDrawable;
import drawables.RoundedDrawable;

import config.PaymentFeeConfig;

import au.com.lannelio.models.hotels.DealMode;
import au.com.lannelio.models.hotels.IHotelDetail;
import au.com.lannelio.models.hotels.HotelRoomSelection;
import au.com.lannelio.models.hotels.HotelSearch;

import icons.ColorResources;
import ui.EmptyStateHelper;

import images.ImageLoader;
import images.ImageRequestBuilder;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import listeners.BookClickListener;
import listeners.ImageClickListener;
import listeners.QuoteBookingCallback;
import listeners.ScrollRunnable;

import lists.ListUtils;

import androidx.viewpager.widget.PagerAdapter;

import androidx.palette.graphics.Palette;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import recycler.PaintItemDecoration;

import util.DeviceUtils;
import util.GsonTypeAdapter;
import util.ObjectUtils;
import util.StringUtils;
import binding.ViewBinder;
import util.ViewUtils;
import util.ViewUtils.SpanTextBuilder;

import v4.CardClickListener;
import v4.IntPredicate;
import v4.ShowAvailabilityRunnable;

import viewquery.AbstractViewBinder;
import binder.FormBinder;

@Instrumented
public class HotelDetailFragment extends BaseHotelDetailFragment {
    public static final int DEFAULT_POSITION;
    /**
     * Hotel summary taken from the search session on every resume, using the HotelToken argument.
     * rebuildItems produces an empty list while it is null. The header, the room-type rows and the
     * tab actions all read their name, rating, location and token from it.
     */
    public HotelSummaryData hotelSummary;
    /**
     * Static hotel content (images, address) loaded once by the request started in onResume. While
     * it is null, every tab click is ignored and the header pager shows only the summary's main
     * image.
     */
    public HotelDetailData hotelDetail;
    /**
     * Availability for this hotel. It starts as the session's cached entry and is then replaced by
     * loadAvailability's result. It becomes an empty Availability holding only the hotel id when
     * the service answers 404 or returns data for a different hotel.
     */
    public HotelAvailabiltyApi.Availability availability;
    /**
     * Pool shared by every nested room list so their row views can be reused across room types. It
     * is cleared and set to null in onDestroyView, and recreated in onCreateView when absent.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    public RecyclerView recyclerView;
    /**
     * Bottom tab bar holding the details, map and share tabs. onCreateView gives each of its
     * children clickListener, and updateFooterVisibility slides it, fades it and shows or hides
     * it.
     */
    public ViewGroup footerContainer;
    /**
     * Deal mode read from the fragment arguments. It decides whether bundle-and-save or
     * member-deal headers, badges and price colours appear.
     */
    public DealMode dealMode;
    /**
     * Number of network requests in flight. It is incremented before each request is sent and
     * decremented in the request's complete() callback, so isLoading stays true while any request
     * is outstanding.
     */
    public int pendingRequests;
    /**
     * Holder around the footer view found in the fragment layout rather than in the list. It
     * floats above the list and is shown, hidden and translated by updateFooterVisibility and
     * refreshRoomSelection.
     */
    public FooterHolder footerHolder;
    /**
     * Paint from DeviceUtils. The divider decoration uses it directly, and the highlight
     * decoration uses a copy of it.
     */
    public Paint basePaint;
    public int dividerWidth;
    /**
     * True only when onCreate ran without saved state. The first onResume resets it to false.
     */
    public boolean initialLoad;
    /**
     * Current room choice. onCreate restores it from saved state or creates an empty one, so it is
     * non-null from then on.
     */
    public RoomSelection selection;
    /**
     * Search that the hotel belongs to, looked up again by app search id on each resume. It
     * provides the request, room selections, cart items, selected room filters and share link used
     * throughout the fragment.
     */
    public HotelSearch searchSession;
    /**
     * Handles clicks on the details, map and share tabs. Nothing happens until hotelDetail has
     * loaded, and view ids that match none of the three tabs are ignored.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (hotelDetail == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.hotel_detail_tab_details) {
                String string = getString(R.string.hotel_detail_tab_details);
                // The tab label, lowercased with its spaces removed, is passed to createIntent
                // together with the label itself. For example, "Room Details" becomes
                // "roomdetails".
                Intent startIntent = GenericDetailActivity.createIntent(getActivity(), HotelTextRecyclerFragment.class, string.toLowerCase().replace(" ", ""), string);
                startIntent.putExtra("GenericDetailActivity.Subtitle", hotelSummary.getName());
                // The search window id, app search id and hotel token are copied unchanged from
                // this fragment's own arguments.
                startIntent.putExtra("lannelio.appSearchWindowID", getArguments().getString("lannelio.appSearchWindowID"));
                startIntent.putExtra("lannelio.appSearchID", getArguments().getString("lannelio.appSearchID"));
                startIntent.putExtra("lannelio.HotelToken", hotelSummary.getHotelToken());
                startIntent.putExtra("lannelio.gtm.Product", getProductName());
                startIntent.putExtra("hotelDetailJson", hotelDetail);
                startActivity(startIntent);
                return;
            }
            // Any id other than the details tab falls through to here. The map tab skips this
            // block and goes to openMap, and the share tab is handled inside it.
            if (id != R.id.hotel_detail_tab_map) {
                if (id == R.id.hotel_detail_tab_share) {
                    HotelDetailFragment fragment = HotelDetailFragment.this;
                    // shareUri may be null. In that case the share body gets an empty string in
                    // place of the link.
                    Uri shareUri = fragment.searchSession.getShareUri(fragment.hotelSummary.getHotelToken());
                    HotelDetailFragment fragment2 = HotelDetailFragment.this;
                    // Share body arguments in order: app name, hotel name, city, check-in date in
                    // the "EEE. dd MMM. yyyy" pattern, number of nights, number of rooms, and
                    // link.
                    String string2 = fragment2.getString(R.string.hotel_share_body_format, fragment2.getString(R.string.app_name), fragment2.hotelSummary.getName(), fragment2.hotelSummary.getCity(),
                            StringUtils.formatDate(fragment2.searchSession.request.getCheckInDate(), "EEE. dd MMM. yyyy", null), Integer.valueOf(fragment2.searchSession.request.getNumberOfNights()),
                            Integer.valueOf(fragment2.searchSession.request.getRoomRequests().size()), shareUri != null ? shareUri.toString() : "");
                    Context activity = fragment2.getActivity();
                    // The share intent is assembled by hand. The calling package goes under both
                    // the androidx and the older support-library extra keys, so a receiver reading
                    // either key finds it.
                    Intent intent = new Intent().setAction("android.intent.action.SEND");
                    intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                    // Asks the system to open the share target as a separate document task rather
                    // than inside this task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    Activity activity2 = null;
                    // Unwraps ContextWrapper layers until an Activity turns up, stopping at the
                    // first context that is not a wrapper. The calling activity's component is
                    // recorded only if one is found.
                    for (Context context = activity; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                        if (context instanceof Activity) {
                            activity2 = (Activity) context;
                            break;
                        }
                    }
                    if (activity2 != null) {
                        ComponentName componentName = activity2.getComponentName();
                        intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                        intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                    }
                    intent.putExtra("android.intent.extra.TEXT", (CharSequence) string2);
                    intent.putExtra("android.intent.extra.SUBJECT", fragment2.hotelSummary.getName());
                    // Finalises the intent as text-only: the action is reset to SEND, any stream
                    // extra and clip data are removed, and the read-URI grant flag is cleared.
                    intent.setAction("android.intent.action.SEND");
                    intent.removeExtra("android.intent.extra.STREAM");
                    intent.setClipData(null);
                    intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Always goes through a chooser with no title rather than a default share
                    // target, with MIME type text/plain.
                    fragment2.startActivity(Intent.createChooser(intent.setType("text/plain"), null));
                    return;
                }
                return;
            }
            openMap(HotelDetailFragment.this);
        }
    };
    public RoomCallbacks roomCallbacks = new RoomCallbacks() {
    };
    public HashSet pendingRoomTypes = new HashSet<>();

    static {
        DEFAULT_POSITION = 0;
    }

    /**
     * Opens the map screen centred on the hotel, with one marker at its location and zoom 15. The
     * subtitle is added only when the location name is not blank, and automatic session expiry is
     * switched on for that screen.
     */
    public static void openMap(HotelDetailFragment hotelDetailFragment) {
        Intent intent = GenericDetailActivity.createIntent(hotelDetailFragment.getContext(), GMapFragment.class, "GMapFragment", hotelDetailFragment.hotelSummary.getName());
        LatLng locationLatLng = hotelDetailFragment.hotelSummary.getLocation();
        // The marker list is passed as a parcelable array list containing exactly one
        // MarkerOptions.
        intent.putParcelableArrayListExtra("wj.markerOpts", CollectionUtils.toArrayList(new MarkerOptions[]{new MarkerOptions().position(locationLatLng)}));
        intent.putExtra("wj.latLng", locationLatLng);
        intent.putExtra("wj.zoom", 15.0F);
        if (!StringUtils.isBlank(hotelDetailFragment.hotelSummary.getLocationName())) {
            intent.putExtra("GenericDetailActivity.Subtitle", hotelDetailFragment.hotelSummary.getLocationName());
        }
        intent.putExtra("GenericDetailActivity.AutoSessionExpiryEnabled", true);
        intent.putExtra("GenericDetailActivity.ActivityLayoutRes", R.layout.activity_empty_nomargins);
        hotelDetailFragment.startActivity(intent);
    }

    /**
     * Re-renders the parts of the UI that depend on the selection. The expanded group's footer row
     * is redrawn. The floating footer is hidden when no room type is chosen, and otherwise rebound
     * with the chosen room's price and room count.
     */
    public final void refreshRoomSelection() {
        HotelAvailabiltyApi.RoomType roomType = this.selection.roomType;
        DetailAdapter mAdapter = (DetailAdapter) recyclerView.getAdapter();
        if (mAdapter.selectedPosition > -1) {
            // selectedPosition + 2 is the booking-footer row (RoomTypeCta) that rebuildItems
            // places after the room type and its room list. For example, a room type at row 3 has
            // its footer at row 5. A non-empty payload lets the default item animator reuse the
            // holder instead of cross-fading a new one.
            mAdapter.notifyItemChanged(mAdapter.selectedPosition + 2, new Object());
        }
        if (footerHolder != null) {
            // Hiding the view only sets it to GONE. updateFooterVisibility may show it again on
            // the next scroll while a type is expanded.
            if (roomType == null) {
                footerHolder.itemView.setVisibility(View.GONE);
            } else {
                // bindFooter reads selection.room, so this path relies on a room being set along
                // with its type. selectRoom always sets one whenever it sets a non-null type.
                FooterHolder.bindFooter(footerHolder);
                FooterHolder h = footerHolder;
                // The detached footer copy gets a highlight outline
                if (!(h.itemView.getParent() instanceof RecyclerView) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (h.highlight == null) {
                        // The outline drawable is created once and reused on later refreshes. It
                        // is applied only to the footer that is not a list row, and only where
                        // View.setForeground is available.
                        h.highlight = new RoundedDrawable(new Paint(DeviceUtils.createPaint(h.getContext())), 4);
                    }
                    h.itemView.setForeground(h.highlight);
                }
            }
        }
    }

    @Override
    public final boolean canNavigateBack() {
        RoomSelection currentSelection = this.selection;
        if (currentSelection != null && currentSelection.room != null) {
            selectRoom(null, null);
            return false;
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            getArguments();
        }
        this.getArguments().getString("lannelio.appSearchID");
        this.dealMode = (DealMode) this.getArguments().getSerializable("dealMode");
        // Saved state only ever holds the selection. The summary, detail and availability are
        // re-read in onResume.
        if (bundle != null) {
            this.selection = (RoomSelection) bundle.getSerializable("mCurrentSelection");
        }
        if (this.selection == null) {
            this.selection = new RoomSelection();
        }
        // initialLoad is derived from whether saved state exists: a fresh creation gives true, and
        // a recreation gives false.
        this.initialLoad = bundle == null;
        // The disclaimer row later reads the config's current value through
        // disclaimerConfig().getValue(). The observer registered here belongs to this fragment.
        AppSession.current.disclaimerConfig().observe(this, new FragmentObserver(this, 2));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_hotel_detail_new, container, false);
        this.basePaint = DeviceUtils.createPaint(getContext());
        // One dp in pixels, used as the stroke width for the base paint decoration.
        this.dividerWidth = ViewUtils.dpToPx(1);
        // The footer template lives in the fragment layout, outside the list. It starts GONE and
        // becomes visible only through updateFooterVisibility or refreshRoomSelection.
        View footerCellTemplate = v.findViewById(R.id.cell_footer_hotelroom_cta);
        footerCellTemplate.setVisibility(View.GONE);
        this.footerHolder = new FooterHolder(footerCellTemplate, this.roomCallbacks);
        this.footerContainer = v.findViewById(R.id.footer_container);

        // Every direct child of the footer container gets the same listener, which dispatches on
        // the child's view id.
        for (int i = 0; i < this.footerContainer.getChildCount(); ++i) {
            this.footerContainer.getChildAt(i).setOnClickListener(this.clickListener);
        }

        this.recyclerView = v.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Decorations are added in order: card dividers (filtered by isDividerAt), the base paint
        // decoration with a 1dp stroke, then the highlight decoration with a 2dp theme-highlight
        // stroke inset 4dp left and right.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getResources().getDrawable(R.drawable.list_divider_card)));
        // A copy is taken so the colour and stroke changes below do not alter basePaint, which the
        // divider decoration keeps using.
        Paint highlightPaint = new Paint(this.basePaint);
        highlightPaint.setColor(getResources().getColor(R.color.theme_highlight));
        highlightPaint.setStrokeWidth((float) ViewUtils.dpToPx(2));
        PaintItemDecoration highlightDecoration = new PaintItemDecoration(highlightPaint);
        // Decorations flagged selectedOnly get mode 0 from DetailAdapter.getDecorationMode. The
        // unflagged decoration is the one that receives modes 2 to 4 around the expanded group.
        highlightDecoration.selectedOnly = Boolean.TRUE;
        highlightDecoration.insetLeft = ViewUtils.dpToPx(4);
        highlightDecoration.insetTop = ViewUtils.dpToPx(0);
        highlightDecoration.insetRight = ViewUtils.dpToPx(4);
        highlightDecoration.insetBottom = ViewUtils.dpToPx(0);
        this.recyclerView.addItemDecoration(new PaintItemDecoration(this.basePaint, this.dividerWidth));
        this.recyclerView.addItemDecoration(highlightDecoration);
        // The pool is created only when absent. onDestroyView sets it to null, so a recreated view
        // hierarchy gets a fresh pool here.
        if (this.recycledViewPool == null) {
            this.recycledViewPool = new RecyclerView.RecycledViewPool();
        }

        // Both scroll-state changes and every scroll delta recompute the footer and tab positions,
        // so the two stay in step with the expanded group while the list moves.
        this.recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        updateFooterVisibility(recyclerView);
                    }

                    @Override
                    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        updateFooterVisibility(recyclerView);
                    }
                });
        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.recycledViewPool != null) {
            this.recycledViewPool.clear();
            this.recycledViewPool = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        getBaseActivity().onChildResumed();
        // With no search results there is nothing to look up, so everything after this point is
        // skipped.
        if (this.hasNoSearchResults()) {
            return;
        }
        String appSearchID = getArguments().getString("lannelio.appSearchID");
        this.searchSession = AppSession.current.searchWindowManager.getSearchByAppSearchID(appSearchID);
        String hotelToken = this.getArguments().getString("lannelio.HotelToken");
        // The summary and availability are both keyed by the HotelToken argument. The availability
        // may be absent from the session map, leaving the field null.
        this.hotelSummary = this.searchSession.findHotel(hotelToken);
        this.availability = this.searchSession.availabilities.get(hotelToken);
        HotelSummaryData hotelsummary2 = this.hotelSummary;
        if (hotelsummary2 != null) {
            hotelsummary2.getName();
        }
        // Availability is requested when none is cached or when the selected room filters differ
        // from the ones it was fetched with. hasFilterChanged covers both cases.
        if (this.hasFilterChanged()) {
            this.loadAvailability();
        }
        // Static detail is requested only while none has arrived. Once HotelDetailLoadCallback
        // delivers it, later resumes skip this request.
        if (hotelDetail == null) {
            // The static-content URL comes from a config format string with the hotel token
            // substituted for its placeholder.
            String url = String.format(AppContext.config().getStringResource(AppConfig2.ConfigKey2.server_hotelstatic), hotelSummary.getHotelToken());
            AjaxRequest request = new HotelDetailLoadCallback(this);
            // The counter is raised before the request is sent, so the loading indicator shows
            // immediately. HotelDetailLoadCallback is built with this fragment.
            ++pendingRequests;
            updateLoadingState();
            request.url = url;
            request.refresh = true;
            request.memCache = true;
            request.type = HotelDetailData.class;
            // The response body is parsed into HotelDetailData with a plain Gson instance.
            request.transformer = new GsonTypeAdapter(new Gson(), HotelDetailData.class);
            new ViewBinder(getContext()).ajax(request);
        }
        // The adapter is created on the first resume, and its constructor builds the items. Later
        // resumes rebuild the items from the refreshed summary, availability and selection.
        DetailAdapter adapter = (DetailAdapter) this.recyclerView.getAdapter();
        if (adapter == null) {
            this.recyclerView.setAdapter(new DetailAdapter());
        } else {
            adapter.rebuildItems();
        }
        refreshRoomSelection();
        // Runs ShowAvailabilityRunnable after a 100 ms delay, and only when DeviceUtils reports
        // that the device can animate.
        if (DeviceUtils.isAnimationCapable()) {
            recyclerView.postDelayed(new ShowAvailabilityRunnable(this, 1), 100L);
        }
        // The toolbar is redrawn after the hotel summary has been re-read, since the hotel is
        // exposed to the activity through getHotel.
        getBaseActivity().invalidateToolbar();
        if (this.initialLoad) {
            this.initialLoad = false;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mCurrentSelection", this.selection);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // The previous hint must be read before super.setUserVisibleHint updates it, otherwise the
        // change could not be detected.
        boolean visVisChanged = isVisibleToUser && !this.getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (visVisChanged && this.getView() != null && this.isResumed()) {
            if (!this.isLoading() && this.hasFilterChanged()) {
                this.loadAvailability();
            }
        }
    }

    /**
     * Turns the current selection into the search session's room selections. When every requested
     * room has one and the cart is empty, it clears other searches in the same window, posts a
     * cart redirect and, on success, starts a quote booking.
     */
    public final void bookSelectedRoom() {
        HotelSearch search = this.searchSession;
        HotelRoomSelection[] roomSelections = search.roomSelections;
        QuoteBookingResponseV4 quoteBookingResponse = null;
        // Old selections and cart items are wiped first, so a stale choice cannot be combined with
        // the new one.
        if (roomSelections != null) {
            Arrays.fill(roomSelections, null);
        }
        search.cartItems.clear();
        RoomSelection roomSelection = this.selection;
        HotelAvailabiltyApi.RoomType roomType = roomSelection.roomType;
        HotelAvailabiltyApi.TypedRoom typedRoom;
        // Booking needs a room type, a room that still belongs to that type, and a rate. Without
        // all three the method returns early, but the session's selections have already been
        // cleared above.
        boolean complete = roomType != null && (typedRoom = roomSelection.room) != null
                && roomType.rooms.contains(typedRoom) && roomSelection.rateDetails != null;
        if (!complete) {
            return;
        }

        // Every requested room receives the same room, rate and search ids. For example, a
        // two-room search fills roomSelections[0] and [1] with equal selections. The array is
        // indexed up to the number of room requests.
        for (int roomIndex = 0; roomIndex < this.searchSession.request.getRoomRequests().size(); roomIndex++) {
            String roomSeqno = this.selection.room.getRoomSequenceNumber();
            HotelRoomSelection newSelection = new HotelRoomSelection(this.availability.getHotelToken(),
                    roomSeqno,
                    this.selection.rateDetails.roomToken,
                    this.availability.searchId,
                    this.searchSession.appSearchId,
                    this.searchSession.searchWindowId);
            // The slot was cleared above, so it is compared with null here before the new
            // selection is stored.
            if (!newSelection.equals(search.roomSelections[roomIndex])) {
                search.roomSelections[roomIndex] = newSelection;
                // Holds the token that the inner loop compares against every slot.
                String hotelToken = newSelection.hotelToken;
                // Selections for a different hotel are dropped
                for (int otherIndex = 0; otherIndex < search.roomSelections.length; otherIndex++) {
                    HotelRoomSelection otherSelection = search.roomSelections[otherIndex];
                    if (otherSelection != null && !hotelToken.equals(otherSelection.hotelToken)) {
                        search.roomSelections[otherIndex] = null;
                        search.cartItems.clear();
                    }
                }
                search.cartItems.clear();
            }
        }

        // allRoomsSelected is true only when the cart is empty and no slot is null. For example, a
        // two-slot array with both slots filled gives true, while one null slot gives false.
        boolean allRoomsSelected = false;
        HotelSearch current = this.searchSession;
        if (current.cartItems.size() <= 0 && current.roomSelections != null) {
            allRoomsSelected = true;
            for (HotelRoomSelection selected : current.roomSelections) {
                if (selected == null) {
                    allRoomsSelected = false;
                    break;
                }
            }
        }

        // Only a fully selected, cart-free search continues. The shared-cart flow then starts by
        // wiping selections in every other search in the same window.
        if (allRoomsSelected) {
            // false is passed as the second argument to getSearchesInWindow, and the result is
            // cast to a list of HotelSearch.
            for (HotelSearch ietRes : (ArrayList<HotelSearch>) AppSession.current.searchWindowManager.getSearchesInWindow(this.searchSession.searchWindowId, false)) {
                if (!ietRes.appSearchId.equals(this.searchSession.appSearchId)) {
                    HotelRoomSelection[] otherSelections = ietRes.roomSelections;
                    if (otherSelections != null) {
                        Arrays.fill(otherSelections, null);
                    }
                    ietRes.cartItems.clear();
                }
            }

            // The cart request carries the client agent string, the existing quote id if there is
            // one, and a single hotel selection.
            ShoppingCartApi.CartRedirectRequest redirectreq = new ShoppingCartApi.CartRedirectRequest();
            redirectreq.clientAgent = ExtendedSoapSerializationEnvelope.getUserAgent();
            // An existing quote for this window, if any, supplies the quote id here and later
            // seeds the booking builder.
            QuoteHolder quoteHolder = AppSession.current.getQuoteHolder(this.searchSession.searchWindowId);
            if (quoteHolder != null) {
                quoteBookingResponse = quoteHolder.quoteResponse;
            }
            if (quoteBookingResponse != null) {
                redirectreq.quoteId = quoteBookingResponse.getQuoteId();
            }
            // Only slot 0 is sent. The loop above gave every slot the same room token and search
            // id.
            HotelRoomSelection hotelSelection = this.searchSession.roomSelections[0];
            ShoppingCartApi.HotelSelection hotels = new ShoppingCartApi.HotelSelection();
            hotels.roomToken = hotelSelection.roomToken;
            hotels.searchId = hotelSelection.searchId;
            redirectreq.hotels = CollectionUtils.toArrayList(new ShoppingCartApi.HotelSelection[]{hotels});
            // The counter is raised for the cart request. The callback's complete() lowers it
            // again and refreshes the loading state.
            this.pendingRequests++;
            this.updateLoadingState();
            // Copied into a final local so the anonymous callback can use it.
            final QuoteBookingResponseV4 existingQuote = quoteBookingResponse;
            SSHelper.getHotelsServiceClient(this.searchSession.searchWindowId).postAsync("/shoppingcartservice",
                    redirectreq, ShoppingCartApi.CartRedirectResponse.class, new BaseAsyncResult(this) {
                        @Override
                        public final void complete() {
                            super.complete();
                            pendingRequests--;
                            updateLoadingState();
                        }

                        @Override
                        public final void onSuccess(Object result) {
                            ShoppingCartApi.CartRedirectResponse response = (ShoppingCartApi.CartRedirectResponse) result;
                            ShoppingCartApi.CartRedirectQuoteId data = response.data;
                            // Without a quote id in the response, no booking request is made.
                            if (data != null && data.quoteId != null) {
                                HotelDetailFragment fragment = HotelDetailFragment.this;
                                QuoteBookingRequestV4 bookingRequest = new QuoteBookingRequestV4();
                                String windowId = fragment.searchSession.searchWindowId;
                                QuoteRequestBuilder builder;
                                boolean hasFlights;
                                // With an existing quote, the builder starts from it and keeps its
                                // passenger numbers and anonymous passenger data. Flights are
                                // counted only if its itinerary holds a FlightGroupData.
                                if (existingQuote != null) {
                                    builder = new QuoteRequestBuilder(existingQuote);
                                    hasFlights = ListUtils.ofType(FlightGroupData.class, existingQuote.getItineraryItems()).size() > 0;
                                    builder.bookingData.PassengerNumbers = builder.quoteResponse.getPassengerNumbers();
                                    builder.setAnonymousPassengerData(existingQuote.getAnonymousPassengerData());
                                } else {
                                    // Without an existing quote, a new builder is seeded from this
                                    // hotel search and the itinerary is built as having no
                                    // flights.
                                    builder = new QuoteRequestBuilder();
                                    builder.addHotelSearch(fragment.searchSession);
                                    hasFlights = false;
                                }
                                // The session and window are applied to the builder, with true as
                                // the third argument, before the itinerary is built.
                                builder.applySession(AppSession.current, windowId, true);
                                BookingDataV4 itinerary = builder.build(hasFlights, null);
                                bookingRequest.Itinerary = itinerary;
                                // For a new quote, the itinerary takes the cart's quote id and
                                // gets a fresh product selection that explicitly requests no
                                // insurance.
                                if (existingQuote == null) {
                                    itinerary.QuoteId = response.data.quoteId;
                                    itinerary.SelectedProducts = new ProductsSelectionData();
                                    bookingRequest.Itinerary.SelectedProducts.InsuranceRequested = Boolean.FALSE;
                                }
                                // The booking service binding is constructed with a
                                // QuoteBookingCallback that holds this fragment, the window id and
                                // the existing quote, and QuoteBookingAsync returns the task to
                                // run.
                                AsyncTask task = new BasicHttpBinding_IBookingService(new QuoteBookingCallback(fragment, windowId, existingQuote))
                                        .QuoteBookingAsync(bookingRequest);
                                // The task runs with an empty parameter array, through the
                                // instrumentation helper's execute for AsyncTask instances.
                                Void[] params = new Void[0];
                                if (!(task instanceof AsyncTask)) {
                                    task.execute(params);
                                } else {
                                    AsyncTaskInstrumentation.execute(task, params);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Requests grouped availability for this hotel. It sends the session request's clone with the
     * hotel token, the session id and any selected room filters, and updates availability, the
     * session cache and the list from the response.
     */
    public final void loadAvailability() {
        final HotelSearchRequest request = this.searchSession.request.clone();
        request.setHotelId(this.hotelSummary.getHotelToken());
        request.setSessionId(this.searchSession.getSession().sessionId);

        // Filters are attached only when the list of offered-and-selected labels is non-empty. A
        // null or empty list sends the request without filters.
        ArrayList filterList = buildRoomFilters(true);
        if (!StringUtils.isNullOrEmpty(filterList)) {
            request.setAvailabilityReqFilters(new HotelSearchRequest.Filters(filterList));
        }

        // The counter is raised before posting. complete() lowers it and updates the loading
        // indicator.
        this.pendingRequests++;
        this.updateLoadingState();
        SSHelper.getHotelsServiceClient(this.searchSession.searchWindowId).postAsync("/availabilityservice/v2/groupedavailability",
                request,
                HotelAvailabiltyApi.AvailabilityResponse.class, new BaseAsyncResult(this) {
                    @Override
                    public final void complete() {
                        super.complete();
                        pendingRequests--;
                        updateLoadingState();
                    }

                    @Override
                    public final void error(Exception ex) {
                        // A 404 is treated as "no availability". An empty Availability with only
                        // the hotel id replaces the current one, and the list is rebuilt only
                        // while resumed with an adapter. Other errors go to the base handler.
                        if (ServiceExceptions.getStatusCode(ex) == 404) {
                            availability = new HotelAvailabiltyApi.Availability();
                            // Without a request filter on this placeholder, hasFilterChanged later
                            // compares an empty previous set with the currently selected filters.
                            availability.hotelId = request.getHotelId();
                            if (isResumed() && recyclerView.getAdapter() != null) {
                                ((DetailAdapter) recyclerView.getAdapter()).rebuildItems();
                            }
                        } else {
                            super.error(ex);
                        }
                    }

                    @Override
                    public final void onSuccess(Object response) {
                        HotelAvailabiltyApi.AvailabilityResponse availabilityResponse = (HotelAvailabiltyApi.AvailabilityResponse) response;
                        if (availabilityResponse != null && availabilityResponse.data != null) {
                            // Data is accepted only if it belongs to the requested hotel.
                            // Otherwise an empty Availability for this hotel is used, and the
                            // session cache is left unchanged.
                            if (ObjectUtils.areEqual(availabilityResponse.data.hotelId, request.getHotelId())) {
                                availability = availabilityResponse.data;
                                // The filters used for the request are stored on the availability,
                                // so hasFilterChanged can compare them with later selections.
                                availability._requestFilter = request.getAvailabilityReqFilters();
                                searchSession.putAvailability(availability);
                            } else {
                                availability = new HotelAvailabiltyApi.Availability();
                                availability.hotelId = request.getHotelId();
                            }
                            // Rows are rebuilt from the new availability. The footers are then
                            // repositioned because the expanded row may have moved or disappeared.
                            if (recyclerView.getAdapter() != null) {
                                ((DetailAdapter) recyclerView.getAdapter()).rebuildItems();
                            }
                            updateFooterVisibility(recyclerView);
                        }
                    }
                });
    }

    /**
     * Builds the room-filter labels offered by the current availability: each room amenity mapped
     * through AmenityMapper(14), plus "Pay Later" when any room type matches IntPredicate(5).
     * Returns null when there is no search, no availability, no filter summary or no amenities.
     */
    public final ArrayList buildRoomFilters(boolean selected) {
        if (this.searchSession != null) {
            HotelAvailabiltyApi.Availability currentAvailability = this.availability;
            if (currentAvailability != null) {
                HotelAvailabiltyApi.FilterSummary filterSummary = currentAvailability.filterSummary;
                if (filterSummary != null && !StringUtils.isNullOrEmpty(filterSummary.roomAmenities)) {
                    ArrayList resultList = CollectionUtils.map(this.availability.filterSummary.roomAmenities, new AmenityMapper(14));
                    if (CollectionUtils.any(this.availability.roomTypes, new IntPredicate(5))) {
                        resultList.add("Pay Later");
                    }
                    // With selected true, the labels are narrowed by a ContainsPredicate over the
                    // session's selectedRoomFilters. The session set must not be null, which
                    // requireNonNull enforces.
                    if (selected) {
                        HashSet<String> selectedFilters = this.searchSession.selectedRoomFilters;
                        Objects.requireNonNull(selectedFilters);
                        return CollectionUtils.filter(resultList, new ContainsPredicate(selectedFilters, 1));
                    }
                    // With selected false, every offered label is returned, which lets the filter
                    // row draw one chip per label.
                    return resultList;
                }
            }
        }
        return null;
    }

    /**
     * Places the floating footer and the bottom tabs according to the scroll position. The
     * expanded group occupies selectedPosition (type), +1 (room list) and +2 (footer row), and the
     * branches below compare the last visible row against these rows.
     */
    public final void updateFooterVisibility(RecyclerView recyclerView) {
        DetailAdapter detailAdapter = (DetailAdapter) this.recyclerView.getAdapter();
        int ctaPosition = detailAdapter.selectedPosition;
        float footerTranslation = 0.0F;
        // -1 means no type is expanded. The floating footer is then hidden, and the tabs show at
        // rest only after hotelDetail has loaded.
        if (ctaPosition > -1) {
            ctaPosition += 2;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            // Read before the visibility is changed, so a footer that has just appeared can be
            // laid out again below.
            boolean wasFooterVisible = footerHolder.itemView.getVisibility() == View.VISIBLE;
            boolean showTabs;
            boolean showFooter;
            float tabsTranslation;
            float tabsAlpha;
            // The in-list footer row is the last visible row. The floating footer is shown and the
            // tabs are hidden.
            if (lastVisibleItem == ctaPosition) {
                showTabs = false;
                showFooter = true;
                tabsAlpha = 0.94F;
                tabsTranslation = 0.0F;
            } else {
                int selectedPosition = detailAdapter.selectedPosition;
                // The last visible row is the type or its room list, so the in-list footer is
                // still below the screen and the floating footer stands in for it.
                if (lastVisibleItem == selectedPosition || lastVisibleItem == selectedPosition + 1) {
                    View selectedView = DeviceUtils.findViewAtPosition(linearLayoutManager, selectedPosition);
                    int overlap;
                    if (selectedView != null && (overlap = footerHolder.itemView.getTop() - selectedView.getBottom()) < 0) {
                        // Push the floating footer down while it overlaps the selected room
                        footerTranslation = -overlap;
                        float footerHeight = footerHolder.itemView.getHeight();
                        // fraction is the overlap as a share of the footer height, capped at 1.
                        // For example, a 30px overlap on a 120px footer gives a translation of 30
                        // and a fraction of 0.25. With an 80px tab bar, the tabs move down 60px
                        // and get alpha 0.25.
                        float fraction = Math.min(footerTranslation, footerHeight) / footerHeight;
                        tabsTranslation = (1.0F - fraction) * footerContainer.getHeight();
                        tabsAlpha = Math.max(0.0F, fraction);
                        showTabs = true;
                    } else {
                        showTabs = false;
                        tabsAlpha = 0.94F;
                        tabsTranslation = 0.0F;
                    }
                    showFooter = true;
                } else {
                    // The last visible row lies outside the group. The in-list footer row is then
                    // looked up directly and measured against a threshold.
                    selectedPosition += 2;
                    View ctaView = DeviceUtils.findViewAtPosition(linearLayoutManager, selectedPosition);
                    if (ctaView != null) {
                        int ctaHeight = ctaView.getHeight();
                        // The tabs start sliding out once the footer row's bottom passes 40% of
                        // the list height, and fraction measures that distance in footer-row
                        // heights. For example, with a 1000px list, a 100px row and a bottom at
                        // 450, fraction is 0.5: the tabs move half their height with alpha 0.5.
                        float threshold = recyclerView.getHeight() * 0.4F;
                        int remainingItems = detailAdapter.getItemCount() - detailAdapter.selectedPosition - 2;
                        // Near the end of a short list the threshold moves towards the bottom
                        if (lastVisibleItem >= detailAdapter.getItemCount() - 3 && remainingItems <= 4) {
                            // For example, with 10 rows and the type at 5, three rows remain, so
                            // once row 7 or later is last visible the threshold becomes 90% of the
                            // height.
                            threshold = recyclerView.getHeight() * 0.9F;
                        }
                        float fraction = (ctaView.getBottom() - threshold) / ctaHeight;
                        if (ctaView.getBottom() > threshold) {
                            if (fraction <= 1.0F) {
                                tabsTranslation = footerContainer.getHeight() * fraction;
                                tabsAlpha = Math.max(0.0F, 1.0F - fraction);
                                showFooter = false;
                                showTabs = true;
                            } else {
                                // The footer row has moved more than its own height past the
                                // threshold (fraction above 1), so the tabs and the floating
                                // footer are both hidden.
                                showTabs = false;
                                showFooter = false;
                                tabsAlpha = 0.94F;
                                tabsTranslation = 0.0F;
                            }
                        } else {
                            // The footer row is still above the threshold, so the tabs are fully
                            // shown at their resting alpha.
                            showTabs = true;
                            showFooter = false;
                            tabsAlpha = 0.94F;
                            tabsTranslation = 0.0F;
                        }
                    } else {
                        // No view was found for the footer row, so the tabs show at rest.
                        showTabs = true;
                        showFooter = false;
                        tabsAlpha = 0.94F;
                        tabsTranslation = 0.0F;
                    }
                }
            }
            footerHolder.itemView.setVisibility(showFooter ? View.VISIBLE : View.GONE);
            // Translation and fading apply only on devices that can animate. On other devices only
            // visibility changes.
            if (DeviceUtils.isAnimationCapable()) {
                footerHolder.itemView.setTranslationY(footerTranslation);
                // A footer that has just turned visible after being GONE is asked to lay out
                // again, so its size and position are recomputed.
                if (showFooter && !wasFooterVisible) {
                    footerHolder.itemView.requestLayout();
                }
                footerContainer.setTranslationY(tabsTranslation);
                if (AnimationUtils.areTransitionsEnabled()) {
                    // Alpha is applied only with transitions enabled and is capped at 0.94, the
                    // resting opacity used in every branch.
                    footerContainer.setAlpha(Math.min(tabsAlpha, 0.94F));
                }
            } else {
                // Without animation, the tabs and the floating footer are never visible together;
                // the footer takes precedence.
                showTabs &= !showFooter;
            }
            footerContainer.setVisibility(showTabs ? View.VISIBLE : View.GONE);
        } else {
            footerHolder.itemView.setVisibility(View.GONE);
            footerContainer.setVisibility(hotelDetail != null ? View.VISIBLE : View.GONE);
            footerContainer.setTranslationY(0.0F);
            if (AnimationUtils.areTransitionsEnabled()) {
                footerContainer.setAlpha(0.94F);
            }
        }
    }

    /**
     * Returns true when no availability exists yet, or when the filters it was fetched with differ
     * from the currently selected offered filters. Both sides are compared as sets, so order and
     * duplicates are ignored. For example, fetched with {Breakfast} and now nothing selected gives
     * true.
     */
    public final boolean hasFilterChanged() {
        if (availability == null) {
            return true;
        }
        // An availability without a search session counts as unchanged.
        if (this.searchSession != null) {
            HotelSearchRequest.Filters searchRequestFilter = availability._requestFilter;
            // A missing request filter counts as an empty set, so an unfiltered fetch matches an
            // empty current selection.
            List previousFilters = searchRequestFilter == null ? Collections.emptyList() : searchRequestFilter.getRoomAmenityFilterIncludingHotelCollect();
            HashSet previousFiltersSet = new HashSet<>(previousFilters);
            List currentFilterchips = buildRoomFilters(true);
            List emptyFilters = Collections.emptyList();
            List currentFilters = currentFilterchips == null ? emptyFilters : currentFilterchips;
            return !ObjectUtils.areEqual(previousFiltersSet, new HashSet<>(currentFilters));
        }
        return false;
    }

    /**
     * Expands roomType, or collapses every type when it is null. The current room is kept only if
     * it belongs to the new type, otherwise the type's first room is taken, and the rate is always
     * cleared. The rows are then rebuilt and, where scroll animations are allowed, scrolled so the
     * expanded group fits.
     */
    public final void selectRoom(View view, HotelAvailabiltyApi.RoomType roomType) {
        int top = 0;
        int height = 0;
        if (view != null) {
            top = view.getTop();
            height = view.getHeight();
        }
        DetailAdapter adapter = (DetailAdapter) recyclerView.getAdapter();
        // Position of the previously expanded type, or -1. It is compared below with the new
        // position after rebuildItems.
        int position = adapter.selectedPosition;
        this.selection.roomType = roomType;
        // Membership in rooms decides whether the current room survives. Collapsing always drops
        // it.
        if (roomType == null || !roomType.rooms.contains(this.selection.room)) {
            this.selection.room = null;
        }
        if (this.selection.room == null && roomType != null) {
            // Requires a non-empty rooms list for any non-null roomType, since its first room
            // becomes the default choice.
            this.selection.room = roomType.rooms.get(0);
        }
        // bookSelectedRoom needs a rate, so a fresh one must be set through setRateDetails after
        // every type change.
        this.selection.rateDetails = null;
        // After the rebuild, selectedPosition points at the new type's row, or is -1 when
        // collapsed.
        adapter.rebuildItems();
        refreshRoomSelection();
        if (roomType != null && AnimationUtils.areScrollAnimationsEnabled() && DeviceUtils.isAnimationCapable()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Estimated height of the expanded room type with its rooms and the call-to-action footer
            int footerHeight = (new RoomAdapter(roomType)).getItemCount() * (getResources().getDimensionPixelSize(R.dimen.cell_hotel_roomtype_inclusions_height_estimate) + ViewUtils.dpToPx(1)) + (height + getResources().getDimensionPixelSize(R.dimen.cell_hotel_room_height_estimate));
            // Estimated group height. For example, 3 rooms at an estimated 100px each plus a 1px
            // gap, a 200px tapped row and a 150px room estimate give 303 + 350 = 653, to which the
            // footer estimate is added.
            height = footerHeight + getResources().getDimensionPixelSize(R.dimen.cell_hotel_footer_cta_height_estimate);
            // If the tapped row is partly above the top, or the group is taller than the list, the
            // type row is pinned to the top.
            if (top < 0 || height > recyclerView.getHeight()) {
                layoutManager.scrollToPositionWithOffset(adapter.selectedPosition, 0);
            } else if (height + top > recyclerView.getHeight()) {
                // If the group would run past the bottom, the row after the footer row is placed
                // at the bottom edge, which ends the footer row exactly there.
                layoutManager.scrollToPositionWithOffset(adapter.selectedPosition + 2 + 1, recyclerView.getHeight());
            } else if (position > -1 && (position < adapter.selectedPosition || recyclerView.computeVerticalScrollOffset() == 0)) {
                // Otherwise, when the new type is below the old one or the list is at its top, the
                // row is kept at its previous top, since collapsing a group above it would
                // otherwise shift it.
                layoutManager.scrollToPositionWithOffset(adapter.selectedPosition, top);
            }
        }
        if (DeviceUtils.isAnimationCapable()) {
            // Runs ScrollRunnable 100 ms later, on devices that can animate, whether or not a type
            // was selected.
            recyclerView.postDelayed(new ScrollRunnable(this, 0), 100L);
        }
    }

    @Override
    public final boolean isLoading() {
        return this.pendingRequests > 0;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public final IHotelDetail getHotel() {
        return this.hotelSummary;
    }

    /**
     * Reports this fragment's loading state to the base activity. Nothing is reported while
     * getBaseActivity returns null.
     */
    public final void updateLoadingState() {
        if (getBaseActivity() != null) {
            getBaseActivity().setLoading(this, isLoading());
        }
    }

    /**
     * Filter row holding the room-filter chips and two reset buttons. Both buttons share one
     * HolderClickListener(this, 6).
     */
    public final class RoomFilterHolder extends BaseViewHolder {
        /** the fragment this belongs to */
        public final HotelDetailFragment outer() {
            return HotelDetailFragment.this;
        }

        /**
         * Each button label is the reset icon glyph in the icon typeface, a space, then its text.
         */
        public RoomFilterHolder(ViewGroup viewGroup, int i10) {
            super(viewGroup, i10);
            TextView resetButton = itemView.findViewById(R.id.btn_reset);
            SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
            String resetIcon = ColorResources.RESET;
            spanTextBuilder.appendIcon(resetIcon, ColorResources.getTypeface(getContext()));
            spanTextBuilder.appendText(" ");
            spanTextBuilder.appendText(getString(R.string.reset));
            resetButton.setText(spanTextBuilder);
            HolderClickListener resetListener = new HolderClickListener(this, 6);
            resetButton.setOnClickListener(resetListener);
            // The second reset button shows only when the selected filters leave no room types,
            // which the adapter's bind decides.
            TextView resetAllButton = itemView.findViewById(R.id.btn_reset2);
            SpanTextBuilder spanTextBuilder2 = new SpanTextBuilder();
            spanTextBuilder2.appendIcon(resetIcon, ColorResources.getTypeface(getContext()));
            spanTextBuilder2.appendText(" ");
            spanTextBuilder2.appendText(getString(R.string.package_hotel_filtered_all_results_2));
            resetAllButton.setText(spanTextBuilder2);
            resetAllButton.setOnClickListener(resetListener);
        }
    }

    /**
     * One rate row inside an expanded room type's list, with prices, a selection radio, inclusion
     * labels, bundle-and-save lines and a member-deal badge.
     */
    public final class RoomHolder extends BaseViewHolder {
        public TextView currentPrice;
        public TextView previousPrice;
        public RadioButton selectButton;
        public LinearLayout inclusionsLayout;
        public TextView bundleText1;
        public TextView bundleText2;
        public View bundleLine;
        public TextView memberDeal;

        public RoomHolder(ViewGroup viewGroup, int i10) {
            super(viewGroup, i10);
            this.currentPrice = itemView.findViewById(R.id.text_current_price);
            this.previousPrice = itemView.findViewById(R.id.text_prev_price);
            this.selectButton = itemView.findViewById(R.id.cb_select);
            this.inclusionsLayout = itemView.findViewById(R.id.ll_inclusions);
            this.bundleText1 = itemView.findViewById(R.id.bundle_n_save_text_1);
            this.bundleText2 = itemView.findViewById(R.id.bundle_n_save_text_2);
            this.bundleLine = itemView.findViewById(R.id.bundle_n_save_line);
            this.memberDeal = (TextView) itemView.findViewById(R.id.member_deal);
            // The bundle icon sits to the left of the second bundle text, in theme-highlight
            // colour with a size argument of 12.
            this.bundleText2.setCompoundDrawablesWithIntrinsicBounds(IconDrawable.create(viewGroup.getContext(), ColorResources.BUNDLE, 12, R.color.theme_highlight), null, null, null);
        }

        /**
         * Splits a comma-separated string and adds one trimmed label per part. Blank input adds
         * nothing. For example, "Breakfast, Free Internet" adds "Breakfast" with a check icon and
         * "Free Internet" with a Wi-Fi icon.
         */
        public final void addInclusions(String inclusions) {
            if (StringUtils.isBlank(inclusions)) {
                return;
            }
            String[] parts = inclusions.split(",");
            int length = parts.length;
            for (int i10 = 0; i10 < length; i10++) {
                this.inclusionsLayout.addView(createInclusionView(parts[i10].trim()));
            }
        }

        /**
         * Adds the meal-basis label. "Room Only" gets a check icon and any other basis a meal
         * icon. Blank input adds nothing.
         */
        public final void addMealBasis(String inclusions) {
            if (StringUtils.isBlank(inclusions)) {
                return;
            }
            boolean equals = "Room Only".equals(inclusions);
            // Inflating with a null parent drops the layout's own params, hence the explicit
            // WRAP_CONTENT params set next.
            TextView textView = (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.cell_inclusions, null);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setText(inclusions);
            IconDrawable iconDrawable;
            if (equals) {
                iconDrawable = ViewUtils.createIcon(getContext(), 14, ColorResources.CHECK);
            } else {
                iconDrawable = ViewUtils.createIcon(getContext(), 14, ColorResources.MEAL);
            }
            iconDrawable.setColor(getContext().getResources().getColor(R.color.action_button));
            textView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
            this.inclusionsLayout.addView(textView);
        }

        /**
         * Builds one inclusion label and picks its icon from the text: an exact case-insensitive
         * match of either free-internet wording gets Wi-Fi, text containing "pay later" in any
         * case gets the pay-later icon, and anything else gets a check.
         */
        public final TextView createInclusionView(String inclusions) {
            TextView textView = (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.cell_inclusions, null);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setText(inclusions);
            IconDrawable iconDrawable;
            // The Wi-Fi test needs an exact case-insensitive match, while the pay-later test only
            // needs the text to contain those words.
            if (!inclusions.toString().equalsIgnoreCase("Free Wireless Internet") && !inclusions.toString().equalsIgnoreCase("Free Internet")) {
                if (inclusions.toString().toLowerCase().contains("Pay Later".toLowerCase())) {
                    iconDrawable = ViewUtils.createIcon(getContext(), 14, ColorResources.PAY_LATER);
                } else {
                    iconDrawable = ViewUtils.createIcon(getContext(), 14, ColorResources.CHECK);
                }
            } else {
                iconDrawable = ViewUtils.createIcon(getContext(), 14, ColorResources.WIFI);
            }
            iconDrawable.setColor(getContext().getResources().getColor(R.color.action_button));
            textView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
            return textView;
        }
    }

    /**
     * Pager over hotel images. Each page loads its image URL, and the page currently shown paints
     * the pager container with its image's dark muted palette colour, whether the bitmap arrives
     * before or after that page becomes primary.
     */
    public final class ImagePagerAdapter extends PagerAdapter {
        /**
         * Page currently shown. destroyItem clears it, so palette results for pages that have gone
         * are ignored.
         */
        public View primaryView;
        /**
         * View whose background takes the palette colour.
         */
        public View container;
        public List<HotelDetailData.Image> images;

        public ImagePagerAdapter(View view, List<HotelDetailData.Image> list) {
            this.container = view;
            this.images = list;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i10, Object obj) {
            // The page view is the key object, so it is removed directly. Forgetting primaryView
            // stops late palette callbacks from recolouring the container.
            viewGroup.removeView((View) obj);
            if (obj == this.primaryView) {
                this.primaryView = null;
            }
        }

        @Override
        public final int getCount() {
            List<HotelDetailData.Image> list = this.images;
            // A null image list yields zero pages.
            return list == null ? 0 : list.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i10) {
            // The page is inflated without attaching. It is added below with -1, MATCH_PARENT, for
            // both width and height.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hcell_hotel_image_pager, viewGroup, false);
            AbstractViewBinder<FormBinder> aq = new FormBinder(view);
            String url = this.images.get(i10).formatUrl();
            aq.id(R.id.image1);
            aq.imageUrl(url, new ImageLoadCallback() {
                @Override
                public final void onImageLoaded(String str, ImageView imageView, Bitmap bitmap, LoadStatus status) {
                    imageView.setImageBitmap(bitmap);
                    ViewParent parent = imageView.getParent();
                    // Only the primary page's image triggers palette extraction. Other pages just
                    // display their bitmap.
                    if (parent == ImagePagerAdapter.this.primaryView) {
                        ImagePagerAdapter.this.extractPalette(imageView);
                    }
                }
            });
            // A click on the page goes to ImageClickListener with the page index, which reaches
            // showImage.
            aq.clicked(new ImageClickListener(this, i10));
            viewGroup.addView(view, -1, -1);
            return view;
        }

        @Override
        public final void setPrimaryItem(ViewGroup viewGroup, int i10, Object obj) {
            // Extraction happens here only if the page's image already holds a bitmap. Otherwise
            // the load callback does it once the bitmap arrives.
            View view = (View) obj;
            this.primaryView = view;
            if (view != null) {
                extractPalette((ImageView) view.findViewById(R.id.image1));
            }
        }

        /** opens the photos full screen at position */
        public final void showImage(int position) {
            showLargeImages(position, images);
        }

        /** the page's photo container takes the photo's dark muted colour */
        public final void applyPalette(Palette palette, ImageView imageView) {
            // Checked again because Palette.Builder.generate with a listener completes
            // asynchronously, and the page may no longer be primary. 0xff000000 is the fallback
            // colour when no dark muted swatch exists.
            if (imageView.getParent() == this.primaryView) {
                this.container.setBackgroundColor(palette.getDarkMutedColor(0xff000000));
            }
        }

        public final void extractPalette(ImageView imageView) {
            // Only a BitmapDrawable with a bitmap can be analysed, so placeholders and empty
            // images are skipped.
            if (imageView != null && (imageView.getDrawable() instanceof BitmapDrawable) && ((BitmapDrawable) imageView.getDrawable()).getBitmap() != null) {
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                new Palette.Builder(bitmap).generate(new PaletteCallback(this, imageView));
            }
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    /**
     * Booking call-to-action holder. It wraps both the floating footer from the fragment layout
     * and the in-list RoomTypeCta row, and its continue button goes to BookClickListener with the
     * room callbacks.
     */
    public final class FooterHolder extends BaseViewHolder {
        public RoundedDrawable highlight;

        /** the fragment this belongs to */
        public final HotelDetailFragment outer() {
            return HotelDetailFragment.this;
        }

        /**
         * The button label is "book now" text, a space, then a forward-arrow glyph in the icon
         * typeface.
         */
        public FooterHolder(View view, RoomCallbacks roomCallbacks) {
            super(view);
            aq();
            SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
            spanTextBuilder.appendText(getString(R.string.book_now));
            spanTextBuilder.appendText(" ");
            spanTextBuilder.appendIcon(ColorResources.ARROW_FORWARD, ColorResources.getTypeface(getContext()));
            binder.id(R.id.btn_continue);
            binder.spanText(spanTextBuilder);
            binder.clicked(new BookClickListener(this, roomCallbacks));
        }

        /**
         * Shows the selected room's price including its mandatory fee, a fee note when the fee is
         * positive, and a room-count label. Precondition: selection.room is set, since its
         * mandatoryFee is read before the null check on the price line.
         */
        public static void bindFooter(HotelDetailFragment.FooterHolder footerHolder) {
            // The room count comes from the search session's room requests, not from the chosen
            // room.
            int size = footerHolder.getOuterFragment().searchSession.getRoomRequests().size();
            double mandatoryFee = footerHolder.getOuterFragment().selection.room.mandatoryFee;
            footerHolder.binder.id(R.id.textPrice);
            HotelAvailabiltyApi.TypedRoom room = footerHolder.getOuterFragment().selection.room;
            // For example, a displayPrice of 180 and a mandatoryFee of 20 show 200 formatted by
            // StringUtils.formatPrice.
            footerHolder.binder.text(room == null ? "-" : StringUtils.formatPrice(true, Double.valueOf(room.displayPrice + mandatoryFee)));
            // The note under the price is shown only for a positive fee and hidden otherwise,
            // which also resets recycled rows.
            if (mandatoryFee > 0.0) {
                footerHolder.binder.id(R.id.text_after_price);
                footerHolder.binder.visibility(View.VISIBLE);
                footerHolder.binder.text(footerHolder.getString(R.string.roomrate_sub_mandatory_fees));
            } else {
                footerHolder.binder.id(R.id.text_after_price);
                footerHolder.binder.gone();
            }
            // One room uses the fixed label. Any other count uses the format string with the
            // count, for example 3.
            if (size == 1) {
                footerHolder.binder.id(R.id.text_room_selected);
                footerHolder.binder.textRes(R.string.room_selected);
            } else {
                footerHolder.binder.id(R.id.text_room_selected);
                footerHolder.binder.textFormat(R.string.rooms_selected_format, size);
            }
        }

        private HotelDetailFragment getOuterFragment() {
            return HotelDetailFragment.this;
        }
    }

    /**
     * Marker type passed from the fragment into footer holders and on to BookClickListener.
     */
    public interface RoomCallbacks {
    }

    /**
     * Serializable room choice kept across state restore: a room type, one of its rooms and a
     * rate. Equality and hashing use only the type and the room; the rate is ignored.
     */
    public static final class RoomSelection implements Serializable {
        public HotelAvailabiltyApi.RoomType roomType;
        public HotelAvailabiltyApi.TypedRoom room;
        public HotelAvailabiltyApi.RateCollectDetails rateDetails;

        /**
         * Delegates to setRateDetails, including its validation.
         */
        public final void setCollectDetails(HotelAvailabiltyApi.RateCollectDetails details) {
            setRateDetails(details);
        }

        /**
         * A non-null rate is accepted only if it appears in the rate list the room type keeps for
         * the room's sequence number. Otherwise InvalidParameterException is thrown and the old
         * rate stays. A null rate is always stored, and with no room or type set any rate is
         * stored without checking.
         */
        public final void setRateDetails(HotelAvailabiltyApi.RateCollectDetails details) {
            if (details != null) {
                HotelAvailabiltyApi.Room room = this.room;
                if (room != null) {
                    HotelAvailabiltyApi.RoomType roomType = this.roomType;
                    if (roomType != null) {
                        HotelAvailabiltyApi.RatesCollectDetails ratesCollectDetails = roomType.ratesCollectDetails.get(room.getRoomSequenceNumber());
                        if (ratesCollectDetails == null || !ratesCollectDetails.listItems().contains(details)) {
                            throw new InvalidParameterException("room rate mismatch");
                        }
                    }
                }
            }
            this.rateDetails = details;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            RoomSelection that = (RoomSelection) obj;
            // Type and room are compared by reference, matching the identity checks that
            // rebuildItems and RoomAdapter use for the selection.
            if (roomType != that.roomType) {
                return false;
            }
            return room == that.room;
        }

        @Override
        public final int hashCode() {
            return ObjectUtils.hashOf(this.roomType, this.room);
        }
    }

    /**
     * Item marking the nested room-list row of an expanded type. Two keys are equal when their
     * room types share a room-type id, and mixing in the class hash keeps its hash apart from a
     * RoomTypeCta for the same type.
     */
    public static final class RoomTypeKey {
        public final HotelAvailabiltyApi.RoomType roomType;

        public RoomTypeKey(HotelAvailabiltyApi.RoomType roomType) {
            this.roomType = roomType;
        }

        @Override
        public final boolean equals(Object obj) {
            return (obj instanceof RoomTypeKey) && ObjectUtils.areEqual(((RoomTypeKey) obj).roomType.getRoomTypeId(), this.roomType.getRoomTypeId());
        }

        @Override
        public final int hashCode() {
            // Used as a stable row id through DetailAdapter.getItemId, so the id stays the same
            // across rebuilds for the same room-type id.
            return ObjectUtils.hashOf(RoomTypeKey.class.hashCode(), this.roomType.getRoomTypeId());
        }
    }

    /**
     * Item marking the booking-footer row under an expanded type. Equality uses the room-type id
     * as RoomTypeKey does, and it has its own class hash.
     */
    public static final class RoomTypeCta {
        public final HotelAvailabiltyApi.RoomType roomType;

        public RoomTypeCta(HotelAvailabiltyApi.RoomType roomType) {
            this.roomType = roomType;
        }

        @Override
        public final boolean equals(Object obj) {
            return (obj instanceof RoomTypeCta) && ObjectUtils.areEqual(((RoomTypeCta) obj).roomType.getRoomTypeId(), this.roomType.getRoomTypeId());
        }

        @Override
        public final int hashCode() {
            return ObjectUtils.hashOf(RoomTypeCta.class.hashCode(), this.roomType.getRoomTypeId());
        }
    }

    /**
     * Lists the rooms of one room type. Ids stay stable through each room's unique id, and every
     * row uses the inclusions layout and a RoomHolder.
     */
    public final class RoomAdapter extends BaseAdapter2 {
        public HotelAvailabiltyApi.RoomType roomType;
        public ArrayList rooms;

        /** the fragment this belongs to */
        public final HotelDetailFragment outer() {
            return HotelDetailFragment.this;
        }

        public RoomAdapter(HotelAvailabiltyApi.RoomType roomType) {
            // Stable ids let the nested list keep row views when the same room is bound again.
            setHasStableIds(true);
            this.roomType = roomType;
            ArrayList arrayList = new ArrayList<>();
            // The rooms are copied into a new list owned by this adapter, so later changes to the
            // type's list are not seen.
            arrayList.addAll(this.roomType.rooms);
            this.rooms = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i10) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            HotelAvailabiltyApi.TypedRoom room = (HotelAvailabiltyApi.TypedRoom) getItem(i10);
            if (baseViewHolder instanceof RoomHolder) {
                RoomHolder roomHolder = (RoomHolder) baseViewHolder;
                // A room counts as selected by reference equality with selection.room. Its row
                // gets the selected background and a checked radio.
                boolean isSelectedRoom = HotelDetailFragment.this.selection.room == room;
                roomHolder.itemView.setBackgroundResource(isSelectedRoom ? R.drawable.bg_inclusions_selected : R.drawable.bg_inclusions_not_selected);
                roomHolder.selectButton.setChecked(isSelectedRoom);
                roomHolder.currentPrice.setText(StringUtils.formatPrice(true, Double.valueOf(room.displayPrice + room.mandatoryFee)));
                // The previous price shows only when the full rate rounds up higher than the total
                // paid. For example, a full rate of 200.2 against 200 + 0 gives 201 > 200 and
                // shows it, while 199.5 against 199.9 rounds to 200 on both sides and hides it.
                if (Math.ceil(room.fullRate) > Math.ceil(room.displayPrice + room.mandatoryFee)) {
                    roomHolder.previousPrice.setText(StringUtils.formatPrice(true, Double.valueOf(room.fullRate)));
                    roomHolder.previousPrice.setVisibility(View.VISIBLE);
                } else {
                    roomHolder.previousPrice.setVisibility(View.GONE);
                }
                // Rows are recycled, so labels from an earlier bind are removed before new ones
                // are added.
                roomHolder.inclusionsLayout.removeAllViews();
                // "Room Only" is listed after the other inclusions, while any other meal basis
                // leads the list.
                if ("Room Only".equals(room.mealBasis)) {
                    roomHolder.addInclusions(room.inclusions);
                    roomHolder.addMealBasis(room.mealBasis);
                } else {
                    roomHolder.addMealBasis(room.mealBasis);
                    roomHolder.addInclusions(room.inclusions);
                }
                // A non-blank collect message is added as a bold label in the action colour, with
                // its icon chosen by createInclusionView.
                if (!StringUtils.isBlank(room.collectMessage)) {
                    ViewGroup vg = roomHolder.inclusionsLayout;
                    TextView textView = roomHolder.createInclusionView(room.collectMessage);
                    textView.setTextColor(roomHolder.getContext().getResources().getColor(R.color.action_button));
                    textView.setTypeface(null, Typeface.BOLD);
                    vg.addView(textView);
                }
                HotelAvailabiltyApi.CancellationPolicy cancellationPolicy = room.cancellationPolicy;
                // A "FREE" cancellation type, in any case, adds a bold free-cancellation label and
                // an "until" line with the first cancellation window date. Any other policy, or
                // none, adds a bold non-refundable label instead.
                if (cancellationPolicy != null && "FREE".equalsIgnoreCase(cancellationPolicy.cancellationType)) {
                    ViewGroup vg2 = roomHolder.inclusionsLayout;
                    TextView textView2 = roomHolder.createInclusionView(roomHolder.getString(R.string.room_cancellation_free));
                    textView2.setTextColor(roomHolder.getContext().getResources().getColor(R.color.action_button));
                    textView2.setTypeface(null, Typeface.BOLD);
                    vg2.addView(textView2);
                    String string = roomHolder.getString(R.string.room_cancellation_until) + " " + room.cancellationPolicy.firstCancellationWindowDate;
                    TextView textView3 = (TextView) LayoutInflater.from(roomHolder.getContext()).inflate(R.layout.cell_inclusions_free_until, null);
                    textView3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // The "until" line gets an extra paint flag ORed onto its existing flags, and
                    // its compound drawables are cleared.
                    textView3.setPaintFlags(textView3.getPaintFlags() | 8);
                    textView3.setText(string);
                    textView3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    HotelAvailabiltyApi.CancellationPolicy policy = room.cancellationPolicy;
                    // The full policy text is used when present, otherwise the display text. The
                    // "until" line becomes clickable only if one of them is not blank.
                    String formatCancellationPolicy = StringUtils.firstNonEmpty(policy.fullCancellationPolicyText, policy.cancellationPolicyDisplay);
                    if (!StringUtils.isBlank(formatCancellationPolicy)) {
                        textView3.setOnClickListener(new InclusionClickListener(3, roomHolder, formatCancellationPolicy));
                    }
                    roomHolder.inclusionsLayout.addView(textView3);
                } else {
                    ViewGroup vg3 = roomHolder.inclusionsLayout;
                    TextView textView4 = (TextView) LayoutInflater.from(roomHolder.getContext()).inflate(R.layout.cell_inclusions, null);
                    textView4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView4.setText(R.string.room_non_refundable);
                    textView4.setTextColor(roomHolder.getContext().getResources().getColor(R.color.pl_body_text_3));
                    textView4.setTypeface(null, Typeface.BOLD);
                    vg3.addView(textView4);
                }
                // The bundle lines appear only in bundle-and-save mode for a bundle room. The else
                // branch hides them again on recycled rows.
                if (HotelDetailFragment.this.dealMode == DealMode.BUNDLE_AND_SAVE && room.isBundleDeal) {
                    roomHolder.bundleLine.setVisibility(View.VISIBLE);
                    roomHolder.bundleText1.setVisibility(View.VISIBLE);
                    roomHolder.bundleText2.setVisibility(View.VISIBLE);
                } else {
                    roomHolder.bundleLine.setVisibility(View.GONE);
                    roomHolder.bundleText1.setVisibility(View.GONE);
                    roomHolder.bundleText2.setVisibility(View.GONE);
                }
                // The member badge and highlighted price appear only in member-deal mode for a
                // member room. Otherwise the price colour is reset for recycled rows.
                if (HotelDetailFragment.this.dealMode == DealMode.MEMBER_DEAL && room.isMemberDeal) {
                    roomHolder.memberDeal.setVisibility(View.VISIBLE);
                    roomHolder.currentPrice.setTextColor(roomHolder.getResources().getColor(R.color.theme_highlight));
                } else {
                    roomHolder.memberDeal.setVisibility(View.GONE);
                    roomHolder.currentPrice.setTextColor(roomHolder.getResources().getColor(R.color.body_text_1));
                }
                // Tapping the row goes to RoomClickListener(4, this, room).
                baseViewHolder.itemView.setOnClickListener(new RoomClickListener(4, this, room));
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i10) {
            // Every row reports the inclusions layout as its view type, so a plain BaseViewHolder
            // is only made for other types.
            if (i10 == R.layout.cell_select_room_inclusions) {
                return new RoomHolder(viewGroup, i10);
            }
            return new BaseViewHolder(viewGroup, i10);
        }

        @Override
        public final List<HotelAvailabiltyApi.TypedRoom> getItems() {
            return this.rooms;
        }

        @Override
        public final long getItemId(int i10) {
            return ((HotelAvailabiltyApi.TypedRoom) getItem(i10)).getUniqueId();
        }

        @Override
        public final int getItemViewType(int i10) {
            return R.layout.cell_select_room_inclusions;
        }
    }

    /**
     * Row hosting the nested room list of an expanded type. It uses the fragment's shared view
     * pool, and each bind swaps in a new RoomAdapter.
     */
    public final class RoomInclusionsHolder extends BaseViewHolder {
        public HotelAvailabiltyApi.RoomType roomType;
        public RecyclerView roomsList;

        /** the fragment this belongs to */
        public final HotelDetailFragment outer() {
            return HotelDetailFragment.this;
        }

        public RoomInclusionsHolder(ViewGroup viewGroup, int i10) {
            super(viewGroup, i10);
            aq();
            this.roomsList = itemView.findViewById(R.id.rv_room_inclusions);
            this.roomsList.setLayoutManager(new LinearLayoutManager(getContext()));
            this.roomsList.addItemDecoration(new DividerItemDecoration(ViewUtils.createDividerDrawable(getResources().getColor(R.color.card_background), 1, 10)));
            // Reads the fragment's pool at construction time, so the holder keeps whichever pool
            // existed when it was created.
            this.roomsList.setRecycledViewPool(HotelDetailFragment.this.recycledViewPool);
            // The "more detail" text gets a right chevron in badge colour, and its clicks go to
            // HolderClickListener(this, 5).
            binder.id(R.id.text_more_detail);
            TextView textView = (TextView) binder.view;
            IconDrawable iconDrawable = ViewUtils.createIcon(getContext(), 16, ColorResources.CHEVRON_RIGHT);
            iconDrawable.setColor(getResources().getColor(R.color.badge_bg));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
            textView.setOnClickListener(new HolderClickListener(this, 5));
        }
    }

    /**
     * Room-type summary row. A tap expands its type or collapses the list, depending on the
     * expanded flag set during binding.
     */
    public final class RoomTypeHolder extends BaseViewHolder {
        public HotelAvailabiltyApi.RoomType roomType;
        /**
         * Set by DetailAdapter when this row's position equals selectedPosition.
         */
        public boolean expanded;

        /** the fragment this belongs to */
        public final HotelDetailFragment outer() {
            return HotelDetailFragment.this;
        }

        public RoomTypeHolder(ViewGroup viewGroup, int i10) {
            super(viewGroup, i10);
            aq();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Tapping an expanded room type collapses it
                    if (expanded) {
                        selectRoom(itemView, null);
                    } else {
                        selectRoom(itemView, roomType);
                    }
                }
            });
        }
    }

    /**
     * Header row with the image pager, previous and next arrows, name, rating and address. The
     * reviews text and favourite button are hidden when the holder is created.
     */
    public final class HotelHeaderHolder extends BaseViewHolder {
        public ViewPager viewPager;

        /** the fragment this belongs to */
        public final HotelDetailFragment outer() {
            return HotelDetailFragment.this;
        }

        public HotelHeaderHolder(ViewGroup viewGroup, int i10) {
            super(viewGroup, i10);
            aq();
            this.viewPager = itemView.findViewById(R.id.viewpager);
            // Page changes go to HeaderPageChangeListener for this holder.
            this.viewPager.addOnPageChangeListener(new HeaderPageChangeListener(this));
            binder.id(R.id.viewpager_indicator_left);
            binder.imageDrawable(ViewUtils.createIcon(getContext(), 20, ColorResources.ARROW_LEFT));
            binder.id(R.id.viewpager_indicator_right);
            binder.imageDrawable(ViewUtils.createIcon(getContext(), 20, ColorResources.ARROW_RIGHT));
            binder.id(R.id.viewpager_indicator_left);
            binder.clicked(new PagerPreviousClickListener(this, 5));
            binder.id(R.id.viewpager_indicator_right);
            binder.clicked(new PagerNextClickListener(this, 3));
            binder.id(R.id.textReviews);
            // The reviews text is hidden at creation, and binding also hides the review-score
            // image.
            binder.gone();
            binder.id(R.id.btn_favourite);
            ImageView favouriteButton = (ImageView) binder.view;
            favouriteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for the whole detail list. It mixes model objects with layout-id Integers as items,
     * and the item's class, or the Integer itself, picks the view type. selectedPosition is the
     * expanded type's row or -1, and the two rows after it hold its room list and footer.
     */
    public final class DetailAdapter extends BaseAdapter2 implements DividerItemDecoration.DividerFilter, PaintItemDecoration.DecorationCallback {
        /**
         * Item list rebuilt wholesale by rebuildItems. It holds the summary, layout-id Integers,
         * room types, RoomTypeKey and RoomTypeCta items.
         */
        public ArrayList items;
        /**
         * True when any room of any type matches BundleDealPredicate(5). It controls the fee line
         * in the disclaimer row.
         */
        public boolean hasMandatoryFees;
        /**
         * Index of the expanded room type's row, or -1 when none is expanded.
         */
        public int selectedPosition;

        /** the fragment this belongs to */
        public final HotelDetailFragment outer() {
            return HotelDetailFragment.this;
        }

        public DetailAdapter() {
            this.setHasStableIds(true);
            rebuildItems();
        }

        @Override
        public final int getDecorationMode(PaintItemDecoration paintItemDecoration, int i10) {
            if (this.selectedPosition > -1) {
                if (Boolean.TRUE.equals(paintItemDecoration.selectedOnly)) {
                    return 0;
                }
                if (i10 == this.selectedPosition) {
                    return 2;
                }
                if (i10 == this.selectedPosition + 1) {
                    return 3;
                }
                if (i10 == this.selectedPosition + 2) {
                    return 4;
                }
            }
            return 0;
        }

        @Override
        public final boolean isDividerAt(DividerItemDecoration dividerItemDecoration, int i10) {
            return !(getItem(i10) instanceof RoomTypeKey);
        }

        /**
         * Rebuilds the rows in order: summary, filter row, then only when room types exist an
         * optional deal header, each type with its key and footer after the selected one, and the
         * disclaimer. For example, with three types and the second selected: summary 0, filter 1,
         * types at 2, 3 and 6, key 4, footer 5, disclaimer 7, selectedPosition 3.
         */
        public final void rebuildItems() {
            System.currentTimeMillis();
            // Reset before the scan, so nothing counts as expanded and no fees are flagged when no
            // room type matches or there are no room types.
            this.selectedPosition = -1;
            this.hasMandatoryFees = false;
            ArrayList arrayList = new ArrayList<>();
            List<HotelAvailabiltyApi.RoomType> list = null;
            // Null or empty roomTypes leaves list null, so only the summary and filter rows are
            // built.
            if (HotelDetailFragment.this.availability != null && !StringUtils.isNullOrEmpty(HotelDetailFragment.this.availability.roomTypes)) {
                list = HotelDetailFragment.this.availability.roomTypes;
            }
            // Without a summary the list is empty, and selectedPosition stays -1.
            if (HotelDetailFragment.this.hotelSummary == null) {
                this.items = arrayList;
                notifyDataSetChanged();
                return;
            }
            arrayList.add(HotelDetailFragment.this.hotelSummary);
            arrayList.add(Integer.valueOf(R.layout.cell_hotel_detail_room_filter));
            // The bundle header takes priority over the member header, and each needs both the
            // matching mode and the hotel flag.
            if (!StringUtils.isNullOrEmpty(list)) {
                if (HotelDetailFragment.this.dealMode == DealMode.BUNDLE_AND_SAVE && HotelDetailFragment.this.hotelSummary.isBundleDeal()) {
                    arrayList.add(Integer.valueOf(R.layout.cell_header_bundle_n_save));
                } else if (HotelDetailFragment.this.dealMode == DealMode.MEMBER_DEAL && HotelDetailFragment.this.hotelSummary.isMemberDeal()) {
                    arrayList.add(Integer.valueOf(R.layout.cell_header_member_deal));
                }
                for (HotelAvailabiltyApi.RoomType roomType : list) {
                    arrayList.add(roomType);
                    // OR-accumulates over every type, so one matching room anywhere sets the flag.
                    this.hasMandatoryFees |= CollectionUtils.any(roomType.rooms, new BundleDealPredicate(5));
                    // The selected room type is followed by its room list and the booking footer
                    if (HotelDetailFragment.this.selection.roomType == roomType) {
                        // The type row's index is its position just after being added, so the key
                        // and footer that follow land at +1 and +2.
                        this.selectedPosition = arrayList.size() - 1;
                        arrayList.add(new RoomTypeKey(roomType));
                        arrayList.add(new HotelDetailFragment.RoomTypeCta(roomType));
                    }
                }
                // The disclaimer row is added only when room types exist.
                arrayList.add(Integer.valueOf(R.layout.cell_footer_flights_disclaimer));
            }
            this.items = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public final long getItemId(int i10) {
            Object item = getItem(i10);
            if (item instanceof HotelSummaryData) {
                return ObjectUtils.hashOf(((HotelSummaryData) item).getHotelToken());
            }
            if (item instanceof HotelAvailabiltyApi.RoomType) {
                return ObjectUtils.hashOf(((HotelAvailabiltyApi.RoomType) item).getRoomTypeId());
            }
            return item.hashCode();
        }

        @Override
        public final int getItemViewType(int i10) {
            Object item = getItem(i10);
            if (item instanceof Integer) {
                return (Integer) item;
            }
            if (item instanceof HotelSummaryData) {
                return R.layout.cell_hotel_detail;
            }
            if (item instanceof RoomTypeKey) {
                return R.layout.cell_hotel_room_inclusion_list;
            }
            if (item instanceof HotelAvailabiltyApi.RoomType) {
                return R.layout.cell_package_hotel_room_overview_new;
            }
            if (item instanceof RoomTypeCta) {
                return R.layout.cell_footer_hotelroom_cta;
            }
            return R.layout.cell_empty;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i10) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            System.currentTimeMillis();
            Object item = getItem(i10);
            if (baseViewHolder instanceof HotelHeaderHolder) {
                HotelHeaderHolder hotelHeaderHolder = (HotelHeaderHolder) baseViewHolder;
                HotelDetailFragment outer = HotelDetailFragment.this;
                hotelHeaderHolder.binder.id(R.id.hotel_name);
                hotelHeaderHolder.binder.text(outer.hotelSummary.getName());
                hotelHeaderHolder.binder.id(R.id.star_rating);
                hotelHeaderHolder.binder.rating(outer.hotelSummary.getRating());
                hotelHeaderHolder.binder.id(R.id.star_rating);
                hotelHeaderHolder.binder.rating(outer.hotelSummary.getRating());
                // The rating is also exposed to accessibility as "label: rating".
                hotelHeaderHolder.binder.view.setContentDescription(hotelHeaderHolder.getString(R.string.filter_rating_label) + ": " + outer.hotelSummary.getRating());
                outer.hotelSummary.getReviewImageScoreUrl();
                outer.hotelSummary.getReviewAverageScore();
                hotelHeaderHolder.binder.id(R.id.image_review_score);
                hotelHeaderHolder.binder.gone();
                HotelDetailData hotelDetailData = outer.hotelDetail;
                if (hotelDetailData != null) {
                    List images = hotelDetailData.getImages();
                    List emptyImages = new ArrayList<>();
                    if (images == null) {
                        images = emptyImages;
                    }
                    // The pager adapter is replaced only when none exists or the image count
                    // changed, so rebinds keep the current page.
                    if (hotelHeaderHolder.viewPager.getAdapter() == null || hotelHeaderHolder.viewPager.getAdapter().getCount() != images.size()) {
                        hotelHeaderHolder.viewPager.setAdapter(new ImagePagerAdapter(hotelHeaderHolder.itemView.findViewById(R.id.viewpager_container), images));
                    }
                    ArrayList arrayList = new ArrayList<>();
                    arrayList.add(outer.hotelDetail.getAddress1());
                    arrayList.add(outer.hotelDetail.getAddress2());
                    arrayList.add(outer.hotelDetail.getCity());
                    arrayList.add(outer.hotelDetail.getCountry());
                    hotelHeaderHolder.binder.id(R.id.hotel_address);
                    hotelHeaderHolder.binder.text(StringUtils.join(", ", CollectionUtils.filter(arrayList, new IntPredicate(6))));
                    hotelHeaderHolder.binder.id(R.id.hotel_address);
                    hotelHeaderHolder.binder.clicked(new DobClickListener(hotelHeaderHolder, 4));
                } else {
                    hotelHeaderHolder.binder.id(R.id.hotel_address);
                    hotelHeaderHolder.binder.text("");
                    // Before the detail arrives, the pager shows the summary's main image as its
                    // only page, and the address stays empty.
                    ArrayList<HotelDetailData.Image> arrayList2 = new ArrayList<>();
                    arrayList2.add(new HotelDetailData.Image(outer.hotelSummary.getMainImageUrl()));
                    hotelHeaderHolder.viewPager.setAdapter(new ImagePagerAdapter(hotelHeaderHolder.itemView.findViewById(R.id.viewpager_container), arrayList2));
                }
                HotelAvailabiltyApi.Availability availabilityInfo = outer.availability;
                // The empty-availability text shows only when availability exists, has no room
                // types, and no selected filter is offered, so no filter can be blamed for the
                // empty result.
                boolean showEmptyAvailability = !(availabilityInfo == null || !StringUtils.isNullOrEmpty(availabilityInfo.roomTypes) || !StringUtils.isNullOrEmpty(outer.buildRoomFilters(true)));
                hotelHeaderHolder.binder.id(R.id.text_empty_availability);
                hotelHeaderHolder.binder.visibility(showEmptyAvailability ? View.VISIBLE : View.GONE);
            } else if (baseViewHolder instanceof RoomInclusionsHolder) {
                HotelAvailabiltyApi.RoomType roomType = ((RoomTypeKey) item).roomType;
                RoomInclusionsHolder roomInclusionsHolder = (RoomInclusionsHolder) baseViewHolder;
                roomInclusionsHolder.roomType = roomType;
                // swapAdapter with true removes and recycles the previous room rows into the
                // shared pool before the new type's rooms are bound.
                roomInclusionsHolder.roomsList.swapAdapter(new RoomAdapter(roomType), true);
            } else if (baseViewHolder instanceof RoomTypeHolder) {
                HotelAvailabiltyApi.RoomType roomType2 = (HotelAvailabiltyApi.RoomType) item;
                RoomTypeHolder roomTypeHolder = (RoomTypeHolder) baseViewHolder;
                // A row is expanded exactly when its position equals selectedPosition, which also
                // sets the toggle arrow and background.
                boolean expanded = i10 == this.selectedPosition;
                DealMode memberDeal = DealMode.MEMBER_DEAL;
                HotelDetailFragment outer = HotelDetailFragment.this;
                roomTypeHolder.roomType = roomType2;
                roomTypeHolder.expanded = expanded;
                roomTypeHolder.binder.id(R.id.text_image_num);
                TextView imageCount = (TextView) roomTypeHolder.binder.view;
                // Zero or one image shows "View". More use the plus-more string with count minus
                // one, so 4 images give 3.
                imageCount.setText(roomType2.roomImages.size() <= 1 ? "View" : roomTypeHolder.getString(R.string.plus_more_image, Integer.valueOf(roomType2.roomImages.size() - 1)));
                imageCount.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.createIcon(roomTypeHolder.getContext(), 20, ColorResources.CAMERA), null, null, null);
                // Multi-room searches prefix the count, for example "2x Deluxe King".
                if (outer.searchSession.request.getRoomRequests().size() > 1) {
                    roomTypeHolder.binder.id(R.id.text_room_name);
                    roomTypeHolder.binder.text(String.format("%dx %s", Integer.valueOf(outer.searchSession.request.getRoomRequests().size()), roomType2.roomTypeName));
                } else {
                    roomTypeHolder.binder.id(R.id.text_room_name);
                    roomTypeHolder.binder.text(roomType2.roomTypeName);
                }
                roomTypeHolder.binder.id(R.id.text_current_price);
                TextView price = (TextView) roomTypeHolder.binder.view;
                double minMandatoryFee = roomType2.minMandatoryFee;
                price.setText(StringUtils.formatPrice(true, Double.valueOf(roomType2.minDisplayPrice + minMandatoryFee)));
                // As with rooms, the lowest full rate shows as a previous price only when it
                // rounds up above the lowest price paid including the fee.
                if (Math.ceil(roomType2.minFullRate) > Math.ceil(roomType2.minDisplayPrice + minMandatoryFee)) {
                    roomTypeHolder.binder.id(R.id.text_prev_price);
                    roomTypeHolder.binder.visibility(View.VISIBLE);
                    roomTypeHolder.binder.text(StringUtils.formatPrice(true, roomType2.minFullRate));
                } else {
                    roomTypeHolder.binder.id(R.id.text_prev_price);
                    roomTypeHolder.binder.gone();
                }
                // The fee note shows only for a positive minimum fee and is hidden on recycled
                // rows otherwise.
                if (minMandatoryFee > 0.0) {
                    roomTypeHolder.binder.id(R.id.text_mandatory_fees);
                    roomTypeHolder.binder.visibility(View.VISIBLE);
                    roomTypeHolder.binder.text(roomTypeHolder.getString(R.string.roomrate_sub_mandatory_fees));
                } else {
                    roomTypeHolder.binder.id(R.id.text_mandatory_fees);
                    roomTypeHolder.binder.gone();
                }
                DealMode currentDealMode = outer.dealMode;
                // Bundle-and-save wins when applicable. Otherwise the member badge shows in
                // member-deal mode, and otherwise both are hidden.
                if (currentDealMode == DealMode.BUNDLE_AND_SAVE && roomType2.hasBundleDeal) {
                    roomTypeHolder.binder.id(R.id.ic_bundle_and_save);
                    roomTypeHolder.binder.visibility(View.VISIBLE);
                    roomTypeHolder.binder.id(R.id.member_deal);
                    roomTypeHolder.binder.gone();
                } else if (currentDealMode == memberDeal && roomType2.hasMemberDeal) {
                    roomTypeHolder.binder.id(R.id.ic_bundle_and_save);
                    roomTypeHolder.binder.gone();
                    roomTypeHolder.binder.id(R.id.member_deal);
                    roomTypeHolder.binder.visibility(View.VISIBLE);
                } else {
                    roomTypeHolder.binder.id(R.id.ic_bundle_and_save);
                    roomTypeHolder.binder.gone();
                    roomTypeHolder.binder.id(R.id.member_deal);
                    roomTypeHolder.binder.gone();
                }
                price.setTextColor(roomTypeHolder.getResources().getColor(outer.dealMode == memberDeal && roomType2.hasMemberDeal ? R.color.theme_highlight : R.color.body_text_1));
                SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
                // The free-cancellation and collect lines are joined with a newline only when both
                // exist. If the text is empty the view is hidden by textOrGone.
                if (roomType2.hasFreeCancellation) {
                    spanTextBuilder.appendIcon(ColorResources.CHECK, ColorResources.getTypeface(roomTypeHolder.getContext()));
                    spanTextBuilder.appendText(" ");
                    spanTextBuilder.appendEmphasis(roomTypeHolder.getContext().getString(R.string.hotel_cancellation_free_available));
                }
                if (!StringUtils.isBlank(roomType2.collectMessage)) {
                    if (spanTextBuilder.length() > 0) {
                        spanTextBuilder.appendText("\n");
                    }
                    spanTextBuilder.appendIcon(ColorResources.PAY_LATER, ColorResources.getTypeface(roomTypeHolder.getContext()));
                    spanTextBuilder.appendText(" ");
                    spanTextBuilder.appendEmphasis(roomType2.collectMessage);
                }
                ViewBinder cancellationBinder = roomTypeHolder.binder;
                cancellationBinder.id(R.id.hotel_cancellation);
                cancellationBinder.textOrGone(spanTextBuilder);
                SpanTextBuilder spanTextBuilder2 = new SpanTextBuilder();
                // Bed choices are joined with an italic "or", wrapped by StringUtils.wrapInTag
                // with "b", parsed as HTML, then followed on a new line by the room size.
                spanTextBuilder2.appendText(Html.fromHtml(StringUtils.wrapInTag(StringUtils.joinArray(" <i>or</i> ", roomType2.bedChoices), "b")));
                if (roomType2.bedChoices.length > 1) {
                    spanTextBuilder2.appendText(" ");
                    spanTextBuilder2.appendIcon(ColorResources.INFO, ColorResources.getTypeface(roomTypeHolder.getContext()));
                }
                spanTextBuilder2.appendText("\n");
                spanTextBuilder2.appendText(roomType2.roomSize);
                roomTypeHolder.binder.id(R.id.text_room_info);
                TextView info = (TextView) roomTypeHolder.binder.view;
                info.setText(spanTextBuilder2);
                // Several bed choices make the info line tappable with an info icon. A single
                // choice clears the background, listener and clickable state left over from
                // recycling.
                if (roomType2.bedChoices.length > 1) {
                    info.setBackgroundResource(R.drawable.button_transparent);
                    info.setOnClickListener(new DobClickListener(roomTypeHolder, 5));
                } else {
                    info.setBackgroundResource(0);
                    info.setOnClickListener(null);
                    info.setClickable(false);
                }
                roomTypeHolder.binder.id(R.id.image_hotel);
                ImageView image = (ImageView) roomTypeHolder.binder.view;
                List<HotelAvailabiltyApi.RoomImage> roomImages = roomType2.roomImages;
                // The first room image is loaded from its high-resolution href, centre-cropped and
                // deferred. Without images, the no-image drawable is shown at 250 by 250.
                if (roomImages != null && roomImages.size() > 0) {
                    ImageRequestBuilder imageRequestBuilder = ImageLoader.with(roomTypeHolder.getContext()).load(roomType2.roomImages.get(0).high.href);
                    imageRequestBuilder.data.centerCrop = true;
                    imageRequestBuilder.deferred = true;
                    imageRequestBuilder.into(image, null);
                } else {
                    ImageLoader imageLoader = ImageLoader.with(roomTypeHolder.getContext());
                    ImageRequestBuilder imageRequestBuilder2 = new ImageRequestBuilder(imageLoader, null, R.drawable.hotel_no_image);
                    imageRequestBuilder2.data.resize(250, 250);
                    imageRequestBuilder2.into(image, null);
                }
                // Tapping the image goes to RoomImageClickListener for this type, whether or not
                // it has images.
                image.setOnClickListener(new RoomImageClickListener(2, roomTypeHolder, roomType2));
                roomTypeHolder.binder.id(R.id.image_toggle);
                roomTypeHolder.binder.imageResource(roomTypeHolder.expanded ? R.drawable.ic_arrow_drop_up_black_24dp : R.drawable.ic_arrow_drop_down_black_24dp);
                roomTypeHolder.itemView.setBackgroundResource(roomTypeHolder.expanded ? R.drawable.card_background_with_states_rect : R.drawable.card_background_with_states);
            } else if (baseViewHolder instanceof FooterHolder) {
                // The in-list footer row shares the binding used for the floating footer.
                FooterHolder.bindFooter((FooterHolder) baseViewHolder);
            } else if (baseViewHolder instanceof RoomFilterHolder) {
                RoomFilterHolder roomFilterHolder = (RoomFilterHolder) baseViewHolder;
                HotelDetailFragment outer = HotelDetailFragment.this;
                // Chips are drawn for every offered label. The selected subset only sets their
                // checked state.
                ArrayList filters = outer.buildRoomFilters(false);
                // The chip area shows only when a search, availability, filter summary and at
                // least one label exist.
                if (outer.searchSession != null && outer.availability != null && outer.availability.filterSummary != null && !StringUtils.isNullOrEmpty(filters)) {
                    roomFilterHolder.itemView.findViewById(R.id.text2).setVisibility(View.VISIBLE);
                    roomFilterHolder.itemView.findViewById(R.id.room_filter_container).setVisibility(View.VISIBLE);
                    ViewGroup container = roomFilterHolder.itemView.findViewById(R.id.room_filter_chips);
                    // Chips are recreated only when the count differs. Otherwise the existing
                    // chips are re-tagged, relabelled and rechecked in place.
                    if (container.getChildCount() != filters.size()) {
                        container.removeAllViews();
                        LayoutInflater from = LayoutInflater.from(container.getContext());
                        for (Object filter : filters) {
                            from.inflate(R.layout.chip_hotel_room_filter, container, true);
                            // Each new chip, found as the container's last child after inflation,
                            // gets ChipClickListener(roomFilterHolder, 10).
                            container.getChildAt(container.getChildCount() - 1).setOnClickListener(new ChipClickListener(roomFilterHolder, 10));
                        }
                    }
                    for (int i12 = 0; i12 < filters.size(); i12++) {
                        String str = (String) filters.get(i12);
                        Chip chipView = (Chip) container.getChildAt(i12);
                        chipView.setTag(str);
                        chipView.setText(str);
                        // The tag and the text both carry the label, and the checked state mirrors
                        // membership in the session's selected filters.
                        chipView.setChecked(outer.searchSession.selectedRoomFilters.contains(str));
                    }
                } else {
                    roomFilterHolder.itemView.findViewById(R.id.text2).setVisibility(View.GONE);
                    roomFilterHolder.itemView.findViewById(R.id.room_filter_container).setVisibility(View.GONE);
                }
                HotelAvailabiltyApi.Availability availabilityInfo2 = outer.availability;
                // The mirror case of the header check: when availability has no room types but
                // some selected filter is offered, the filters are the likely cause, so the empty
                // text and the reset-all button show here.
                boolean showEmptyRooms = !(availabilityInfo2 == null || !StringUtils.isNullOrEmpty(availabilityInfo2.roomTypes) || StringUtils.isNullOrEmpty(outer.buildRoomFilters(true)));
                roomFilterHolder.itemView.findViewById(R.id.text_empty_rooms).setVisibility(showEmptyRooms ? View.VISIBLE : View.GONE);
                roomFilterHolder.itemView.findViewById(R.id.btn_reset2).setVisibility(showEmptyRooms ? View.VISIBLE : View.GONE);
            } else if (ObjectUtils.areEqual(item, R.layout.cell_footer_flights_disclaimer)) {
                // The bottom padding is the filter-button height plus the bottom margin.
                int dimensionPixelSize = HotelDetailFragment.this.getResources().getDimensionPixelSize(R.dimen.hotel_results_button_filter_height) + HotelDetailFragment.this.getResources().getDimensionPixelSize(R.dimen.margin_bottom);
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), dimensionPixelSize);
                TextView disclaimer = holder.itemView.findViewById(R.id.text1);
                ArrayList disclaimerLines = new ArrayList<>();
                // The mandatory-fee line appears only when hasMandatoryFees is set, and it is
                // formatted with the configured currency code.
                if (this.hasMandatoryFees) {
                    disclaimerLines.add(HotelDetailFragment.this.getString(R.string.hotel_mandatory_fees_disclaimer_format, AppContext.config().getCurrencyCode()));
                }
                // Until the disclaimer config has a value, only the fee line, if any, is shown.
                PaymentFeeConfig paymentFeeConfig = AppSession.current.disclaimerConfig().getValue();
                if (paymentFeeConfig == null) {
                    disclaimer.setText(StringUtils.join("\n", disclaimerLines));
                } else {
                    // The disclaimer text for the app locale and the "hotels" product is added
                    // when it is not blank.
                    String flightDisclaimer = paymentFeeConfig.forAppLocale().forProduct("hotels");
                    if (!StringUtils.isBlank(flightDisclaimer)) {
                        disclaimerLines.add(flightDisclaimer);
                    }
                    // When a link message exists it is appended, and LinkMovementMethod is set so
                    // its links respond to taps.
                    SpanTextBuilder messageWithLinkBuilder = EmptyStateHelper.buildLinkMessage(paymentFeeConfig);
                    if (messageWithLinkBuilder != null) {
                        disclaimerLines.add(messageWithLinkBuilder);
                        disclaimer.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    disclaimer.setText(StringUtils.join("\n", disclaimerLines));
                }
            }
            System.currentTimeMillis();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i10) {
            BaseViewHolder holder;
            System.currentTimeMillis();
            if (i10 == R.layout.cell_hotel_detail) {
                holder = new HotelHeaderHolder(viewGroup, i10);
            } else if (i10 == R.layout.cell_hotel_room_inclusion_list) {
                holder = new RoomInclusionsHolder(viewGroup, i10);
            } else if (i10 == R.layout.cell_package_hotel_room_overview_new) {
                holder = new RoomTypeHolder(viewGroup, i10);
            } else if (i10 == R.layout.cell_silo_message) {
                holder = new BaseViewHolder(viewGroup, i10);
                holder.itemView.setOnClickListener(new CardClickListener(this, holder, 1));
            } else if (i10 == R.layout.cell_footer_hotelroom_cta) {
                // FooterHolder takes a View rather than a parent and layout id, so the row is
                // inflated here without attaching.
                holder = new FooterHolder(LayoutInflater.from(viewGroup.getContext()).inflate(i10, viewGroup, false), HotelDetailFragment.this.roomCallbacks);
            } else if (i10 == R.layout.cell_hotel_detail_room_filter) {
                holder = new RoomFilterHolder(viewGroup, i10);
            } else {
                holder = new BaseViewHolder(viewGroup, i10);
            }
            // The bundle-and-save header gets its title text and an 18dp bundle icon at the end of
            // its subtitle, set once at creation.
            if (i10 == R.layout.cell_header_bundle_n_save) {
                AbstractViewBinder headerBinder = holder.aq();
                headerBinder.id(R.id.text1);
                headerBinder.textRes(R.string.bundle_n_save_header_results_hotels);
                AbstractViewBinder subtitleBinder = holder.aq();
                subtitleBinder.id(R.id.text2);
                TextView subtitle = (TextView) subtitleBinder.view;
                IconDrawable iconDrawable = IconDrawable.create(viewGroup.getContext(), ColorResources.BUNDLE);
                iconDrawable.setSizeDp(18);
                subtitle.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
            }
            System.currentTimeMillis();
            return holder;
        }

        @Override
        public final List<Object> getItems() {
            // Returns the list built by the most recent rebuildItems call.
            return this.items;
        }
    }
}
