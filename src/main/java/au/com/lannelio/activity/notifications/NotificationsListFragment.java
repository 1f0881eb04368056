/*
 * Shows a pull-to-refresh list of upcoming trip items. loadTrips sends an asynchronous
 * upcoming-trips request and hands this fragment to the callback, upcomingTrips holds the last
 * response, and updateAdapter pushes that response into the inner adapter. The adapter flattens
 * every trip's items into one list and binds each item to a flight, hotel or car cell, with a
 * single placeholder text row when the response has no trips. onCreateView must run before
 * onResume, because updateAdapter dereferences recyclerView.
 */
package au.com.lannelio.activity.notifications;

import util.StringUtils;
import util.ViewUtils;

import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.appsapi.generated.dto;

import callbacks.LoadingRunnable;
import callbacks.UpcomingTripsCallback;
import dates.DateUtils;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class NotificationsListFragment extends BaseFragment {
    /*
     * Constants
     */
    public static final int ZERO = 0;

    /*
     * Properties
     */
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Counts calls to loadTrips, so isReady reports true once at least one load has started, not
     * once one has finished.
     */
    public int loadCount;

    /*
     * Data
     */
    public dto.GetUpcomingTripsResponse upcomingTrips;

    /*
     * Overrides
     */
    @Override
    public boolean isSearchable(){
        return true;
    }

    @Override
    public boolean isReady() {
        return loadCount>0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Build the view
        View view = inflater.inflate(R.layout.fragment_recyclerview_swiperefresh, container, false);

        // RecyclerView
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.abc_list_divider_holo_light)));

        // SwipeRefreshLayout
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(ViewUtils.getRefreshColors());
        // A pull gesture reruns the same request as the first load, and it counts towards
        // loadCount again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTrips();
            }
        });

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();

        // Only a resume with no data yet fetches; later resumes reuse the held response. The
        // adapter is refreshed either way, and while upcomingTrips is still null it gets an empty
        // list.
        if(upcomingTrips==null){
            loadTrips();
        }

        updateAdapter();
    }

    /*
     * Methods
     */
    public void loadTrips() {
        loadCount++;
        // swipeRefresh is null if this runs before onCreateView; the request is still sent, but no
        // loading indicator is posted.
        if(swipeRefresh!=null) {
            swipeRefresh.post(new LoadingRunnable(this));
        }

        // Requests live flight status, which feeds the tracker rows below, with no weather and a
        // stop-over grouping value of zero hours.
        dto.GetUpcomingTripsRequest request = new dto.GetUpcomingTripsRequest();
        request.IncludeFlightStatus = Boolean.TRUE;
        request.IncludeWeather = Boolean.FALSE;
        request.StopOverDurationHoursToGroup = 0;
        SSHelper.getAppsBackendServiceClient().getAsync(
                request,
                new UpcomingTripsCallback(this));
    }

    public void updateAdapter() {
        // Keeps a single adapter on the RecyclerView: after the first call, later calls replace
        // its items instead of attaching a new adapter.
        if (recyclerView.getAdapter() != null) {
            ((NotificationsAdapter)recyclerView.getAdapter()).setItems(upcomingTrips);
        } else {
            recyclerView.setAdapter(new NotificationsAdapter(upcomingTrips));
        }
    }

    /*
     * View classes
     */
    public final class NotificationsAdapter extends BaseAdapter2 {
        /**
         * Holds mixed row data: UpcomingTripItem objects, or a single String for the empty-result
         * message; getItemViewType tells the two apart.
         */
        public ArrayList items;

        @Override
        public List<Object> getItems() {
            return items;
        }

        public NotificationsAdapter(dto.GetUpcomingTripsResponse upcomingTrips) {
            setItems(upcomingTrips);
        }

        public void setItems(dto.GetUpcomingTripsResponse upcomingTrips) {
            // A null response yields an empty list, and a response with zero trips yields one
            // empty_result text row. Otherwise the items of all trips are joined in trip order, so
            // trips with 2 and 3 items give 5 rows.
            items = new ArrayList();
            if (upcomingTrips != null) {
                if (upcomingTrips.Items.size() == 0) {
                    items.add(getString(R.string.empty_result));
                } else {
                    for (dto.UpcomingTrip trip : upcomingTrips.Items) {
                        items.addAll(trip.Items);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The returned layout id doubles as the view type, and onCreateViewHolder passes it on
            // to BaseViewHolder.
            Object x = getItem(position);
            if (x instanceof dto.UpcomingTripItem) {
                return R.layout.cell_notification_upcoming_trip;
            } else {
                return R.layout.cell_empty;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final BaseViewHolder vh = new BaseViewHolder(parent, viewType);
            // Only trip cells are clickable; the holder is stored as the row view's own tag next
            // to an ItemClickListener built on this adapter.
            if (viewType == R.layout.cell_notification_upcoming_trip) {
                vh.itemView.setTag(vh);
                vh.itemView.setOnClickListener(new ItemClickListener(this));
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            BaseViewHolder holder = (BaseViewHolder) viewholder;
            Object data = getItem(position);

            // Anything that is not a trip item, in practice the empty_result string, falls to the
            // else branch and is shown as its toString text.
            if (data instanceof dto.UpcomingTripItem) {
                dto.UpcomingTripItem tripItem = (dto.UpcomingTripItem) data;

                // Component types other than Flight, Hotel and Car bind nothing in this switch.
                switch (tripItem.ItineraryItem.ComponentType) {
                    case "Flight":
                        // City names are used only when both airports are resolved; otherwise the
                        // raw departure and arrival location fields are joined. routeText then
                        // reads as the formatted carrier and flight number, then ": ", then
                        // "Origin - Destination".
                        String route = tripItem.DepartureAirport != null && tripItem.DestinationAirport != null
                                ? tripItem.DepartureAirport.getCity()+ " - "+ tripItem.DestinationAirport.getCity()
                                : tripItem.ItineraryItem.FlightDepartureLocation+ " - "+ tripItem.ItineraryItem.FlightArrivalLocation;
                        String carrier = StringUtils.flightNumber(
                                tripItem.ItineraryItem.FlightCarrierCode,
                                tripItem.ItineraryItem.FlightNumber);
                        String routeText = carrier + ": " + route;

                        // A present FlightStatus makes this a tracker row tagged "tracker".
                        // Without one it becomes a reminder row tagged "mytrips", the same tag the
                        // hotel and car rows get.
                        if (tripItem.FlightStatus!=null) {

                            // flight tracker
                            holder.itemView.setTag(R.id.button_submit, "tracker");

                            holder.binder().selectView(R.id.image1).setImageResource(R.drawable.menu_flights).setTint(R.color.itinerary_icon_bg_flight);

                            ViewUtils.SpanTextBuilder status = new ViewUtils.SpanTextBuilder(getString(R.string.notification_flight_tracker_status));
                            status.append(" - ");
                            status.append(tripItem.FlightStatus.getStatusHR(), new ForegroundColorSpan(tripItem.FlightStatus.getStatusColour()));
                            holder.binder().selectView(R.id.text1).setSpanText(status);

                            holder.binder().selectView(R.id.text2).setText(routeText);

                            ViewUtils.SpanTextBuilder sub = new ViewUtils.SpanTextBuilder();
                            float p = tripItem.FlightStatus.getProgress();
                            // Progress strictly between 0 and 1 shows the expected arrival in
                            // destination local time; for example, 0.4 gives "Due " plus hour,
                            // minute and AM/PM plus the zone suffix. At 0 or 1 the departure time
                            // is shown only for status codes 1 and 5, and otherwise the third line
                            // stays empty.
                            if(p>0.0f && p<1.0f) {
                                Calendar c=tripItem.FlightStatus.getDestinationCalendarLocal();
                                if(c!=null) {
                                    sub.append("Due " +StringUtils.formatDate(c.getTime(),"h:mm a ",c.getTimeZone())+ StringUtils.timeZoneSuffix(c), new ForegroundColorSpan(tripItem.FlightStatus.getStatusColour()));
                                }
                            } else if(tripItem.FlightStatus.getStatus()== 1 || tripItem.FlightStatus.getStatus()== 5) {
                                Calendar c=tripItem.FlightStatus.getDepartureCalendarLocal();
                                if(c!=null) {
                                    sub.append("Departure time: " +StringUtils.formatDate(c.getTime(),"EEE, h:mm a ",c.getTimeZone())+ StringUtils.timeZoneSuffix(c), new ForegroundColorSpan(tripItem.FlightStatus.getStatusColour()));
                                }
                            }

                            holder.binder().selectView(R.id.text3).setSpanText(sub);

                        } else {

                            // reminder
                            holder.itemView.setTag(R.id.button_submit, "mytrips");

                            holder.binder().selectView(R.id.image1).setImageResource(R.drawable.menu_flights).setTint(R.color.itinerary_icon_bg_flight);
                            ViewUtils.SpanTextBuilder reminder = new ViewUtils.SpanTextBuilder("Reminder");
                            reminder.append(" - ");

                            // Tracking counts as on only when a subscription exists and has
                            // TrackingEnabled set. The same flag also picks the colour of the
                            // departure line below.
                            boolean trackingEnabled = tripItem.FlightTrackerSubscription!=null && tripItem.FlightTrackerSubscription.TrackingEnabled;
                            if(trackingEnabled) {
                                reminder.append("Flight tracking not yet available", new ForegroundColorSpan(getResources().getColor(R.color.itinerary_icon_bg_flight)));
                            } else {
                                reminder.append("Upcoming flight", new ForegroundColorSpan(getResources().getColor(R.color.body_text_1_warning)));
                            }
                            holder.binder().selectView(R.id.text1).setSpanText(reminder);

                            holder.binder().selectView(R.id.text2).setText(routeText);

                            ViewUtils.SpanTextBuilder sub = new ViewUtils.SpanTextBuilder();
                            if(tripItem.DepartureAirport!=null && tripItem.ItineraryItem.StartTimeUtc!=null) {
                                // The UTC start instant is kept and only the calendar's zone is
                                // switched, so the formatted text is the departure airport's local
                                // wall time for that instant.
                                Calendar c=Calendar.getInstance();
                                c.setTime(tripItem.ItineraryItem.StartTimeUtc);
                                c.setTimeZone(tripItem.DepartureAirport.getTimezone());
                                sub.append("Departure time: "+ StringUtils.formatDate(c.getTime(),"EEE, h:mm a ",c.getTimeZone())+ StringUtils.timeZoneSuffix(c), new ForegroundColorSpan(getResources().getColor(trackingEnabled?R.color.itinerary_icon_bg_flight:R.color.body_text_1_warning)));
                            }
                            holder.binder().selectView(R.id.text3).setSpanText(sub);

                        }
                        break;
                    case "Hotel":
                        // hotel
                        holder.itemView.setTag(R.id.button_submit, "mytrips");

                        holder.binder().selectView(R.id.image1).setImageResource(R.drawable.menu_hotels).setTint(R.color.itinerary_icon_bg_hotel);

                        // Check-in and check-out are both read in UTC, so nightsBetween compares
                        // them in the same zone.
                        Calendar checkin = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        checkin.setTime(tripItem.ItineraryItem.StartTime);
                        Calendar checkout = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        checkout.setTime(tripItem.ItineraryItem.EndTime);
                        int nights = DateUtils.nightsBetween(checkin, checkout);

                        holder.binder().selectView(R.id.text1).setText(tripItem.ItineraryItem.HotelName);

                        holder.binder().selectView(R.id.text2).setText(tripItem.ItineraryItem.HotelAddress);

                        // The plural suffix is added for any count except 1, so 0 and 3 both get
                        // simple_plural. The day shown is the weekday name of check-in.
                        holder.binder().selectView(R.id.text3).setText(String.format("Check in: %s for %d night%s",
                                        StringUtils.formatDay("EEEE", checkin.getTime()),
                                        nights, (nights == 1) ? "" : getString(R.string.simple_plural)));

                        break;
                    case "Car":
                        // car
                        holder.itemView.setTag(R.id.button_submit, "mytrips");

                        holder.binder().selectView(R.id.image1).setImageResource(R.drawable.menu_cars).setTint(R.color.itinerary_icon_bg_car);

                        Calendar pickup = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        pickup.setTime(tripItem.ItineraryItem.StartTime);

                        holder.binder().selectView(R.id.text1).setText(tripItem.ItineraryItem.CarHireCompany);

                        holder.binder().selectView(R.id.text2).setText(tripItem.ItineraryItem.CarProviderAddress);

                        // Car rows show only the weekday name of the pickup date as their third
                        // line.
                        holder.binder().selectView(R.id.text3).setText(String.format("%s",
                                        StringUtils.formatDay("EEEE", pickup.getTime())));

                        break;
                }

            } else {
                // other
                holder.binder().selectView(R.id.text1).setText(data.toString());
            }
        }
    }
}
