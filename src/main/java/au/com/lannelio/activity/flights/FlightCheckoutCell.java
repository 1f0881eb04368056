/*
 * Binds one flight group to a cell in the checkout list. The adapter supplies a CheckoutCellData,
 * and bindView stores it and calls refresh. refresh fills in the airline logo and name plus a
 * one-line summary of flight numbers, times and cities that spans the group from its first leg's
 * departure to its last leg's arrival.
 */
package au.com.lannelio.activity.flights;

import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import cells.CellAdapter;
import collections.CollectionUtils;
import dates.DateUtils;
import airlines.Airline;
import airlines.AirlineRegistry;
import flightmodels.CityNameResolver;
import au.com.lannelio.models.flights.FlightAncillaryGroup;
import functions.ListMapper;
import util.ViewUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FlightCheckoutCell extends CellAdapter.CellViewHolder<FlightCheckoutCell.CheckoutCellData> {

    public FlightCheckoutCell.CheckoutCellData boundData;

    /**
     * Cell data whose id hashes ClientSelectionToken + "_" + position. For example, token "abc" at
     * position 2 hashes "abc_2", so the same group at two positions gets distinct ids. flightGroup
     * must be non-null because the constructor reads its token.
     */
    public static final class CheckoutCellData extends CellAdapter.CellData {

        public CityNameResolver cityResolver;
        public FlightGroupData flightGroup;
        public int position;
        public FlightAncillaryGroup extras;
        public CheckoutCellData(CityNameResolver cityResolver, int position, FlightGroupData flightGroup, FlightAncillaryGroup extras) {
            super(FlightCheckoutCell.class, (flightGroup.ClientSelectionToken + "_" + position).hashCode());
            this.cityResolver = cityResolver;
            this.position = position;
            this.flightGroup = flightGroup;
            this.extras = extras;
        }

    }

    public FlightCheckoutCell(ViewGroup parent) {
        super(parent, R.layout.cell_flight_checkout);
        initViews();
    }

    /**
     * Flights must hold at least one leg, since its first and last elements are read. With several
     * legs, the start time and departure city come from the first leg and the finish time and
     * destination from the last.
     */
    private void refresh(CityNameResolver cityResolver, int position, FlightGroupData flightGroup, FlightAncillaryGroup extras) {

        Airline airline;
        FlightItemData firstFlightData = flightGroup.Flights.firstElement();

        airline = AirlineRegistry.findAirline(firstFlightData.CarrierCode);
        // The name from AirlineRegistry is preferred; when the carrier code is not found, the
        // first leg's AirlineName is shown instead.
        String airlineName = airline != null
                ? airline.name : firstFlightData.AirlineName;

        // image/logo
        viewBinder.select(R.id.image1);
        // The logo URL is built from the configured server_airline_logos_format string, filled
        // with the first leg's carrier code.
        String logoUrl = AppContext.getConfig().getStringResource(
                AppConfig2.ConfigKey2.server_airline_logos_format, firstFlightData.CarrierCode);
        viewBinder.setImageUrl(logoUrl);

        // airline
        viewBinder.select(R.id.text1);
        viewBinder.setText(airlineName);

        // airline flight number, time, city
        ArrayList<Object> flightArray = new ArrayList<>();
        // Each leg is mapped by ListMapper and the results are joined with "/". Two legs "A" and
        // "B" become "A/B".
        List<String> flightNumbers = CollectionUtils.mapAll(flightGroup.Flights, new ListMapper(2));
        flightArray.add(StringUtils.join("/", flightNumbers, false));

        // add flight times
        Time startTime = flightGroup.Flights.firstElement().getStartTimeParsed();
        Time finishTime = flightGroup.Flights.lastElement().getEndTimeParsed();
        // When start and finish differ, the cell shows "start - finish" with the finish time
        // tinted in the pl_user_selection_on colour. Equal times show a single time.
        if (DateUtils.compareTimes(startTime, finishTime) != 0) {
            ViewUtils.SpanTextBuilder spanBuilder = new ViewUtils.SpanTextBuilder();
            spanBuilder.append(DateUtils.formatTime(startTime));
            spanBuilder.append(" - ");
            spanBuilder.appendSpan(DateUtils.formatTime(finishTime), new ForegroundColorSpan(getResources().getColor(R.color.pl_user_selection_on)));
            flightArray.add(spanBuilder);
        } else {
            flightArray.add(DateUtils.formatTime(startTime));
        }

        // add flight departure and destination cities
        String departureCity = flightGroup.Flights.firstElement().StartPoint;
        String destinationCity = flightGroup.Flights.lastElement().EndPoint;
        // Without a resolver, the raw StartPoint and EndPoint values are shown. orDefault keeps
        // the original value when the lookup yields no name.
        if (cityResolver != null) {
            departureCity = StringUtils.orDefault(cityResolver.cityCodeToNames(departureCity), departureCity);
            destinationCity = StringUtils.orDefault(cityResolver.cityCodeToNames(destinationCity), destinationCity);
        }
        flightArray.add(departureCity + " - " + destinationCity);

        viewBinder.select(R.id.text2);
        // The parts are joined with ", ", giving for example "A/B, start - finish, departure -
        // destination".
        viewBinder.setText(StringUtils.joinAll(", ", flightArray));
    }

    @Override
    public void bindView(FlightCheckoutCell.CheckoutCellData data) {
        // The data is kept so getSelectionToken can read it later; until the first bind it is
        // null.
        this.boundData = data;
        refresh(data.cityResolver,
                data.position,
                data.flightGroup,
                data.extras);
    }

    /**
     * Reads the bound group's token, so it must only be called after bindView.
     */
    @Deprecated
    public String getSelectionToken() {
        return this.boundData.flightGroup.ClientSelectionToken;
    }
}
