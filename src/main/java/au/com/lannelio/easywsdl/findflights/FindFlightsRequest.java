/*
 * Holds a flight search as either one outbound and return pair of airports and dates or a list of
 * multi-stop steps, together with passenger counts, travel class and optional frequent-flyer
 * profiles. It moves between Android parcels, Java serialization and SOAP property lists. isMulti,
 * which is true only when Steps has more than one entry, decides throughout whether the steps or
 * the single-trip fields are read. The countries of the airports classify the search by region,
 * and each region selects a configured minimum notice in days; validate and incrementOldDates
 * compare the first departure date against server time plus that notice. validate(VALIDATE_ALL)
 * also renumbers steps and, for multi-stop searches, clears the single-trip airports, so calling
 * it, directly or through toString, changes the request.
 */
package au.com.lannelio.easywsdl.findflights;

import util.ParcelReflector;
import util.StringUtils;
import a6.DurationFormatter;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.RequestDescriber;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.Helper;
import au.com.lannelio.models.booking.IRecentSearchEntry;
import au.com.lannelio.models.flights.AirportAutoComplete;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.travellerprofile.TravellerProfile;

import collections.CollectionUtils;

import dates.DateUtils;

import text.TextUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import au.com.lannelio.models.flights.FlightSearchType;
import au.com.lannelio.models.flights.IRequestLeg;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Represents a flight search request with either a departure airport/destination airport/departure date/return date,
 * or a list of multi-stop legs, as well as other details. Also enforces booking rules such as minimum departure dates
 * by geographic region.
 */
public class FindFlightsRequest extends AbsAttributeContainer implements Parcelable, IRecentSearchEntry, java.io.Serializable {

    /** Maximum number of multi-stop legs */
    public static final int MAX_TOTAL_LEGS = 6;

    /** Maximum passengers for a booking */
    public static final int MAX_TOTAL_PAX = 9;

    public static final int MIN_DAYS_BEFORE_INTERNATIONAL_FLIGHT = 2;

    /**
     * Validate everything; also renumbers the steps and, for multi-stop requests, clears the single-trip airports
     */
    public static final int VALIDATE_ALL = 0;

    /**
     * Report only the minimum departure date error
     */
    public static final int VALIDATE_DEP_DELAY_ONLY = 1;

    /**
     * Report everything except the minimum departure date error
     */
    public static final int VALIDATE_EXCEPT_DEP_DELAY = 2;

    /**
     * Android uses this to rebuild instances from a parcel. createFromParcel delegates to the
     * parcel constructor, which reads through ParcelReflector with this class, the same class
     * writeToParcel writes with.
     */
    public static final Parcelable.Creator<FindFlightsRequest> CREATOR = new Creator<FindFlightsRequest>() {
        @Override
        public FindFlightsRequest createFromParcel(Parcel in) {
            return new FindFlightsRequest(in);
        }

        @Override
        public FindFlightsRequest[] newArray(int size) {
            return new FindFlightsRequest[size];
        }
    };

    /**
     * Airport details of a single trip's departure
     */
    private AirportAutoComplete _DepartureDetails;

    /**
     * Airport details of a single trip's destination
     */
    private AirportAutoComplete _DestinationDetails;

    /**
     * Read only by the deprecated compareDatesOn, which needs both this flag and its argument to
     * be true.
     */
    private boolean _compareDates;

    /**
     * Stored exactly as given by setCreationDate and returned by getCreationDate; nothing in this
     * class sets it on its own.
     */
    private long _creationDate;

    public String CultureName;

    public String CustomerReferenceID;

    /**
     * Read only for single-trip requests, where its presence decides whether there is any leg at
     * all. getProperty sends it as text in yyyy-MM-dd'T'HH:mm:ss form, with no zone designator.
     */
    public Date DepartDate;

    /**
     * Kept in step with _DepartureDetails by setDepartureAirport. validate compares it with
     * DestinationCode to detect a trip that starts and ends at the same airport.
     */
    public String DepartureCode;

    public String DestinationCode;

    public Boolean IncludeAdditionalCharges;

    public Boolean IsSearchForPackages;

    public Enums.PartnerRequestMode PartnerRequestMode;

    public PassengerNumbers PassengerNumbers;

    /**
     * Initialised to an empty list, so getProperty returns it rather than NullSkip unless it is
     * later set to null. The SOAP constructor replaces it only when the property is present.
     */
    public ArrayOfstring ProvidersFilter = new ArrayOfstring();

    public Date ReturnDate;

    /**
     * Starts as an empty list. A list with one entry still counts as a single-trip request,
     * because isMulti needs more than one step.
     */
    public ArrayOfMultiStopStep Steps = new ArrayOfMultiStopStep();

    public Enums.TravelClass TravelClass;

    /**
     * The airport setters set the TSA codes together with the base codes, and each is sent as its
     * own SOAP property.
     */
    public String TsaDepartureCode;

    public String TsaDestinationCode;

    /**
     * Frequent flyer details, one per passenger, or null
     */
    public List<TravellerProfile> FrequentFlyers;


    public FindFlightsRequest() {
    }

    /**
     * Returns all countries in lower case
     */
    private Set<String> distinctCountriesLowercase() {
        // gather all countries involved
        Set<String> foundCountries = new HashSet<String>();
        // Lower-casing before adding makes the set hold each country once, whatever its
        // capitalisation; getFlightSearchTypeEnum relies on this when it tests the set size.
        // Airports or countries that are null are skipped rather than added.
        if (isMulti()) {
            for (MultiStopStep step : Steps) {
                if (step.getDepartureAirport() != null && step.getDepartureAirport().getCountry() != null) {
                    foundCountries.add(step.getDepartureAirport().getCountry().toLowerCase());
                }
                if (step.getDestinationAirport() != null && step.getDestinationAirport().getCountry() != null) {
                    foundCountries.add(step.getDestinationAirport().getCountry().toLowerCase());
                }
            }
        } else {
            if (_DepartureDetails != null && _DepartureDetails.getCountry() != null) {
                foundCountries.add(_DepartureDetails.getCountry().toLowerCase());
            }
            if (_DestinationDetails != null && _DestinationDetails.getCountry() != null) {
                foundCountries.add(_DestinationDetails.getCountry().toLowerCase());
            }
        }
        return foundCountries;
    }


    /**
     * Joins eight tokens with hyphens in this order: departure TSA code, destination TSA code,
     * departure date as yyyyMMdd, travel class name, departure city, destination city, departure
     * base code and destination base code. The class token is the request's TravelClass, not the
     * leg's.
     */
    private String buildLegKey(IRequestLeg leg) {
        ArrayList<String> tokens = new ArrayList<String>();
        tokens.add(leg.getDepartureAirport().getTsaAirportCode());
        tokens.add(leg.getDestinationAirport().getTsaAirportCode());
        tokens.add(StringUtils.formatDate(leg.getDepartDate(), "yyyyMMdd", null));
        tokens.add(TravelClass.name());
        tokens.add(leg.getDepartureAirport().getCity());
        tokens.add(leg.getDestinationAirport().getCity());
        tokens.add(leg.getDepartureAirport().getBaseAirportCode());
        tokens.add(leg.getDestinationAirport().getBaseAirportCode());
        return StringUtils.join("-", tokens, false);
    }


    /**
     * Returns the message of the first rule that fails, or null when all pass. The rules are
     * checked in order: at least one adult, a total of at most MAX_TOTAL_PAX, and no more infants
     * than adults. Example: 2 adults, 1 child and 3 infants total 6, which is within the cap, but
     * 3 infants exceed 2 adults, so the infant message is returned. A null argument yields the
     * adult message.
     */
    public static String validatePassengerNumbers(PassengerNumbers passengerNumbers) {
        if (passengerNumbers == null || 
        		passengerNumbers.totalPassengers() == 0 || passengerNumbers.NumAdults == 0) {
            return "There must be at least 1 adult passenger";
        }

        if (passengerNumbers.totalPassengers() > MAX_TOTAL_PAX) {
            return String.format(
                    "The total number of passengers per booking cannot exceed %1$d. " +
                    "Please divide passenger numbers across separate bookings.", MAX_TOTAL_PAX);
        }

        if (passengerNumbers.NumInfants > passengerNumbers.NumAdults) {
            return "The number of infants cannot exceed the number of adults, as infants sit on an adult traveller's " +
                    "lap in flight. A seat belt will be provided by the airline.";
        }
        return null;
    }


    /**
     * Returns TRUE if any leg contains the given country
     */
    public boolean containsCountry(String country) {
        // Comparison ignores case. In multi-stop mode only the steps are scanned and the
        // single-trip airports are not consulted; otherwise only the two single-trip airports are
        // compared.
        if (isMulti()) {
            for (MultiStopStep step : Steps) {
                if (country.equalsIgnoreCase(step.getDepartureAirport().getCountry())
                        || country.equalsIgnoreCase(step.getDestinationAirport().getCountry())) {
                    return true;
                }
            }
            return false;
        } else {
            return country.equalsIgnoreCase(_DepartureDetails.getCountry())
                    || country.equalsIgnoreCase(_DestinationDetails.getCountry());
        }
    }

    /**
     * Makes the frequent flyer list match the number of passengers, removing spare entries at the end of the list
     * or adding new empty profiles.
     */
    public void ensureFrequentFlyersMatchPassengerNumbers() {
        // After this call the list is never null, even when there are no passengers. With
        // PassengerNumbers null the target count is zero, so the list is emptied.
        if (FrequentFlyers == null) {
            FrequentFlyers = new ArrayList<TravellerProfile>();
        }

        int actualPassengers = PassengerNumbers == null ? 0 : PassengerNumbers.totalPassengers();
        // Example: 3 passengers and 5 profiles drops the last two, while 3 passengers and 1
        // profile appends two blank profiles. Changes happen only at the end, so existing entries
        // keep their positions.
        while (actualPassengers < FrequentFlyers.size()) {
            // trim extra passengers
            FrequentFlyers.remove(FrequentFlyers.size() - 1);
        }
        while (actualPassengers > FrequentFlyers.size()) {
            // add more passengers
            FrequentFlyers.add(new TravellerProfile());
        }
    }


    /**
     * Series of airports involved this request
     */
    public List<Airport> getAirports() {
        // Entries follow travel order, departure then destination for each step, so an airport
        // shared by consecutive steps appears twice. Null airports are left out, which makes the
        // size a count of the known endpoints.
        List<Airport> result = new ArrayList<Airport>();
        if (isMulti()) {
            for (MultiStopStep step : Steps) {
                if (step.getDepartureAirport() != null) {
                    result.add(step.getDepartureAirport());
                }
                if (step.getDestinationAirport() != null) {
                    result.add(step.getDestinationAirport());
                }
            }
        } else {
            if (_DepartureDetails != null) result.add(_DepartureDetails);
            if (_DestinationDetails != null) result.add(_DestinationDetails);
        }
        return result;
    }


    /**
     * Returns the time delta between now and the earliest permitted departure date
     *
     * @return time difference, in days, or -1 if fewer than two airports are known
     */
    public double getDepartureDelayDays() {
        // Fewer than two known endpoints give no meaningful region, so -1 is returned instead of a
        // configured delay. A one-way search with both airports set passes this test and goes
        // through the region lookup.
        if (getAirports().size() < 2) {
            return -1;
        }
        return getDepartureDelayDays(getFlightSearchTypeEnum());
    }


    /**
     * Describe the request in terms of the countries are involved
     */
    public FlightSearchType getFlightSearchTypeEnum() {

        // gather all countries involved
        Set<String> foundCountries = distinctCountriesLowercase();

        // Each flag matches either the English name or one of the two other spellings listed. The
        // size checks below then require that no other country is present.
        final boolean foundAustralia =
                foundCountries.contains("australia")
                        || foundCountries.contains("\u6fb3\u6d32") // chinese
                        || foundCountries.contains("\u6fb3\u5927\u5229\u4e9a"); // chinese
        final boolean foundNZ =
                foundCountries.contains("new zealand")
                        || foundCountries.contains("\u7d10\u897f\u862d") // chinese
                        || foundCountries.contains("\u65b0\u897f\u5170"); // chinese

        // only australia
        if (foundAustralia && foundCountries.size() == 1) return FlightSearchType.DomesticAU;

        // only nz
        if (foundNZ && foundCountries.size() == 1) return FlightSearchType.DomesticNZ;

        // only aus and nz
        if (foundAustralia && foundNZ && foundCountries.size() == 2) return FlightSearchType.TransTasman;

        // leaving from aus or nz
        Airport firstLegFrom = isMulti() ? Steps.get(0).getDepartureAirport() : getDepartureAirport();
        // Reached only when the countries are not just Australia and New Zealand. The first
        // departure alone decides, matched against the English names only. Example: Sydney to
        // Auckland to Tokyo has three countries and starts in Australia, so it is International,
        // while Tokyo to Sydney gives Anywhere. With no airports the set is empty and the result
        // is also Anywhere.
        if (firstLegFrom != null && firstLegFrom.getCountry() != null &&
                (firstLegFrom.getCountry().equalsIgnoreCase("Australia")
                        || firstLegFrom.getCountry().equalsIgnoreCase("New Zealand"))) {
            return FlightSearchType.International;
        }

        // all other searches
        return FlightSearchType.Anywhere;
    }


    /**
     * Dates are sent as formatted text, enums as their toString text, and PassengerNumbers,
     * ProvidersFilter and Steps as nested objects. An index outside 0 to 14 returns plain null
     * rather than NullSkip.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        // Indexes 0 to 14 must stay aligned with the names in getPropertyInfo and with
        // getPropertyCount. Null fields are sent as SoapPrimitive.NullSkip.
        if (propertyIndex == 0) {
            return this.CultureName != null ? this.CultureName : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            return this.CustomerReferenceID != null ? this.CustomerReferenceID : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return this.DepartDate != null
                    ? StringUtils.formatDate(this.DepartDate, "yyyy-MM-dd'T'HH:mm:ss", null)
                    : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 3) {
            return this.DepartureCode != null ? this.DepartureCode : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 4) {
            return this.DestinationCode != null ? this.DestinationCode : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 5) {
            return this.IncludeAdditionalCharges != null ? this.IncludeAdditionalCharges : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 6) {
            return this.IsSearchForPackages != null ? this.IsSearchForPackages : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 7) {
            return this.PartnerRequestMode != null ? this.PartnerRequestMode.toString() : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 8) {
            return this.PassengerNumbers != null ? this.PassengerNumbers : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 9) {
            return this.ProvidersFilter != null ? this.ProvidersFilter : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 10) {
            return this.ReturnDate != null
                    ? StringUtils.formatDate(this.ReturnDate, "yyyy-MM-dd'T'HH:mm:ss", null)
                    : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 11) {
            return this.Steps != null ? this.Steps : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 12) {
            return this.TravelClass != null ? this.TravelClass.toString() : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 13) {
            return this.TsaDepartureCode != null ? this.TsaDepartureCode : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 14) return this.TsaDestinationCode != null ? this.TsaDestinationCode : SoapPrimitive.NullSkip;
        return null;
    }

    /**
     * Fills in the name, type and namespace of the element at each index. Dates and enums are
     * declared as strings because getProperty already turns them into text, and the two lists are
     * declared as vectors. An index outside 0 to 14 leaves info untouched.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CultureName";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CustomerReferenceID";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DepartDate";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DepartureCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DestinationCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 5) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IncludeAdditionalCharges";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 6) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsSearchForPackages";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 7) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PartnerRequestMode";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 8) {
            info.type = PassengerNumbers.class;
            info.name = "PassengerNumbers";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 9) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "ProvidersFilter";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 10) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ReturnDate";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 11) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "Steps";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 12) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TravelClass";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 13) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TsaDepartureCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 14) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TsaDestinationCode";
            info.namespace = "urn:lannelio.com.au";
        }

    }


    /**
     * @throws IndexOutOfBoundsException if leg index out of range
     */
    public IRequestLeg getRequestForLeg(int legIndex) {
        // Multi-stop requests return the stored step itself, so changes to that step change the
        // request. Out-of-range behaviour is then whatever Steps.get does.
        if (isMulti()) {
            return Steps.get(legIndex);
        }

        // Single-trip legs exist only when DepartDate is set. Index 0 is then valid, and index 1
        // is valid only when ReturnDate is also set.
        if (DepartDate == null || legIndex < 0 ||
                legIndex > 1 ||
                (legIndex == 1 && ReturnDate == null)) {
            throw new IndexOutOfBoundsException(
                    "Invalid legIndex " + legIndex + ", size is " + (DepartDate == null ? 0 : 1));
        }

        // create the step dynamically
        MultiStopStep newStep = new MultiStopStep();
        // A new step is built on every call, so edits to it are not written back to this request.
        // StepNo is one-based, matching the numbering validate gives stored steps.
        newStep.StepNo = legIndex + 1;
        newStep.TravelClass_2 = this.TravelClass;
        if (legIndex == 0) {
            newStep.DepartDate = DepartDate;
            newStep.setDepartureAirport(_DepartureDetails);
            newStep.setDestinationAirport(_DestinationDetails);
        } else {
            // The return leg swaps the two airports and uses ReturnDate. For example, leg 1 of
            // Sydney to Perth runs Perth to Sydney.
            newStep.DepartDate = ReturnDate;
            newStep.setDepartureAirport(_DestinationDetails);
            newStep.setDestinationAirport(_DepartureDetails);
        }
        return newStep;
    }

    /**
     * Enumerate request legs (ie One-way, Return or Multi-stop)
     */
    public List<IRequestLeg> getRequestLegs() {
        // calculate the number of steps
        final int totalLegs = isMulti() ? Steps.size() : (DepartDate == null ? 0 : (ReturnDate == null ? 1 : 2));

        // iterate over legs
        List<IRequestLeg> result = new ArrayList<IRequestLeg>();
        // The count is Steps.size() for multi-stop; otherwise it is 0 without DepartDate, 1
        // without ReturnDate and 2 with both. This keeps every index within what getRequestForLeg
        // accepts. A single stored step is ignored here, because isMulti is false for it.
        for (int legIndex = 0; legIndex < totalLegs; legIndex++) {
            result.add(getRequestForLeg(legIndex));
        }
        return result;
    }

    /**
     * Describe the request as one-way, return or multi-stop
     */
    public Enums.TripType getTripType() {
        // Checked in this order so that a multi-stop list wins over any single-trip dates still
        // set. With one or no steps and no DepartDate, the type is Unknown.
        if (isMulti()) return Enums.TripType.MultiStop;
        if (DepartDate == null) return Enums.TripType.Unknown;
        if (ReturnDate == null) return Enums.TripType.OneWay;
        return Enums.TripType.Return;
    }


    /**
     * Use this URL to continue the search on desktop web
     */
    public String getWebSearchUrl() {
        // Starts from the config key of the normal booking path. Trip type, class, passenger
        // counts and whether useful frequent-flyer details exist are all written as text
        // parameters.
        AppConfig2.ConfigKey2 key = AppConfig2.ConfigKey2.server_flight_booking_path;
        Map<String, String> params = new HashMap<String, String>();

        // add passenger data
        Enums.TripType tripType = getTripType();
        params.put("Size", "mobile");
        params.put("TripType", tripType.name());
        params.put("TravelClass", TravelClass.name());
        params.put("Adults", "" + PassengerNumbers.NumAdults);
        params.put("Children", "" + PassengerNumbers.NumChildren);
        params.put("Infants", "" + PassengerNumbers.NumInfants);
        params.put("HasFrequentFlyers", "" + hasUsefulFrequentFlyerDetails());

        // add leg data
        List<IRequestLeg> legs = getRequestLegs();
        // Multi-stop searches switch to the multi-stop path and leave out the region and country
        // parameters.
        if (tripType == Enums.TripType.MultiStop) {
            key = AppConfig2.ConfigKey2.server_flight_multistop_booking_path;
        } else {
            params.put("GeoCategory", getFlightSearchTypeEnum().name());
            // Both countries come from the first leg, which for one-way and return trips runs from
            // the single-trip departure airport to its destination.
            params.put("CountryFrom", legs.get(0).getDepartureAirport().getCountry());
            params.put("CountryTo", legs.get(0).getDestinationAirport().getCountry());
        }
        // Each leg becomes one buildLegKey string, and the keys are joined with underscores, so
        // two legs give key1_key2.
        String stepsParam
                = StringUtils.join("_", CollectionUtils.map(legs, this::buildLegKey), false);
        params.put("Steps", stepsParam);

        String url = AppContext.config().getStringResource(key);
        // The configured path gets a trailing slash before the query parameters are appended.
        if (!url.endsWith("/")) {
            url = TextUtils2.ensureSuffix(url, "/");
        }
        url = SSHelper.appendQueryParams(url, params);
        return url;
    }

    public boolean hasUsefulFrequentFlyerDetails() {
        // Profiles count only when there is exactly one per passenger. Then any profile that is
        // not pristine makes the details useful, while a full list of pristine profiles gives
        // false.
        if (FrequentFlyers == null || FrequentFlyers.size() != (PassengerNumbers.totalPassengers())) {
            return false;
        }

        // iterate over frequent flyers to see if there are any non-pristine objects
        return CollectionUtils.anyMatch(FrequentFlyers, flyer -> !flyer.isPristine());
    }


    /**
     * Moves a first departure date that lies before the earliest permitted departure day forward to that day, and
     * shifts the later dates by the same number of days.
     */
    @Override
    public void incrementOldDates() {
        // normal semantics for when departure is permitted
        double delayDays = getDepartureDelayDays(getFlightSearchTypeEnum());

        // the earliest permitted departure day, without time
        Calendar earliestDay = Calendar.getInstance();
        // earliestDay starts as local midnight today and then takes the year and day of year of
        // server time plus the delay. Example: a delay of 2.0 days adds 2 × 86,400,000 =
        // 172,800,000 ms, so with server time Monday 15:00 the earliest day is Wednesday. All
        // comparisons below are between midnight values.
        StringUtils.clearTime(earliestDay);
        Calendar nowCal = AppContext.config().getServerCalendar();
        nowCal.add(Calendar.MILLISECOND, (int) (delayDays * 8.64E07));
        earliestDay.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
        earliestDay.set(Calendar.DAY_OF_YEAR, nowCal.get(Calendar.DAY_OF_YEAR));


        if (isMulti()) {
            Calendar firstLegLegalDate = Calendar.getInstance();
            firstLegLegalDate.setTime(Steps.get(0).DepartDate);
            StringUtils.clearTime(firstLegLegalDate);
            // Counting forward one day at a time gives the shift n. For example, a first date of
            // Monday against an earliest day of Thursday gives n = 3, and every later step date
            // moves forward 3 days with its time cleared, which keeps the gaps between legs.
            if (firstLegLegalDate.before(earliestDay)) {
                int n = 0;
                while (firstLegLegalDate.before(earliestDay)) {
                    firstLegLegalDate.add(Calendar.DAY_OF_YEAR, 1);
                    n++;
                }

                // increment the remaining dates by the same amount
                for (int f = 1; f < Steps.size(); f++) {
                    Calendar increasedDate = Calendar.getInstance();
                    increasedDate.setTime(Steps.get(f).DepartDate);
                    StringUtils.clearTime(increasedDate);
                    increasedDate.add(Calendar.DAY_OF_YEAR, n);
                    Steps.get(f).DepartDate = increasedDate.getTime();
                }
            }
            // Assigned outside the if, so the first date loses its time of day even when no shift
            // was needed.
            Steps.get(0).DepartDate = firstLegLegalDate.getTime();
        } else {

            Calendar firstLegLegalDate = Calendar.getInstance();
            firstLegLegalDate.setTime(DepartDate);
            StringUtils.clearTime(firstLegLegalDate);
            // Uses the same day counting as the steps. The return date, when present, moves by the
            // same n, so the trip length stays the same.
            if (firstLegLegalDate.before(earliestDay)) {
                int n = 0;
                while (firstLegLegalDate.before(earliestDay)) {
                    firstLegLegalDate.add(Calendar.DAY_OF_YEAR, 1);
                    n++;
                }

                // increment the remaining dates by the same amount
                if (ReturnDate != null) {
                    Calendar increasedDate = Calendar.getInstance();
                    increasedDate.setTime(ReturnDate);
                    StringUtils.clearTime(increasedDate);
                    increasedDate.add(Calendar.DAY_OF_YEAR, n);
                    ReturnDate = increasedDate.getTime();
                }
            }
            DepartDate = firstLegLegalDate.getTime();
        }
    }

    /**
     * True only when both ends of every leg match the country, ignoring case; one mismatch at
     * either end of any step returns false. Single-trip requests check just the two stored
     * airports.
     */
    public boolean isDomesticSearch(String country) {
        if (isMulti()) {
            for (MultiStopStep step : Steps) {
                if (!country.equalsIgnoreCase(step.getDepartureAirport().getCountry())
                        || !country.equalsIgnoreCase(step.getDestinationAirport().getCountry())) {
                    return false;
                }
            }
            return true;
        } else {
            return country.equalsIgnoreCase(_DepartureDetails.getCountry())
                    && country.equalsIgnoreCase(_DestinationDetails.getCountry());
        }
    }


    /**
     * Reads the fields of the request from the parcel
     */
    public void readFromParcel(Parcel parcel) {
        // Fields are filled through ParcelReflector with this class, the same pairing that
        // writeToParcel uses for writing.
        ParcelReflector.readFields(FindFlightsRequest.class, this, parcel);
        // an empty list means no frequent flyers
        if (FrequentFlyers != null && FrequentFlyers.size() == 0) {
            // Null matters because validate compares the list size with the passenger count
            // whenever the list is not null. An empty list would be reported as a mismatch, while
            // null skips that check.
            FrequentFlyers = null;
        }
    }


    /**
     * Keeps an AirportAutoComplete as given and wraps any other Airport in a new
     * AirportAutoComplete. The base and TSA codes are read from the argument. A null argument
     * clears the details and both codes, so the SOAP fields never name an airport that is no
     * longer set.
     */
    public void setDepartureAirport(Airport airport) {
        if (airport instanceof AirportAutoComplete) {
            _DepartureDetails = (AirportAutoComplete) airport;
        } else if (airport != null) {
            _DepartureDetails = new AirportAutoComplete(airport);
        } else {
            _DepartureDetails = null;
        }
        if (_DepartureDetails != null) {
            DepartureCode = airport.getBaseAirportCode();
            TsaDepartureCode = airport.getTsaAirportCode();
        } else {
            DepartureCode = null;
            TsaDepartureCode = null;
        }
    }


    @Deprecated
    public void setCompareDates(boolean compareDates) {
        _compareDates = compareDates;
    }


    /**
     * Works like setDepartureAirport, but for the destination side and its two codes.
     */
    public void setDestinationAirport(Airport airport) {
        if (airport instanceof AirportAutoComplete) {
            _DestinationDetails = (AirportAutoComplete) airport;
        } else if (airport != null) {
            _DestinationDetails = new AirportAutoComplete(airport);
        } else {
            _DestinationDetails = null;
        }
        if (_DestinationDetails != null) {
            DestinationCode = airport.getBaseAirportCode();
            TsaDestinationCode = airport.getTsaAirportCode();
        } else {
            DestinationCode = null;
            TsaDestinationCode = null;
        }
    }

    @Override
    public void setProperty(int propertyIndex, Object arg1) {

    }

    public void setCreationDate(long creationDate) {
        this._creationDate = creationDate;
    }


    /**
     * Strict ordering of multi-stop legs
     *
     * @param stepIndex which leg, 0 is first
     * @param departDate NULL to clear the date
     */
    public void setLegDate(int stepIndex, Date departDate) {
        // we'll need to cycle through the list both sides to check for
        // impossible dates and correct them
        Steps.get(stepIndex).DepartDate = departDate;
        // Clearing a date leaves every other leg unchanged.
        if (departDate == null) {
            return;
        }

        // first set all earlier steps as being before the selected one
        Calendar capDate = Calendar.getInstance();
        // Earlier legs are capped at one day before the new date, but never earlier than today's
        // midnight. Several earlier legs can therefore end up on today.
        capDate.setTime(departDate);
        capDate.add(Calendar.DAY_OF_YEAR, -1);

        // if the cap date is calendar before today, set it to today
        Calendar today = Calendar.getInstance();
        StringUtils.clearTime(today);
        if (capDate.before(today)) {
            capDate.setTime(today.getTime());
        }

        Date effectiveDate = departDate;
        // Walking backwards, a leg strictly after the last kept date is pulled back to the cap,
        // and the cap moves one day earlier; a leg on or before that date is kept and becomes the
        // new reference. Example, with equal times and today earlier: dates on days 10, 12 and 14
        // with leg 2 set to 11 give a cap of 10, so leg 1 moves from 12 to 10 and the cap becomes
        // 9. Leg 0 on day 10 is not after 10, so it stays.
        for (int f = stepIndex - 1; f >= 0; f--) {
            if (Steps.get(f).DepartDate == null) {
                // skip legs without a date
            } else if (Steps.get(f).DepartDate.after(effectiveDate)) {
                Steps.get(f).DepartDate = capDate.getTime();
                capDate.add(Calendar.DAY_OF_YEAR, -1);
                if (capDate.before(today)) {
                    capDate.setTime(today.getTime());
                }
                effectiveDate = Steps.get(f).DepartDate;
            } else {
                effectiveDate = Steps.get(f).DepartDate;
            }
        }
        // now set all later steps as being after the selected one
        effectiveDate = departDate;
        capDate = Calendar.getInstance();
        capDate.setTime(departDate);
        capDate.add(Calendar.DAY_OF_YEAR, 1);
        // Walking forwards, a leg on or before the last kept date is pushed to the next cap day,
        // and the cap advances one day; a leg already after that date is kept. Example: days 10,
        // 12 and 14 with leg 0 set to 13 move leg 1 to 14 and the cap to 15, and then leg 2 on day
        // 14 is not after 14, so it moves to 15.
        for (int f = stepIndex + 1; f < Steps.size(); f++) {
            if (Steps.get(f).DepartDate == null) {
                // skip legs without a date
            } else if (Steps.get(f).DepartDate.getTime() <= effectiveDate.getTime()) {
                Steps.get(f).DepartDate = capDate.getTime();
                capDate.add(Calendar.DAY_OF_YEAR, 1);
                effectiveDate = Steps.get(f).DepartDate;
            } else {
                effectiveDate = Steps.get(f).DepartDate;
            }
        }
    }

    @Override
    public String toString() {
        // Runs validate in VALIDATE_ALL mode, so printing the request also renumbers the steps
        // and, for multi-stop requests, clears the single-trip airports. Only a request without
        // errors is described through RequestDescriber.
        List<String> errors = validate();
        if (errors.size() > 0) {
            return getClass().getSimpleName() + ": invalid request";
        } else {
            return getClass().getSimpleName() + ": " + RequestDescriber.describe(this);
        }
    }

    public List<String> validate() {
        return validate(VALIDATE_ALL);
    }

    /**
     * Check the request is valid prior to submission.
     */
    public List<String> validate(int mode) {

        // The left-hand side selects step i and increments the index before the right-hand side is
        // read, so step i gets StepNo i + 1. The next line uses index - 1 to give that same step
        // the request's travel class. For example, three steps are numbered 1, 2 and 3.
        if (mode == VALIDATE_ALL) {
            // renumber the steps and give them the request's travel class
            int numberedStepIndex = 0;
            while (numberedStepIndex < Steps.size()) {
                Steps.get(numberedStepIndex++).StepNo = numberedStepIndex;
                Steps.get(numberedStepIndex-1).TravelClass_2 = TravelClass;
            }
        }

        // does this request have errors?
        List<String> result = new ArrayList<String>();

        // Departure dates are compared with local midnight today, so a date earlier today still
        // passes while any time yesterday fails.
        Calendar cal = Calendar.getInstance();
        DateUtils.clearTime(cal);

        Date startDate = null;
        if (isMulti()) {
            for (MultiStopStep step : Steps) {
                // indicate if dates are wrong
                if (step.DepartDate == null || step.DepartDate.before(cal.getTime())) {
                    result.add(String.format("Please check departure date for leg %d", step.StepNo));
                }
                if (step.getDepartureAirport() == null) {
                    result.add(String.format("Please enter a departure airport for leg %d", step.StepNo));
                }
                if (step.getDestinationAirport() == null) {
                    result.add(String.format("Please enter a destination airport for leg %d", step.StepNo));
                }
                if (step.DepartureCode != null && step.DepartureCode.equals(step.DestinationCode)) {
                    result.add(String.format("Departure and arrival airports are the same for leg %d", step.StepNo));
                }
            }
            // The leg limit is checked after the per-leg messages, so a list that is too long also
            // reports its per-leg errors.
            if (Steps.size() > MAX_TOTAL_LEGS) {
                result.add(String.format("The maximum number of multi city legs is %d", MAX_TOTAL_LEGS));
            }
            // Multi-stop mode means at least two steps, so index 0 exists. Its date becomes the
            // start for the notice and frequent-flyer checks, even when it is null.
            startDate = Steps.get(0).DepartDate;

            if (mode == VALIDATE_ALL) {
                // a multi-stop request doesn't use the single-trip airports
                setDepartureAirport(null);
                setDestinationAirport(null);
            }
        } else {
            // A bad departure date suppresses the return check, so a return before departure is
            // reported only when the departure itself is valid. A return at the same instant as
            // the departure passes.
            if (DepartDate == null || DepartDate.before(cal.getTime())) {
                result.add("Please check departure date");
            } else if (ReturnDate != null && ReturnDate.before(DepartDate)) {
                result.add("Please check return date");
            }
            if (_DepartureDetails == null) {
                result.add("Please enter a departure airport");
            }
            if (_DestinationDetails == null) {
                result.add("Please enter a destination airport");
            }
            if (DepartureCode != null && DepartureCode.equals(DestinationCode)) {
                result.add("Departure and arrival airports are the same");
            }
            startDate = DepartDate;
        }

        String delayDaysError = null;
        // The notice check runs only when every earlier check passed. As a result,
        // VALIDATE_DEP_DELAY_ONLY returns an empty list whenever a date or airport error is
        // present, while passenger errors, which are added later, do not block it.
        if (startDate == null) {
            result.add("Please check your departure date");
        } else if (result.size() == 0) {
            // check the date is OK

            // strip the time and compare with the minimum date
            Calendar firstDate = Calendar.getInstance();
            firstDate.setTime(startDate);

            Calendar firstDateTime = AppContext.config().getServerCalendar();
            // The start date's local year, month and day are set at midnight in the server
            // calendar. The minimum, in contrast, is server time now plus the delay, with its time
            // of day kept.
            firstDateTime.set(firstDate.get(Calendar.YEAR), firstDate.get(Calendar.MONTH), firstDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            firstDateTime.set(Calendar.MILLISECOND, 0);
            FlightSearchType searchType = getFlightSearchTypeEnum();
            double delayDays = getDepartureDelayDays(searchType);
            Calendar minFirstDateTime = AppContext.config().getServerCalendar();
            minFirstDateTime.add(Calendar.MILLISECOND, (int) (delayDays * 8.64E07));
            // A start on the same server day as the minimum passes. Example: a delay of 2.0 days
            // and server time Monday 15:00 give a minimum of Wednesday 15:00; a Wednesday start is
            // the same day and passes, while a Tuesday start fails.
            if (firstDateTime.after(minFirstDateTime) ||
                        DateUtils.isSameDay(minFirstDateTime, firstDateTime)) {
                // OK
            } else {
                String typeCode;
                // The first placeholder of the configured message gets these for Anywhere,
                // Domestic for either domestic type and the enum name otherwise. The second
                // placeholder gets the delay converted from days to milliseconds and formatted as
                // a duration.
                switch (searchType) {
                    case Anywhere:
                        typeCode = "these";
                        break;
                    case DomesticAU:
                    case DomesticNZ:
                        typeCode = "Domestic";
                        break;
                    case International:
                        typeCode = searchType.name();
                        break;
                    case TransTasman:
                        typeCode = searchType.name();
                        break;
                    default:
                        typeCode = searchType.name();
                        break;
                }
                String delayWords = DurationFormatter.formatDuration(
                        4, (long) (delayDays * 8.64E07)).text;
                delayDaysError
                        = String.format(AppContext.config().getStringResource(AppConfig2.ConfigKey2.minimum_departure_message), typeCode, delayWords);
            }
        }
        if (delayDaysError != null) {
            result.add(delayDaysError);
        }

        // Frequent-flyer checks run only when the passenger numbers are valid, because they depend
        // on PassengerNumbers.enumerate.
        String passengerNumbersError = validatePassengerNumbers(PassengerNumbers);
        if (passengerNumbersError != null) {
            result.add(passengerNumbersError);
        } else {
            // check frequent flyers if any are present
            if (FrequentFlyers != null) {
                Enums.PassengerType[] types = PassengerNumbers.enumerate();
                // One profile is expected for each entry of enumerate, in the same order. Each
                // profile's passenger type at the start date must equal the type at its position,
                // and a profile that yields no type is not reported. Messages number passengers
                // from 1.
                if (FrequentFlyers.size() != types.length) {
                    result.add("Frequent Flyer passenger data mismatch");
                } else if (startDate != null) {
                    // check the passenger types against the dates of birth
                    for (int f = 0; f < types.length; f++) {
                        Enums.PassengerType expectedType = types[f];
                        Enums.PassengerType computed = FrequentFlyers.get(f).getPassengerType(startDate.getTime());
                        if (computed != null && expectedType != computed) {
                            result.add(String.format("Invalid date of birth for %s frequent flyer passenger %d", expectedType, f + 1));
                        }
                    }
                }
            }
        }

        // The full list is always built first and then filtered by mode; VALIDATE_ALL and any
        // other value return it unchanged. VALIDATE_EXCEPT_DEP_DELAY removes the notice message by
        // equality. When that message is null nothing is removed, because only non-null messages
        // are ever added.
        switch (mode) {
            case VALIDATE_DEP_DELAY_ONLY:
                // keep only the minimum departure error
                result.clear();
                if (delayDaysError != null) {
                    result.add(delayDaysError);
                }
                break;

            case VALIDATE_EXCEPT_DEP_DELAY:
                // drop the minimum departure error
                result.remove(delayDaysError);
                break;
        }

        return result;
    }


    /**
     * How long before travel date can we select a date?
     */
    private double getDepartureDelayDays(FlightSearchType searchType) {
        // calculate server delay window
        AppConfig2 config = AppContext.config();
        String departureDelayDaysText;
        // Each region reads its own configured delay text, and Anywhere also serves as the
        // fallback for any other value. The text is parsed as a double, so non-numeric text makes
        // Double.parseDouble throw NumberFormatException.
        switch (searchType) {
            case DomesticAU:
            case DomesticNZ:
                departureDelayDaysText = config.getStringResource(AppConfig2.ConfigKey2.departureDelayDomestic);
                break;
            case TransTasman:
                departureDelayDaysText = config.getStringResource(AppConfig2.ConfigKey2.departureDelayTransTasman);
                break;
            case International:
                departureDelayDaysText = config.getStringResource(AppConfig2.ConfigKey2.departureDelayInternational);
                break;
            case Anywhere:
            default:
                departureDelayDaysText = config.getStringResource(AppConfig2.ConfigKey2.departureDelayAnywhere);
                break;
        }
        // the configured delay in days, in minutes, is the default for the integer resource
        int defaultDelayMinutes = (int) (Double.parseDouble(departureDelayDaysText) * 1440.0);
        switch (searchType) {
            case DomesticAU:
            case DomesticNZ:
                return config.getIntegerResource(AppConfig2.HotelIntegerResources.minimum_departure_domestic, defaultDelayMinutes)
                        / 1440.0;
            case TransTasman:
                return config.getIntegerResource(AppConfig2.HotelIntegerResources.minimum_departure_transtasman, defaultDelayMinutes)
                        / 1440.0;
            case International:
                return config.getIntegerResource(AppConfig2.HotelIntegerResources.minimum_departure_international, defaultDelayMinutes)
                        / 1440.0;
            case Anywhere:
            default:
                return config.getIntegerResource(AppConfig2.HotelIntegerResources.minimum_departure_anywhere, defaultDelayMinutes)
                        / 1440.0;
        }
    }

    /**
     * Fills fields from a SOAP response object, and a null object leaves every field at its
     * initial value, including the two empty lists. For each simple property, a SoapPrimitive is
     * converted from its text and a value already of the field's type is used as it is; any other
     * value leaves the field unchanged. A property that is missing also leaves its field
     * unchanged.
     */
    public FindFlightsRequest(Object obj, ExtendedSoapSerializationEnvelope __envelope) {
        if (obj == null) return;
        // A non-null object that is not a SoapObject fails this cast with ClassCastException.
        SoapObject soapObject = (SoapObject) obj;
        // CultureName
        if (soapObject.hasProperty("CultureName")) {
            Object j = soapObject.getProperty("CultureName");
            // This test needs the exact SoapPrimitive class; the String branch covers values that
            // are already plain text.
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.CultureName = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.CultureName = (String) j;
            }
        }

        // CustomerReferenceID
        if (soapObject.hasProperty("CustomerReferenceID")) {
            Object j = soapObject.getProperty("CustomerReferenceID");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.CustomerReferenceID = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.CustomerReferenceID = (String) j;
            }
        }

        // DepartDate
        if (soapObject.hasProperty("DepartDate")) {
            Object j = soapObject.getProperty("DepartDate");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.DepartDate = Helper.ConvertFromWebService(j2.toString());
                }
            } else if (j != null && j instanceof Date) {
                this.DepartDate = (Date) j;
            }
        }

        // DepartureCode
        if (soapObject.hasProperty("DepartureCode")) {
            Object j = soapObject.getProperty("DepartureCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.DepartureCode = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.DepartureCode = (String) j;
            }
        }

        // DestinationCode
        if (soapObject.hasProperty("DestinationCode")) {
            Object j = soapObject.getProperty("DestinationCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.DestinationCode = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.DestinationCode = (String) j;
            }
        }

        // IncludeAdditionalCharges
        if (soapObject.hasProperty("IncludeAdditionalCharges")) {
            Object j = soapObject.getProperty("IncludeAdditionalCharges");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    // Boolean.valueOf gives true only for the text true, in any case, so any other
                    // text becomes false rather than an error.
                    this.IncludeAdditionalCharges = Boolean.valueOf(j2.toString());
                }
            } else if (j != null && j instanceof Boolean) {
                this.IncludeAdditionalCharges = (Boolean) j;
            }
        }

        // IsSearchForPackages
        if (soapObject.hasProperty("IsSearchForPackages")) {
            Object j = soapObject.getProperty("IsSearchForPackages");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.IsSearchForPackages = Boolean.valueOf(j2.toString());
                }
            } else if (j != null && j instanceof Boolean) {
                this.IsSearchForPackages = (Boolean) j;
            }
        }

        // PartnerRequestMode
        if (soapObject.hasProperty("PartnerRequestMode")) {
            Object j = soapObject.getProperty("PartnerRequestMode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    // Enums are mapped from text by their fromString methods, and a value already
                    // of the enum type is kept as it is.
                    this.PartnerRequestMode = Enums.PartnerRequestMode.fromString(j2.toString());
                }
            } else if (j != null && j instanceof Enums.PartnerRequestMode) {
                this.PartnerRequestMode = (Enums.PartnerRequestMode) j;
            }
        }

        // PassengerNumbers
        if (soapObject.hasProperty("PassengerNumbers")) {
            // The nested object is passed to the envelope to build a PassengerNumbers. The two
            // list fields below are built by their own SOAP constructors and, when present,
            // replace the empty initial lists.
            this.PassengerNumbers
                    = (PassengerNumbers) __envelope.get(soapObject.getProperty("PassengerNumbers"), PassengerNumbers.class);
        }

        // ProvidersFilter
        if (soapObject.hasProperty("ProvidersFilter")) {
            Object j = soapObject.getProperty("ProvidersFilter");
            this.ProvidersFilter = new ArrayOfstring(j, __envelope);
        }

        // ReturnDate
        if (soapObject.hasProperty("ReturnDate")) {
            Object j = soapObject.getProperty("ReturnDate");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.ReturnDate = Helper.ConvertFromWebService(j2.toString());
                }
            } else if (j != null && j instanceof Date) {
                this.ReturnDate = (Date) j;
            }
        }

        // Steps
        if (soapObject.hasProperty("Steps")) {
            Object j = soapObject.getProperty("Steps");
            this.Steps = new ArrayOfMultiStopStep(j, __envelope);
        }

        // TravelClass
        if (soapObject.hasProperty("TravelClass")) {
            Object j = soapObject.getProperty("TravelClass");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.TravelClass = Enums.TravelClass.fromString(j2.toString());
                }
            } else if (j != null && j instanceof Enums.TravelClass) {
                this.TravelClass = (Enums.TravelClass) j;
            }
        }

        // TsaDepartureCode
        if (soapObject.hasProperty("TsaDepartureCode")) {
            Object j = soapObject.getProperty("TsaDepartureCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.TsaDepartureCode = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.TsaDepartureCode = (String) j;
            }
        }

        // TsaDestinationCode
        if (soapObject.hasProperty("TsaDestinationCode")) {
            Object j = soapObject.getProperty("TsaDestinationCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.TsaDestinationCode = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.TsaDestinationCode = (String) j;
            }
        }
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled by getProperty and getPropertyInfo, which run
        // from 0 to 14.
        return 15;
    }


    public FindFlightsRequest(Parcel parcel) {
        // Used by CREATOR, so the readFromParcel rule that turns an empty frequent-flyer list into
        // null also applies to parcelled instances.
        readFromParcel(parcel);
    }


    @Override
    public long getCreationDate() {
        return _creationDate;
    }

    public Airport getDepartureAirport() {
        return _DepartureDetails;
    }

    public Airport getDestinationAirport() {
        return _DestinationDetails;
    }

    public boolean isMulti() {
        // Null or a single step means a single-trip request, and this one test decides which
        // fields the rest of the class reads.
        return Steps != null && Steps.size() > 1;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes with the same helper and class that readFromParcel reads with, so an empty
        // FrequentFlyers list comes back as null.
        ParcelReflector.writeFields(FindFlightsRequest.class, this, out);
    }


    @Deprecated
    public boolean compareDatesOn(boolean calenderCompare) {
        // True only when both the argument and the flag stored by setCompareDates are true.
        return calenderCompare && _compareDates;
    }
}
