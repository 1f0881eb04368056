/*
 * Shows a paged list of scheduled flights between two airports, fetched asynchronously through
 * FlightXML2Json and added to page by page. requestSchedules sends a request with the current
 * nextOffset. The service then calls Starting and Completed on this fragment: those track pending
 * requests in loadingCount, collect rows in schedules and refresh the adapter. The adapter's empty
 * view asks for the next page while nextOffset is positive and nothing is loading. A NO_DATA fault
 * sets nextOffset to -1, which stops paging. Tapping a row opens FlightStatusDetailFragment for
 * that flight.
 */
package au.com.lannelio.activity.flightstatus;

import util.StringUtils;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import au.com.lannelio.R;
import au.com.lannelio.activity.ListOrExpandableListFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.flightaware.AirlineFlightScheduleStruct;
import au.com.lannelio.easywsdl.flightaware.ArrayOfAirlineFlightScheduleStruct;
import au.com.lannelio.easywsdl.flightaware.FlightXML2Json;
import au.com.lannelio.easywsdl.flightaware.FlightXMLFaultException;
import au.com.lannelio.models.flights.AirportLookupItem;

import binder.FormBinder;

import adapters.ListAdapterBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import airlines.Airline;

public class AirlineFlightSchedulesResultsListFragment extends ListOrExpandableListFragment implements IServiceEvents {

    /**
     * Stays null until the first result or NO_DATA fault arrives. onResume treats null as "nothing
     * fetched yet", and the adapter returns this list directly, so it may hand back null before
     * the first page.
     */
    public ArrayList<AirlineFlightScheduleStruct> schedules;
    /**
     * Counts requests that have started but not completed. Starting adds one and Completed
     * subtracts one; isLoading is true while the count is above zero.
     */
    public int loadingCount;
    /**
     * Offset sent with the next request. It starts at the field default of 0 for the first page
     * and is replaced by the server's next_offset after each page. It is set to -1 on NO_DATA, and
     * getEmptyView only requests more while it is above zero.
     */
    public int nextOffset;

    @Override
    public boolean isPaged() {
        return true;
    }

    // IServiceEvents

    @Override
    public void Starting() {
        loadingCount++;
    }

    @Override
    public void Completed(OperationResult<?> result) {
        // The decrement happens before the activity check, so a reply that arrives after the
        // fragment is detached still clears the loading state.
        loadingCount--;
        if (this.getActivity() == null) {
            Log.e("AirlineFlightSchedulesResultsListFragment", "Activity gone for flight search");
            return;
        }
        if (result.Result instanceof ArrayOfAirlineFlightScheduleStruct) {
            ArrayOfAirlineFlightScheduleStruct data = (ArrayOfAirlineFlightScheduleStruct) result.Result;
            this.nextOffset = data.next_offset;
            if (null == schedules) {
                // The first page's list object becomes schedules itself, and later pages are
                // appended into it with addAll.
                this.schedules = data.data;
            } else {
                this.schedules.addAll(data.data);
            }
            refreshAdapter();
        } else if (result.Exception instanceof FlightXMLFaultException && ((FlightXMLFaultException) result.Exception).getFaultEnum() == FlightXMLFaultException.FlightXMLFault.NO_DATA) {
            if (null == schedules) {
                this.schedules = new ArrayList<AirlineFlightScheduleStruct>();
            }
            this.nextOffset = -1;
            refreshAdapter();
        } else if (result.Exception != null) {
            // Any other failure goes to the shared error handler and leaves schedules and
            // nextOffset unchanged. If schedules is still null, the next onResume requests again.
            AppContext.instance.ServiceErrorHandler.handleError(result);
        }
    }

    // api

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, int position) {
        AirlineFlightScheduleStruct schedule = (AirlineFlightScheduleStruct) l.getItemAtPosition(position);
        if (schedule != null) {
            Bundle args = new Bundle();
            // The ident is actual_ident, or ident via coalesce, joined to the departure time with
            // "@". For example, ident "XY12" departing at 1500000000 gives "XY12@1500000000".
            args.putString("ident", StringUtils.coalesce(schedule.actual_ident, schedule.ident) + "@" + schedule.departuretime);

            FlightStatusDetailFragment fragFlightDetail = new FlightStatusDetailFragment();
            fragFlightDetail.setArguments(args);
            getBaseActivity().replaceFragment(0, fragFlightDetail, "FlightStatusDetailFragment", true);
        }
    }

    public void requestSchedules() {
        // The default start is now minus three hours, in Unix seconds: 1000*60*60*3 = 10,800,000
        // ms, and dividing by 1000 gives 10,800 s earlier.
        int defaultStartD = (int) ((System.currentTimeMillis() - (1000 * 60 * 60 * 3)) / 1000);
        int startDate = getArguments().getInt("startDate", defaultStartD);
        // 60 * 60 * 6 is 21600 seconds, so this default is six hours after the start date.
        int endDate = getArguments().getInt("endDate", startDate + (60 * 60 * 6));
        String startAirport = getArguments().getString("departure");
        String endAirport = getArguments().getString("destination");
        // Page size defaults to 15 rows when no "HowMany" argument is given.
        int howMany = getArguments().getInt("HowMany", 15);

        FlightXML2Json json = new FlightXML2Json(this);
        // Passing nextOffset lets repeated calls fetch successive pages. Replies arrive through
        // Starting and Completed on this fragment, since it is passed to the constructor.
        json.AirlineFlightSchedulesAsync(startDate, endDate, startAirport, endAirport, null, null, howMany, nextOffset);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A request is sent only when nothing has been fetched and nothing is pending, so resuming
        // during a load does not request the same page twice. If data already exists, it is just
        // rebound to the view.
        if (this.schedules == null && !isLoading()) {
            requestSchedules();
        } else if (this.schedules != null) {
            refreshAdapter();
        }

        getBaseActivity().getSupportActionBar().setTitle("Select flight");
    }

    public void refreshAdapter() {
        // The existing ScheduleAdapter is notified so rows update in place. A new adapter is
        // installed only when there is none yet or it is of another type.
        ListAdapter adapter = this.listAdapter;
        if (adapter instanceof ScheduleAdapter) {
            ((ScheduleAdapter) adapter).notifyDataSetChanged();
        } else {
            setAdapter(new ScheduleAdapter());
        }
    }

    @Override
    public boolean isLoading() {
        return loadingCount > 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getListView().setDivider(getResources().getDrawable(R.drawable.list_divider_card));
    }

    // adapter

    public final class ScheduleAdapter extends ListAdapterBase<AirlineFlightScheduleStruct> {

        /**
         * One FormBinder serves every row. attach must rebind it to the row's view before any
         * select call, or the values would land in the previous row.
         */
        public FormBinder cell = new FormBinder(getActivity());

        public ScheduleAdapter() {
            super(0, 1, 1);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // inflate view based on layout
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_flightinfoex_result, parent, false);
            }

            // cell view
            cell.attach(convertView);

            // flight detail
            AirlineFlightScheduleStruct flight = getItem(position);

            Airline airline = flight.getAirline();
            if (airline != null) {
                // With a logo code, the codeToReplace part of the ident is swapped for it. For
                // example, ident "ABC123" with codeToReplace "ABC" and logoCode "XY" becomes
                // "XY123", shown after the airline name.
                String flightNum = airline.logoCode != null ? flight.ident.replace(airline.codeToReplace, airline.logoCode) : flight.ident;
                String airline_flightNum = String.format("%s %s", airline.name, flightNum);
                cell.select(R.id.text1).setText(airline_flightNum);
                if (airline.logoCode != null) {
                    String url = AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.server_airline_logos_format, airline.logoCode);
                    cell.select(R.id.carrier_logo).loadImage(url);
                } else {
                    // Resource 0 clears any logo left in a recycled row view.
                    cell.select(R.id.carrier_logo).setImageResource(0);
                }
            } else {
                cell.select(R.id.text1).setText(flight.ident);
                cell.select(R.id.carrier_logo).setImageResource(0);
            }

            AirportLookupItem departureAirport = flight.getDepartureAirport();
            // The city lines are hidden; the airport label is shown after each time instead.
            cell.select(R.id.departure_city).gone();
            String departureIATA = StringUtils.coalesce(departureAirport.getAirport(), "");
            String departureICAO = departureAirport.getTsaAirportCode();
            // Builds "airport (code)" and trims it. When getAirport is null the first part is "",
            // so the result is "(ABC)" without a leading space.
            departureIATA = String.format("%s (%s)", departureIATA, departureICAO).trim();

            AirportLookupItem destinationAirport = flight.getDestinationAirport();
            cell.select(R.id.arrival_city).gone();
            String arrivalIATA = StringUtils.coalesce(destinationAirport.getAirport(), "");
            String arrivalICAO = destinationAirport.getTsaAirportCode();
            arrivalIATA = String.format("%s (%s)", arrivalIATA, arrivalICAO).trim();

            String actualIdent = flight.getActualIdentFormatted();
            // A codeshare flight shows its operating ident; any other flight shows its aircraft
            // type.
            if (!StringUtils.isNullOrEmpty(actualIdent)) {
                cell.select(R.id.flight_status).setText("Codeshare with " + actualIdent);
            } else {
                cell.select(R.id.flight_status).setText("Aircraft: " + flight.aircrafttype);
            }

            Calendar departureLocal = flight.getDepartureCalendarLocal();
            // The time is formatted in the calendar's own timezone with the pattern "h:mma EEE d
            // MMM", giving for example "Dep: 3:05PM Mon 4 Jan - (ABC)".
            StringBuilder timeSB = new StringBuilder("Dep: " + StringUtils.formatDate(departureLocal.getTime(), "h:mma EEE d MMM", departureLocal.getTimeZone()));
            cell.select(R.id.time_depart).setText(timeSB.append(" - ").append(departureIATA).toString());

            Calendar destinationLocal = flight.getDestinationCalendarLocal();
            timeSB = new StringBuilder("Arr: " + StringUtils.formatDate(destinationLocal.getTime(), "h:mma EEE d MMM", destinationLocal.getTimeZone()));
            cell.select(R.id.time_arrive).setText(timeSB.append(" - ").append(arrivalIATA).toString());
            
            return convertView;
        }

        @Override
        public View getEmptyView(ViewGroup parent, int position) {
            // check if we're paged and need to load more ...
            if (nextOffset > 0 && !isLoading()) {
                // Loading the next page is started from the empty view, so it runs when the list
                // asks for this view.
                requestSchedules();
            }
            // isLoading is read again after any request, so the loading cell shows once a request
            // is counted; otherwise a blank view is returned.
            if (isLoading()) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_loading, parent, false);
            } else {
                return ListAdapterBase.createBlankView(null, parent);
            }
        }

        @Override
        public View getHeaderView(ViewGroup parent, int position) {
            return null;
        }

        @Override
        public List<AirlineFlightScheduleStruct> getItems() {
            return schedules;
        }
    }
}
