package tasks;

import java.util.Collections;

import analytics.Analytics;
import au.com.lannelio.activity.flights.HybridWebFragment;

/**
 * Booking jobs run on the UI thread, one case per selector. 3: HybridWebFragment's
 * JavascriptBridge.onBookingSuccess(bookingId), a booking made in the web checkout, tracked.
 */
public final class BookingRunnable implements Runnable {
    public final int selector;
    public final HybridWebFragment.JavascriptBridge bridge;
    public final String bookingId;

    public BookingRunnable(int selector, HybridWebFragment.JavascriptBridge bridge, String bookingId) {
        this.selector = selector;
        this.bridge = bridge;
        this.bookingId = bookingId;
    }

    @Override
    public void run() {
        if (selector == 3) {
            Analytics.logEvent("booking_success", Collections.singletonMap("booking_id", bookingId));
        }
    }
}
