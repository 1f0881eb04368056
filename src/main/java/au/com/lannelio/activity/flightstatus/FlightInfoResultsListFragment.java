/*
 * Lists the flights that match one flight ident, fetched through FlightInfoExAsync when the
 * fragment resumes with nothing yet loaded. The service reports back through Starting and
 * Completed on this fragment, which keep loadingCount, fill flights and refresh the adapter. Each
 * row shows the airline and flight number, the status, and departure and arrival times, with a
 * highlighted note when an airport's timezone is unknown. Tapping a row opens
 * FlightStatusDetailFragment and passes it the whole flight record as well as its faFlightID.
 */
package au.com.lannelio.activity.flightstatus;

import util.StringUtils;
import util.ViewUtils.SpanTextBuilder;

import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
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
import au.com.lannelio.easywsdl.flightaware.FlightExStruct;
import au.com.lannelio.easywsdl.flightaware.FlightInfoExStruct;
import au.com.lannelio.easywsdl.flightaware.FlightXML2Json;
import au.com.lannelio.easywsdl.flightaware.FlightXMLFaultException;
import au.com.lannelio.models.flights.AirportLookupItem;

import binder.FormBinder;

import adapters.ListAdapterBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import airlines.Airline;

public class FlightInfoResultsListFragment extends ListOrExpandableListFragment implements IServiceEvents {

    /**
     * Null until the first reply or NO_DATA fault; onResume uses null to decide whether to send a
     * request.
     */
    public ArrayList<FlightExStruct> flights;
    /**
     * Number of started requests not yet completed; isLoading is true while it is above zero.
     */
    public int loadingCount;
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
        // Decremented before the activity check, so a late reply still clears the loading state.
        loadingCount--;
        if (this.getActivity() == null) {
            Log.e("FlightInfoResultsListFragment", "Activity gone for flight search");
            return;
        }
        if (result.Result instanceof FlightInfoExStruct) {
            FlightInfoExStruct data = (FlightInfoExStruct) result.Result;
            if (null == flights) {
                // The first page is copied into a new ArrayList, so later addAll calls grow this
                // list rather than the response's own list.
                this.flights = new ArrayList<FlightExStruct>(data.flights);
            } else {
                this.flights.addAll(data.flights);
            }
            this.nextOffset = data.next_offset;
            refreshAdapter();
        } else if (result.Exception instanceof FlightXMLFaultException && ((FlightXMLFaultException) result.Exception).getFaultEnum() == FlightXMLFaultException.FlightXMLFault.NO_DATA) {
            // A NO_DATA fault replaces flights with an empty list, even if rows were loaded
            // before, and sets nextOffset to -1.
            this.flights = new ArrayList<FlightExStruct>();
            this.nextOffset = -1;
            refreshAdapter();
        } else if (result.Exception != null) {
            // Other failures go to the shared error handler. flights stays as it was, so a null
            // value lets the next onResume request again.
            AppContext.instance.ServiceErrorHandler.handleError(result);
        }
    }

    // api

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.flights == null && !isLoading()) {
            // Reads the "Ident" argument (capital I) and a page size that defaults to 10 rows.
            // nextOffset is still 0 on the first request.
            String ident = getArguments().getString("Ident");
            int howMany = getArguments().getInt("HowMany", 10);

            FlightXML2Json json = new FlightXML2Json(this);
            json.FlightInfoExAsync(ident, howMany, this.nextOffset);
        } else if (this.flights != null) {
            // Existing data is only rebound to the view, so resuming does not fetch the same data
            // again.
            refreshAdapter();
        }

        getBaseActivity().getSupportActionBar().setTitle("Select flight/day");
    }

    public void refreshAdapter() {
        // The current adapter is notified so rows refresh in place; a new FlightInfoAdapter is set
        // only when none of that type is installed.
        ListAdapter adapter = this.listAdapter;
        if (adapter instanceof FlightInfoAdapter) {
            ((FlightInfoAdapter) adapter).notifyDataSetChanged();
        } else {
            setAdapter(new FlightInfoAdapter());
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

    @Override
    public void onListItemClick(ListView l, int position) {
        FlightExStruct flight = (FlightExStruct) l.getItemAtPosition(position);
        if (flight != null) {
            Bundle args = new Bundle();
            // The detail fragment gets the full record as a Serializable under "flightInfoEx",
            // with faFlightID as its "ident".
            args.putSerializable("flightInfoEx", flight);
            args.putString("ident", flight.faFlightID);

            FlightStatusDetailFragment fragFlightDetail = new FlightStatusDetailFragment();
            fragFlightDetail.setArguments(args);
            getBaseActivity().replaceFragment(0, fragFlightDetail, "FlightStatusDetailFragment", true);
        }
    }

    // adapter

    public final class FlightInfoAdapter extends ListAdapterBase<FlightExStruct> {

        /**
         * One binder is shared by all rows. attach in getItemView must run before select so values
         * go to the row being built.
         */
        public FormBinder cell = new FormBinder(getActivity());

        public FlightInfoAdapter() {
            super(0, 1, 0);
        }

        @Override
        public List<FlightExStruct> getItems() {
            // May return null before the first reply arrives.
            return flights;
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
            FlightExStruct flight = getItem(position);

            Airline airline = flight.getAirline();
            if (airline != null) {
                // With a logo code, codeToReplace in the ident is replaced by it. For example,
                // "ABC123" with "ABC" and "XY" shows "XY123" after the airline name.
                String flightNum = airline.logoCode != null ? flight.ident.replace(airline.codeToReplace, airline.logoCode) : flight.ident;
                String airline_flightNum = String.format("%s %s", airline.name, flightNum);
                cell.select(R.id.text1).setText(airline_flightNum);
                if (airline.logoCode != null) {
                    String url = AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.server_airline_logos_format, airline.logoCode);
                    cell.select(R.id.carrier_logo).loadImage(url);
                } else {
                    // Resource 0 clears a logo left over in a recycled row.
                    cell.select(R.id.carrier_logo).setImageResource(0);
                }
            }else{
                cell.select(R.id.text1).setText(flight.ident);
                cell.select(R.id.carrier_logo).setImageResource(0);
            }

            AirportLookupItem departureAirport = flight.getDepartureAirport();

            String departureIATA = StringUtils.coalesce(departureAirport.getAirport(), "");
            String departureICAO = departureAirport.getTsaAirportCode();

            String departureAirportL1 = String.format("%s (%s)", departureIATA, departureICAO).trim();

            // The city lines are hidden for every row.
            cell.select(R.id.departure_city).gone();

            AirportLookupItem destinationAirport = flight.getDestinationAirport();

            String arrivalIATA = StringUtils.coalesce(destinationAirport.getAirport(), "");
            String arrivalICAO = destinationAirport.getTsaAirportCode();

            String destinationAirportL1 = String.format("%s (%s)", arrivalIATA, arrivalICAO).trim();

            cell.select(R.id.arrival_city).gone();

            // The status line shows the readable status text from getStatusHR.
            cell.select(R.id.flight_status).setText(flight.getStatusHR());

            Calendar departure = flight.getDepartureCalendarLocal();

            SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
            // The label is "Dep " when actualdeparturetime is positive, meaning an actual time is
            // recorded, and "Sched " otherwise. The text that follows is " - " and the time in
            // "h:mma EEE d MMM" format.
            spanTextBuilder.append(flight.actualdeparturetime > 0 ? "Dep " : "Sched ");

            spanTextBuilder.append(" - ");
            spanTextBuilder.append(StringUtils.formatDate(departure.getTime(), "h:mma EEE d MMM", departure.getTimeZone()));
            // When the departure airport has no timezone, a second line adds a note in the
            // highlight colour saying the timezone is unavailable.
            if (departureAirport.getTimezone() == null) {
                spanTextBuilder.append("\nYour Time ");
                spanTextBuilder.appendStyled("(departure timezone unavailable)", new ForegroundColorSpan(getResources().getColor(R.color.text_color_highight)));
            }



            cell.select(R.id.time_depart).setSpanText(spanTextBuilder);

            Calendar arrival = flight.getDestinationCalendarLocal();

            spanTextBuilder = new SpanTextBuilder();
            // The label is "Arr " once actualarrivaltime is positive and "Due " before that,
            // followed directly by the formatted time.
            spanTextBuilder.append(flight.actualarrivaltime > 0 ? "Arr " : "Due ");
            spanTextBuilder.append(StringUtils.formatDate(arrival.getTime(), "h:mma EEE d MMM", arrival.getTimeZone()));
            if (destinationAirport.getTimezone() == null) {
                spanTextBuilder.append("\nYour Time ");
                spanTextBuilder.appendStyled("(destination timezone unavailable)", new ForegroundColorSpan(getResources().getColor(R.color.text_color_highight)));
            }

            cell.select(R.id.time_arrive).setSpanText(spanTextBuilder);
            return convertView;
        }

        @Override
        public View getEmptyView(ViewGroup parent, int position) {
            // Returns null, so this adapter supplies no loading or empty cell.
            return null;
        }

        @Override
        public View getHeaderView(ViewGroup parent, int position) {
            return null;
        }
    }
}
