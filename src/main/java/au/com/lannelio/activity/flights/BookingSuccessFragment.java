/*
 * Shows the outcome of a booking: a status heading, a message body with seat and car failure
 * links, the booking references, and buttons to book the product kinds still missing, save items
 * to the calendar, check visa rules or open My Bookings. onCreate reads the booking response and
 * itinerary ID from the arguments. onCreateView works out success from the response status and
 * uses it to decide whether to save the booking in the background, which sections to show and
 * whether to start the hotel and car upsell searches. The car search runs through WsdlAsyncTask
 * and reports back through Starting and Completed, while the hotel upsell query goes through the
 * hotels service client with HotelUpsellCallback. Every navigation passes through navigateTo,
 * which closes the booking's search window and restarts from MainActivity, and hasSavedBooking is
 * kept across recreation so a rebuilt view does not start the save again.
 */
package au.com.lannelio.activity.flights;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.activity.WebFragment;
import au.com.lannelio.activity.bookings.MyBookingsActivity;
import au.com.lannelio.activity.cars.CarSearchActivity;
import au.com.lannelio.activity.cars.CarSearchRequestFragment;
import au.com.lannelio.activity.hotels.HotelSearchActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import functions.Functions;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.WsdlAsyncTask;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfBookingProviders;
import au.com.lannelio.easywsdl.bookingservicev4.CarItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.HotelItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;
import au.com.lannelio.easywsdl.carservice.AvailableRatesRequest;
import au.com.lannelio.models.cars.CarLocationName;
import au.com.lannelio.models.cars.CarSearch;
import au.com.lannelio.models.cars.jsonapi.Car;
import au.com.lannelio.models.cars.jsonapi.SearchRequest;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.hotels.jsonapi.HotelUpsellApi;
import au.com.lannelio.models.hotels.jsonapi.RoomRequest;
import au.com.lannelio.models.hotels.jsonapi.SearchText;
import au.com.lannelio.models.mybookings.BookingSerializer;
import au.com.lannelio.models.mybookings.CalendarAddListener;
import au.com.lannelio.models.mybookings.CalendarChoiceListener;
import au.com.lannelio.models.mybookings.CalendarOpenListener;
import au.com.lannelio.models.mybookings.CalendarSelection;
import au.com.lannelio.models.mybookings.ExtraItineraryItem;
import au.com.lannelio.models.pricedrop.PriceDropSession;
import au.com.lannelio.models.pricedrop.SubscriptionDetail;
import au.com.lannelio.ui.CustomTabUrlSpan;
import au.com.lannelio.ui.views.HorizontalListView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import adapters.ListAdapterBase;
import analytics.Analytics;
import binder.FormBinder;
import callbacks.CarFailureLinkHandler;
import callbacks.HotelFlattenFilter;
import callbacks.SeatFailurePredicate;
import collections.CollectionUtils;
import dates.DateUtils;
import icons.ColorResources;
import drawables.IconDrawable;
import lists.ListUtils;
import models.Country2;
import models.HotelItemMapper;
import flightsearch.FlightSearch;
import au.com.lannelio.models.flights.FlightSearchType;
import text.TextUtils2;
import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Post-booking screen fragment; it implements IServiceEvents so the WsdlAsyncTask that runs the
 * car upsell search can report its start and completion back to it.
 */
@Instrumented
public class BookingSuccessFragment extends BaseFragment implements IServiceEvents {

	public static final int defaultIndex = 0;

	/**
	 * Binder over the inflated root: id(...) selects a child, and later calls such as visibility,
	 * text, clicked or the raw view field act on that selected child, so each id call must come
	 * before the work done on that child.
	 */
	public FormBinder views;
	/**
	 * Booking result taken from the arguments; null when the fragment is opened with only an
	 * itinerary ID, in which case the status falls back to Error and the product lists are empty.
	 */
	public MakeBookingResponse bookingResponse;
	/**
	 * Comes from the response when it carries an ID, from the itineraryID argument when there is
	 * no response, and otherwise stays 0, which hides the references block.
	 */
	public int itineraryId;
	/**
	 * Key for this booking's flight searches in the session; the visa link, the price-drop cleanup
	 * and navigateTo all look up or end this window.
	 */
	public String appSearchWindowId;
	/**
	 * Set before the save task is started and written to the saved state, so a recreated view does
	 * not hand the same booking to BookingSaveTask twice.
	 */
	public boolean hasSavedBooking;
	public HorizontalListView hotelList;
    /**
     * Car upsell result set in Completed; while it is non-null, updateCarSearch does not start
     * another search, and the carousel click listener registers it in the session.
     */
    public CarSearch carSearch;
    public HorizontalListView carList;
    public TextView trackerTitle;
    public ViewGroup trackerButton;
    /**
     * Hotel upsell result; while it is non-null, updateHotelSearch starts no new query, and the
     * hotel search button and the carousel clicks take their area name and ID from it.
     */
    public HotelUpsellApi.QueryResponse upsellResponse;
    /**
     * Lazily loaded country table used by toCountryCode3; null until the first conversion.
     */
    public List<Country2> countries;

	@Override
	public boolean isSearchable() {
		// The search option is offered only when there is no response at all or the provider
		// declined the booking.
		return bookingResponse == null || bookingResponse.getProviderStatus() == Enums.BookingResponseStatus.Declined;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retaining the instance keeps bookingResponse, carSearch and upsellResponse across
		// configuration changes without rereading or searching again.
		setRetainInstance(true);
		setHasOptionsMenu(true);

		// All inputs come from the arguments, so the fragment must be created with an arguments
		// bundle.
		Bundle args = getArguments();
		appSearchWindowId = args.getString("lannelio.appSearchWindowID");
		MakeBookingResponse bookingResponse = (MakeBookingResponse) args.getSerializable("makeBookingResponse");
		this.bookingResponse = bookingResponse;
		// A response's ItineraryID wins over the plain argument; a response with a null
		// ItineraryID leaves itineraryId at 0.
		if (bookingResponse == null) {
			itineraryId = args.getInt("itineraryID");
		} else if (bookingResponse.ItineraryID != null) {
			itineraryId = bookingResponse.ItineraryID;
		}

		// Only a recreated fragment restores the flag; on a first creation it stays false so the
		// save can run.
		if (savedInstanceState != null)
		{
			hasSavedBooking = savedInstanceState.getBoolean("mHasSavedBooking");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_booking_success, container, false);

        views = new FormBinder(view);
        // Each list holds the itinerary items of one class; with no response all three are empty,
        // so every "book next" button is shown.
        ArrayList<FlightGroupData> withFlights = bookingResponse == null ? new ArrayList<FlightGroupData>() : ListUtils.ofType(FlightGroupData.class, bookingResponse.ItineraryItems);
        ArrayList<HotelItineraryItemData> withHotels = bookingResponse == null ? new ArrayList<HotelItineraryItemData>() : ListUtils.ofType(HotelItineraryItemData.class, bookingResponse.ItineraryItems);
        ArrayList<CarItineraryItemData> withCars = bookingResponse == null ? new ArrayList<CarItineraryItemData>() : ListUtils.ofType(CarItineraryItemData.class, bookingResponse.ItineraryItems);

        boolean hasFlights = withFlights.size() > 0;
        boolean hasHotels = withHotels.size() > 0;
        boolean hasCars = withCars.size() > 0;

        // A "book next" button is offered only for a product kind missing from this booking; its
        // tag holds the activity class name that clickListener launches.
        if (hasFlights) {
            views.id(R.id.btn_book_next_flights).visibility(View.GONE);
        } else {
            views.id(R.id.btn_book_next_flights).visibility(View.VISIBLE);
        }
        views.id(R.id.btn_book_next_flights).tag(FlightSearchActivity.class.getName());
        views.id(R.id.btn_book_next_flights).clicked(clickListener);

        if (hasHotels) {
            views.id(R.id.btn_book_next_hotels).visibility(View.GONE);
        } else {
            views.id(R.id.btn_book_next_hotels).visibility(View.VISIBLE);
        }
        views.id(R.id.btn_book_next_hotels).tag(HotelSearchActivity.class.getName());
        views.id(R.id.btn_book_next_hotels).clicked(clickListener);

        if (hasCars) {
            views.id(R.id.btn_book_next_cars).visibility(View.GONE);
        } else {
            views.id(R.id.btn_book_next_cars).visibility(View.VISIBLE);
        }
        views.id(R.id.btn_book_next_cars).tag(CarSearchActivity.class.getName());
        views.id(R.id.btn_book_next_cars).clicked(clickListener);

        IconDrawable iconHome = IconDrawable.create(getContext(), ColorResources.HOME);
        iconHome.sizeDp(28);
        iconHome.color(0xFFFFFFFF);

        views.id(R.id.btn_home).clicked(clickListener);
        ((TextView) views.view).setCompoundDrawablesWithIntrinsicBounds(null, iconHome, null, null);

        views.id(R.id.text1);
        TextView text1 = (TextView) views.view;

        boolean success = true;
        boolean carFailed = false;

        Enums.BookingResponseStatus providerStatus = bookingResponse == null ? Enums.BookingResponseStatus.Unknown : bookingResponse.getProviderStatus();
        // A missing or unparseable status becomes Error, so the switch always has a value; for
        // example a null response shows the red Error heading and never triggers a save.
        Enums.BookingResponseStatus status = bookingResponse == null ? Enums.BookingResponseStatus.Error : Enums.BookingResponseStatus.fromString(bookingResponse.BookingStatus);
        if (status == null) status = Enums.BookingResponseStatus.Error;
        // A car failure is flagged when any provider response matches the HotelFlattenFilter
        // predicate; it adds the car failure paragraph further down.
        if (hasCars) {
            // check car response
            if (CollectionUtils.any(bookingResponse.ProviderBookingResponses, new HotelFlattenFilter(1))) {
                carFailed = true;
            }
        }
        // Success and Pending set success, Warning and PartialPayment keep its initial true, and
        // Declined, Error and any other status clear it. Success then decides the save, the
        // calendar button, the car upsell, the delayed runnable and the price-drop cleanup.
        switch (status) {
            case Success:
                success = true;
                text1.setTextColor(getResources().getColor(R.color.button_yes));
                text1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick_small, 0, 0, 0);
                text1.setText(R.string.booking_success_heading);
                break;
            case Warning:
            case PartialPayment:
            	text1.setTextColor(getResources().getColor(R.color.holo_orange_light));
            	text1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick_green, 0, 0, 0);
            	// The enum name is humanized for the heading, so statuses without their own string
            	// resource still get a readable title.
            	text1.setText(StringUtils.humanize(status.name()));
            	break;
            case Declined:
            case Error:
                success = false;
                text1.setTextColor(getResources().getColor(R.color.holo_red_light));
                text1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cross_red, 0, 0, 0);
                text1.setText(StringUtils.humanize(status.name()));
                break;
            case Pending:
                success = true;
                text1.setTextColor(getResources().getColor(R.color.holo_orange_light));
                text1.setCompoundDrawablesWithIntrinsicBounds(
                        ViewUtils.tintedDrawable(getActivity(), R.drawable.ic_home_info, getResources().getColor(R.color.holo_orange_light))
                        , null, null, null);
                text1.setText(R.string.booking_pending_heading);
                break;
            default:
                success = false;
                text1.setTextColor(0xFF000000);
                text1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                text1.setText(StringUtils.humanize(status.name()));
                break;
        }

        // save to my bookings
        if (success && !hasSavedBooking && bookingResponse != null) {
            if (ObjectUtils.areEqual(null, bookingResponse.CustomerReferenceID)) {
                hasSavedBooking = true;
                AsyncTaskInstrumentation.execute(new BookingSaveTask(this), bookingResponse);
            }
        }

        String linkVisa = AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.link_travelvisa);
        // the visa link is only offered for completed international searches
        boolean showTravelVisa = false;
        // The visa button needs flights, a successful booking, a configured link, and at least one
        // completed search in this window whose type is neither DomesticAU nor DomesticNZ.
        if (hasFlights && success && !StringUtils.isEmpty(linkVisa)) {
            for (FlightSearch item : AppSession.instance.flightSearches.getSearches(appSearchWindowId)) {
                if (item.isSelectionsComplete() && item.request.getFlightSearchTypeEnum() != FlightSearchType.DomesticAU
                        && item.request.getFlightSearchTypeEnum() != FlightSearchType.DomesticNZ) {
                    showTravelVisa = true;
                    break;
                }
            }
        }
        // The hotel offer depends only on a response whose itinerary has no hotel and a hotels URL
        // being configured, not on success. The car offer needs a successful booking that has
        // flights and no car.
        boolean showHotel = bookingResponse != null && !hasHotels && AppContext.getConfig().getHotelsJsonUrl() != null;
        boolean showCar = success && !hasCars && hasFlights;

        // Selects the visa button; the cast reads the view that id selected.
        views.id(R.id.btn_travel_visa);
        TextView btnVisa = (TextView) views.view;
        btnVisa.setOnClickListener(clickListener);
        btnVisa.setVisibility(showTravelVisa ? View.VISIBLE : View.GONE);

        views.id(R.id.btn_save_to_calendar);
        TextView btnCal = (TextView) views.view;
        btnCal.setOnClickListener(clickListener);
        // Calendar saving is offered only for successful bookings, matching the items
        // showCalendarDialog reads from the response.
        btnCal.setVisibility(success ? View.VISIBLE : View.GONE);

        views.id(R.id.btn_my_bookings);
        views.tag(MyBookingsActivity.class.getName());
        views.clicked(clickListener);
        TextView btnMyBookings = (TextView) views.view;
        // The My Bookings button gets a 20 dp icon tinted with the theme highlight and the guest
        // label.
        Drawable icon = IconDrawable.create(getContext(), ColorResources.MY_BOOKINGS, 20, R.color.theme_highlight);
        btnMyBookings.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        btnMyBookings.setText(R.string.activity_my_bookings_btn_guest);

        views.id(R.id.flight_tracker_title);
        trackerTitle = (TextView) views.view;
        views.id(R.id.flight_tracker_button);
        trackerButton = (ViewGroup) views.view;

        // The tracker section starts hidden and disabled; updateTrackerView returns early while it
        // is hidden.
        trackerTitle.setVisibility(View.GONE);
        trackerButton.setVisibility(View.GONE);
        trackerButton.setEnabled(false);

        // Collects the body text in order: seat failures, car failure, the status paragraph, then
        // any server message, all rendered into text2.
        ViewUtils.SpanTextBuilder sptb = new ViewUtils.SpanTextBuilder();
        if (hasFlights) {
            // Seat failures merge the providers passed by the caller in failedSeatProviders with
            // those in the response, with duplicates removed; for example [Qantas] from the
            // arguments and [Qantas, Jetstar] from the response give [Qantas, Jetstar].
            ArrayList<Enums.BookingProviders> failedSeats = new ArrayList<>();
            ArrayList<Enums.BookingProviders> failedSeats1 = (ArrayList<Enums.BookingProviders>) getArguments().getSerializable("failedSeatProviders");
            if (failedSeats1 != null) {
                failedSeats.addAll(failedSeats1);
            }
            ArrayOfBookingProviders failedSeats2 = bookingResponse.SeatsFailedProviders;
            if (failedSeats2 != null) {
                failedSeats.addAll(failedSeats2);
            }
            failedSeats = CollectionUtils.distinct(failedSeats);
            if (failedSeats.size() > 0) {
                // When every failed provider matches SeatFailurePredicate, a single fixed message
                // is shown; otherwise Galileo is dropped and one check-in link is listed for each
                // remaining provider.
                boolean showAlt = CollectionUtils.all(failedSeats, new SeatFailurePredicate(1));
                if (showAlt) {
                    sptb.addStyled(getString(R.string.booking_message_seat_failed_final_galileo), new ForegroundColorSpan(getResources().getColor(R.color.body_text_1_negative)));
                    sptb.append('\n').append('\n');
                }
                else {
                    failedSeats.remove(Enums.BookingProviders.Galileo);
                    // Taps on the check-in links are handled by SpanLinkListener bound to this
                    // fragment.
                    SpanLinkListener sll = new SpanLinkListener(this);
                    sptb.addStyled(getString(R.string.booking_message_seat_failed_final_format_a), new ForegroundColorSpan(getResources().getColor(R.color.body_text_1_negative)));
                    for (int i = 0; i < failedSeats.size(); i++) {
                        Enums.BookingProviders p = failedSeats.get(i);
                        String url;
                        // The carrier check-in template is filled with the carrier code chosen for
                        // the provider; providers not listed fall back to the general check-in
                        // link.
                        String template = AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.link_onlinecheckin_carrier);
                        switch (p) {
                            case Qantas:
                                url = TextUtils2.fillTemplate(template, "QF");
                                break;
                            case VirginAustralia:
                            case VirginBlue:
                                url = TextUtils2.fillTemplate(template, "VA");
                                break;
                            case Jetstar:
                                url = TextUtils2.fillTemplate(template, "JQ");
                                break;
                            case Tiger:
                            case TigerAustralia:
                                url = TextUtils2.fillTemplate(template, "TR");
                                break;
                            case HongkongExpress:
                                url = TextUtils2.fillTemplate(template, "UO");
                                break;
                            case Scoot:
                                url = TextUtils2.fillTemplate(template, "TZ");
                                break;
                            case AirAsia:
                                url = TextUtils2.fillTemplate(template, "AK");
                                break;
                            default:
                                url = AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.link_onlinecheckin);
                                break;
                        }
                        // Each provider becomes an HTML anchor labelled with its readable name,
                        // then linkified into a clickable span.
                        url = "<a href=\"" + url + "\">" + p.toStringHR() + "</a>";
                        CharSequence s = CustomTabUrlSpan.linkifyHtml(url, sll);
                        sptb.add(s);
                        // The " / " separator goes only between entries, so three providers render
                        // as A / B / C.
                        if (i < failedSeats.size() - 1) {
                            sptb.addStyled(" / ", new ForegroundColorSpan(getResources().getColor(R.color.body_text_1_negative)));
                        }
                    }
                    sptb.addStyled(getString(R.string.booking_message_seat_failed_final_format_b), new ForegroundColorSpan(getResources().getColor(R.color.body_text_1_negative)));
                    sptb.append('\n').append('\n');
                }
            }
        }
        if (carFailed) {
            // The car failure paragraph is an emphasized headline, then a sentence with a link to
            // the configured car search server whose taps go to CarFailureLinkHandler.
            CarFailureLinkHandler carHandler = new CarFailureLinkHandler(this, 1);
            sptb.addStyled(getString(R.string.booking_message_car_failed_format_a), new ForegroundColorSpan(getResources().getColor(R.color.body_text_1_negative)), ViewUtils.emphasisSpan());
            sptb.add("\n");
            sptb.addStyled(getString(R.string.booking_message_car_failed_format_b), new ForegroundColorSpan(getResources().getColor(R.color.body_text_1_negative)));
            CharSequence s = CustomTabUrlSpan.linkifyHtml("<a href=\"" + AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.server_carsearch) + "\">" + getString(R.string.booking_message_car_failed_link_text) + "</a>", carHandler);
            sptb.add(s);
            sptb.addStyled(getString(R.string.booking_message_car_failed_format_c), new ForegroundColorSpan(getResources().getColor(R.color.body_text_1_negative)));
            sptb.append('\n').append('\n');
        }
        // The dedicated seat failure view stays hidden because those messages are placed in text2.
        views.id(R.id.text_seat_selection_failed).gone();

        // Only a Pending status gets the pending text with the itinerary ID inserted as HTML,
        // chosen by flights first, then hotels; every other status, Error included, gets the guest
        // success paragraph.
        if (status == Enums.BookingResponseStatus.Pending) {
            if (hasFlights) {
                sptb.add(Html.fromHtml(getString(R.string.booking_message_pending_flights, "" + itineraryId)));
            } else if (hasHotels) {
                sptb.add(Html.fromHtml(getString(R.string.booking_message_pending_hotels, "" + itineraryId)));
            } else {
                sptb.add(getString(R.string.booking_message_fail));
            }
        } else {
            sptb.add(getString(R.string.booking_message_success_guest));
        }

        // The server's own message, when present, follows on a new line.
        if (bookingResponse != null && !StringUtils.isEmpty(bookingResponse.Message)) {
            sptb.append('\n');
            sptb.add(bookingResponse.Message);
        }

        views.id(R.id.text2);
        // LinkMovementMethod makes the anchor spans in text2 react to taps; without it the links
        // render but do nothing.
        views.textSpanned(sptb);
        ((TextView) views.view).setMovementMethod(LinkMovementMethod.getInstance());

        // With no itinerary ID there is nothing to reference, so both the heading and the list are
        // hidden.
        if (itineraryId == 0) {
            views.id(R.id.text_booking_references_heading).gone();
            views.id(R.id.text_booking_references).gone();
        } else {
            views.id(R.id.text_booking_references_heading).visibility(View.VISIBLE);
            ArrayList<String> strBooking = new ArrayList<>();
            // The list starts with the product name and itinerary ID, then adds a line for each
            // flight group, hotel and car that has a non-empty provider reference. For itinerary
            // 1234 with one flight group it gives the product line plus one airline line, joined
            // with <br /> and rendered as HTML.
            strBooking.add("<b>" + getString(R.string.product_name)
                    + ":</b> "
                    + itineraryId);
            if (bookingResponse != null && bookingResponse.ItineraryItems != null) {
                for (FlightGroupData data : withFlights) {
                    if (!StringUtils.isNullOrEmpty(data.Flights)) {
                        // A group's airline and reference come from its first flight only.
                        String airlineName = data.Flights.get(0).AirlineName;
                        String strBookRef = data.Flights.get(0).ProviderReferenceNumber;
                        if (!StringUtils.isEmpty(strBookRef)) {
                            strBooking.add("<b>" + airlineName + ":</b> " + strBookRef);
                        }
                    }
                }
                for (HotelItineraryItemData data : withHotels) {
                    // Hotels and cars without a provider name are labelled with the fixed words
                    // Hotel or Car.
                    String providerName = StringUtils.defaultIfEmpty(data.ServiceProviderName, "Hotel");
                    String strBookRef = data.ProviderReferenceNumber;
                    if (!StringUtils.isEmpty(strBookRef)) {
                        strBooking.add("<b>" + providerName + ":</b> " + strBookRef);
                    }
                }
                for (CarItineraryItemData data : withCars) {
                    String providerName = StringUtils.defaultIfEmpty(data.ServiceProviderName, "Car");
                    String strBookRef = data.ProviderReferenceNumber;
                    if (!StringUtils.isEmpty(strBookRef)) {
                        strBooking.add("<b>" + providerName + ":</b> " + strBookRef);
                    }
                }
            }
            views.id(R.id.text_booking_references).visibility(View.VISIBLE);
            views.id(R.id.text_booking_references).textSpanned(Html.fromHtml(StringUtils.join("<br />", strBooking, false)));
        }
        // Both lists must be looked up before the update methods run, because those methods show,
        // hide and attach listeners to them.
        hotelList = view.findViewById(R.id.horizontallistview_hotels);
        updateHotelSearch(showHotel);
        carList = view.findViewById(R.id.horizontallistview_cars);
        updateCarSearch(showCar);

        // The DelayedShowRunnable is posted 4000 ms after a fresh successful view; a recreated
        // view skips it.
        if (success && savedInstanceState == null) {
            view.postDelayed(new DelayedShowRunnable(this), 4000);
        }

        // When price-drop is enabled, any subscription attached to a completed search booked here
        // is removed through the session.
        if ((success && hasFlights) && AppConfig.isPriceDropEnabled()) {
            PriceDropSession pds = AppSession.instance.priceDropSession;
            for (FlightSearch fs : AppSession.instance.flightSearches.getSearches(appSearchWindowId)) {
                if (fs.isSelectionsComplete()) {
                    SubscriptionDetail sd = pds.findSubscriptionByFlightSearch(fs.request);
                    if (sd != null) {
                        pds.executeUnsubscribeFromPriceDrop(sd.getWatchListId());
                    }
                }
            }
        }

        return view;
    }

    @Override
    public void onResume() {
    	super.onResume();
        // Refreshes the tracker each time the fragment becomes visible; it only acts when the
        // tracker button is shown.
        updateTrackerView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the save flag that onCreate restores.
        outState.putBoolean("mHasSavedBooking", hasSavedBooking);
    }

    public final void updateTrackerView() {
        // Returns at once while the tracker is hidden; otherwise it disables the button with all
        // its children and shows the loading title.
        if (trackerButton.getVisibility() != View.VISIBLE) return;
        trackerButton.setEnabled(false);
        ViewUtils.setEnabledRecursive(trackerButton, false);
        trackerTitle.setText(R.string.flight_group_status_loading);
    }

    public final void navigateTo(Intent intent) {
    	// Ends this booking's search window first, then restarts the task from MainActivity with
    	// CLEAR_TOP. With a target intent it builds the back stack MainActivity then target, so
    	// Back leads home; with null it just opens MainActivity.
    	AppSession.instance.endSearchWindow(appSearchWindowId);
        Intent launch = new Intent(getActivity(), MainActivity.class);
        launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (intent != null) {
            TaskStackBuilder.create(getActivity())
                    .addNextIntent(launch).addNextIntent(intent).startActivities();
        } else {
			startActivity(launch);
		}
    }

    /**
     * Shared by every button: navigation cases fill intent and hand it to navigateTo at the end,
     * while home, calendar and failed visa cases leave it null.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	Intent intent = null;
            switch (v.getId()) {
                case R.id.btn_book_next_flights:
                case R.id.btn_book_next_hotels:
                case R.id.btn_book_next_cars:
                	intent = new Intent();
                    // The class name comes from the tag set on the button in onCreateView.
                    intent.setClassName(getActivity(), v.getTag().toString());
                    break;
                case R.id.btn_home:
                    navigateTo(null);
                    break;
                case R.id.btn_my_bookings:
                	// My Bookings opens in guest mode on this itinerary, with the serialized
                	// response passed along and navigation up to the list disabled.
                	intent = new Intent(getContext(), MyBookingsActivity.class);
                    intent.putExtra("isGuestBooking", true);
                    intent.putExtra("disableNavigateUpToList", true);
                    intent.putExtra("lannelio.ItineraryID", bookingResponse.ItineraryID);
                    intent.putExtra("Booking", BookingSerializer.serialize(bookingResponse));
                    break;
                case R.id.btn_save_to_calendar:
                    // Without calendar write permission it asks for read and write under request
                    // code 103; the dialog then opens from onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[] { Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR }, 103);
                    } else {
                        showCalendarDialog();
                    }
                    break;
                case R.id.btn_travel_visa:
                    // Builds the visa URL: the distinct countries of airports in completed
                    // searches, other than the configured country, are converted to three-letter
                    // codes and added as traveling_to, traveling_to_2 and so on, together with the
                    // first passenger's passport nationality. For example, countries that convert
                    // to JPN and USA give traveling_to=JPN and traveling_to_2=USA.
                    String url = null;
                    String linkVisa = AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.link_travelvisa);
                    if (!StringUtils.isEmpty(linkVisa)) {
                        Uri.Builder b = Uri.parse(linkVisa).buildUpon();
                        List<FlightSearch> fs1 = AppSession.instance.flightSearches.getSearches(appSearchWindowId);
                        ArrayList<String> countryCodes = new ArrayList<String>();
                        for (FlightSearch fs : fs1) {
                            if (fs.isSelectionsComplete()) {
                                for (Airport ap : fs.request.getAirports()) {
                                    if (ap.getCountry() != null && !countryCodes.contains(ap.getCountry()) && !ap.getCountry().equalsIgnoreCase(AppContext.getConfig().getCountry())) {
                                        countryCodes.add(ap.getCountry());
                                    }
                                }
                            }
                        }
                        ArrayList<String> country3Codes = new ArrayList<>();
                        for (String countryCode : countryCodes) {
                            // Countries that cannot be converted are dropped rather than sent as
                            // two-letter codes.
                            String code = toCountryCode3(countryCode);
                            if (code != null) {
                                country3Codes.add(code);
                            }
                        }

                        String nationalCode = null;
                        // Nationality comes from the first passenger only, and is omitted when
                        // there are no passengers or the conversion fails.
                        String passport = (StringUtils.isNullOrEmpty(bookingResponse.Passengers) ? null : bookingResponse.Passengers.firstElement().PassportCountry);
                        if (passport != null) {
                            nationalCode = toCountryCode3(passport);
                        }
                        if (nationalCode != null) {
                            b.appendQueryParameter("nationality", nationalCode);
                        }
                        for (int i = 0; i < country3Codes.size(); i++) {
                            if (i == 0) {
                                b.appendQueryParameter("traveling_to", country3Codes.get(i));
                            }
                            else {
                                b.appendQueryParameter("traveling_to_" + (i + 1), country3Codes.get(i));
                            }
                        }
                        url = b.build().toString();
                    }
                    // With no configured visa link the URL stays null and no page opens.
                    if (url != null) {
                        intent = WebFragment.createIntent(getActivity(), url);
                    }
                    break;
                case R.id.btn_next_cars_search:
                    intent = new Intent(getActivity(), CarSearchActivity.class);
                    // The car search is prefilled from the first flight group; without flights the
                    // activity opens with no request.
                    ArrayList<FlightGroupData> withFlights = ListUtils.ofType(FlightGroupData.class, bookingResponse.ItineraryItems);
                    if (withFlights.size() > 0) {
                        FlightGroupData fgd = withFlights.get(0);
                        AvailableRatesRequest request = createCarSearchRequest(fgd);
                        intent.putExtra("CarSearchActivity.CarSearchRequest", (Parcelable) request);
                    }
                    break;
                case R.id.btn_next_hotels_search:
                    intent = new Intent(getActivity(), HotelSearchActivity.class);
                    withFlights = ListUtils.ofType(FlightGroupData.class, bookingResponse.ItineraryItems);
                    if (withFlights.size() > 0) {
                        FlightGroupData fgd = withFlights.get(0);
                        HotelSearchRequest request = createHotelSearchRequest(fgd);
                        // When an upsell result exists, its area replaces the airport-based
                        // location so the search matches the carousel.
                        if (upsellResponse != null) {
                            request.setLocationName(new SearchText(
                            		upsellResponse.data.areaName,
                            		upsellResponse.data.areaId,
                            		null,
                                    SearchText.SearchTextMode.DEFAULT));
                        }
                        intent.putExtra("HotelSearchActivity.HotelSearchRequest", (Parcelable) request);
                    }
                    break;
            }
            if (intent != null) {
                navigateTo(intent);
            }
        }
    };

    public final void updateCarSearch(boolean showSearch) {
        // The search is built from the first flight group: the JSON SearchRequest goes to the task
        // and the XML request is kept for the title and the item click. Once carSearch holds a
        // result, no new search starts.
        if (showSearch) {
        	if (carSearch == null) {
        		ArrayList<FlightGroupData> withFlights = ListUtils.ofType(FlightGroupData.class, bookingResponse.ItineraryItems);
                if (withFlights.size() > 0) {
                    FlightGroupData fgd = withFlights.get(0);
                    final AvailableRatesRequest request = createCarSearchRequest(fgd);

                    SearchRequest carRequest = SearchRequest.fromXmlRequest(request);
                    CarSearchTask task = new CarSearchTask(carRequest, request);

                    // Runs on the app's background executor, with this fragment as the task's
                    // event listener; the result arrives in Completed.
                    AsyncTaskInstrumentation.executeOnExecutor(
                            new WsdlAsyncTask(BookingSuccessFragment.this, task),
                            AppContext.application.executors.background, new Void[]{});

                    // The title shows the pickup location heading and the pickup date formatted as
                    // dd/MM/yyyy.
                    String searchText = getString(R.string.booking_next_cars_search_query
                    		, request.getPickUpLocationName().getHeadingText()
                    		, StringUtils.formatDate("dd/MM/yyyy", request.getPickUpDateTime()));
                    views.id(R.id.car_search_title).text(searchText);
                    views.id(R.id.car_search_loading).visibility(View.VISIBLE);
                    views.id(R.id.car_search_title_container).visibility(View.VISIBLE);
                    views.id(R.id.btn_next_cars_search).clicked(clickListener);
                    carList.setVisibility(View.VISIBLE);
                    views.id(R.id.car_search_disclaimer).visibility(View.VISIBLE);

                    // A tapped car registers carSearch in the session, makes its window the
                    // current one, and passes the search ID and the car's index to
                    // CarSearchActivity.
                    carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            Car car = (Car) parent.getItemAtPosition(position);
                            AppSession.instance.carSearches.add(carSearch);
                            AppSession.instance.currentWindowId = carSearch.getAppSearchWindowID();
                            Intent intent = new Intent(getActivity(), CarSearchActivity.class);
                            intent.putExtra("CarSearchActivity.CarSearchRequest", (Parcelable) request);
                            intent.putExtra("lannelio.appSearchID", carSearch.getAppSearchID());
                            intent.putExtra("lannelio.carIndexNumber", car.getIndexNumber());
                            intent.putExtra("lannelio.fromActivityClass", getActivity().getClass().getName());
                            navigateTo(intent);
                        }
                    });
                }
        	}
        } else {
            // Hides the title, the carousel and the disclaimer; Completed also calls this when a
            // search returns nothing.
            views.id(R.id.car_search_title_container).gone();
            carList.setVisibility(View.GONE);
            views.id(R.id.car_search_disclaimer).gone();
        }
    }

    public final void updateHotelSearch(boolean showSearch) {
        // The request comes from the first flight group or, failing that, from the pickup airport
        // of the first car; when a request and its upsell parameters exist the section shows a
        // loading state and queries the upsell service. Otherwise showSearch becomes false and the
        // section is hidden at the end.
        if (showSearch) {
            HotelSearchRequest request = null;
            ArrayList<FlightGroupData> withFlights = ListUtils.ofType(FlightGroupData.class, bookingResponse.ItineraryItems);
            ArrayList<CarItineraryItemData> withCars = ListUtils.ofType(CarItineraryItemData.class, bookingResponse.ItineraryItems);
            if (upsellResponse == null) {
                if (withFlights.size() > 0) {
                    FlightGroupData fgd = withFlights.get(0);
                    request = createHotelSearchRequest(fgd);
                } else if (withCars.size() > 0) {
                    // The car's session search is found by its client selection token within this
                    // booking's window; if none matches, no request is built.
                    CarSearch carSearch = AppSession.instance.carSearches.findCarSearchByReturnedSelectionToken(appSearchWindowId, withCars.get(0).ClientSelectionToken);
                    if (carSearch != null) {
                        request = new HotelSearchRequest();
                        CarLocationName loc = carSearch.getRequest().getPickUpLocationName();
                        // A pickup location without an airport code gives no hotel request, which
                        // hides the section.
                        if (loc.getAirportCode() != null) {
                            request.setLocationName(SearchText.makeAirportHotelSearch(AirportLookup.find(loc.getAirportCode(), true)));
                            // Check-in is the pickup date at midnight and check-out two days
                            // later; a pickup at 14:30 on the 10th gives the 10th to the 12th.
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(carSearch.getRequest().getPickUpDateTime());
                            StringUtils.clearTime(cal);
                            request.setCheckInDate(cal.getTime());
                            cal.add(Calendar.DAY_OF_YEAR, 2);
                            request.setCheckOutDate(cal.getTime());
                            request.getRoomRequests().add(RoomRequest.makeDefault());
                        }
                        else {
                            request = null;
                        }
                    }
                }

                if (request != null) {
                    // A null upsell request means the search cannot be expressed for the service,
                    // so the section is hidden.
                    Object params = request.toUpsellRequest();
                    if (params != null) {
                        // The title uses the first part of the location's split auto-text and the
                        // check-in date as dd/MM/yyyy.
                        String searchText = getString(R.string.booking_next_hotels_search_query
                                , request.getLocationName().getAutoTextSplit()[0]
                                , StringUtils.formatDate("dd/MM/yyyy", request.getCheckInDate()));
                        views.id(R.id.hotel_search_title).text(searchText);
                        views.id(R.id.hotel_search_loading).visibility(View.VISIBLE);
                        views.id(R.id.hotel_search_title_container).visibility(View.VISIBLE);
                        views.id(R.id.btn_next_hotels_search).clicked(clickListener);
                        hotelList.setVisibility(View.VISIBLE);
                        views.id(R.id.hotel_search_disclaimer).visibility(View.VISIBLE);
                        // An asynchronous GET to /upsellservice/search with the upsell parameters,
                        // parsed as a QueryResponse and delivered to HotelUpsellCallback.
                        SSHelper.getHotelsServiceClient(appSearchWindowId).getAsync(
                                SSHelper.createGetUrl("/upsellservice/search", params),
                                HotelUpsellApi.QueryResponse.class,
                                new HotelUpsellCallback(BookingSuccessFragment.this, BookingSuccessFragment.this));
                    }
                    else {
                        showSearch = false;
                    }
                }
                else {
                    showSearch = false;
                }
            }

            // The request is captured for the click listener; each tap works on a clone, so the
            // captured request is never changed.
            final HotelSearchRequest finalRequest = request;
            hotelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    HotelUpsellApi.HotelSummary hotel = (HotelUpsellApi.HotelSummary) parent.getItemAtPosition(position);
                    HotelSearchRequest newRequest = finalRequest.clone();
                    // The chosen hotel is searched by its token, labelled with the hotel name and
                    // the upsell area name.
                    newRequest.setLocationName(new SearchText(hotel.getName() + "," + upsellResponse.data.areaName,
                    		upsellResponse.data.areaId,
                            hotel.getHotelToken(),
                            SearchText.SearchTextMode.HOTEL_TOKEN));
                    Intent intent = new Intent(getActivity(), HotelSearchActivity.class);
                    intent.putExtra("HotelSearchActivity.HotelSearchRequest", (Parcelable) newRequest);
                    intent.putExtra("lannelio.fromActivityClass", getActivity().getClass().getName());
                    intent.putExtra("lannelio.navigateToResults", true);
                    navigateTo(intent);
                }
            });
        }
        // Reached both when the caller hides the section and when no request or upsell parameters
        // could be built above.
        if (!showSearch) {
            views.id(R.id.hotel_search_title_container).gone();
            hotelList.setVisibility(View.GONE);
            views.id(R.id.hotel_search_disclaimer).gone();
        }
    }

    /**
     * Hotel request for a stay at the last flight's end point: check-in on the arrival date at
     * midnight, check-out two days later, with one default room. Arriving at 23:10 on the 5th
     * gives the 5th to the 7th.
     */
    public static HotelSearchRequest createHotelSearchRequest(FlightGroupData fgd) {
        HotelSearchRequest request = new HotelSearchRequest();
        FlightItemData dest = fgd.Flights.lastElement();
        request.setLocationName(SearchText.makeAirportHotelSearch(AirportLookup.find(dest.EndPoint, true)));
        Calendar cal = DateUtils.toCalendar(dest.getEndTimeParsed());
        StringUtils.clearTime(cal);
        request.setCheckInDate(cal.getTime());
        cal.add(Calendar.DAY_OF_YEAR, 2);
        request.setCheckOutDate(cal.getTime());
        request.getRoomRequests().add(RoomRequest.makeDefault());
        return request;
    }

    /**
     * Car request built on the default search: pickup at the group's end time with the time of day
     * kept, return two days later at the same time, and pickup and return both at the last
     * flight's end airport.
     */
    public static AvailableRatesRequest createCarSearchRequest(FlightGroupData fgd) {
        AvailableRatesRequest request = CarSearchRequestFragment.createDefaultSearchRequest();
        Calendar cal = DateUtils.toCalendar(fgd.getEndTimeParsed());
        request.setPickUpDateTime(cal.getTime());
        cal.add(Calendar.DAY_OF_YEAR, 2);
        request.setReturnDateTime(cal.getTime());
        CarLocationName loc = new CarLocationName(AirportLookup.find(fgd.Flights.lastElement().EndPoint, true));
        request.setPickUpLocationName(loc);
        request.setReturnLocationName(loc);
        return request;
    }

    @Override
    public boolean isReady() {
        // True while at least one load counted by Starting has not yet reached Completed.
        return pendingLoads > 0;
    }

    /**
     * Incremented by Starting and decremented by Completed.
     */
    public int pendingLoads;

    @Override
    public void Starting() {
        pendingLoads++;
    }

    @Override
    public void Completed(OperationResult<?> e) {
        // The count is lowered before the activity check so it stays balanced even when the view
        // is gone.
        --pendingLoads;
        if (getActivity() == null) {
            Log.e("BookingSuccessFragment", "Activity gone for booking success");
            return;
        }
        // Only car search results are handled here; any other request type is ignored.
        if (e.Request instanceof SearchRequest) {
            views.id(R.id.car_search_loading).gone();
            carSearch = ((CarSearch) e.Result);
            // A null or empty result hides the car section instead of showing an empty carousel.
            if (carSearch == null || carSearch.emptyResults()) {
                updateCarSearch(false);
            } else {
                carList.setAdapter(new CarResultAdapter(carSearch));
            }
        }
    }

    /**
     * Adapter for the car carousel that reuses the hotel cell layout; a single binder is rebound
     * to each cell as it is drawn.
     */
    public final class CarResultAdapter extends ListAdapterBase<Car> {
        public List<Car> cars;
        public FormBinder cellBinder = new FormBinder((View) null);
        public CarResultAdapter(CarSearch carSearch) {
            super(0, 1, 0);
            // A null or empty search gives an empty list, so getItems never returns null.
            if (carSearch == null || carSearch.emptyResults()) {
                cars = new ArrayList<Car>();
            } else {
                cars = carSearch.getResponse().getCars();
            }
            this.notifyDataSetChanged();
        }

        @Override
        public final List<Car> getItems() {
            return cars;
        }

        @Override
        public final View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.hcell_hotel_result, parent, false);
            }
            Car car = getItem(position);
            // Points the shared binder at this cell before any id lookups.
            cellBinder.recycle(convertView);
            cellBinder.id(R.id.image1);
            cellBinder.image(car.getPictureURL(), new ViewUtils.ImageSize(160));
            cellBinder.id(R.id.text1).text(car.getCarMakeModelName());
            // The price block shows a "total" label above the formatted total amount.
            SpannableStringBuilder sb = StringUtils.buildPriceText(parent.getContext(), "total" + "\n", StringUtils.formatPrice(true, car.getTotalAmount()), null);
            cellBinder.id(R.id.textPrice).text(sb);
            return convertView;
        }

        @Override
        public final View getHeaderView(ViewGroup parent, int section) {
            return null;
        }

        @Override
        public final View getFooterView(ViewGroup parent, int section) {
            return null;
        }
    }

    /**
     * Adapter for the hotel carousel built from an upsell response; a null response gives an empty
     * list.
     */
    public final class HotelResultAdapter extends ListAdapterBase<HotelUpsellApi.HotelSummary>
    {
        public List<HotelUpsellApi.HotelSummary> hotels;

        public HotelResultAdapter(HotelUpsellApi.QueryResponse searchResult) {
            super(0, 1, 0);
            if (searchResult != null) {
                hotels = searchResult.data.hotelSummaries;
            } else {
                hotels = new ArrayList<HotelUpsellApi.HotelSummary>();
            }
            this.notifyDataSetChanged();
        }

        @Override
        public final List<HotelUpsellApi.HotelSummary> getItems() {
            return hotels;
        }

        @Override
        public final View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.hcell_hotel_result, parent, false);
            }
            HotelUpsellApi.HotelSummary hotel = getItem(position);
            // A fresh binder is made for each cell here, unlike the car adapter's shared one.
            FormBinder cellBinder = new FormBinder(convertView);
            cellBinder.id(R.id.image1);
            cellBinder.image(hotel.getMainImageUrl(), new ViewUtils.ImageSize(160));
            cellBinder.id(R.id.text1);
            {
                cellBinder.text(hotel.getName());
            }
            // The minimum nightly rate is rounded up for display, so 129.20 shows as 130.
            double minRate = Math.ceil(hotel.getMinNightlyRate());
            SpannableStringBuilder sb = StringUtils.buildPriceText(parent.getContext(), getString(R.string.upsell_roomrate_per_night_from) + "\n", StringUtils.formatPrice(true, minRate), null);
            cellBinder.id(R.id.textPrice);
            cellBinder.text(sb);
            return convertView;
        }

        @Override
        public final View getHeaderView(ViewGroup parent, int section) {
            return null;
        }

        @Override
        public final View getFooterView(ViewGroup parent, int section) {
            return null;
        }
    }

    /**
     * Offers each booked item for the calendar: flight legs from every group, then hotels, then
     * cars, then extras, each labelled by its summary. The choice and Add listeners share
     * checkStates, so ticks made in the dialog reach the add step.
     */
    public final void showCalendarDialog() {
        final FragmentActivity activity = getActivity();
        final int itineraryID = this.itineraryId;
        ArrayList<FlightGroupData> flights = ListUtils.ofType(FlightGroupData.class, bookingResponse.ItineraryItems);
        // Hotel items are mapped first; when none map, items already of the mapped type are used
        // instead.
        ArrayList<? extends ItineraryItemData> hotels = HotelItemMapper.fromHotelItems(ListUtils.ofType(HotelItineraryItemData.class, bookingResponse.ItineraryItems));
        if (hotels.size() == 0) {
            hotels = ListUtils.ofType(HotelItemMapper.class, bookingResponse.ItineraryItems);
        }
        ArrayList<FlightItemData> flightItems = new ArrayList<>();
        for (FlightGroupData fgd : flights) {
            flightItems.addAll(fgd.Flights);
        }

        ArrayList<CarItineraryItemData> carsItin = ListUtils.ofType(CarItineraryItemData.class, bookingResponse.ItineraryItems);
        ArrayList<ExtraItineraryItem> extrasItin = ListUtils.ofType(ExtraItineraryItem.class, bookingResponse.ItineraryItems);

        final ArrayList<ItineraryItemData> items = new ArrayList<ItineraryItemData>();
        items.addAll(flightItems);
        items.addAll(hotels);
        items.addAll(carsItin);
        items.addAll(extrasItin);
        if (items.size() == 0) {
            Toast.makeText(activity, "No flights, hotels or cars found", Toast.LENGTH_SHORT).show();
        }

        CharSequence[] names = new CharSequence[items.size()];
        final boolean[] checkStates = new boolean[names.length];
        new SpannableStringBuilder();
        final CalendarSelection calSelection = new CalendarSelection(activity, itineraryID);

        boolean hasCheck = false;
        for (int i = 0; i < items.size(); i++) {
            ItineraryItemData item = items.get(i);
            names[i] = item.getSummary();
            // Items without an ItemID are looked up under -1.
            boolean cal = calSelection.isSaved(item.ItemID == null ? -1 : item.ItemID);
            if (cal) {
                hasCheck = true;
            }
            // Items already saved to the calendar start unchecked and all others start checked.
            boolean check = !cal;
            checkStates[i] = check;
        }

        // nothing saved yet: preselect every item
        if (!hasCheck) {
            for (int i = 0; i < checkStates.length; i++) {
                checkStates[i] = true;
            }
        }

        Analytics.track(activity, null, activity.getString(R.string.booking_save_to_calendar));

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // The adapter uses the multichoice row layout and replaces the dialog list's adapter after
        // create.
        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(alert.getContext(), R.layout.select_dialog_multichoice_material , android.R.id.text1, names);
        alert.setMultiChoiceItems(names, checkStates, new CalendarChoiceListener(activity, calSelection, items, checkStates));
        alert.setTitle(R.string.booking_save_to_calendar);
        alert.setPositiveButton(R.string.add, new CalendarAddListener(activity, calSelection, items, checkStates));
        // The neutral button opens the calendar for the same items without adding anything.
        alert.setNeutralButton("Open calendar", new CalendarOpenListener(activity, items));
        alert.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = alert.create();
        dialog.getListView().setAdapter(adapter);
        dialog.show();

    }

    /**
     * Converts either an uppercase two-letter code or a country display name to a three-letter
     * code, returning null when neither path finds one. For example "JP" missing from the table
     * falls back to the locale lookup and gives JPN, while lowercase "jp" takes the name path
     * instead.
     */
    public final String toCountryCode3(String countryCode) {
        if (countries == null) {
            countries = AppConfig.loadMissingCountryCodes();
        }

        final String fCountryCode = countryCode;
        // Only exactly two uppercase letters count as a code; everything else is treated as a
        // display name.
        if (fCountryCode.length() == 2 && fCountryCode.toUpperCase().equals(fCountryCode)) {
            Country2 result = ObjectUtils.find(countries,
                    new Functions.IFunc<Country2>() {
                        @Override
                        public boolean call(Country2 item) {
                            return item.getCountryCode2().equals(fCountryCode);
                        }
                    });
            if (result != null) return result.getCountryCode3();
            // getISO3Country throws MissingResourceException for a code without a three-letter
            // form; that case returns null.
            Locale locale = new Locale("en", fCountryCode);
            try {
                String value = locale.getISO3Country();
                if (!StringUtils.isEmpty(value)) return value;
            } catch (MissingResourceException ignored) {}
            return null;
        }

        Country2 result = ObjectUtils.find(countries,
                new Functions.IFunc<Country2>() {
                    @Override
                    public boolean call(Country2 item) {
                        return item.getCountryName().equals(fCountryCode);
                    }
                });
        if (result != null) return result.getCountryCode3();
        // The first locale whose US English country name matches exactly decides the result, even
        // when it has no three-letter code.
        for (Locale l : Locale.getAvailableLocales()) {
            String s = l.getDisplayCountry(Locale.US);
            if (s.equals(fCountryCode)) {
                try {
                    String value = l.getISO3Country();
                    if (!StringUtils.isEmpty(value)) return value;
                } catch (MissingResourceException ignored) {}
                return null;
            }
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 103 matches the calendar request made in clickListener; other codes go to the
        // superclass.
        if (requestCode == 103) {
            // An empty result array, which Android delivers when the request is interrupted,
            // neither opens the dialog nor shows the toast.
            if (grantResults.length != 0) {
                // Any denial of the two calendar permissions shows the toast instead of the
                // dialog.
                if (ListUtils.anyDenied(grantResults)) {
                    Toast.makeText(getActivity(), R.string.permission_denied_calendar, Toast.LENGTH_SHORT).show();
                } else {
                    showCalendarDialog();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
