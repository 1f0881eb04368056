/*
 * A RecyclerView adapter over the trip list of an upcoming-trips response. setTrips swaps the
 * whole list and redraws every row. Each bind reads the trip's first item for a title and a date,
 * and stores the trip on the holder. The holder's click listener is set once in its constructor
 * and reports whichever trip was bound last.
 */
package trips;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.appsapi.generated.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of upcoming trips on the home screen: one card per trip with its first
 * item's destination and dates; a tap hands the trip to the listener.
 */
public class UpcomingTripsAdapter extends RecyclerView.Adapter<UpcomingTripsAdapter.TripHolder> {
    public interface Listener {
        void onTripSelected(dto.UpcomingTrip trip);
    }

    private final Listener listener;
    /**
     * Never null: it starts empty, and setTrips puts an empty list in place of a null response or
     * null item list. The response's own list is kept as it is, not copied.
     */
    private List<dto.UpcomingTrip> trips = new ArrayList<>();

    public UpcomingTripsAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setTrips(dto.GetUpcomingTripsResponse response) {
        trips = response == null || response.Items == null ? new ArrayList<>() : response.Items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    @Override
    public TripHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TripHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_upcoming_trip, parent, false));
    }

    @Override
    public void onBindViewHolder(TripHolder holder, int position) {
        dto.UpcomingTrip trip = trips.get(position);
        holder.trip = trip;
        // A trip with no items still binds, with an empty title and date. Both texts are always
        // set, so a reused holder shows nothing left over from an earlier trip.
        dto.UpcomingTripItem first = trip.Items.isEmpty() ? null : trip.Items.get(0);
        String title = "";
        String dates = "";
        if (first != null) {
            // Title order: the destination airport's city first, then the hotel name, then the
            // component type.
            if (first.DestinationAirport != null) {
                title = first.DestinationAirport.getCity();
            } else if (first.ItineraryItem.HotelName != null) {
                title = first.ItineraryItem.HotelName;
            } else {
                title = first.ItineraryItem.ComponentType;
            }
            if (first.ItineraryItem.StartTime != null) {
                // Gives the weekday, day of month and short month name, with no year, in the
                // device's locale.
                dates = DateFormat.format("EEE d MMM", first.ItineraryItem.StartTime).toString();
            }
        }
        holder.title.setText(title);
        holder.dates.setText(dates);
    }

    public class TripHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView dates;
        dto.UpcomingTrip trip;

        TripHolder(View view) {
            super(view);
            title = view.findViewById(R.id.text1);
            dates = view.findViewById(R.id.text2);
            // The lambda reads the trip field when tapped, not when created, so a recycled holder
            // reports its latest trip.
            view.setOnClickListener(v -> listener.onTripSelected(trip));
        }
    }
}
