/*
 * Lets the user start a flight status search either by flight number or by a pair of chosen
 * airports. While the user types a flight number, the text is matched against AirlineRegistry to
 * pick an airline, whose name and logo are shown; searchFlights then builds an ident from that
 * airline's code and the typed number and opens FlightInfoResultsListFragment. On first creation,
 * a "flightNumber" argument can preselect the airline and fill the field, and "goToResults" runs
 * the search at once. Views are fetched once in onCreateView, so setSelectedAirline and
 * updateAirportLabels work only after it has run.
 */
package au.com.lannelio.activity.flightstatus;

import util.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.flights.AirportSearchFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.models.flights.AirportLookupItem;

import binder.FormBinder;
import binding.ViewBinder;

import c6.FlightIdentFormatter;

import e6.MethodClickListener;

import airlines.AirlineRegistry;
import airlines.Airline;

/**
 * Every FormBinder call here is preceded by selectView for its target id, so the binder acts on
 * whichever view was selected last.
 */
public class FlightStatusRequestFragment extends BaseFragment {

    public static final int REQUEST_CODE = 0;

    public TextView carrierNameView;
    public EditText flightNumberInput;
    public Airline selectedAirline = null;
    public FormBinder viewBinder;
    public AirportLookupItem originAirport;
    public AirportLookupItem destinationAirport;
    /**
     * Guards the automatic "goToResults" search so it runs at most once for this instance.
     */
    public boolean resultsOpened;

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registry is initialised here because onCreate runs before onCreateView, which
        // performs the first airline lookups.
        AirlineRegistry.initialize(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_flight_status_request, container, false);

        viewBinder = new FormBinder(layout);
        viewBinder.selectView(R.id.search_by_flight_number_text);
        flightNumberInput = (EditText) viewBinder.view;
        viewBinder.selectView(R.id.search_by_flight_carrier);
        carrierNameView = (TextView) viewBinder.view;


        // look up the airline from the typed flight number prefix
        flightNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lookup happens only while no airline is selected, so once one is found it stays
                // fixed until the field is emptied. For "ABC123", "ABC" is tried as an ICAO code
                // first and, failing that, "AB" as an IATA code.
                if (s.length() >= 3 && selectedAirline == null) {
                    Airline airline = AirlineRegistry.findByIcao(s.toString().substring(0, 3).toUpperCase());
                    if (airline == null) {
                        airline = AirlineRegistry.findByIata(s.toString().substring(0, 2).toUpperCase());
                    }
                    setSelectedAirline(airline);
                } else if (s.length() == 0) {
                    // Clearing the field clears the selection, which lets the next typed prefix
                    // pick an airline again.
                    setSelectedAirline(null);
                }
            }
        });
        flightNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Returning true consumes the Done action only when a search actually started;
                    // otherwise the IME keeps its default handling.
                    return searchFlights();
                } else {
                    return false;
                }
            }
        });


        viewBinder.selectView(R.id.search_by_flight_number_button);
        viewBinder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchFlights();
            }
        });

        // origin airport and dest airport
        viewBinder.selectView(R.id.search_by_origin_text);
        MethodClickListener originListener = new MethodClickListener();
        Class[] parameterTypes = ViewBinder.VIEW_PARAMETER_TYPES;
        originListener.target = this;
        // The method is named as a string here and in the destination listener, so renaming
        // onSelectAirportClicked means updating both strings; passArguments hands it the clicked
        // view.
        originListener.methodName = "onSelectAirportClicked";
        originListener.passArguments = true;
        originListener.parameterTypes = parameterTypes;
        viewBinder.setOnClickListener(originListener);
        viewBinder.selectView(R.id.search_by_destination_text);
        MethodClickListener destinationListener = new MethodClickListener();
        destinationListener.target = this;
        destinationListener.methodName = "onSelectAirportClicked";
        destinationListener.passArguments = true;
        destinationListener.parameterTypes = parameterTypes;
        viewBinder.setOnClickListener(destinationListener);

        viewBinder.selectView(R.id.search_by_origin_destination_button);
        viewBinder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button does nothing until both airports are set; the ICAO codes of
                // both are passed as "departure" and "destination".
                if (originAirport != null && destinationAirport != null) {
                    // show the schedules between the chosen airports
                    Fragment fragment = new AirlineFlightSchedulesResultsListFragment();
                    Bundle b = new Bundle();
                    b.putString("departure", originAirport.getIcaoAirportCode());
                    b.putString("destination", destinationAirport.getIcaoAirportCode());
                    fragment.setArguments(b);
                    getBaseActivity().showChildFragment(REQUEST_CODE, fragment, "AirlineFlightSchedulesResultsListFragment");
                }
            }
        });

        // Arguments are applied only on first creation, so a restored fragment keeps its restored
        // field contents instead.
        if (savedInstanceState == null) {
            if (getArguments() != null
                    && StringUtils.valueOrDefault(getArguments().getString("flightNumber"), "").length() >= 3) {

                String text = getArguments().getString("flightNumber");
                Airline airline = null;
                // The third character decides the code type: "ABC123" has a letter there and is
                // looked up by ICAO "ABC", while "AB123" has a digit and is looked up by IATA
                // "AB". If no airline matches, the field is left untouched.
                if (!Character.isDigit(text.charAt(2))) {
                    airline = AirlineRegistry.findByIcao(text.substring(0, 3).toUpperCase());
                    if (airline == null) {
                        text = null;
                    }
                } else {
                    airline = AirlineRegistry.findByIata(text.substring(0, 2).toUpperCase());
                    if (airline == null) {
                        text = null;
                    }
                }

                if (airline != null) {
                    setSelectedAirline(airline);
                    flightNumberInput.setText(text);
                }

                if (getArguments().getBoolean("goToResults")) {
                    if (!resultsOpened) {
                        resultsOpened = true;
                        searchFlights();
                    }
                }
            }
        }

        return layout;

    }

    @Override
    public final void onResume() {
        super.onResume();
        getBaseActivity().getTitleBar().setTitleText(R.string.activity_flight_status);

        updateAirportLabels();
        // Re-applies the current airline to the name and logo views.
        setSelectedAirline(selectedAirline);
    }

    public void onSelectAirportClicked(View view) {
        // The tag records which field was clicked: with REQUEST_CODE 0 it is "0_departure" for the
        // origin view and "0_destination" otherwise.
        String backStackName = String.format("%d_%s", REQUEST_CODE, view.getId() == R.id.search_by_origin_text ? "departure" : "destination");
        AirportSearchFragment child = new AirportSearchFragment();
        Bundle b = new Bundle();
        b.putBoolean("localICAO", true); // return local ICAO
        child.setArguments(b);
        getBaseActivity().showChildFragment(REQUEST_CODE, child, backStackName);
    }

    public final boolean searchFlights() {
        // Returns false without side effects when no airline is chosen or the field is empty.
        if (selectedAirline != null && flightNumberInput.getText().length() > 0) {
            // dismiss keyboard
            flightNumberInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) flightNumberInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(flightNumberInput.getWindowToken(), 0);

            // The ICAO code is preferred, with the IATA code given to valueOrDefault as the
            // fallback.
            String code = StringUtils.valueOrDefault(selectedAirline.icaoCode, selectedAirline.iataCode);
            String fltnum = flightNumberInput.getText().toString().trim().toUpperCase();

            // the typed text may include the airline code, like "QF400", but only the number is wanted
            if (selectedAirline.icaoCode != null && fltnum.startsWith(selectedAirline.icaoCode)) {
                // if text starts with ICAO code
                fltnum = fltnum.replace(selectedAirline.icaoCode, "");

            } else if (selectedAirline.iataCode != null && fltnum.startsWith(selectedAirline.iataCode)) {
                // if text starts with IATA code
                fltnum = fltnum.replace(selectedAirline.iataCode, "");

            }
            String flightCode = FlightIdentFormatter.format(code, fltnum);

            // go to results page
            Bundle b = new Bundle();
            b.putString("Ident", flightCode);
            Fragment fragment = new FlightInfoResultsListFragment();
            fragment.setArguments(b);
            getBaseActivity().showFragment(REQUEST_CODE, fragment, "FlightInfoResultsListFragment", true);
            return true;
        } else {
            return false;
        }
    }

    public final void setSelectedAirline(Airline airline) {
        selectedAirline = airline;
        if (selectedAirline != null) {
            carrierNameView.setText(airline.name);
            if (airline.iataCode != null) {
                // The logo location comes from the server_airline_logos_format config entry filled
                // with the IATA code, so an airline without an IATA code gets no image loaded.
                String typeFace = AppContext.getConfig().getStringResource(AppConfig2.ConfigKey.server_airline_logos_format, airline.iataCode);
                viewBinder.selectView(R.id.carrier_logo);
                viewBinder.loadImage(typeFace);
            } else {
                viewBinder.selectView(R.id.carrier_logo);
                viewBinder.setVisibility(View.VISIBLE);
            }
        } else {
            carrierNameView.setText("");
            viewBinder.selectView(R.id.carrier_logo);
            viewBinder.setVisibility(View.VISIBLE);
        }
    }

    public final void updateAirportLabels() {
        // Each label is updated only when its airport is set, so an unset airport keeps the
        // label's current text.
        if (originAirport != null) {
            viewBinder.selectView(R.id.search_by_origin_text);
            viewBinder.setText(originAirport.getCityHR());
        }
        if (destinationAirport != null) {
            viewBinder.selectView(R.id.search_by_destination_text);
            viewBinder.setText(destinationAirport.getCityHR());
        }
    }
}
