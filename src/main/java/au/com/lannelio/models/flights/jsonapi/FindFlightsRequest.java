/*
 * Holds one flight search request and converts it to and from the XML request type. fromXMLRequest
 * copies dates, travel class, passenger counts, airports, multi-stop steps and frequent flyers out
 * of the XML object, and toXMLRequest builds a new XML object from the same state. Where only an
 * airport code is known, toXMLRequest resolves it through AirportLookup. getRequestLegs and
 * getRequestForLeg present the search as a list of legs: the stored steps when there are two or
 * more, otherwise an outbound leg and an optional return leg built from the dates. The airport
 * setters keep each detail object and its codes in step.
 */
package au.com.lannelio.models.flights.jsonapi;

import au.com.lannelio.appsapi.DontExpose;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.findflights.ArrayOfMultiStopStep;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.flights.AirportAutoComplete;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.travellerprofile.FrequentFlyerProgram;
import au.com.lannelio.models.travellerprofile.TravellerProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import au.com.lannelio.models.flights.IRequestLeg;

public class FindFlightsRequest
{
    private Date departDate;
    private Date returnDate;
    private Enums.TravelClass travelClass;
    private PassengerNumbers passengerNumbers;
    private List<FrequentFlyerPassenger> frequentFlyers;
    private List<MultiStopStep> steps;
    /**
     * Departure airport detail, written only by setDepartureAirport together with departureCode
     * and tsaDepartureCode. toXMLRequest treats a code that is set while this field is null as a
     * code that still has to be looked up.
     */
    @DontExpose
    private AirportAutoComplete _departureDetails;
    @DontExpose
    private AirportAutoComplete _destinationDetails;
    // airport codes
    private String departureCode;
    private String destinationCode;
    private Enums.TripType tripType;
    private String tsaDepartureCode;
    private String tsaDestinationCode;
    private String userAgent;
    
    /**
     * For a multi-stop request this returns the stored step, so an out-of-range index fails in
     * List.get. Otherwise index 0 is the outbound leg, and index 1 is the return leg only when
     * returnDate is set; any other index throws. Each call builds a new step with a 1-based
     * _stepNo. Example: legIndex 1 with a return date gives step 2, leaving destinationCode on
     * returnDate and flying back to departureCode.
     */
    public IRequestLeg getRequestForLeg(int legIndex)
    {
        if (isMulti())
            return steps.get(legIndex);

        int size = (departDate == null) ? 0 : 1;
        if (departDate == null || legIndex < 0 || legIndex > 1 || (legIndex == 1 && returnDate == null))
            throw new IndexOutOfBoundsException("Invalid legIndex " + legIndex + ", size is " + size);

        MultiStopStep step = new MultiStopStep();
        // Only the codes and the trip-level class are copied into the synthesised step, not the
        // airport detail objects.
        step._stepNo = legIndex + 1;
        step.travelClass = travelClass;
        if (legIndex == 0)
        {
            step.departDate = departDate;
            step.departureAirportCode = departureCode;
            step.destinationAirportCode = destinationCode;
        }
        else
        {
            step.departDate = returnDate;
            step.departureAirportCode = destinationCode;
            step.destinationAirportCode = departureCode;
        }
        return step;
    }

    public List<IRequestLeg> getRequestLegs()
    {
        ArrayList<IRequestLeg> res = new ArrayList<>();
        // The leg count is the step count for multi-stop; otherwise it is 0 without a depart date,
        // 1 for one-way and 2 with a return date. A steps list holding a single step is not
        // multi-stop, so it falls through to the date-based count.
        int size = (isMulti()) ? steps.size() : (departDate == null) ? 0 : (returnDate == null) ? 1 : 2;
        for (int legIndex = 0; legIndex < size; legIndex++)
            res.add(getRequestForLeg(legIndex));
        return res;
    }

    /**
     * xmlReq.PassengerNumbers must be non-null because it is dereferenced unguarded. Airports go
     * through the setters so that the base and TSA codes are derived from them.
     */
    public static FindFlightsRequest fromXMLRequest(au.com.lannelio.easywsdl.findflights.FindFlightsRequest xmlReq)
    {
        FindFlightsRequest req = new FindFlightsRequest();
        req.tripType = xmlReq.getTripType();
        req.departDate = xmlReq.DepartDate;
        req.returnDate = xmlReq.ReturnDate;
        req.travelClass = xmlReq.TravelClass;
        req.passengerNumbers = new PassengerNumbers();
        req.passengerNumbers.numAdults = xmlReq.PassengerNumbers.NumAdults;
        req.passengerNumbers.numChildren = xmlReq.PassengerNumbers.NumChildren;
        req.passengerNumbers.numInfants = xmlReq.PassengerNumbers.NumInfants;
        req.setDepartureAirport(xmlReq.getDepartureAirport());
        req.setDestinationAirport(xmlReq.getDestinationAirport());
        // Steps keep the StepNo and order from the XML and are not renumbered.
        if (xmlReq.Steps != null)             
        {
            req.steps = new ArrayList<>();
            for (au.com.lannelio.easywsdl.findflights.MultiStopStep xmlStep : xmlReq.Steps)
            {
                MultiStopStep step = new MultiStopStep();
                step.departDate = xmlStep.DepartDate;
                step.travelClass = xmlStep.TravelClass_2;
                step.setDepartureAirport(xmlStep.getDepartureAirport());
                step.setDestinationAirport(xmlStep.getDestinationAirport());
                step._stepNo = xmlStep.StepNo;
                req.steps.add(step);
            }
        }
        if (xmlReq.FrequentFlyers != null)
        {
            req.frequentFlyers = new ArrayList<>();
            // Frequent flyer i is paired by position with the i-th enumerated passenger type. The
            // XML FrequentFlyers list therefore must not be longer than that array, or the lookup
            // throws.
            Enums.PassengerType[] types = xmlReq.PassengerNumbers.enumerate();
            for(int passengerIndex=0;passengerIndex<xmlReq.FrequentFlyers.size();passengerIndex++)
            {
                TravellerProfile tp = xmlReq.FrequentFlyers.get(passengerIndex);
                FrequentFlyerPassenger ffp = new FrequentFlyerPassenger();
                ffp.title = tp.getTitle();
                ffp.firstName = tp.getFirstName();
                ffp.lastName = tp.getLastName();
                ffp.passengerIndex = passengerIndex;
                ffp.type = types[passengerIndex];
                ffp.numbers = new ArrayList<>();
                // A traveller with no programmes still gets an empty numbers list rather than
                // null.
                if(tp.getFrequentFlyerPrograms() != null)
                {
                    for (FrequentFlyerProgram ff : tp.getFrequentFlyerPrograms())
                    {
                        FrequentFlyerPassenger.MembershipNumber ffpn = new FrequentFlyerPassenger.MembershipNumber();
                        ffpn.carrier = ff.getProviderCode();
                        ffpn.number = ff.getFlyerNumber();
                        ffp.numbers.add(ffpn);
                    }
                }
                req.frequentFlyers.add(ffp);
            }
        }
        return req;
    }

    /**
     * passengerNumbers must be set before calling, because its counts are read unguarded. A null
     * travel class is sent as Economy.
     */
    public au.com.lannelio.easywsdl.findflights.FindFlightsRequest toXMLRequest()
    {
        au.com.lannelio.easywsdl.findflights.FindFlightsRequest xmlReq = new au.com.lannelio.easywsdl.findflights.FindFlightsRequest();
        xmlReq.DepartDate = departDate;
        xmlReq.ReturnDate = returnDate;
        if (travelClass == null)
            xmlReq.TravelClass = Enums.TravelClass.Economy;
        else
            xmlReq.TravelClass = travelClass;
        xmlReq.PassengerNumbers = new au.com.lannelio.easywsdl.findflights.PassengerNumbers();
        xmlReq.PassengerNumbers.NumAdults = passengerNumbers.numAdults;
        xmlReq.PassengerNumbers.NumChildren = passengerNumbers.numChildren;
        xmlReq.PassengerNumbers.NumInfants = passengerNumbers.numInfants;
        // The detail object is preferred. When only the code is known, it is resolved with
        // AirportLookup.getAirportOrGroup(code, true). When both are null, the XML airport is set
        // to null.
        if (departureCode != null && _departureDetails == null)
            xmlReq.setDepartureAirport(AirportLookup.getAirportOrGroup(departureCode, true));
        else
            xmlReq.setDepartureAirport(getDepartureAirport());
        if (destinationCode != null && _destinationDetails == null)
            xmlReq.setDestinationAirport(AirportLookup.getAirportOrGroup(destinationCode, true));
        else
            xmlReq.setDestinationAirport(getDestinationAirport());
        // Steps are copied whenever the list exists, even with a single step, unlike isMulti which
        // needs two or more.
        if (steps != null)             
        {
            xmlReq.Steps = new ArrayOfMultiStopStep();
            for (MultiStopStep step : steps)
            {
                au.com.lannelio.easywsdl.findflights.MultiStopStep xmlStep = new au.com.lannelio.easywsdl.findflights.MultiStopStep();
                xmlStep.DepartDate = step.departDate;
                xmlStep.TravelClass_2 = step.travelClass;
                // The same code-versus-detail choice as for the trip airports, applied to each
                // step.
                if (step.departureAirportCode != null && step.getDepartureAirport() == null)
                    xmlStep.setDepartureAirport(AirportLookup.getAirportOrGroup(step.departureAirportCode, true));
                else
                    xmlStep.setDepartureAirport(step.getDepartureAirport());
                if (step.destinationAirportCode != null && step.getDestinationAirport() == null)
                    xmlStep.setDestinationAirport(AirportLookup.getAirportOrGroup(step.destinationAirportCode, true));
                else
                    xmlStep.setDestinationAirport(step.getDestinationAirport());
                xmlStep.StepNo = step.getStepNo();
                xmlReq.Steps.add(xmlStep);
            }
        }
        return xmlReq;
    }

    public Airport getDepartureAirport() {
        return _departureDetails;
    }

    public Airport getDestinationAirport() {
        return _destinationDetails;
    }

    public PassengerNumbers getPassengerNumbers() {
        return passengerNumbers;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Needs at least two steps, so a one-step list is treated as a simple trip.
     */
    public boolean isMulti()
    {
        return steps != null && steps.size() > 1;
    }

    /**
     * An Airport that is not already an AirportAutoComplete is wrapped in a new one. The codes are
     * read from the argument itself, and null clears the detail and both codes.
     */
    public void setDepartureAirport(Airport val)
    {
        if (val instanceof AirportAutoComplete)
            _departureDetails = (AirportAutoComplete)val;
        else if (val != null)
            _departureDetails = new AirportAutoComplete(val);
        else
            _departureDetails = null;
        if (_departureDetails != null)
        {
            departureCode = val.getBaseAirportCode();
            tsaDepartureCode = val.getTsaAirportCode();

        }
        else
        {
            departureCode = null;
            tsaDepartureCode = null;
        }

    }

    /**
     * Mirrors setDepartureAirport for the destination: it wraps the value when needed and derives
     * or clears destinationCode and tsaDestinationCode.
     */
    public void setDestinationAirport(Airport val)
    {
        if (val instanceof AirportAutoComplete)
            _destinationDetails = (AirportAutoComplete)val;
        else if (val != null)
            _destinationDetails = new AirportAutoComplete(val);
        else
            _destinationDetails = null;
        if (_destinationDetails != null)
        {
            destinationCode = val.getBaseAirportCode();
            tsaDestinationCode = val.getTsaAirportCode();
        }
        else
        {
            destinationCode = null;
            tsaDestinationCode = null;
        }

    }
}
