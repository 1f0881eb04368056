package au.com.lannelio.activity.bookings;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.models.mybookings.BookingFetcher;
import au.com.lannelio.models.mybookings.OfflineBookingsHelper;
import au.com.lannelio.models.mybookings.jsonapi.Booking;
import au.com.lannelio.models.mybookings.jsonapi.V2ListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The bookings list's data: the customer's bookings from the my-bookings service (kept offline
 * after each good sync), the tab's filter over them, and the load state the list shows.
 */
public class BookingKinds {
    /** the list's tabs; each tab's tag is the name */
    public enum BookingFilter {
        Upcoming, Past, Archived
    }

    public static final class LoadState {
        public final boolean loading;
        public final String message;

        public LoadState(boolean loading, String message) {
            this.loading = loading;
            this.message = message;
        }
    }

    public final Context context;
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(new LoadState(false, null));
    public final MutableLiveData<List<Booking>> bookings = new MutableLiveData<>();
    public volatile BookingFilter filter = BookingFilter.Upcoming;
    public volatile List<Booking> cachedBookings;
    public volatile V2ListResponse cachedResponse;

    public BookingKinds(Context context) {
        this.context = context.getApplicationContext();
        cachedBookings = OfflineBookingsHelper.loadBookings(this.context, userKey(), BookingFilter.Upcoming);
        bookings.setValue(filterBookings(filter));
        refresh();
    }

    /** the key the offline files and the sync time are kept under: this installation */
    public static String userKey() {
        return LannelioApplicationImpl.instance.getInstallationId();
    }

    /** the itinerary ids the list's Delete archived on this device (kept as the booking sync time is) */
    public Set<String> archivedIds() {
        return context.getSharedPreferences("LannelioDevicePrefs", Context.MODE_PRIVATE).getStringSet("bookings_archived_" + userKey(), new HashSet<>());
    }

    /** Delete: the selected bookings leave Upcoming and Past for Archived, on this device */
    public void archive(Set<Integer> itineraryIds) {
        Set<String> archived = new HashSet<>(archivedIds());
        for (Integer id : itineraryIds) {
            archived.add(String.valueOf(id));
        }
        context.getSharedPreferences("LannelioDevicePrefs", Context.MODE_PRIVATE).edit().putStringSet("bookings_archived_" + userKey(), archived).apply();
        bookings.setValue(filterBookings(filter));
    }

    /** the cached bookings that the filter shows: Upcoming until the trip ends, Past after; Archived the cancelled and deleted ones */
    public List<Booking> filterBookings(BookingFilter filter) {
        if (cachedBookings == null) {
            return null;
        }
        Date now = new Date();
        Set<String> archived = archivedIds();
        List<Booking> result = new ArrayList<>();
        for (Booking booking : cachedBookings) {
            boolean inArchive = "Cancelled".equalsIgnoreCase(booking.getBookingStatus()) || archived.contains(String.valueOf(booking.getItineraryId()));
            boolean ended = booking.getEndDateTime() != null && booking.getEndDateTime().before(now);
            if (filter == BookingFilter.Archived ? inArchive : !inArchive && ended == (filter == BookingFilter.Past)) {
                result.add(booking);
            }
        }
        return result;
    }

    public void setFilter(BookingFilter filter) {
        this.filter = filter;
        bookings.setValue(filterBookings(filter));
    }

    /** fetches the upcoming and past lists and the details of each booking in the background; a failed fetch keeps the offline list */
    public void refresh() {
        loadState.setValue(new LoadState(true, null));
        final String user = userKey();
        LannelioApplicationImpl.instance.executors.backgroundExecutor.execute(() -> {
            String message = null;
            try {
                BookingFetcher fetcher = new BookingFetcher(user);
                V2ListResponse response = BookingFetcher.fetchCustomerBookings(fetcher);
                List<Booking> list = response.getBookings() != null ? response.getBookings() : new ArrayList<>();
                // the service answers each kind on its own: past bookings are asked for as such
                List<Booking> past = fetcher.executeGetCustomerBookingsRequest(false).getBookings();
                if (past != null) {
                    list.addAll(past);
                }
                fetcher.fetchDetailsForBookings(list);
                cachedResponse = response;
                cachedBookings = list;
            } catch (Exception ex) {
                if (cachedBookings == null) {
                    message = ex.getMessage() != null ? ex.getMessage() : ex.toString();
                }
            }
            bookings.postValue(filterBookings(filter));
            loadState.postValue(new LoadState(false, message));
        });
    }
}
