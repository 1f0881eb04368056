/*
 * Handles a click in a dialog listing a booked journey's segments. The clicked index picks a
 * segment status, and only a trackable segment opens the flight status screen, labelled with its
 * departure and arrival codes and its flight number.
 */
package au.com.lannelio.activity.bookings;

import android.content.DialogInterface;

import au.com.lannelio.activity.flightstatus.FlightStatusActivity;

import java.util.List;

/** The flight status chooser of a booked journey: a trackable segment opens its flight status. */
public final class FlightStatusDialogListener implements DialogInterface.OnClickListener {
    public final FlightBookingActivity activity;
    public final List<FlightBookingActivity.SegmentStatus> statuses;

    public FlightStatusDialogListener(FlightBookingActivity activity, List<FlightBookingActivity.SegmentStatus> statuses) {
        this.activity = activity;
        this.statuses = statuses;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index is the clicked row's, so the list must keep the dialog items' order.
        FlightBookingActivity.SegmentStatus status = statuses.get(which);
        // Any other status makes the click do nothing here.
        if (status.status == FlightBookingActivity.SegmentStatus.STATUS_TRACKABLE) {
            activity.startActivity(FlightStatusActivity.createIntent(activity,
                    status.departureCode + " - " + status.arrivalCode, status.flightNumber, null));
        }
    }
}
