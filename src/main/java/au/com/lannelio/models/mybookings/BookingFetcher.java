/*
 * Fetches a customer's booking list and per-itinerary details from the bookings services, and
 * stores the details offline. executeGetCustomerBookingsRequest retrieves the upcoming or past
 * list. fetchDetailsForBookings takes those bookings and fetches details for each distinct
 * itinerary that needs it. It then writes the Upcoming index and records the sync start time in
 * shared preferences, which getLastUpdatedTime reads back. fetchDetailsForBookingsAsync runs that
 * sync on the app's background executor and reports to an IServiceEvents callback.
 */
package au.com.lannelio.models.mybookings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import au.com.lannelio.activity.bookings.BookingKinds;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.application.UpsellTokenCallback;
import au.com.lannelio.application.AppServices;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.models.mybookings.jsonapi.Booking;
import au.com.lannelio.models.mybookings.jsonapi.V2ListResponse;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import utils.DateZoneAndListUtils;

@Instrumented
public class BookingFetcher {

	public static final String TAG = BookingFetcher.class.getSimpleName();

	private String customerReferenceId;

	public BookingFetcher(String customerReferenceId) {
		super();
		this.customerReferenceId = customerReferenceId;
	}

	public static String getCustomerReferenceId(BookingFetcher bookingFetcher) {
		return bookingFetcher.customerReferenceId;
	}

	/**
	 * Static wrapper that always asks for upcoming bookings. It passes any checked exception on
	 * unchanged through sneakyThrow, so callers need no throws clause.
	 */
	public static V2ListResponse fetchCustomerBookings(BookingFetcher bookingFetcher) {
		try {
			return bookingFetcher.executeGetCustomerBookingsRequest(true);
		}
		catch (Exception ex) {
			throw BookingFetcher.<RuntimeException>sneakyThrow(ex);
		}
	}

	public V2ListResponse executeGetCustomerBookingsRequest(boolean showUpcoming) throws Exception {
		final String bookingFilter = showUpcoming ? "Upcoming" : "Past";
		final String method = SSHelper.appendQueryParams("",
				DateZoneAndListUtils.twoEntryMap("filterBy", "sortBy", bookingFilter, "TravelDate"));
		V2ListResponse response = SSHelper.getMyBookingsServiceClient().get(method, V2ListResponse.class);

		// Only the upcoming list triggers the upsell token request. The break below sends at most
		// one request, however many flight-only bookings there are.
		if (showUpcoming){
			Iterable<Booking> bookings = response.getBookings();
			if (bookings != null) {
				for (Booking booking : bookings) {
					if (isFlightOnlyBooking(booking)) {
						SSHelper.getHotelsServiceClient(AppServices.instance.hotelsEndpoint).getAsync("upsellservice/token/", String.class, new UpsellTokenCallback());
						break;
					}
				}
			}
		}
		return response;
	}

	/**
	 * Returns 0 until a sync for this customer fully succeeds, because fetchDetailsForBookings
	 * writes this key only when every save and the index write succeed.
	 */
	public static long getLastUpdatedTime(Context context, String customerReference) {
		String key = String.format(Locale.US, "bookingdetails_lastupdated_%s", customerReference);
		SharedPreferences sharedPreferences = context.getSharedPreferences("LannelioDevicePrefs", Context.MODE_PRIVATE);
		return sharedPreferences.getLong(key, 0);
	}

	private static boolean isFlightOnlyBooking(Booking booking) {
		// Flight-only means at least one flight segment and no hotel rooms.
		return booking.getFlightSegmentCount() > 0 && booking.getHotelRoomCount() == 0;
	}

	public int fetchDetailsForBookings(List<Booking> bookings) throws Exception {
		LogInstrumentation.d(TAG, "Begin booking sync");
		Context context = LannelioApplicationImpl.instance.getApplicationContext();

		// Time the sync started
		long latestUpdateTime = System.currentTimeMillis();

		// Collect itinerary IDs
		ArrayList<Integer> itineraryIds = new ArrayList<Integer>();
		if (bookings != null) {
			for (Booking booking : bookings) {
				itineraryIds.add(booking.getItineraryId());
			}
		}

		// Read each unique ID, fetch details, save locally
		int savedDetailsFileCount = 0;
		boolean allSaved = true;
		// The HashSet drops duplicate itinerary ids, so each itinerary is fetched at most once per
		// sync; iteration order is unspecified.
		for (Integer itineraryID : new HashSet<Integer>(itineraryIds)){
			boolean shouldFetch = true;
			if (OfflineBookingsHelper.hasItineraryDetailsJson(context, customerReferenceId, itineraryID)){
				// Stored details are only re-fetched while the booking status is Pending
				try {
					au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Booking detailBooking = OfflineBookingsHelper.readBookingsDetailsJson(context, customerReferenceId, itineraryID);
					if (detailBooking != null) {
						if (detailBooking.getBookingStatus() == null || !detailBooking.getBookingStatus().equalsIgnoreCase("Pending")) {
							shouldFetch = false;
							LogInstrumentation.d(TAG, "Skipped stored itineraryID " + itineraryID + " because no pending provider refs");
						}
					}
				} catch (Exception ex) {
					// A failure reading the stored details leaves shouldFetch true, so the
					// itinerary is fetched again.
					ex.printStackTrace();
				}
			}
			if (shouldFetch){
				try {
					au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Booking freshBooking =
							SSHelper.getMyBookingDetailsServiceClient().get("v2/get?itineraryId=" + itineraryID, au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Booking.class);
					boolean ok = OfflineBookingsHelper.saveBooking(context, customerReferenceId, freshBooking);
					LogInstrumentation.d(TAG, "Fetch and save itineraryID " + itineraryID + ": " + ok);
					allSaved &= ok;
					// Counts every fetch that did not throw, even when saveBooking returned false.
					savedDetailsFileCount++;
				}
				catch (Exception ex){
					ex.printStackTrace();
					// A failed fetch blocks the index write and the timestamp below. Skipped
					// itineraries never change allSaved.
					allSaved = false;
				}
			}
		}

		LogInstrumentation.d(TAG, "Finished sync " + savedDetailsFileCount + " bookings ok: " + allSaved);

		// Note: index file covers Upcoming
		boolean writeIndexOk = true;
		if (allSaved) {
			writeIndexOk = OfflineBookingsHelper.saveBookingIndex(context, bookings, customerReferenceId, BookingKinds.BookingFilter.Upcoming);
		}

		// If it all saved remember the time
		if (allSaved && writeIndexOk) {
			String key = String.format(Locale.US, "bookingdetails_lastupdated_%s", customerReferenceId);
			SharedPreferences sharedPreferences = context.getSharedPreferences("LannelioDevicePrefs", Context.MODE_PRIVATE);
			// Stores latestUpdateTime, captured before any fetch began, so the recorded time is
			// never later than the data fetched in this run.
			sharedPreferences.edit().putLong(key, latestUpdateTime).apply();
		}

		return savedDetailsFileCount;
	}

	public void fetchDetailsForBookingsAsync(final IServiceEvents callback, final List<Booking> bookings) {
		if (callback != null) {
			// Starting is called on the calling thread, before the task is queued.
			callback.Starting();
		}

		// Fetch on background thread
		final LannelioApplicationImpl app = LannelioApplicationImpl.instance;
		AsyncTaskInstrumentation.executeOnExecutor(new AsyncTask<Void, Void, Integer>() {

			// Set on the background thread and read in onPostExecute once the task finishes.
			Exception error;

			@Override
			protected Integer doInBackground(Void... voids) {
				try {
					return fetchDetailsForBookings(bookings);
				}
				catch (Exception ex) {
					error = ex;
					return null;
				}
			}

			@Override
			protected void onPostExecute(Integer result) {
				// The saved count in result is not passed on; the callback learns only about
				// success or failure.
				if (callback != null) {
					if (error != null) {
						callback.Failed(error.getMessage(), error);
					}
					else {
						callback.Completed();
					}
				}
			}

		}, app.executors.backgroundExecutor, new Void[0]);

	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked after erasure, so the original exception is thrown unchanged.
		// The RuntimeException return type is never produced; it only lets callers write throw in
		// front of the call.
		throw (T) thrown;
	}
}
