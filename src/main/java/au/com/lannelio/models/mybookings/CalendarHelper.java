/*
 * Writes itinerary items (flights, hotels, cars and booking notes) as events into the device
 * calendar through the CalendarContract provider, and remembers which item produced which event so
 * that repeat additions can be detected. Two static dialog builders, one for ItineraryItemData
 * lists and one for IItineraryComponent lists, flatten the items into rows, precheck the rows that
 * have no live event, and on the positive button call the matching add method for each checked
 * row. Each add method picks a calendar through getDefaultCalendar and inserts one event. Flights,
 * hotels and cars record the returned URI in the lazily loaded SavedEvents map under their item
 * ID, while notes keep the URI on the note itself. The map reaches disk only when
 * commitSavedEvents runs after the batch, as one JSON file per itinerary; eventExitsByItemID later
 * checks that a stored URI still resolves to an event not marked deleted.
 */
package au.com.lannelio.models.mybookings;

import functional.BaseFlightGroupPredicate;
import functional.Mapper;

import analytics.Analytics;

import common.FormatUtils;

import dates.DateUtils;

import utils.DateZoneAndListUtils;


import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.text.SpannableStringBuilder;
import android.text.format.Time;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Toast;

import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.activity.CalendarDialogClickListener;
import au.com.lannelio.appdb.entity.BookingNote;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.easywsdl.bookingservicev4.AddressData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPricedEquip;
import au.com.lannelio.easywsdl.bookingservicev4.CarItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.HotelItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.PricedEquip;
import au.com.lannelio.models.booking.HotelGroup;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.AirportLookupItem;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Car;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.FlightJourney;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.FlightSegmentComponent;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Hotel;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.IItineraryComponent;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Room;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Segment;

import collections.CollectionUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

@SuppressWarnings("deprecation")
@Instrumented
public class CalendarHelper {

	/**
	 * Used both for the content resolver and for the private directory that holds the saved-events
	 * file.
	 */
	private Context mContext;
	/**
	 * Cache that stays null until getSavedEvents first runs. Every item add method writes into it,
	 * and only commitSavedEvents persists it.
	 */
	private SavedEvents mSavedEvents;
	/**
	 * Selects which per-itinerary saved-events file is read and, for a new map, which ID it
	 * carries.
	 */
	private int mItineraryID;
	/**
	 * Name passed to getDir; each itinerary's file inside it is named
	 * "<itineraryID>_savedEvents.json".
	 */
	public static final String BASE_DIRECTORY = "bookings_calendar_v4";
			
	// container for persistence
	public static class SavedEvents {
		/**
		 * Written into the file name on commit, so it must match the itinerary this helper was
		 * built for.
		 */
		public int itineraryID;
		/**
		 * Keys are item or component IDs, values are the event URI strings returned by the
		 * provider insert; a later add for the same key overwrites the earlier URI.
		 */
		public Map<Integer, String> itemID_ContentURI;
		/**
		 * Leaves the map null; used when JSON is read back, with the fields filled from the file.
		 */
		public SavedEvents() {
			
		}
		
		public SavedEvents(int _itineraryID) {
			itineraryID = _itineraryID;
			itemID_ContentURI = new HashMap<Integer, String>();
		}
	}

	
	// internal class for holding calendar
	public class CalendarItem {
		/**
		 * Raw text from the cursor's _ID column; getId parses it on demand.
		 */
		String id;
		String name;
		String displayName;
		/**
		 * True unless the VISIBLE column reads exactly "0".
		 */
		Boolean selected;
		
		public long getId() {
			// -1 is the sentinel for an ID that is null or not numeric; getDefaultCalendar skips
			// such entries.
			long _id = -1;
			try {
				_id = Long.parseLong(id);
			} catch (Exception e) {
				
			}
			return _id;
		}
	}
	
	// columns of the CAL table
	public static final String[] FIELDS = {
		BaseColumns._ID,
		CalendarContract.Calendars.NAME,
		CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
		CalendarContract.Calendars.VISIBLE
	};
	
	/**
	 * No provider or file access happens here; saved events are loaded on first use.
	 */
	public CalendarHelper(Context context, int itineraryID) {
		mContext = context;
		mItineraryID = itineraryID;
		
	}
		
	private Uri getCalendarsURI() {
		return CalendarContract.Calendars.CONTENT_URI;
	}
	
	private Uri getEventsURI() {
		return CalendarContract.Events.CONTENT_URI;
	}
	
	
	/**
	 * Runs for every tap, checked or not. If the tapped item already has a live event, the row is
	 * forced back to unchecked in both the ListView and CHECKED, because the positive button reads
	 * only CHECKED. Rows without a live event are left as the user set them.
	 */
	public static void onCalendarItemChecked(final ArrayList flatList, CalendarHelper calendarHelper, final boolean[] CHECKED, final Activity context, DialogInterface dialog, int which, boolean isChecked) {
		ListView list = ((AlertDialog) dialog).getListView();
    	IItineraryComponent itineraryItemData = (IItineraryComponent) flatList.get(which);
    	// An item with a null component ID is looked up under O_NULL (-1), which matches only if
    	// something was saved under -1.
    	boolean eventAlreadyExists = calendarHelper.eventExitsByItemID(itineraryItemData.getComponentId() == null ? CalendarHelper.O_NULL : itineraryItemData.getComponentId());
    	if (eventAlreadyExists) {
    		list.setItemChecked(which, false);
    		CHECKED[which] = false;
    		Toast.makeText(context, "Event already added to your calendar", Toast.LENGTH_SHORT).show();
    		((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
    	}
	}
	
	// accessors used by CalendarItemClickListener
	public static String addCarItemToCalendar(CalendarHelper calendarHelper, CarItineraryItemData itineraryItemData) {
		return calendarHelper.addCarToCalendar(itineraryItemData);
	}
	
	public static String addHotelGroupItemToCalendar(CalendarHelper calendarHelper, HotelGroup itineraryItemData) {
		return calendarHelper.addHotelGroupToCalendar(itineraryItemData);
	}
	
	
	/**
	 * Returns the inserted event URI, or null when either parsed time is missing or the provider
	 * insert returns null. The group becomes one all-day event spanning the stay.
	 */
	private String addHotelGroupToCalendar(HotelGroup itineraryItemData) {
		String contentURI = null;
		
		Time startTime = itineraryItemData.getStartTimeParsed();
		Time endTime = itineraryItemData.getEndTimeParsed();
		
		
		if (startTime != null && endTime != null) {
			ContentValues values = new ContentValues();
			// When no usable calendar is found, CALENDAR_ID is simply left out of the values.
			CalendarItem calendarItem = getDefaultCalendar();
			if (calendarItem != null) {
				values.put(CalendarContract.Events.CALENDAR_ID, calendarItem.getId());
			}
			
			AddressData address = itineraryItemData.ServiceProviderAddress;
	    	// City takes precedence over Suburb, and "" stands in when there is no address or both
	    	// are null, so the title ends in "Name - " rather than in the word null.
	    	String city = address == null ? null : FormatUtils.firstNonNull(address.City, address.Suburb);
	    	String state = FormatUtils.firstNonNull(city, "");
	    	
			// Replacing the zone and then normalizing keeps the wall-clock fields and reinterprets
			// them as UTC, which the provider requires for all-day events. For example, local
			// midnight on the check-in day becomes UTC midnight on that same day, so the event
			// does not slide into a neighbouring day.
			startTime.timezone = TimeZone.getTimeZone("UTC").getID();
			startTime.normalize(false);
			endTime.timezone = TimeZone.getTimeZone("UTC").getID();
			endTime.normalize(false);
			
			values.put(CalendarContract.Events.DTSTART, startTime.toMillis(true));
			values.put(CalendarContract.Events.DTEND, endTime.toMillis(true));
			values.put(CalendarContract.Events.ALL_DAY, true);
			values.put(CalendarContract.Events.TITLE, itineraryItemData.ServiceProviderName + " - " + state.trim());
			
			int nights = itineraryItemData.getNumberOfNights();
			
			StringBuilder sb = new StringBuilder();
			sb.append(itineraryItemData.ServiceProviderName).append("\n");
			sb.append("Hotel Ref: ").append(itineraryItemData.ProviderReferenceNumber).append("\n");
			// Dates use day/month/two-digit-year; the plural suffix gives "(1 night)" for one
			// night and "(3 nights)" for three.
			sb.append(String.format("%s to %s (%d night%s)", 
					startTime.format("%d/%m/%y"),
					endTime.format("%d/%m/%y"),
					nights,
					nights == 1 ? "" : "s"
					)).append("\n");
			if (itineraryItemData.ServiceProviderAddress != null) {
				sb.append("\n").append(itineraryItemData.ServiceProviderAddress.toString()).append("\n\n");
			}
			// Rooms are numbered from 1 in list order.
			for (int i = 0; i < itineraryItemData.HotelItemsWithRooms.size(); i++) {
				HotelItineraryItemData item = itineraryItemData.HotelItemsWithRooms.get(i);
				sb.append(String.format("Room %d: %s", (i+1), item.RoomType)).append("\n");
			}
			// Only the first room's policy text decides whether the section appears; once it does,
			// every room's policy text is listed, even an empty one.
			HotelItineraryItemData first = itineraryItemData.HotelItemsWithRooms.get(0);
			if (!FormatUtils.isNullOrEmpty(first.CancellationPoliciesAsString)) {
				sb.append("\nCancellation Charges:\n");
				for (int i = 0; i < itineraryItemData.HotelItemsWithRooms.size(); i++) {
					HotelItineraryItemData item = itineraryItemData.HotelItemsWithRooms.get(i);
					sb.append(String.format("Room %d: %s", (i+1), item.CancellationPoliciesAsString)).append("\n");
				}
			}
			
			values.put(CalendarContract.Events.DESCRIPTION, sb.toString());
			values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());
			
			LatLng latLng = itineraryItemData.getLocation();
			if (latLng != null) {
				// Location is written as "latitude,longitude" so calendar apps can map it.
				values.put(CalendarContract.Events.EVENT_LOCATION, latLng.latitude + "," + latLng.longitude); 
			}
			
			Uri uri = mContext.getContentResolver().insert(getEventsURI(), values);
			
			// A null result from insert leaves contentURI null, so nothing is recorded and the
			// caller counts a failure.
			contentURI = uri == null ? null : uri.toString();
	
			LogInstrumentation.d("Calendar", "Created: " + contentURI + " for " + itineraryItemData.ItemID);
			
			if (contentURI != null) {
				// Recorded only in memory; it is lost unless commitSavedEvents runs afterwards.
				getSavedEvents().itemID_ContentURI.put(itineraryItemData.ItemID, contentURI);
			}
		
		}
		return contentURI;
	}
	
	
	/**
	 * Same all-day UTC approach as the hotel group, with a title of vendor and model, for example
	 * "Vendor (Model)". Returns the event URI or null.
	 */
	private String addCarToCalendar(CarItineraryItemData itineraryItemData) {
		
		String contentURI = null;
		
		Time startTime = itineraryItemData.getStartTimeParsed();
		Time endTime = itineraryItemData.getEndTimeParsed();
		
		
		if (startTime != null && endTime != null) {
			ContentValues values = new ContentValues();
			CalendarItem calendarItem = getDefaultCalendar();
			if (calendarItem != null) {
				values.put(CalendarContract.Events.CALENDAR_ID, calendarItem.getId());
			}
			
			startTime.timezone = TimeZone.getTimeZone("UTC").getID();
			startTime.normalize(false);
			
			endTime.timezone = TimeZone.getTimeZone("UTC").getID();
			endTime.normalize(false);
			
			values.put(CalendarContract.Events.DTSTART, startTime.toMillis(true));
			values.put(CalendarContract.Events.DTEND, endTime.toMillis(true));
			values.put(CalendarContract.Events.ALL_DAY, true);
			values.put(CalendarContract.Events.TITLE, itineraryItemData.CarVendor + " (" + itineraryItemData.CarModelName + ")");
			values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());
			
			StringBuilder sb = new StringBuilder();
			sb.append(itineraryItemData.CarVendor).append("\n");
			sb.append("Vendor Ref: ").append(itineraryItemData.ProviderReferenceNumber).append("\n");
			// Times use day/month/four-digit-year and a 12-hour clock with lowercase am/pm. The
			// drop-off location is omitted when it equals the pick-up location, so a return to the
			// same depot shows only its time.
			String s = "Pick up " + itineraryItemData.StartLocation + " " + startTime.format("%d/%m/%Y %l:%M %P")
					+ "\n"
					+ "Drop off " + (DateZoneAndListUtils.areEqual(itineraryItemData.StartLocation, itineraryItemData.EndLocation) ? "" : (itineraryItemData.EndLocation + " ")) + endTime.format("%d/%m/%Y %l:%M %P");
			sb.append(s).append("\n");
			sb.append("Model: ").append(itineraryItemData.CarModelName).append("\n");
			if (!FormatUtils.isEmptyCollection(itineraryItemData.PricesEquips)) {
				sb.append("\nIncluded:\n");
				ArrayOfPricedEquip listPricedEquips = itineraryItemData.PricesEquips;
				for (int i = 0; i < listPricedEquips.size(); i++) {
					PricedEquip pricedEquip = listPricedEquips.get(i);
					sb.append(pricedEquip.Description);
					// Newline between equipment lines but none after the last one.
					if (i != listPricedEquips.size()-1) sb.append('\n');
				}				
			}
			values.put(CalendarContract.Events.DESCRIPTION, sb.toString());

			
			Uri uri = mContext.getContentResolver().insert(getEventsURI(), values);
			
			contentURI = uri == null ? null : uri.toString();
	
			LogInstrumentation.d("Calendar", "Created: " + contentURI + " for " + itineraryItemData.ItemID);
			
			if (contentURI != null) {
				getSavedEvents().itemID_ContentURI.put(itineraryItemData.ItemID, contentURI);
			}
		
		}
		
		return contentURI;
	}
	
	/**
	 * Insert results are discarded, and the caller must still call commitSavedEvents to persist
	 * the recorded URIs.
	 */
	public void addAllFlightsInGroupToCalendar(FlightGroupData flightGroupData) {
		for (FlightItemData flightItemData : flightGroupData.Flights) {
			addFlightInGroupToCalendar(flightItemData);
		}
	}
	
	// create an event in the default calendar
	public String addFlightInGroupToCalendar(FlightItemData itineraryItemData) {
		
		String contentURI = null;
		
		// Unlike hotels and cars this is a timed event: the Time values carry their own zones and
		// are converted to UTC millis without being forced to UTC.
		Time startTime = itineraryItemData.getStartTimeWithTZ();
		Time endTime = itineraryItemData.getEndTimeWithTZ();
		
		
		if (startTime != null && endTime != null) {
			
			AirportLookupItem departureAirport = AirportLookup.getAirport(itineraryItemData.StartPoint);
			AirportLookupItem arrivalAirport = AirportLookup.getAirport(itineraryItemData.EndPoint);
			
			
			// Both airport lookups are dereferenced directly, so the title reads like "CityA to
			// CityB".
			String title = departureAirport.getCityHR() + " to " + arrivalAirport.getCityHR();
	
			ContentValues values = new ContentValues();
			CalendarItem calendarItem = getDefaultCalendar();
			if (calendarItem != null) {
				values.put(CalendarContract.Events.CALENDAR_ID, calendarItem.getId());
			}
			values.put(CalendarContract.Events.DTSTART, startTime.toMillis(true));
			values.put(CalendarContract.Events.DTEND, endTime.toMillis(true));
			values.put(CalendarContract.Events.TITLE, title);
			values.put(CalendarContract.Events.DESCRIPTION, itineraryItemData.getDetails());
			values.put(CalendarContract.Events.EVENT_LOCATION, departureAirport.getAirport());
			
			// The start zone is always set. The end zone is set only when arrival is in a
			// different zone, so a flight between two zones shows each end in its local time.
			values.put(CalendarContract.Events.EVENT_TIMEZONE, startTime.timezone);
			if (!DateZoneAndListUtils.areEqual(endTime.timezone, startTime.timezone)) {
				values.put(CalendarContract.Events.EVENT_END_TIMEZONE, endTime.timezone);
			}
	
			Uri uri = mContext.getContentResolver().insert(getEventsURI(), values);
			
			contentURI = uri == null ? null : uri.toString();
	
			LogInstrumentation.d("Calendar", "Created: " + contentURI);
			
			if (contentURI != null) {
				getSavedEvents().itemID_ContentURI.put(itineraryItemData.ItemID, contentURI);
			}
		
		}
		
		return contentURI;
	
	}
	
	/**
	 * Hotel from the JSON model; its Date values are already absolute instants, so they are used
	 * as-is for an all-day UTC event. Returns the URI or null.
	 */
	private String addHotelJsonToCalendar(Hotel itineraryItemData) {
				
		String contentURI = null;
		
		Date startTime = itineraryItemData.getStartTime();
		Date endTime = itineraryItemData.getEndTime();
		
		
		if (startTime != null && endTime != null) {
			ContentValues values = new ContentValues();
			CalendarItem calendarItem = getDefaultCalendar();
			if (calendarItem != null) {
				values.put(CalendarContract.Events.CALENDAR_ID, calendarItem.getId());
			}
			
			
	    	// Prefers the city name, then the formatted address, then "", and trims the result for
	    	// the title.
	    	String place = itineraryItemData.getAddress() == null ? "" : FormatUtils.firstNonNull(FormatUtils.firstNonNull(itineraryItemData.getAddress().getCityName(), itineraryItemData.getAddress().formatAddress()), "");
	    	place = place.trim();
			
			values.put(CalendarContract.Events.DTSTART, startTime.getTime());
			values.put(CalendarContract.Events.DTEND, endTime.getTime());
			values.put(CalendarContract.Events.ALL_DAY, true);
			values.put(CalendarContract.Events.TITLE, itineraryItemData.getHotelName() + " - " + place);
			
			int nights = itineraryItemData.getNights();
			
			StringBuilder sb = new StringBuilder();
			sb.append(itineraryItemData.getHotelName()).append("\n");
			sb.append("Hotel Ref: ").append(itineraryItemData.getProvider().getReferenceNumber()).append("\n");
			// Dates here use a four-digit year ("dd/MM/yyyy"), unlike the two-digit year in the
			// group version.
			sb.append(String.format("%s to %s (%d night%s)",							
					FormatUtils.formatDate("dd/MM/yyyy", startTime),
							FormatUtils.formatDate("dd/MM/yyyy", endTime),
					nights,
					nights == 1 ? "" : "s"
					)).append("\n");
			if (itineraryItemData.getAddress() != null) {
				sb.append("\n").append(itineraryItemData.getAddress().formatAddress()).append("\n\n");
			}
			for (int i = 0; i < itineraryItemData.getRooms().size(); i++) {
				Room item = itineraryItemData.getRooms().get(i);
				sb.append(String.format("Room %d: %s", (i+1), item.getRoomType())).append("\n");
			}
			// As in the group version, the first room alone decides whether the cancellation
			// section is written.
			Room first = itineraryItemData.getRooms().get(0);
			if (!FormatUtils.isNullOrEmpty(first.getCancellationPolicyText())) {
				sb.append("\nCancellation Charges:\n");
				for (int i = 0; i < itineraryItemData.getRooms().size(); i++) {
					Room item = itineraryItemData.getRooms().get(i);
					sb.append(String.format("Room %d: %s", (i+1), item.getCancellationPolicyText())).append("\n");
				}
			}
			
			values.put(CalendarContract.Events.DESCRIPTION, sb.toString());
			values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());
			
			// Location is added only when FormatUtils.isMissing rejects the latitude value.
			if (!FormatUtils.isMissing(itineraryItemData.getLatitude())) {
				values.put(CalendarContract.Events.EVENT_LOCATION, itineraryItemData.getLatitude() + "," + itineraryItemData.getLongitude()); 
			}
			
			Uri uri = mContext.getContentResolver().insert(getEventsURI(), values);
			
			contentURI = uri == null ? null : uri.toString();
	
			LogInstrumentation.d("Calendar", "Created: " + contentURI + " for " + itineraryItemData.getComponentId());
			
			if (contentURI != null) {
				// Keyed by component ID, the same key the JSON dialog uses in eventExitsByItemID.
				getSavedEvents().itemID_ContentURI.put(itineraryItemData.getComponentId(), contentURI);
			}
		
		}
		return contentURI;
				
	}
	
	/**
	 * Car from the JSON model as an all-day UTC event. Returns the URI or null.
	 */
	private String addCarJsonToCalendar(Car itineraryItemData) {
				
		String contentURI = null;
		
		Date startTime = itineraryItemData.getStartTime();
		Date endTime = itineraryItemData.getEndTime();
		
		
		if (startTime != null && endTime != null) {
			ContentValues values = new ContentValues();
			CalendarItem calendarItem = getDefaultCalendar();
			if (calendarItem != null) {
				values.put(CalendarContract.Events.CALENDAR_ID, calendarItem.getId());
			}
			
			String carVendor = null;
			if (itineraryItemData.getSupplier() != null && !FormatUtils.isNullOrEmpty(itineraryItemData.getSupplier().getDescription())) {
				carVendor = itineraryItemData.getSupplier().getDescription();
			}			
		
			// With a supplier description "S" and a car description "C" the title is "S (C)";
			// without a usable supplier description it is just "C".
			String title = carVendor == null ? itineraryItemData.getCarDescription() : carVendor + " (" + itineraryItemData.getCarDescription() + ")";
			
			StringBuilder sb = new StringBuilder();
			if (itineraryItemData.getSupplier() != null) {
				if (carVendor != null) {
					sb.append(carVendor).append("\n");
				}
				// Written whenever a supplier object exists, even when its description was empty
				// and no vendor line came before it.
				sb.append("Supplier Ref: ").append(itineraryItemData.getSupplier().getReferenceNumber()).append("\n");
			}
			sb.append(itineraryItemData.getSummary()).append("\n");
			if (!FormatUtils.isEmptyCollection(itineraryItemData.getIncludedFeatures())) {
				sb.append("\nIncluded:\n");
				sb.append(FormatUtils.join("\n", itineraryItemData.getIncludedFeatures(), true));
			}
			
			values.put(CalendarContract.Events.DTSTART, startTime.getTime());
			values.put(CalendarContract.Events.DTEND, endTime.getTime());
			values.put(CalendarContract.Events.ALL_DAY, true);
			values.put(CalendarContract.Events.TITLE, title);
			values.put(CalendarContract.Events.DESCRIPTION, sb.toString());
			values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());
			

			
			Uri uri = mContext.getContentResolver().insert(getEventsURI(), values);
			
			contentURI = uri == null ? null : uri.toString();
	
			LogInstrumentation.d("Calendar", "Created: " + contentURI + " for " + itineraryItemData.getComponentId());
			
			if (contentURI != null) {
				getSavedEvents().itemID_ContentURI.put(itineraryItemData.getComponentId(), contentURI);
			}
		
		}
		return contentURI;
				
	}
	
	/**
	 * Timed event built from the segment's UTC start and end. Nothing is inserted, and null is
	 * returned, unless both airports resolve to a known time zone.
	 */
	public String addFlightSegmentJsonToCalendar(FlightSegmentComponent itineraryItemData) {
		
		String contentURI = null;
		
		Date startTime = itineraryItemData.getStartTimeUtc();
		Date endTime = itineraryItemData.getEndTimeUtc();
		
		
		if (startTime != null && endTime != null) {
			Segment segment = itineraryItemData.getSegment();
			AirportLookupItem departureAirport = AirportLookup.getAirport(segment.getDeparture().getAirportCode());
			AirportLookupItem arrivalAirport = AirportLookup.getAirport(segment.getArrival().getAirportCode());
			
			
			if (departureAirport.getTimezone() != null && arrivalAirport.getTimezone() != null) {
				String title = departureAirport.getCityHR() + " to " + arrivalAirport.getCityHR();
		
				ContentValues values = new ContentValues();
				CalendarItem calendarItem = getDefaultCalendar();
				if (calendarItem != null) {
					values.put(CalendarContract.Events.CALENDAR_ID, calendarItem.getId());
				}
				values.put(CalendarContract.Events.DTSTART, startTime.getTime());
				values.put(CalendarContract.Events.DTEND, endTime.getTime());
				values.put(CalendarContract.Events.TITLE, title);
				values.put(CalendarContract.Events.DESCRIPTION, segment.getDetails());
				values.put(CalendarContract.Events.EVENT_LOCATION, departureAirport.getAirport());
				
				// Zones come from the airport lookups rather than from the dates, and the end zone
				// is written only when it differs from the departure zone.
				values.put(CalendarContract.Events.EVENT_TIMEZONE, departureAirport.getTimezone().getID());
				if (!DateZoneAndListUtils.areEqual(arrivalAirport.getTimezone().getID(), departureAirport.getTimezone().getID())) {
					values.put(CalendarContract.Events.EVENT_END_TIMEZONE, arrivalAirport.getTimezone().getID());
				}
		
				Uri uri = mContext.getContentResolver().insert(getEventsURI(), values);
				
				contentURI = uri == null ? null : uri.toString();
		
				LogInstrumentation.d("Calendar", "Created: " + contentURI);
				
				if (contentURI != null) {
					getSavedEvents().itemID_ContentURI.put(itineraryItemData.getComponentId(), contentURI);
				}
			}
		
		}
		
		return contentURI;
	
	}
	
	/**
	 * Inserts a note as either an all-day event or a one-hour timed event. On success the URI and
	 * the zone used are stored on the note rather than in the SavedEvents map, so the caller must
	 * persist the note itself.
	 */
	public String addNoteToCalendar(BookingNote note) {
				
		String contentURI = null;
		
		Date myDate = note.getDateLocal();
		if (myDate == null) {
			// A note without a date yields no event and null.
			return null;
		}
	
		ContentValues values = new ContentValues();
		CalendarItem calendarItem = getDefaultCalendar();
		if (calendarItem != null) {
			values.put(CalendarContract.Events.CALENDAR_ID, calendarItem.getId());
		}
		values.put(CalendarContract.Events.ALL_DAY, note.isAllDay());
		
		String timeZoneID = null;
		
		// All-day events take UTC and span exactly one day from the stored instant.
		if (note.isAllDay()) {
			TimeZone timezone = TimeZone.getTimeZone("UTC");
			timeZoneID = timezone.getID();
			
			values.put(CalendarContract.Events.DTSTART, myDate.getTime());
			
			// add 24 hours as it is an all day event
			values.put(CalendarContract.Events.DTEND, myDate.getTime() + DateUtils.DAY_IN_MILLIS);
		} else {
			// Timed notes use their own zone, else the device default. That chosen zone is written
			// back to the note on success, so a note with no zone ends up carrying the device
			// zone.
			timeZoneID = note.getTimezone();
			if (timeZoneID == null) {
				timeZoneID = TimeZone.getDefault().getID();
			}
			TimeZone timezone = TimeZone.getTimeZone(timeZoneID);
			
			// The stored date is resolved in the chosen zone before taking millis, and the end is
			// set one hour after the start.
			Calendar myCalendar = DateZoneAndListUtils.toCalendar(myDate, timezone);
			
			values.put(CalendarContract.Events.DTSTART, myCalendar.getTimeInMillis());
			
			// one hour long event
			values.put(CalendarContract.Events.DTEND, myCalendar.getTimeInMillis() + DateUtils.HOUR_IN_MILLIS);
		}
		
		values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZoneID);
		values.put(CalendarContract.Events.TITLE, note.getTitle());
		values.put(CalendarContract.Events.DESCRIPTION, note.getNotes());
			
		// Coordinates win over address text. Otherwise address1, plus ", address2" when present,
		// fills the location; with neither, no location is set.
		if (note.getLatitude() != null) {
			values.put(CalendarContract.Events.EVENT_LOCATION, note.getLatitude() + "," + note.getLongitude()); 
		} else {
			if (!FormatUtils.isNullOrEmpty(note.getAddress1())) {
				// substitute the address1 & 2 in the location field
				String loc = note.getAddress1();
				if (!FormatUtils.isNullOrEmpty(note.getAddress2())) {
					loc += ", " + note.getAddress2();
				}
				values.put(CalendarContract.Events.EVENT_LOCATION, loc);
			}
		}
		
		Uri uri = mContext.getContentResolver().insert(getEventsURI(), values);
		
		contentURI = uri == null ? null : uri.toString();

		LogInstrumentation.d("Calendar", "Created: " + contentURI + " for " + note.getNoteId());
		
		if (contentURI != null) {
			// Both setters run only when the insert produced a URI, so a failed insert leaves the
			// note unchanged.
			note.setCalendarUri(contentURI);
			note.setTimezone(timeZoneID);
		}
		return contentURI;
	
	}
	
	/**
	 * Writes the whole in-memory map, creating an empty one if none was loaded. Returns false when
	 * the file write fails.
	 */
	public boolean commitSavedEvents() {
		return writeSavedEvents(getSavedEvents());
	}
	
	/**
	 * Lists every calendar the provider exposes, reading columns by position, so the order of
	 * FIELDS must match the indexes 0 to 3 used here.
	 */
	public List<CalendarItem> getCalendars() {
		ArrayList<CalendarItem> results = new ArrayList<CalendarItem>();
		Cursor cursor = mContext.getContentResolver().query(getCalendarsURI(), FIELDS, null, null, null);
    	try {
    		if (cursor.getCount() > 0) {
        		while (cursor.moveToNext()) { 
        			String _id = cursor.getString(0);
        			String name = cursor.getString(1);
        			String displayName = cursor.getString(2);
        			// VISIBLE is compared as text; any value other than "0" counts as visible.
        			Boolean selected = !cursor.getString(3).equals("0");
        			CalendarItem item = new CalendarItem();
        			item.id = _id;
        			item.name = name;
        			item.displayName = displayName;
        			item.selected = selected;
        			results.add(item);
        		}
    		}
    		cursor.close();
    	} catch (Error e) {
    		e.printStackTrace();
    	}
		return results;
	}
	
	// get default calendar, other wise just use the first one
	public CalendarItem getDefaultCalendar() {
		List<CalendarItem> items = getCalendars();
		for (CalendarItem item : items) {
			if (Boolean.TRUE.equals(item.selected) && item.getId() > -1) {
				return item;
			}
		}
		// use first where not -1
		BaseFlightGroupPredicate<CalendarItem> aPredicate  = new BaseFlightGroupPredicate<CalendarItem>() { public boolean apply(CalendarItem object) { return object.getId() > -1; } };
		// Callers treat a null result as meaning that no calendar is available.
		return DateZoneAndListUtils.findFirst(items, aPredicate);
	}
	
	/**
	 * Key used when an item has no ID.
	 */
	private static final int O_NULL = -1;
	
	
	/**
	 * Builds the multi-choice dialog for ItineraryItemData lists. Rows are flights, hotels, cars
	 * and notes in that order, and the row index, the flatList index and the CHECKED index all
	 * refer to the same item.
	 */
	public static void showCalendarDialog(final Activity context, final int itineraryID, List<ItineraryItemData> items) {
		
		final ArrayList flightGroupData = CollectionUtils.filterByType(items, FlightGroupData.class);
		
		// Hotel entries are grouped into stays. If none are found, HotelGroup objects already
		// present in the list are used instead.
		List<HotelGroup> hotels = HotelGroup.groupHotels(CollectionUtils.filterByType(items, HotelItineraryItemData.class));
		if (hotels.size() == 0) {
			hotels = CollectionUtils.filterByType(items, HotelGroup.class);
		}
		

		// Each flight group is expanded into its individual flights, so every leg gets its own
		// row.
		ArrayList<FlightItemData> flights = DateZoneAndListUtils.flatMap(flightGroupData, new Mapper<FlightGroupData, Collection<FlightItemData>>() {
			public Collection<FlightItemData> apply(FlightGroupData data) {
				return data.Flights;
			}
		});
		ArrayList<CarItineraryItemData> cars = CollectionUtils.filterByType(items, CarItineraryItemData.class);
		ArrayList<NoteItineraryItemData> notes = CollectionUtils.filterByType(items, NoteItineraryItemData.class);
		
		final ArrayList flatList = new ArrayList();
		flatList.addAll(flights);
		flatList.addAll(hotels);
		flatList.addAll(cars);
		flatList.addAll(notes);
		
		int COUNT = flatList.size();
		
		// The dialog is still built and shown with zero rows after the toast.
		if (COUNT == 0) {
			Toast.makeText(context, "No flights, hotels or cars found", Toast.LENGTH_SHORT).show();
		}
		
		CharSequence[] items2 = new CharSequence[COUNT];
		final boolean[] CHECKED = new boolean[COUNT];
		
		SpannableStringBuilder spannable = new SpannableStringBuilder();
		
		final CalendarHelper calendarHelper = new CalendarHelper(context, itineraryID);
		
		boolean anySelected = false;		
		for (int i = 0; i < flatList.size(); i++) {
			ItineraryItemData itineraryItemData = (ItineraryItemData) flatList.get(i);
			items2[i] = itineraryItemData.getSummary();
			boolean eventExists = false;
			if (itineraryItemData instanceof NoteItineraryItemData) {
				NoteItineraryItemData noteItineraryItemData = (NoteItineraryItemData)itineraryItemData;
				eventExists = calendarHelper.eventExistsByURI(noteItineraryItemData.getNote().getCalendarUri());
			} else {
				// Notes are checked through the URI stored on the note; all other rows through the
				// saved-events map.
				eventExists = calendarHelper.eventExitsByItemID(itineraryItemData.ItemID == null ? O_NULL : itineraryItemData.ItemID);
			}
			if (eventExists) {
				anySelected = true;
			}
			
			// if any exist, we auto select the ones that don't exist
			CHECKED[i] = !eventExists;
		}
		
		// Only when no row has an event does every row start checked, so a first run preselects
		// everything.
		if (!anySelected) {
			// if none of them exist, then we just auto select all			
			for (int i = 0; i < CHECKED.length; i++) {
				CHECKED[i] = true;
			}
		}
		
		Analytics.trackDialog(context, null, context.getString(2131886268));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Row labels are the item summaries, shown through a custom row layout that is set on the
		// ListView after create.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(builder.getContext(), 2131493370, android.R.id.text1, items2);
		
		DialogInterface.OnMultiChoiceClickListener multiChoiceClickListener = new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            	ListView list = ((AlertDialog) dialog).getListView();
            	ItineraryItemData itineraryItemData = (ItineraryItemData) flatList.get(which);
            	// Same rule as onCalendarItemChecked: an item already in the calendar cannot stay
            	// checked.
            	boolean eventAlreadyExists = calendarHelper.eventExitsByItemID(itineraryItemData.ItemID == null ? O_NULL : itineraryItemData.ItemID);
            	if (eventAlreadyExists) {
            		list.setItemChecked(which, false);
            		CHECKED[which] = false;
            		Toast.makeText(context, "Event already added to your calendar", Toast.LENGTH_SHORT).show();
            		((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
            	}
            }
            
        };
		// multi choice items set directly on the dialog params
		builder.setMultiChoiceItems(items2, CHECKED, multiChoiceClickListener);
		
		builder.setTitle(2131886268);
		builder.setPositiveButton(2131886150, new CalendarItemClickListener(context, calendarHelper, flatList, CHECKED));
		DialogInterface.OnClickListener openCalendarListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Analytics.trackClick(context, null, context.getString(2131886268), "Open calendar");
				
				// Opens the calendar at the first row's start time, falling back to now when there
				// are no rows or no parsed time.
				long timestamp = System.currentTimeMillis();
				if (flatList.size() > 0) {
					Time startTimeParsed = ((ItineraryItemData) flatList.get(0)).getStartTimeParsed();
					if (startTimeParsed != null) {
						timestamp = startTimeParsed.toMillis(true);
					}
				}
				
				try {
					// Asks the calendar app to show its view at the given millisecond timestamp.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/time/" + timestamp));
					context.startActivity(i);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, "Default calendar app not found", Toast.LENGTH_SHORT).show();
				}
			}
			
		};
		builder.setNeutralButton("Open calendar", openCalendarListener);
		builder.setNegativeButton(2131886392, null);
		AlertDialog dlg = builder.create();
		dlg.getListView().setAdapter(adapter);
		dlg.show();
	}
	
	
	/**
	 * Variant for IItineraryComponent rows that uses getStartTimeUtcOr for the jump target.
	 */
	public static void openCalendarApp(final Activity context, ArrayList flatList, DialogInterface dialog, int which) {
		Analytics.trackClick(context, null, context.getString(2131886268), "Open calendar");
		
		long timestamp = System.currentTimeMillis();
		if (flatList.size() > 0) {
			Date startTimeUtc = ((IItineraryComponent) flatList.get(0)).getStartTimeUtcOr();
			if (startTimeUtc != null) {
				timestamp = startTimeUtc.getTime();
			}
		}
		
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/time/" + timestamp));
			context.startActivity(i);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Default calendar app not found", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Saves through the bookings DAO on the calling thread.
	 */
	public static void saveBookingNote(final BookingNote bookingNote) {
		LannelioApplicationImpl.instance.getBookingsDatabase().bookingDao().save(bookingNote);
	}
	
	/**
	 * Dialog for IItineraryComponent lists. Flights are expanded into segment components, while
	 * hotels are used one per entry without grouping. The preselection rules match
	 * showCalendarDialog.
	 */
	public static void showCalendarDialogJson(final Activity context, final int itineraryID, List<IItineraryComponent> items) {
		
		ArrayList flights = CollectionUtils.filterByType(items, FlightJourney.class);
		ArrayList hotels = CollectionUtils.filterByType(items, Hotel.class);
		
		ArrayList flightSegments = new ArrayList();
		
		for (Object flightItemArrayOfFlightJourney : flights) {
			for (Object item : ((FlightJourney)flightItemArrayOfFlightJourney).getSegmentComponents()) {
				flightSegments.add(item);
			}
		}
		ArrayList cars = CollectionUtils.filterByType(items, Car.class);
		ArrayList notes = CollectionUtils.filterByType(items, NoteItineraryComponent.class);
		
		final ArrayList flatList = new ArrayList();
		flatList.addAll(flightSegments);
		flatList.addAll(hotels);
		flatList.addAll(cars);
		flatList.addAll(notes);
		
		int COUNT = flatList.size();
		
		if (COUNT == 0) {
			Toast.makeText(context, "No flights, hotels or cars found", Toast.LENGTH_SHORT).show();
		}
		
		CharSequence[] items2 = new CharSequence[COUNT];
		final boolean[] CHECKED = new boolean[COUNT];
		
		final CalendarHelper calendarHelper = new CalendarHelper(context, itineraryID);
		
		boolean anySelected = false;		
		for (int i = 0; i < flatList.size(); i++) {
			IItineraryComponent itineraryItemData = (IItineraryComponent) flatList.get(i);
			items2[i] = itineraryItemData.getSummary();
			boolean eventExists = false;
			if (itineraryItemData instanceof NoteItineraryComponent) {
				NoteItineraryComponent noteItineraryItemData = (NoteItineraryComponent)itineraryItemData;
				eventExists = calendarHelper.eventExistsByURI(noteItineraryItemData.getNote().getCalendarUri());
			} else {
				eventExists = calendarHelper.eventExitsByItemID(itineraryItemData.getComponentId() == null ? O_NULL : itineraryItemData.getComponentId());
			}
			if (eventExists) {
				anySelected = true;
			}
			
			// if any exist, we auto select the ones that don't exist
			CHECKED[i] = !eventExists;
			
		}
		
		if (!anySelected) {
			// if none of them exist, then we just auto select all			
			Arrays.fill(CHECKED, true);
		}
		
		Analytics.trackDialog(context, null, context.getString(2131886268));

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(builder.getContext(), 2131493370, android.R.id.text1, items2);

			DialogInterface.OnMultiChoiceClickListener multiChoiceClickListener = new CalendarItemCheckListener(context, calendarHelper, flatList, CHECKED);

			// multi choice items set directly on the dialog params
			builder.setMultiChoiceItems(items2, CHECKED, multiChoiceClickListener);
			
			builder.setTitle(2131886268);
		// Inserts every checked row through the matching JSON add method and counts the inserts
		// that returned a URI; if no calendar can be found it stops before inserting anything.
		builder.setPositiveButton(2131886150, (dialog, which) -> {
			Analytics.trackClick(context, null, context.getString(2131886268), context.getString(2131886150));
			
			CalendarHelper.CalendarItem calendarItem = calendarHelper.getDefaultCalendar();
			if (calendarItem == null) {
				Toast.makeText(context, "Unable to find default calendar, check you have a calendar app set up with an account", Toast.LENGTH_LONG).show();
				return;
			}
			int count = 0;
			for (int j = 0; j < flatList.size(); j++) {
				if (CHECKED[j]) {
					Object objItem = flatList.get(j);
					boolean success = false;
					
					if (objItem instanceof FlightSegmentComponent) {
						FlightSegmentComponent item = (FlightSegmentComponent)objItem;
						String contentUri = calendarHelper.addFlightSegmentJsonToCalendar(item);
						success = contentUri != null;
					} else if (objItem instanceof Hotel) {
						Hotel item = (Hotel)objItem;
						String contentUri = calendarHelper.addHotelJsonToCalendar(item);
						success = contentUri != null;
					} else if (objItem instanceof Car) {
						Car item = (Car)objItem;
						String contentUri = calendarHelper.addCarJsonToCalendar(item);
						success = contentUri != null;
					} else if (objItem instanceof NoteItineraryComponent) {
						NoteItineraryComponent item = (NoteItineraryComponent)objItem;
						BookingNote bookingNote = item.getNote();
						// Notes are saved in the background only after a successful insert, so the
						// stored URI and zone go into storage with the note.
						String contentUri = calendarHelper.addNoteToCalendar(bookingNote);
						if (contentUri != null) {
							success = true;
							// auto save the booking note once it is added to the calendar
							Runnable backgroundRunnable = new NoteSaveTask(bookingNote, 1);
							((ExecutorService) LannelioApplicationImpl.instance.executors.background).execute(backgroundRunnable);
						}
					}
					
					if (success) {
						count++;
					}
				}
			}
			// Commits once after the loop, whatever the count, so the URIs of every successful
			// insert are written together.
			calendarHelper.commitSavedEvents();
			Toast.makeText(context, String.format("%d events added to your calendar", count), Toast.LENGTH_SHORT).show();
		});
		builder.setNeutralButton("Open calendar", new CalendarDialogClickListener(2, context, flatList));
		builder.setNegativeButton(2131886392, null);
			AlertDialog dlg = builder.create();

		dlg.getListView().setAdapter(adapter);
		dlg.show();
	}
	
	
	/**
	 * Returns null when the file is absent or cannot be parsed; getSavedEvents then falls back to
	 * an empty map.
	 */
	private SavedEvents readSavedEvents(int itineraryID) {
		
		File file = new File(mContext.getDir(BASE_DIRECTORY, 0), itineraryID + "_savedEvents.json");
		
		if (file.exists()) {
			SavedEvents result = null;
			Gson gson = new Gson();
			FileReader reader = null;
			try {
				reader = new FileReader(file);
				result = GsonInstrumentation.fromJson(gson, reader, SavedEvents.class);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (JsonParseException e) {
				e.printStackTrace();
			} finally {
				try {reader.close();} catch (Exception e) {}
			}
			return result;
		} else {
			return null;
		}
	}
	
	/**
	 * Overwrites the itinerary's file with the full map each time. Returns false only on an
	 * IOException.
	 */
	private boolean writeSavedEvents(SavedEvents savedEvents) {
		
		Gson gson = new Gson();
		FileWriter writer = null;
		
		File file = new File(mContext.getDir(BASE_DIRECTORY, 0), savedEvents.itineraryID + "_savedEvents.json"); 
		try {
			writer = new FileWriter(file);
 
			GsonInstrumentation.toJson(gson, savedEvents, writer);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {writer.close();} catch (Exception e) {}
		}
		
		return true;
	}
	
	
	/**
	 * Loads lazily, once per helper. When the file is missing or unreadable, a fresh empty map is
	 * used, and the next commit replaces the file with whatever that map then holds.
	 */
	public SavedEvents getSavedEvents() {
		if (mSavedEvents == null) {
			mSavedEvents = readSavedEvents(mItineraryID);
		}
		if (mSavedEvents == null) {
			mSavedEvents = new SavedEvents(mItineraryID);
		}
		return mSavedEvents;
	}
	
	/**
	 * True only when a URI was recorded for the ID and that event still exists undeleted in the
	 * provider.
	 */
	public boolean eventExitsByItemID(int itineraryItemID) {
		String eventURI = getSavedEvents().itemID_ContentURI.get(itineraryItemID);
		return (eventURI != null && eventExistsByURI(eventURI));
	}
	
	public boolean eventExistsByURI(String eventURI) {
		if (FormatUtils.isNullOrEmpty(eventURI)) {
			return false;
		}
		boolean isValid = false;
		ContentResolver cr = mContext.getContentResolver();
		Uri ev = Uri.parse(eventURI);
		// Asks only for _ID and DELETED of the single event URI; an empty cursor means the event
		// is gone.
		Cursor cur = cr.query(ev, new String[]{CalendarContract.Events._ID, CalendarContract.Events.DELETED}, null, null, null);
		if (cur.moveToFirst()) {
			// exists, check not deleted
			int deletedIndex = cur.getColumnIndex(CalendarContract.Events.DELETED);
			// When the DELETED column is not returned, the row's existence alone counts as valid.
			if (deletedIndex < 0 || cur.getInt(deletedIndex) == 0) {
				isValid = true;
			}
		}
		cur.close();
		return isValid;
	}
}
