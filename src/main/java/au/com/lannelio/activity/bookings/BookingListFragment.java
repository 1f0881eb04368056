/*
 * Shows the user's bookings as a pull-to-refresh list made of a tab header, booking cards, note
 * rows and action or menu rows. onCreate builds a BookingKinds model and registers observers on
 * its load state and booking list. refreshList turns the model's current values into adapter rows:
 * either a single message or the rows that populate builds for the current filter. Each row object
 * (the shared header token, Booking, CellItem, BookingMenuItem) maps to a layout id used as its
 * view type, and onCreateViewHolder picks the holder class from that id. While actionMode is
 * non-null, selectedIds holds the itinerary ids of checked bookings; onBookingClick toggles them
 * and booking cards draw their selection outline from them.
 */
package au.com.lannelio.activity.bookings;

import util.ObjectUtils;
import util.ParcelReflector;
import util.StringUtils;
import util.ViewUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.ItemClickHandler;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.models.mybookings.jsonapi.Booking;
import au.com.lannelio.models.mybookings.jsonapi.Car;
import au.com.lannelio.models.mybookings.jsonapi.Hotel;
import au.com.lannelio.models.mybookings.jsonapi.Location;
import au.com.lannelio.models.mybookings.jsonapi.Person;
import au.com.lannelio.ui.CustomTabUrlSpan;

import binding.ViewBinder;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import au.com.lannelio.models.flights.AirlineLookupCache;
import icons.ColorResources;
import resources.StringResources;
import drawables.IconDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import v4.AddItemClickListener;
import v4.BookingLongClickListener;
import v4.BookingsObserver;
import v4.DisclaimerLinkListener;
import v4.LoadStateObserver;
import v4.TabClickListener;

public class BookingListFragment extends BaseFragment {
    /**
     * Sentinel put first in every list built by populate or showMessage; getItemViewType compares
     * by identity to choose the tabs header layout, and its identity hashCode serves as its stable
     * id.
     */
    public static final Object HEADER_TOKEN = new Object();

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    /**
     * Itinerary ids checked during action mode; onBookingClick edits it and onBindViewHolder reads
     * it to pick each card's outline.
     */
    public Set<Integer> selectedIds;
    /**
     * Non-null means selection mode is active: clicks toggle selection instead of opening details,
     * and cards are bound with a true or false selection instead of null.
     */
    public androidx.appcompat.view.ActionMode actionMode;
    public BookingKinds viewModel;

    // Toggles the booking's selection while the action mode is active, otherwise opens its details
    public static void onBookingClick(BookingListFragment fragment, Booking booking) {
        if (fragment.actionMode != null) {
            // Size is taken before the toggle so the mode ends only when a selection becomes
            // empty, e.g. removing the only selected booking goes from 1 to 0 and calls finish.
            int previousCount = fragment.selectedIds.size();
            if (fragment.selectedIds.contains(booking.getItineraryId())) {
                fragment.selectedIds.remove(booking.getItineraryId());
            } else {
                fragment.selectedIds.add(booking.getItineraryId());
            }
            // Full rebind so every visible card redraws its checked or unchecked outline.
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
            ViewUtils.SpanTextBuilder title = new ViewUtils.SpanTextBuilder();
            // Title is just the selected count; -1 is the ARGB int 0xFFFFFFFF, opaque white.
            title.appendColored(new StringBuilder("").append(fragment.selectedIds.size()).toString(),
                    new ForegroundColorSpan(-1));
            fragment.actionMode.setTitle(title);
            // Invalidate makes the action mode prepare its menu again for the new selection.
            fragment.actionMode.invalidate();
            if (previousCount > 0 && fragment.selectedIds.size() == 0) {
                fragment.actionMode.finish();
            }
        } else if (fragment.viewModel.filter != BookingKinds.BookingFilter.Archived) {
            fragment.openBookingDetails(booking.getItineraryId(), false, false);
        }
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void onSearchResult(AppSession.AppEvent event) {
        // On log in or out, both caches are cleared before filterBookings runs and its result is
        // posted, then refresh asks for fresh data; filterBookings uses the current filter.
        if (event == AppSession.AppEvent.LOG_IN_OUT) {
            BookingKinds model = viewModel;
            model.cachedBookings = null;
            model.cachedResponse = null;
            model.bookings.postValue(model.filterBookings(model.filter));
            model.refresh();
        }
        else if (event == AppSession.AppEvent.APP_VERSION){
            // An app version event only rebuilds rows from the model's current values, without a
            // reload.
            refreshList();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model belongs to this fragment and is built before any view exists, which is why
        // refreshList can run while recyclerView is still null.
        viewModel = new BookingKinds(getContext());
        // Observing with the fragment as lifecycle owner ties both observers to its lifecycle.
        viewModel.loadState.observe(this, new LoadStateObserver(this, 0));
        viewModel.bookings.observe(this, new BookingsObserver(this, 0));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AirlineLookupCache.initialiseCsv(getContext());

        View retVal = inflater.inflate(R.layout.fragment_recyclerview_swiperefresh, container, false);
        retVal.setBackgroundResource(R.color.pl_widget_bg);

        recyclerView = retVal.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card)));

        swipeRefresh = retVal.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(ViewUtils.getColorSchemeColors());
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a load is ignored so a second refresh is not started; loadState
                // must already hold a value here or getValue returns null.
                if (!viewModel.loadState.getValue().loading)
                    viewModel.refresh();
            }
        });
        return retVal;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rows are rebuilt on every resume from whatever the model currently holds.
        refreshList();
        AppSession.instance.setCurrentScreen(AppContext.getCurrentScreen());
    }

    public final void refreshList() {
        // this function may get called prior to onCreateView...
        if(recyclerView != null) {
            // The adapter is created once and reused; later calls only replace its rows.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(new BookingsAdapter());
            }
            BookingsAdapter adapter = (BookingsAdapter) recyclerView.getAdapter();
            // A message in the load state takes precedence over the booking list.
            String message = viewModel.loadState.getValue().message;
            if (message != null) {
                adapter.showMessage(message);
            } else {
                List<Booking> list = viewModel.bookings.getValue();
                // The list may be null; populate turns that into a loading or empty message.
                adapter.populate(list, viewModel.filter);
            }
        }
    }

    /**
     * The argument keys are read by BookingDetailsFragment; the tag includes the itinerary id so
     * each booking gets its own tag. onBookingClick passes false for both flags.
     */
    public final void openBookingDetails(int itineraryId, boolean useXML, boolean isGuest) {
        Fragment newFragment = new BookingDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("lannelio.ItineraryID", itineraryId);
        args.putBoolean("UseXML", useXML);
        args.putBoolean("isGuestBooking", isGuest);
        newFragment.setArguments(args);
        getBaseActivity().showFragment(0,newFragment, "BookingDetailsFragment" + itineraryId);
    }

    /**
     * Row holding text only; layoutRes doubles as its view type and decides which layout shows the
     * text.
     */
    public static final class CellItem {
        public CharSequence text;
        public int layoutRes;

        public CellItem(CharSequence text, int layoutRes) {
            this.text = text;
            this.layoutRes = layoutRes;
        }

        @Override
        public final int hashCode() {
            // Built from content rather than identity, so a rebuilt cell with the same text and
            // layout keeps the same stable id across populate calls.
            return ObjectUtils.hash(CellItem.class, text.toString(), layoutRes);
        }
    }

    /**
     * Stable ids are on, so getItemId must give a row the same id across rebuilds; bookings use
     * itinerary ids.
     */
    public final class BookingsAdapter extends BaseAdapter2 {
        /**
         * Raw list mixing the header token, Booking, CellItem and BookingMenuItem objects, in
         * display order.
         */
        public ArrayList items = new ArrayList();
        /**
         * Last text passed to showMessage; populate falls back to it when bookings is null and no
         * load is running.
         */
        public String message;

        public BookingsAdapter() {
            setHasStableIds(true);
        }

        /**
         * Example, non-archived filter with two bookings, no action switches on and the session
         * flag at zero: header, two cards, inaccuracy note, New Itinerary header with four menu
         * rows, then disclaimer; the Booking Actions header is added and removed again.
         */
        void populate(List<Booking> bookings, BookingKinds.BookingFilter filter) {
            items = new ArrayList();
            // A null list means no data yet: a blank message while loading, otherwise the last
            // message or the empty-result string. showMessage notifies by itself, so this branch
            // skips the notify at the end.
            if(bookings == null) {
                if (viewModel.loadState.getValue().loading)
                    showMessage("");
                else
                    showMessage(StringUtils.defaultIfEmpty(message, getString(R.string.empty_result)));
            }
            else {
                // An empty list shows the header and one note; other filters put their lowercased
                // name in the text, e.g. Upcoming gives "upcoming".
                if (bookings.size() == 0) {
                    items.add(HEADER_TOKEN);
                    // This local shadows the message field; the field is left unchanged here.
                    String message = filter == BookingKinds.BookingFilter.Archived ?
                            getString(R.string.bookings_empty_archived) :
                            getString(R.string.bookings_empty_format, filter.name().toLowerCase());
                    items.add(new CellItem(message, R.layout.cell_empty_small));
                }
                else {
                    items.add(HEADER_TOKEN);
                    items.addAll(bookings);
                    // The inaccuracy note always follows the cards when there are any.
                    items.add(new CellItem(getString(R.string.bookings_inaccurate_long), R.layout.cell_empty_small_centred));
                    if (filter != BookingKinds.BookingFilter.Archived) {
                        items.add(new CellItem("Booking Actions", R.layout.cell_simple_separator_transparent));
                        // Count is taken right after the section header, so if no action row is
                        // added the size still equals count and the header, now last, is removed
                        // below.
                        int count = items.size();
                        AppConfig2 config = AppContext.getConfig();

                        // The change-booking action appears only for Upcoming, and only when the
                        // config switch is on; the others need only their switch.
                        if (filter == BookingKinds.BookingFilter.Upcoming && config.getBooleanResource(AppConfig2.ConfigKey.show_booking_button_change)) {
                            String title = getString(R.string.menu_change_booking);
                            IconDrawable icon = IconDrawable.create(getContext(), ColorResources.ICON_CHANGE_BOOKING);
                            icon.setSizeRes(R.dimen.nav_menu_icon_size);
                            items.add(new BookingDetailsFragment.BookingMenuItem(title, "change_booking", icon));
                        }
                        if (config.getBooleanResource(AppConfig2.ConfigKey.show_booking_button_airline_credit)) {
                            String title = getString(R.string.menu_airline_credit);
                            IconDrawable icon = IconDrawable.create(getContext(), ColorResources.ICON_AIRLINE_CREDIT);
                            icon.setSizeRes(R.dimen.nav_menu_icon_size);
                            items.add(new BookingDetailsFragment.BookingMenuItem(title, "airline_credit", icon));
                        }
                        if (config.getBooleanResource(AppConfig2.ConfigKey.show_booking_button_faq)) {
                            String title = getString(R.string.menu_faqs);
                            IconDrawable icon = IconDrawable.create(getContext(), ColorResources.ICON_FAQ);
                            icon.setSizeRes(R.dimen.nav_menu_icon_size);
                            items.add(new BookingDetailsFragment.BookingMenuItem(title, "faq", icon));
                        }
                        if (config.getBooleanResource(AppConfig2.ConfigKey.show_booking_button_message_us)) {
                            String title = getString(R.string.menu_message_us);
                            IconDrawable icon = IconDrawable.create(getContext(), ColorResources.ICON_MESSAGE_US);
                            icon.setSizeRes(R.dimen.nav_menu_icon_size);
                            items.add(new BookingDetailsFragment.BookingMenuItem(title, "message_us", icon));
                        }
                        // Drop the section header when no actions were added
                        if (items.size() == count)
                            items.remove(items.size() - 1);
                    }
                }
                // The New Itinerary section depends only on the session flag, so it also appears
                // on empty and archived lists.
                if (AppSession.instance.getFlag(AppSession.instance.flagKey) == 0) {
                    items.add(new CellItem("New Itinerary", R.layout.cell_simple_separator_transparent));
                    for (String bType : new String[]{"flights", "packages", "hotels", "cars"}) {
                        // The title comes from passing StringResources and the name
                        // booking_next_<type> to ParcelReflector.resolve, whose result is used as
                        // a string resource id.
                        String title = getString(ParcelReflector.resolve(StringResources.class, "booking_next_" + bType));
                        // Icon size in pixels divided by ViewUtils.density and truncated, e.g. 72
                        // px at density 3 gives 24, which is passed to getMenuIconFor.
                        float density = getResources().getDimensionPixelSize(R.dimen.nav_menu_icon_size) / ViewUtils.density;
                        items.add(new BookingDetailsFragment.BookingMenuItem(title, bType, ColorResources.getMenuIconFor(getContext(), (int) density, bType)));
                    }
                }
                if (bookings.size() > 0) {
                    // The disclaimer is linkified HTML; it sits in a cell_empty_small row, whose
                    // text view gets LinkMovementMethod in onCreateViewHolder so its links respond
                    // to taps.
                    SpannableStringBuilder spn = CustomTabUrlSpan.linkifyHtml (getString(R.string.my_bookings_disclaimer_html), new DisclaimerLinkListener(this, 0));
                    items.add(new CellItem(spn, R.layout.cell_empty_small));
                }

                notifyDataSetChanged();
            }
        }

        /**
         * Replaces all rows with the header and one text cell, and keeps the text so a later
         * populate with null bookings can reuse it.
         */
        public final void showMessage(String message) {
            items = new ArrayList();
            items.add(HEADER_TOKEN);
            items.add(new CellItem(message, R.layout.cell_empty_small));
            this.message = message;
            notifyDataSetChanged();
        }

        @Override
        public final List<Object> getItems() {
            return items;
        }

        @Override
        public final long getItemId(int position) {
            // Bookings use their itinerary id; other rows fall back to hashCode, which is identity
            // for the header, content-based for CellItem, and whatever BookingMenuItem defines for
            // menu rows.
            Object item = getItem(position);
            if (item instanceof Booking)
                return ((Booking)item).getItineraryId();
            return item.hashCode();
        }

        @Override
        public final int getItemViewType(int position) {
            // View types are layout resource ids, so onCreateViewHolder can inflate straight from
            // the type; a CellItem supplies its own.
            Object item = getItem(position);
            if (item == HEADER_TOKEN)
                return R.layout.cell_header_mytrips_type_tabs;
            if(item instanceof Booking)
                return R.layout.cell_my_bookings;
            if(item instanceof BookingDetailsFragment.BookingMenuItem)
                return R.layout.cell_bookingdetails_add_item;
            if(item instanceof CellItem)
                return ((CellItem)item).layoutRes;
            return super.getItemViewType(position);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder vh = (BaseViewHolder)holder;
            Object item = getItem(position);
            if (vh instanceof BookingViewHolder){
                // Null means no action mode, giving the plain outline; otherwise true or false
                // from selectedIds. The cast holds because only Booking rows get the
                // cell_my_bookings type and hence a BookingViewHolder.
                Boolean isSelected = actionMode == null? null : selectedIds.contains(((Booking) item).getItineraryId());
                ((BookingViewHolder) vh).bindItem((Booking) item, isSelected );
            }
            else if (vh instanceof TabsViewHolder){
                ((TabsViewHolder) vh).bindItem(viewModel.filter);
            }
            else if (item instanceof CellItem){
                // Text cells, including messages and the linkified disclaimer, put their text into
                // text1.
                ViewBinder binder = vh.getBinder();
                binder.setTarget(R.id.text1);
                binder.setText(((CellItem)item).text);

            }
            else if (item instanceof BookingDetailsFragment.BookingMenuItem){
                // Menu rows need two targets: the icon goes to image1, then the binder is
                // retargeted to text1 for the title.
                ViewBinder binder = vh.getBinder();
                binder.setTarget(R.id.image1);
                BookingDetailsFragment.BookingMenuItem menuItem = (BookingDetailsFragment.BookingMenuItem)item;
                binder.setImage(menuItem.icon);
                binder = vh.getBinder();
                binder.setTarget(R.id.text1);
                binder.setText(menuItem.text);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder;
            // The holder class follows the view type; every type other than booking cards and the
            // tab header uses the plain BaseViewHolder.
            if(viewType == R.layout.cell_my_bookings)
                holder = new BookingViewHolder(parent, viewType);
            else if (viewType == R.layout.cell_header_mytrips_type_tabs)
                holder = new TabsViewHolder(parent, viewType);
            else
                holder = new BaseViewHolder(parent, viewType);

            // Set once per holder, so any link spans bound later into this layout, such as the
            // disclaimer's, can be tapped.
            if (viewType == R.layout.cell_empty_small)
            {
                TextView textView = holder.itemView.findViewById(R.id.text1);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // Menu rows get their arrow glyph and click listener once at creation; binding only
            // changes icon and title.
            if(viewType == R.layout.cell_bookingdetails_add_item) {
                ViewUtils.SpanTextBuilder spn = new ViewUtils.SpanTextBuilder();
                spn.appendColored(ColorResources.ICON_ARROW, ColorResources.getColor(parent.getContext()));
                ViewBinder binder = holder.getBinder();
                binder.setTarget(R.id.text2);
                binder.setSpanned(spn);
                holder.itemView.setOnClickListener(new AddItemClickListener(0, this, holder));
            }
            return holder;
        }

    }

    public final class BookingViewHolder extends  BaseViewHolder{
        public Booking booking;

        public BookingViewHolder(ViewGroup parent, int viewType) {
            super(parent, viewType);
            getBinder();
            // Tap and long-press handlers are attached once per holder; they can reach the bound
            // booking through the booking field set in bindItem.
            itemView.setOnClickListener(new ItemClickHandler(this, 2));
            itemView.setOnLongClickListener(new BookingLongClickListener(this));
        }

        protected void bindItem(Booking booking, Boolean isSelected) {
            this.booking = booking;
            TextView textTitle = itemView.findViewById(R.id.text_title);
            TextView textDate = itemView.findViewById(R.id.text_date);
            TextView textLanneLioRefNo = itemView.findViewById(R.id.text_lannelio_ref_no);
            TextView textBookedDate = itemView.findViewById(R.id.text_booked_date);
            ViewGroup llMoreServices = itemView.findViewById(R.id.ll_more_service);
            ViewGroup llDetails = itemView.findViewById(R.id.ll_details);
            View outlineLeft = itemView.findViewById(R.id.outline_left);
            View lineBottom = itemView.findViewById(R.id.line_bottom);
            ImageView outlineRight = itemView.findViewById(R.id.outline_right);
            // The right outline is hidden on the Archived tab, matching that archived cards do not
            // open details.
            outlineRight.setVisibility(viewModel.filter == BookingKinds.BookingFilter.Archived ? View.GONE : View.VISIBLE);

            // Reset so we don't append all the contents twice on refresh.
            llMoreServices.removeAllViews();
            llDetails.removeAllViews();

            //set outline_left highlighter according to selection
            if (isSelected==null)
                outlineLeft.setBackgroundResource(R.drawable.bg_mytrips_bottom_left);
            else if (isSelected)
                outlineLeft.setBackgroundResource(R.drawable.bg_mytrips_bottom_left_checked);
            else
                outlineLeft.setBackgroundResource(R.drawable.bg_mytrips_bottom_left_not_checked);

            // Starts as the formatted start date; each booking type below may extend it before it
            // is shown.
            String dateHeader = StringUtils.formatDate("EEE, dd MMM yyyy", booking.getStartDateTime());

            textLanneLioRefNo.setText(String.valueOf(booking.getItineraryId()));
            textBookedDate.setText(StringUtils.formatDate("dd MMM yyyy", booking.getBookedOnDateTime()));

            // ICON
            ImageView image1 = itemView.findViewById(R.id.image1);
            // The headline type defaults to Flight and is chosen in the order flight, hotel, car;
            // e.g. no flight segments, one hotel room and one car gives Hotel, and the car then
            // shows as a badge. A booking with none of them takes the Flight branch.
            String detailsType = "Flight";
            if (booking.getFlightSegmentCount() > 0)
                detailsType = "Flight";
            else if (booking.getHotelRoomCount() > 0)
                detailsType = "Hotel";
            else if (booking.getCarCount() > 0)
                detailsType = "Car";

            ViewUtils.SpanTextBuilder spn = new ViewUtils.SpanTextBuilder();
            String type = StringUtils.defaultIfEmpty(detailsType, "");
            switch (type) {
                case "Car":
                    // Only the first car is used for the card; the list must hold at least one
                    // since getCarCount was positive.
                    Car car = booking.getCars().get(0);
                    // Adds the hire length, e.g. 3 days gives " (3 day hire)".
                    dateHeader = new StringBuilder(dateHeader).append(String.format(" (%1$d day hire)", car.getTotalDays())).toString();

                    // HEADLINE
                    Location location = car.getPickUpLocation();
                    // The location name is used unless empty, then the city name, followed by the
                    // country code.
                    String city = StringUtils.defaultIfEmpty(location.getName(), location.getCityName());
                    String port = location.getCountryCode();
                    spn.append(city + ", " + port);
                    textTitle.setText(spn);

                    // ICON
                    image1.setImageResource(R.drawable.menu_cars);
                    // PASSENGERS
                    if (!StringUtils.isEmpty(booking.getTravellers())) {
                        for (Person p : booking.getTravellers()) {
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            TextView textComp = (TextView) inflater.inflate(R.layout.cell_mytrips_passenger, null);
                            textComp.setText(p.toString());
                            llDetails.addView(textComp);
                        }
                    }

                    break;
                case "Hotel":
                    // Only the first hotel is shown; its nights choose singular or plural, e.g. 1
                    // gives " (1 night)" and 2 gives " (2 nights)".
                    Hotel hotel = booking.getHotels().get(0);

                    dateHeader = new StringBuilder(dateHeader).append(String.format(" (%1$d night%2$s)", hotel.getNights(), hotel.getNights() == 1 ? "" : "s")).toString();

                    // ICON
                    image1.setImageResource(R.drawable.menu_hotels);
                    // HEADLINE
                    spn.append(hotel.getHotelLocation().getCityName());
                    spn.append(String.format(" (%s)", hotel.getHotelName()));
                    textTitle.setText(spn);

                    // ROOMS
                    for (int i = 0; i < hotel.getRooms().size(); i++){
                        LayoutInflater inflater = LayoutInflater.from(getContext());
                        TextView textComp = (TextView) inflater.inflate(R.layout.cell_mytrips_room_no, null);
                        textComp.setText(String.format(Locale.getDefault(), "Room %d", i + 1));
                        llDetails.addView(textComp);

                        textComp = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.cell_mytrips_passenger, null);
                        textComp.setText(hotel.getRooms().get(i).getLeadGuest().toString());
                        llDetails.addView(textComp);
                    }

                    break;
                case "Flight":
                    // The end date is appended only if its formatted text differs, so a trip
                    // starting and ending on one day shows a single date.
                    String endDateText = StringUtils.formatDate("EEE, dd MMM yyyy", booking.getEndDateTime());
                    if (!dateHeader.equals(endDateText))
                        dateHeader = dateHeader + " - " + endDateText;

                    // ICON
                    image1.setImageResource(R.drawable.menu_flights);

                    // HEADLINE
                    List<String> flightCities = booking.getFlightCities();
                    Context context = getContext();
                    spn = new ViewUtils.SpanTextBuilder();
                    // Skip a city repeated from the previous leg
                    for (int i = 0; i < flightCities.size(); i++) {
                        // The arrow follows any city that is not last in the list; e.g. cities A,
                        // A, B render as A, arrow, B, since the second A is skipped.
                        if (i <= 0 || !TextUtils.equals(flightCities.get(i), flightCities.get(i - 1))) {
                            spn.append(flightCities.get(i));
                            if (i < flightCities.size() - 1) {
                                spn.append(" ");
                                spn.appendColored(ColorResources.ICON_ARROW, ColorResources.getColor(context));
                                spn.append(" ");
                            }
                        }
                    }
                    textTitle.setText(spn);
                    // PASSENGERS
                    if (!StringUtils.isEmpty(booking.getTravellers())) {
                        for (Person p : booking.getTravellers()) {
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            TextView textComp = (TextView) inflater.inflate(R.layout.cell_mytrips_passenger, null);
                            textComp.setText(p.toString());
                            llDetails.addView(textComp);
                        }
                    }
                    break;
                default:
                    break;
            }
            textDate.setText(dateHeader);

            // Add more info icons
            if (booking.getCarCount() > 0 && !StringUtils.defaultIfEmpty(detailsType, "").equals("Car")) {
                llMoreServices.addView(createServiceBadge("Car", "car"));
                if ((booking.getHotelRoomCount() > 0 && !detailsType.equals("Hotel"))
                        || (booking.getFlightSegmentCount() > 0 && !detailsType.equals("Flight"))
                        || booking.getInsuranceCount() > 0)
                    llMoreServices.addView(createDivider(getContext()));
            }
            if (booking.getHotelRoomCount() > 0 && !StringUtils.defaultIfEmpty(detailsType, "").equals("Hotel")) {
                llMoreServices.addView(createServiceBadge("Hotel", "hotel"));
                if ((booking.getFlightSegmentCount() > 0 && !detailsType.equals("Flight")) || booking.getInsuranceCount() > 0)
                    llMoreServices.addView(createDivider(getContext()));
            }
            if (booking.getFlightSegmentCount() > 0 && !StringUtils.defaultIfEmpty(detailsType, "").equals("Flight")) {
                llMoreServices.addView(createServiceBadge("Flight", "flight"));
                if (booking.getInsuranceCount() > 0)
                    llMoreServices.addView(createDivider(getContext()));
            }
            if (booking.getInsuranceCount() > 0) {
                llMoreServices.addView(createServiceBadge("Insurance", "insurance"));
            }

            // Hide the bottom separator if we don't have any more services to show
            lineBottom.setVisibility(llMoreServices.getChildCount() > 0? View.VISIBLE : View.GONE);
        }

        public final View createDivider(Context context) {
            View retVal = new View(context);
            // One density-independent pixel wide, e.g. 3 px at density 3, and as tall as the row.
            retVal.setLayoutParams(new LinearLayout.LayoutParams((int) (1 * ViewUtils.density),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            retVal.setBackgroundColor(getResources().getColor(R.color.pl_user_selection_off));
            return retVal;
        }

        public final TextView createServiceBadge(String label, String detailsType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            TextView retVal = (TextView) inflater.inflate(R.layout.cell_mytrips_more_service, null);

            // ICON
            int id = R.drawable.menu_flights;
            // The drawable defaults to flights, which covers "flight" and any unmatched key; keys
            // are the lowercase second argument, not the label.
            switch(StringUtils.defaultIfEmpty(detailsType, "")) {
                case "hotel":
                    id = R.drawable.menu_hotels;
                    break;
                case "car":
                    id = R.drawable.menu_cars;
                    break;
                case "insurance":
                    id = R.drawable.vc_silo_insurance;
                    break;
            }
            retVal.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(id), null, null, null);

            retVal.setText(label);
            return retVal;
        }
    }

    /**
     * All tabs share one click listener; bindItem marks the active tab by matching each child's
     * tag against the filter name.
     */
    public final class TabsViewHolder extends  BaseViewHolder{

        public TabsViewHolder(ViewGroup parent, int viewType) {
            super(parent, viewType);
            ViewGroup vgTabs = (ViewGroup)this.itemView;
            TabClickListener obj = new TabClickListener(this, 0);

            // Listeners are set once per holder on every child of the header layout, so each child
            // acts as a tab.
            for (int i = 0; i<vgTabs.getChildCount();i++)
                vgTabs.getChildAt(i).setOnClickListener(obj);
        }

        protected void bindItem(BookingKinds.BookingFilter filter) {
            ViewGroup vgTabs = (ViewGroup)this.itemView;
            for (int i = 0; i<vgTabs.getChildCount();i++)
            {
                View tab = vgTabs.getChildAt(i);
                // Exactly the tabs whose tag matches the filter name are activated; all others are
                // deactivated on each bind.
                tab.setActivated(ObjectUtils.matchesTag(tab.getTag(), filter.name()));
            }
        }
    }
}
