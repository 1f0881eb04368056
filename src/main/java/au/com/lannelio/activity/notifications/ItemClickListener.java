package au.com.lannelio.activity.notifications;

import android.view.View;

import au.com.lannelio.R;
import au.com.lannelio.activity.bookings.MyBookingsActivity;
import au.com.lannelio.activity.flightstatus.FlightStatusActivity;
import au.com.lannelio.appsapi.generated.dto;

import recycler.BaseViewHolder;

import util.StringUtils;

/**
 * A trip row of the notifications list: a flight with a tracker opens its flight status, any other
 * row opens My Bookings (the kind is the tag the row was bound with under R.id.button_submit).
 */
public class ItemClickListener implements View.OnClickListener {
    private final NotificationsListFragment.NotificationsAdapter adapter;

    public ItemClickListener(NotificationsListFragment.NotificationsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BaseViewHolder holder = (BaseViewHolder) v.getTag();
        int position = holder.getAdapterPosition();
        if (position < 0) return;
        Object item = adapter.getItem(position);
        if ("tracker".equals(v.getTag(R.id.button_submit)) && item instanceof dto.UpcomingTripItem) {
            dto.ItineraryItem trip = ((dto.UpcomingTripItem) item).ItineraryItem;
            String flightNumber = StringUtils.flightNumber(trip.FlightCarrierCode, trip.FlightNumber);
            v.getContext().startActivity(FlightStatusActivity.createIntent(v.getContext(), flightNumber, flightNumber, null));
        } else {
            v.getContext().startActivity(new android.content.Intent(v.getContext(), MyBookingsActivity.class));
        }
    }
}
