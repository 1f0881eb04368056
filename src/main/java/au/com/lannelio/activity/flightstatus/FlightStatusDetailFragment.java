/*
 * Shows the live status of one tracked flight: departure and arrival cards, a one-leg flight line
 * with progress, and terminal and gate details. On creation it restores the flight and airline
 * structs from saved state or arguments, and cancels any notification for that flight. refresh
 * starts async FlightXML2Json calls that report back through Starting and Completed. Completed
 * stores each result and calls bindFlightDetails to redraw. pendingRequests is shared by these
 * callbacks and isReady, and it decides whether refresh may start another request.
 */
package au.com.lannelio.activity.flightstatus;

import a6.DurationFormatter;
import util.StringUtils;
import util.ViewUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.TaskStackBuilder;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.activity.bookings.MyBookingsActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.flightaware.AirlineFlightInfoStruct;
import au.com.lannelio.easywsdl.flightaware.FlightExStruct;
import au.com.lannelio.easywsdl.flightaware.FlightInfoExStruct;
import au.com.lannelio.easywsdl.flightaware.FlightXML2Json;
import au.com.lannelio.models.flights.AirportLookupItem;
import au.com.lannelio.ui.views.LegView;

import binder.FormBinder;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import airlines.AirlineRegistry;
import airlines.Airline;

import androidx.core.app.NotificationManagerCompat;

public class FlightStatusDetailFragment extends BaseFragment implements IServiceEvents {
    
    /**
     * Wraps the root view from onCreateView; every binder.select call in bindFlightDetails depends
     * on onCreateView having run first.
     */
    public FormBinder binder;
    
    /**
     * Incremented in Starting and decremented in Completed, so it counts requests still in flight;
     * isReady reports true while it is above zero.
     */
    public int     pendingRequests = 0;

    /**
     * Stays null until the flight info request returns a matching flight; bindFlightDetails does
     * nothing while it is null.
     */
    public FlightExStruct flight;

    /**
     * Terminal and gate source for the cards; it may arrive after flight, and the card fields are
     * only written once it is set.
     */
    public AirlineFlightInfoStruct airlineInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);

        // Preloads the airline registry before the restored flight is bound and flight.getAirline
        // is called.
        AirlineRegistry.preload(getActivity());

        // Retrieve previous state
        if(savedInstanceState != null) {
            // Saved state takes precedence over the arguments so a recreated fragment keeps the
            // last fetched data instead of the first one passed in.
            flight = (FlightExStruct) savedInstanceState.getSerializable("flightInfoEx");
            airlineInfo = (AirlineFlightInfoStruct) savedInstanceState.getSerializable("airlineflightInfo");
        } else {
            flight = (FlightExStruct) getArguments().getSerializable("flightInfoEx");
            airlineInfo = (AirlineFlightInfoStruct) getArguments().getSerializable("airlineflightInfo");
        }

        // Remove any pending notification related to the currently tracked flight
        String flightTrackerFaFlightId = null;
        // Without a loaded flight, the "ident" argument is the only id available for finding the
        // notification.
        if(flight==null){
            flightTrackerFaFlightId = getArguments().getString("ident");
        } else {
            flightTrackerFaFlightId = flight.faFlightID;
        }
        if(flightTrackerFaFlightId!=null) {
            // The notification id comes only from the part before the first colon. For example, an
            // id "X:Y" gives the key "FA_X" and its hashCode, which is cancelled with a null tag.
            String faFlightIdForNotification = flightTrackerFaFlightId.split(":")[0];
            int notificationId = ("FA_"+faFlightIdForNotification).hashCode();
            NotificationManagerCompat.from(getContext()).cancel(null, notificationId);
            SharedPreferences prefs = getActivity().getSharedPreferences("LannelioDevicePrefs", Context.MODE_PRIVATE);
            // Tracker preferences are cleared only when they point at this exact id, so tracking
            // of a different flight is left alone.
            if(flightTrackerFaFlightId.equals(prefs.getString("flighttracker.faFlightId", null))){
                prefs.edit().remove("flighttracker.expiry").remove("flighttracker.faFlightId").apply();
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_refresh, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater and attachToRoot false, so the container adds the
        // view itself.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_flight_status_detail, container, false);
        this.binder = new FormBinder(rootView);
        return rootView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // refresh runs before the bind, so a restored flight is drawn at once while a fresh
        // request is still running.
        refresh(false);
        bindFlightDetails();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that onCreate reads, so both structs come back on recreation.
        outState.putSerializable("flightInfoEx", flight);
        outState.putSerializable("airlineflightInfo", airlineInfo);
    }

    
    public final void refresh(boolean forceReload) {
        // isReady is true while requests are pending, so refresh is skipped until every earlier
        // callback has arrived.
        if(isReady())
            return;

        // A forced reload drops both structs, so the code below takes the flight-info path and
        // Completed treats the reply as a new search.
        if(forceReload) {
            flight = null;
            airlineInfo = null;
        }
        
        String faFlightId;
        if (flight == null) {
            faFlightId = getArguments().getString("ident");
        }else {
            faFlightId = flight.faFlightID;
        }
        
        // With no flight, the flight info for the argument ident is fetched. Otherwise only the
        // airline info for the known flight is requested, and the flight itself is not refetched.
        if (flight == null) {
            new FlightXML2Json(this).FlightInfoExAsync(faFlightId, 1, 0);
        }
        
        if (flight != null) {
            new FlightXML2Json(this).AirlineFlightInfoAsync(flight.faFlightID);
        }
    }
    
    public final void bindFlightDetails() {
        if(flight == null) {
            return;
        }
        // The heading is the airline name plus the ident with the ICAO prefix replaced by the IATA
        // code. For example, "ABC123" with ICAO "ABC" and IATA "AB" becomes "AB123".
        Airline airline = flight.getAirline();
        String title;
        if (airline != null) {
            String ident = flight.ident;
            // Standardise flight name
            if(airline.iataCode!=null) {
                ident = ident.replace(airline.icaoCode, airline.iataCode);
            }
            title = String.format("%s %s", airline.name, ident);
            binder.select(R.id.text1).setText(title);
            if(airline.iataCode != null) {
                // The logo URL comes from a server string format filled with the IATA code;
                // without one, resource 0 clears the logo.
                binder.select(R.id.carrier_logo).loadImage(AppContext.getServerResources()
                        .getStringResource(AppConfig2.StringKeys.server_airline_logos_format, airline.iataCode));
            } else {
                binder.select(R.id.carrier_logo).setImageResource(0);
            }
            
        } else {
            binder.select(R.id.text1).setText(flight.ident);
        }
        AirportLookupItem fromLocation = flight.getDepartureAirport();
        binder.select(R.id.departure_city).setText(
                String.format("%s (%s)", StringUtils.defaultIfNull(fromLocation.getAirport(), ""), fromLocation.getTsaAirportCode()).trim());
        AirportLookupItem destLocation = flight.getDestinationAirport();
        binder.select(R.id.arrival_city).setText(
                String.format("%s (%s)", StringUtils.defaultIfNull(destLocation.getAirport(), ""), destLocation.getTsaAirportCode()).trim());
        binder.select(R.id.flight_status).setText(flight.getStatusHR());
        binder.select(R.id.aircraft_type).setText(flight.aircrafttype);
        // These views are INVISIBLE rather than GONE, so they keep their layout space on this
        // screen.
        binder.select(R.id.time_depart).setVisibility(View.INVISIBLE);
        binder.select(R.id.time_arrive).setVisibility(View.INVISIBLE);
        binder.select(R.id.leg_label).setVisibility(View.INVISIBLE);
        binder.select(R.id.flight_number).setVisibility(View.INVISIBLE);
        // The duration in seconds is multiplied by 1000L to give milliseconds in long arithmetic
        // before formatting.
        String totalDuration = DurationFormatter.format(3, flight.getDurationSeconds() * 1000L).text;

        final LegView legView = (LegView) binder.select(R.id.leg_view).view;

        // Single leg without stops: reset the leg view and rebuild its flight line
        legView.endLabels = null;
        legView.stopLabels = new String[]{};
        legView.legDurations = new String[]{};
        legView.selectedLeg = 0;
        // The leg layout is inflated into the LegView only once; later binds reuse
        // flightLineContainer and only clear its children.
        if (!legView.inflated) {
            View.inflate(legView.getContext(), R.layout.leg_view, legView);
            legView.flightLineContainer = (LinearLayout) legView.findViewById(R.id.flight_line_container);
            legView.binder.select(R.id.flight_line_labels_container).clear();
            legView.inflated = true;
        }
        legView.flightLineContainer.removeAllViews();
        // Views added after the base children by an earlier bind are removed, so repeated binds do
        // not stack labels.
        if (legView.baseChildCount > 0) {
            legView.removeViews(legView.baseChildCount, legView.getChildCount() - legView.baseChildCount);
        }
        boolean hasStops = !StringUtils.isEmpty(legView.stopLabels);
        if (hasStops) {
            View leadingSpacer = new View(legView.getContext());
            leadingSpacer.setTag(LegView.SPACER_TAG);
            leadingSpacer.setBackgroundColor(Color.WHITE);
            leadingSpacer.setVisibility(View.INVISIBLE);
            legView.flightLineContainer.addView(leadingSpacer,
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        }
        // The current child count is recorded as the base, so the next bind can strip everything
        // added after this point.
        legView.baseChildCount = legView.getChildCount();
        // The plane icon shows when no leg is selected or the first leg is selected.
        legView.binder.select(R.id.flight_line_plane).setVisibility(legView.selectedLeg <= 1 ? View.VISIBLE : View.GONE);
        int destVisibility = View.GONE;
        // The destination marker shows for the whole trip, for the last leg, or when there are no
        // stops.
        if (!hasStops || legView.selectedLeg == 0 || legView.selectedLeg == legView.stopLabels.length + 1) {
            destVisibility = View.VISIBLE;
        }
        legView.binder.select(R.id.flight_line_dest).setVisibility(destVisibility);
        if (hasStops) {
            // Each stop adds a duration badge followed by a flexible spacer, after the leading
            // spacer. The children therefore go spacer, badge0, spacer, badge1, spacer and so on.
            for (int i = 0; i < legView.stopLabels.length; i++) {
                String legDuration = legView.legDurations[i];
                TextView durationView = new TextView(legView.getContext());
                durationView.setText(legDuration);
                durationView.setTag(legDuration);
                durationView.setBackgroundResource(R.drawable.leg_duration_bg);
                durationView.setPadding(ViewUtils.dpToPx(2), 0, ViewUtils.dpToPx(2), 0);
                durationView.setTextColor(Color.WHITE);
                durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, legView.getResources().getDimension(R.dimen.flight_line_text));
                durationView.setGravity(Gravity.CENTER);
                // This tag replaces the duration string set a few lines above, so only the index
                // remains on the badge.
                durationView.setTag(Integer.valueOf(i));
                legView.flightLineContainer.addView(durationView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View spacer = new View(legView.getContext());
                spacer.setBackgroundColor(Color.WHITE);
                spacer.setVisibility(View.INVISIBLE);
                spacer.setTag(LegView.SPACER_TAG);
                legView.flightLineContainer.addView(spacer,
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
                if (legView.selectedLeg == 0) {
                    legView.addView(legView.createLabel(legView.stopLabels[i]),
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            if (legView.selectedLeg > 0) {
                // Highlight only the children belonging to the selected leg
                int firstHighlighted = legView.selectedLeg * 2 - 3;
                for (int i = 0; i < legView.flightLineContainer.getChildCount(); i++) {
                    boolean highlighted = i >= firstHighlighted && i <= firstHighlighted + 2;
                    View child = legView.flightLineContainer.getChildAt(i);
                    // Badges are blanked and made transparent, and badges outside the window are
                    // painted white. Spacers are hidden inside the window and shown outside it, so
                    // only the selected leg keeps its line.
                    if (child instanceof TextView) {
                        TextView childText = (TextView) child;
                        childText.setText(" ");
                        childText.setTextColor(Color.TRANSPARENT);
                        if (!highlighted) {
                            child.setBackgroundColor(Color.WHITE);
                        }
                    } else if (child.getTag() == LegView.SPACER_TAG) {
                        child.setVisibility(highlighted ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            }
        }
        String[] endLabels = legView.endLabels;
        // endLabels must hold at least two entries when set; index 0 and index 1 are added in that
        // order.
        if (endLabels != null) {
            legView.addView(legView.createLabel(endLabels[0]),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            legView.addView(legView.createLabel(legView.endLabels[1]),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        legView.setTotalDuration(totalDuration);
        final float progress = flight.getProgress();
        // The progress update is posted, so it runs after this bind returns and the rebuilt
        // children have had a chance to be laid out.
        legView.post(() -> legView.updateProgress(progress));

        fromLocation = flight.getDepartureAirport();
        binder.select(R.id.card_departure_city).setText(
            String.format("%s %s", fromLocation.getCityHR(), StringUtils.defaultIfNull(fromLocation.getCountry(), ""))
        );        
        binder.select(R.id.card_departure_airport).setText(fromLocation.getAirport());
        // Terminal and gate fields are only written once airline info exists. Blank values clear
        // the text so stale values from an earlier bind do not remain.
        if(airlineInfo!=null){
            if(!StringUtils.isBlank(airlineInfo.terminal_orig)) {
            binder.select(R.id.card_departure_terminal).setText("Terminal "+airlineInfo.terminal_orig);
            } else {
            binder.select(R.id.card_departure_terminal).setText("");
            }
            if(!StringUtils.isBlank(airlineInfo.gate_orig)) {
            binder.select(R.id.card_departure_gate).setText("Gate "+airlineInfo.gate_orig);
            } else {
            binder.select(R.id.card_departure_gate).setText("");
            }
        }
        Calendar departDateCal = flight.getDepartureCalendarLocal();
        ViewUtils.SpanTextBuilder dateStr = new ViewUtils.SpanTextBuilder();
        // A positive actual departure time means the flight has left; otherwise the scheduled time
        // is shown.
        dateStr.append(flight.actualdeparturetime.intValue()>0?"Departed ":"Scheduled ");
        // The time is formatted in the calendar's own timezone, so it shows local airport time,
        // not device time.
        dateStr.append(StringUtils.formatDate(departDateCal.getTime(), "h:mma EEE d MMM", departDateCal.getTimeZone()));
        // location based date time
        if (fromLocation.getTimezone() == null) {
            dateStr.append("\nYour Time ");
            dateStr.appendSpan(
                "(departure timezone unavailable)",
                new ForegroundColorSpan(getResources().getColor(R.color.text_color_highight))
            );
        } else {
            dateStr.append("\n");
            // The long zone name uses the daylight-time variant when the departure instant falls
            // in DST for that zone.
            dateStr.append(fromLocation.getTimezone().getDisplayName(fromLocation.getTimezone().inDaylightTime(departDateCal.getTime()), TimeZone.LONG, Locale.getDefault()));
        }
        binder.select(R.id.card_departure_date).setSpannable(dateStr);

        destLocation = flight.getDestinationAirport();
        binder.select(R.id.card_destination_city).setText(
            String.format("%s %s", destLocation.getCityHR(), StringUtils.defaultIfNull(destLocation.getCountry(), ""))
        );        
        binder.select(R.id.card_destination_airport).setText(destLocation.getAirport());
        if(airlineInfo!=null){
            if(!StringUtils.isBlank(airlineInfo.terminal_dest)) {
            binder.select(R.id.card_destination_terminal).setText("Terminal "+airlineInfo.terminal_dest);
            } else {
            binder.select(R.id.card_destination_terminal).setText("");
            }
            if(!StringUtils.isBlank(airlineInfo.gate_dest)) {
            binder.select(R.id.card_destination_gate).setText("Gate "+airlineInfo.gate_dest);
            } else {
            binder.select(R.id.card_destination_gate).setText("");
            }
        }
        Calendar arrivalDateCal = flight.getDestinationCalendarLocal();
        dateStr = new ViewUtils.SpanTextBuilder();
        // The arrival line follows the same rules as departure, using the actual arrival time to
        // choose between "Arrived" and "Due".
        dateStr.append(flight.actualarrivaltime.intValue()>0?"Arrived ":"Due ");
        dateStr.append(StringUtils.formatDate(arrivalDateCal.getTime(), "h:mma EEE d MMM", arrivalDateCal.getTimeZone()));
        if (destLocation.getTimezone() == null) {
            dateStr.append("\nYour Time ");
            dateStr.appendSpan(
                "(destination timezone unavailable)",
                new ForegroundColorSpan(getResources().getColor(R.color.text_color_highight))
            );
        } else {
            dateStr.append("\n");
            dateStr.append(destLocation.getTimezone().getDisplayName(destLocation.getTimezone().inDaylightTime(arrivalDateCal.getTime()), TimeZone.LONG, Locale.getDefault()));
        }
        binder.select(R.id.card_destination_date).setSpannable(dateStr);

        String actionTitle;
        // The action bar title repeats the heading logic above, so both show the same standardised
        // flight name.
        airline = flight.getAirline();
        if (airline != null) {
            String ident = flight.ident;
            // Standardise flight name
            if(airline.iataCode!=null) {
                ident = ident.replace(airline.icaoCode, airline.iataCode);
            }
            actionTitle= String.format("%s %s", airline.name, ident);
        } else {
            actionTitle= flight.ident;
        }
        getBaseActivity().getSupportActionBar().setTitle(actionTitle);

    }

    /*
     * Options Menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // The itinerary id comes from the hosting activity's intent; 0 means the screen was
            // not opened from a booking.
            int itineraryId = getActivity().getIntent().getIntExtra("lannelio.ItineraryID", 0);
            if (itineraryId > 0) {
                Intent upIntent = new Intent(getActivity(), MyBookingsActivity.class);
                upIntent.putExtra("lannelio.ItineraryID", itineraryId);              
                Intent mainIntent = new Intent(getActivity(), MainActivity.class);
                // Builds a fresh back stack, main screen then bookings, so Up lands on the
                // itinerary's bookings.
                TaskStackBuilder.create(getActivity()).addNextIntent(mainIntent).addNextIntent(upIntent)
                    .startActivities();
                return true;
            }
            // Returning false lets the activity handle Up in its default way.
            return false;
            
        case R.id.menu_refresh:
            refresh(true);
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
    
    // Events Handling
    @Override
    final public void Starting() {
        // Each async call reports its start here, and the activity's loading indicator follows
        // isReady.
        pendingRequests++;
        getBaseActivity().updateLoadingState(this, isReady());
    }
    
    @Override
    final public void Completed(OperationResult<?> result) {
        // The counter drops before the activity check, so a late callback still leaves the count
        // balanced.
        pendingRequests--;

        if(getActivity() == null){
            Log.e("FlightStatusDetailFragment", "Activity gone for flight status");
            return;
        }
        getBaseActivity().updateLoadingState(this, isReady());
        // Airline info replies only fill terminal and gate data and redraw; they never change
        // which flight is shown.
        if (result.Result instanceof AirlineFlightInfoStruct) {
            airlineInfo = (AirlineFlightInfoStruct) result.Result;
            bindFlightDetails();
        } else {
            if (result.Result instanceof FlightInfoExStruct) {
                FlightInfoExStruct flightInfo = (FlightInfoExStruct) result.Result;
                FlightExStruct matchedFlight = null;
                
                // A null flight marks the reply as a new search, which takes the first returned
                // flight. Otherwise it is a refresh, which must match the current faFlightID.
                boolean flightNotLoaded = flight == null;
                // This is either a new search, or refresh.
                for (FlightExStruct f : flightInfo.flights) {
                    // An empty flights list skips the loop, leaves matchedFlight null, and leads
                    // to the not-found dialog.
                    if (flightNotLoaded && flightInfo.flights.size() > 0) {
                        // New search
                        matchedFlight = flightInfo.flights.get(0);
                        break;
                        
                    } else if (!flightNotLoaded) {
                        // Is refresh, so match by FAFlightId
                        if (f.faFlightID.equals(flight.faFlightID)) {
                            matchedFlight = f;
                            break;
                        }
                    }
                }
                
                if (matchedFlight != null) {
                    flight = matchedFlight;
                    
                    // Retrieve airline info
                    if (flightNotLoaded && airlineInfo == null) {
                        new FlightXML2Json(this).AirlineFlightInfoAsync(flight.faFlightID);
                    }
                    
                    bindFlightDetails();
                } else {
                    new AlertDialog.Builder(getBaseActivity())
                        .setMessage("The requested flight was not found")
                        .setPositiveButton(R.string.ok
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dismissing the dialog leaves the screen through the
                                    // activity's back handling.
                                    getBaseActivity().onBackPressed();
                                }
                            }).show();
                    
                }
            } else {
                // General error handler
                if(result.Exception != null) {
                    AppContext.instance.serviceErrorHandler.handle(result);
                }
            }
        }
    }

    // Properties
    @Override
    final public boolean isReady() {
        // True means at least one request is still running, not that data is loaded.
        return pendingRequests > 0;
    }

    @Override
    final public boolean isSearchable() {
        return true;
    }
}
