/*
 * Turns a booking quote into one FlightAncillaryGroup per flight group, edits the selections held
 * in it, and writes them back out as passenger data. buildBaggageGroupsFromFlightItemData reads
 * each passenger's PassengerFlightData into slot arrays and baggage pairs, which callers then read
 * and change through the getters and setters. toAnonymousPassengerData then rebuilds
 * PassengerFlightData from those slots. A traveller's index is shared by travellers, passengers,
 * passengerBaggagePairs and every slot array, and a flight's index is its position in
 * flightGroupData.Flights. anonymousPassengersToPassengerData separately builds full
 * PassengerDataV4 records and clears any passport, phone or birth-date value that the field list
 * no longer asks for.
 */
package au.com.lannelio.models.flights;

import common.FormatUtils;
import ui.StyledStringBuilder;
import theme.TextStyles;

import utils.DateZoneAndListUtils;

import au.com.lannelio.R;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.AnonymousPassengerDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringstring;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPassengerFlightData;
import au.com.lannelio.easywsdl.bookingservicev4.BaggageOption;
import au.com.lannelio.easywsdl.bookingservicev4.FlightAddon;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.KeyValuePairOfstringstring;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerFieldData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.easywsdl.bookingservicev4.Seat;
import au.com.lannelio.models.IKeyValuePair;

import collections.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Holds ancillary selections for one flight group. Baggage is kept per passenger. Seats, meals,
 * comfort and entertainment, special services and multi-option selections are kept as one array
 * per flight in the group, with one slot per traveller; infant slots stay empty.
 */
public class FlightAncillaryGroup implements Serializable
{
    /**
     * Map keys under which a traveller's comfort pack and entertainment choice are stored in the
     * per-flight comfort/entertainment maps, as code and description pairs.
     */
    public static final String KEY_COMFORT_PACK = "ComfortPack";
    public static final String KEY_ENTERTAINMENT = "InflightEntertainment";
    public static final String KEY_QUEUE_JUMP = "QueueJump";

    /**
     * Holds just KEY_QUEUE_JUMP.
     */
    public static final String[] SUPPORTED_SPECIAL_SERVICES = new String[]{KEY_QUEUE_JUMP};

    private FlightGroupData flightGroupData;
    /**
     * Passenger type per traveller slot; its length sets the size of every per-flight slot array
     * and the number of baggage pairs.
     */
    private Enums.PassengerType[] travellers;
    /**
     * One baggage pair per traveller, in the same order as travellers, covering the whole flight
     * group rather than a single flight.
     */
    private ArrayList<PassengerBaggagePair> passengerBaggagePairs;
    /**
     * Outer index is the flight index, inner index the traveller slot; a null slot means no seat
     * is held for that traveller.
     */
    private ArrayList<Seat[]> flightGroupSeats;
    private ArrayList<FlightAddon[]> flightGroupMeals;
    private ArrayList<HashMap<String, KeyValuePairOfstringstring>[]> flightGroupComfortEntertainment;
    private ArrayList<ArrayOfKeyValueOfstringstring[]> flightGroupSpecialServices;
    /**
     * Per flight and traveller, the MultipOptionsServicesSelectionCodes taken from or written back
     * to PassengerFlightData.
     */
    private ArrayList<ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX[]> flightGroupMultipOptions;
    /**
     * A new list holding the same AnonymousPassengerDataV4 objects that were passed in;
     * toAnonymousPassengerData walks their PassengersFlightData to decide which flights to write
     * out.
     */
    private ArrayList<AnonymousPassengerDataV4> passengers;

    /**
     * Stays false unless the matching flight search reports hasIgnorePassengerFlightDataBug for
     * this group's selection token; exposed only through isIgnoreBags.
     */
    private boolean ignoreBags;

    public static boolean isNotInfant(Enums.PassengerType pt)
    {
        return (pt != Enums.PassengerType.Infant);
    }

    /**
     * Convenience overload that uses the quote response's own anonymous passenger data as the
     * passenger list.
     */
    public static ArrayList<FlightAncillaryGroup> buildBaggageGroupsFromFlightItemData(
            final String flightSearchId, final Enums.PassengerType[] types,
            final QuoteBookingResponseV4 quoteBookingResponse)
    {
        return buildBaggageGroupsFromFlightItemData(flightSearchId, types, quoteBookingResponse, quoteBookingResponse.getAnonymousPassengerData());
    }

    /**
     * Works in two passes: the first builds every group and sizes its slot arrays, and the second
     * fills the slots from each passenger's PassengerFlightData. Passengers are matched to slots
     * by position, so anonymousData must be in the same order as types and must not be longer than
     * it.
     */
    public static ArrayList<FlightAncillaryGroup> buildBaggageGroupsFromFlightItemData(
            final String flightSearchId, final Enums.PassengerType[] types,
            final QuoteBookingResponseV4 quoteBookingResponse,
            final List<AnonymousPassengerDataV4> anonymousData)
    {
        ArrayList<FlightAncillaryGroup> flightAncillaryGroups = new ArrayList<FlightAncillaryGroup>();

        // Only the FlightGroupData entries of the itinerary become groups; any other item type is
        // skipped.
        List<FlightGroupData> flightGroups = CollectionUtils.filterByType(quoteBookingResponse.getItineraryItems(), FlightGroupData.class);
        for (int i = 0; i < flightGroups.size(); i++)
        {
            FlightGroupData flightGroup = flightGroups.get(i);

            FlightAncillaryGroup fbg = new FlightAncillaryGroup();
            fbg.travellers = types;
            fbg.flightGroupData = flightGroup;
            fbg.passengers = new ArrayList<AnonymousPassengerDataV4>(anonymousData);
            fbg.passengerBaggagePairs = new ArrayList<PassengerBaggagePair>();
            fbg.flightGroupSeats = new ArrayList<Seat[]>();
            fbg.flightGroupMeals = new ArrayList<FlightAddon[]>();
            fbg.flightGroupComfortEntertainment = new ArrayList<HashMap<String, KeyValuePairOfstringstring>[]>();
            fbg.flightGroupSpecialServices = new ArrayList<ArrayOfKeyValueOfstringstring[]>();
            fbg.flightGroupMultipOptions = new ArrayList<ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX[]>();

            // see if we have to ignore PassengerFlightData bag codes
            IFlightSearch search = AppSession.instance.flightSearches.findFlightSearchByReturnedSelectionToken(flightSearchId, fbg.getClientSelectionToken());
            if (search != null)
            {
                // The search's own index for this selection token; a negative value means no
                // match, which leaves ignoreBags false.
                int searchIndex = search.findFlightSearchByReturnedSelectionToken(fbg.getClientSelectionToken());
                if (searchIndex >= 0)
                {
                    fbg.ignoreBags = search.hasIgnorePassengerFlightDataBug(searchIndex);
                }
            }

            // add new passenger baggage pairs
            for (int j = 0; j < types.length; j++)
            {
                PassengerBaggagePair pbgp = new PassengerBaggagePair(types[j]);

                fbg.passengerBaggagePairs.add(pbgp);
            }

            for (int j = 0; j < fbg.flightGroupData.Flights.size(); j++)
            {
                // add new seat, meal and comfort/entertainment for this flight
                fbg.flightGroupSeats.add(new Seat[types.length]);
                fbg.flightGroupMeals.add(new FlightAddon[types.length]);
                // Java cannot create an array of a generic type, so a raw HashMap array is
                // allocated. Its slots stay null until filled here or created lazily by the
                // accessors.
                fbg.flightGroupComfortEntertainment.add(new HashMap[types.length]);
                fbg.flightGroupSpecialServices.add(new ArrayOfKeyValueOfstringstring[types.length]);
                fbg.flightGroupMultipOptions.add(new ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX[types.length]);
            }

            flightAncillaryGroups.add(fbg);
        }

        // Loop through seats, meals and baggage for each pax
        for (FlightAncillaryGroup fbg : flightAncillaryGroups)
        {
            // The index i addresses the passenger, its baggage pair and its slot in every
            // per-flight array at once.
            for (int i = 0; i < fbg.passengers.size(); i++)
            {
                // Get the seats, meals and baggage for this pax
                AnonymousPassengerDataV4 pax = fbg.passengers.get(i);
                PassengerBaggagePair pbgp = fbg.passengerBaggagePairs.get(i);

                // Only flight data carrying this group's selection token is considered, so a
                // passenger's data for other groups is ignored here.
                List<PassengerFlightData> pfds = new ArrayList<PassengerFlightData>();
                if (pax.PassengersFlightData != null)
                {
                    for (PassengerFlightData pfd : pax.PassengersFlightData)
                    {
                        if (hasSameToken(fbg, pfd))
                        {
                            pfds.add(pfd);
                        }
                    }
                }

                if (pfds.size() > 0)
                {
                    // Set the seats, meals and comfort/entertainment for this pax
                    for (int n = 0; n < pfds.size(); n++)
                    {
                        PassengerFlightData pfd = pfds.get(n);

                        FlightItemData flightItemData = null;
                        // A flight matches on selection token, FlightSeqNo and FlightUniqueId
                        // together; flight data with no matching flight in the group leaves its
                        // slots untouched.
                        if (fbg.flightGroupData.Flights != null)
                        {
                            for (FlightItemData fid : fbg.flightGroupData.Flights)
                            {
                                if (matchesFlightItem(pfd, fid))
                                {
                                    flightItemData = fid;
                                    break;
                                }
                            }
                        }

                        // Infants are never given seat, meal, service or comfort slots, so their
                        // entries stay null.
                        if (pax.getPassengerTypeEnum() != Enums.PassengerType.Infant && flightItemData != null)
                        {
                            // indexOf returns the position of the matched flight, which picks the
                            // per-flight slot array.
                            int flightIndex = fbg.flightGroupData.Flights.indexOf(flightItemData);

                            // Work out which seat, meal and comfort/entertainment matches what the pax
                            // has selected, and store it in this group
                            if (pfd.SeatCode != null)
                            {
                                // The seat keeps its designator even when no SelectedSeats entry
                                // has the same code; in that case SeatFee is simply left unset.
                                Seat seat = new Seat();
                                seat.SeatDesignator = pfd.SeatCode;

                                FlightAddon selectedSeat = null;
                                if (flightItemData.SelectedSeats != null)
                                {
                                    for (FlightAddon seatFA : flightItemData.SelectedSeats)
                                    {
                                        if (matchesSeat(pfd, seatFA))
                                        {
                                            selectedSeat = seatFA;
                                            break;
                                        }
                                    }
                                }
                                if (selectedSeat != null)
                                {
                                    seat.SeatFee = selectedSeat.Fee;
                                }

                                fbg.flightGroupSeats.get(flightIndex)[i] = seat;
                            }

                            FlightAddon selectedMeal = null;
                            if (pfd.MealCode != null)
                            {
                                if (flightItemData.AvailableMeals != null)
                                {
                                    for (FlightAddon mealFA : flightItemData.AvailableMeals)
                                    {
                                        if (matchesMeal(pfd, mealFA))
                                        {
                                            selectedMeal = mealFA;
                                            break;
                                        }
                                    }
                                }
                            }
                            // Assigned even when nothing matched, so a meal code missing from
                            // AvailableMeals leaves this slot null.
                            fbg.flightGroupMeals.get(flightIndex)[i] = selectedMeal;

                            // Special services
                            fbg.flightGroupSpecialServices.get(flightIndex)[i] = pfd.SpecialServices;
                            fbg.flightGroupMultipOptions.get(flightIndex)[i] = pfd.MultipOptionsServicesSelectionCodes;

                            // A fresh map is created for every matched flight, so a comfort or
                            // entertainment code absent from the data leaves no key in it.
                            HashMap<String, KeyValuePairOfstringstring> comfortEntertainment = new HashMap<String, KeyValuePairOfstringstring>();
                            fbg.flightGroupComfortEntertainment.get(flightIndex)[i] = comfortEntertainment;

                            if (pfd.ComfortPackCode != null)
                            {
                                comfortEntertainment.put(KEY_COMFORT_PACK, new KeyValuePairOfstringstring(pfd.ComfortPackCode, pfd.ComfortPackDescription));
                            }
                            if (pfd.EntertainmentCode != null)
                            {
                                comfortEntertainment.put(KEY_ENTERTAINMENT, new KeyValuePairOfstringstring(pfd.EntertainmentCode, pfd.EntertainmentDescription));
                            }
                        }
                    }
                }

                // Baggage is read from the flight data for the group's first flight only (same
                // FlightSeqNo and FlightUniqueId), and it is then used for the whole group.
                PassengerFlightData pfd = null;
                for (PassengerFlightData pfdFG : pfds)
                {
                    if (matchesGroupFlight(fbg, pfdFG))
                    {
                        pfd = pfdFG;
                        break;
                    }
                }

                // set the baggage codes
                if (pfd != null)
                {
                    // With no match the pair keeps whatever its constructor set, because these
                    // setters are skipped.
                    pbgp.setBaggageCode(false, pfd.BaggageCode);
                    pbgp.setBaggageCode(true, pfd.CarryonBaggageCode);
                }
            }
        }

        return flightAncillaryGroups;
    }

    /**
     * Builds one PassengerDataV4 per anonymous passenger, in the same order. A matching entry in
     * existingPassengers is reused, which keeps the details already typed in, and a new record is
     * created otherwise.
     */
    public static List<PassengerDataV4> anonymousPassengersToPassengerData(
            final QuoteBookingResponseV4 quoteBookingResponse,
            final List<AnonymousPassengerDataV4> anonData,
            final List<PassengerFieldData> fieldData,
            final List<PassengerDataV4> existingPassengers)
    {
        // The flights of all groups are gathered into one list, because later lookups here match
        // on FlightUniqueId alone.
        List<FlightGroupData> groups = CollectionUtils.filterByType(quoteBookingResponse.getItineraryItems(), FlightGroupData.class);
        List<FlightItemData> flights = new ArrayList<FlightItemData>();
        for (FlightGroupData fgd : groups)
        {
            flights.addAll(flightsOf(fgd));
        }

        List<PassengerDataV4> passengers = new ArrayList<PassengerDataV4>(anonData.size());
        for (int i = 0; i < anonData.size(); i++)
        {
            AnonymousPassengerDataV4 anon = anonData.get(i);
            PassengerDataV4 data;
            boolean populate;

            // A passenger is reused only when both lists are the same size, the entry at the same
            // index has the same UniqueId or none yet, and the passenger types agree. For example,
            // with two of each, an existing Adult whose UniqueId is null is reused for an
            // anonymous Adult and takes that Adult's UniqueId. If the list lengths differ, every
            // passenger is created new.
            if (existingPassengers != null && existingPassengers.size() == anonData.size() && (DateZoneAndListUtils.areEqual(existingPassengers.get(i).UniqueId, anon.UniqueId) || existingPassengers.get(i).UniqueId == null) && existingPassengers.get(i).getPassengerTypeEnum() == anon.getPassengerTypeEnum())
            {
                // If matching existing passenger data is passed in, use it
                populate = false;
                data = existingPassengers.get(i);
                data.UniqueId = anon.UniqueId;
            }
            else
            {
                populate = true;
                data = new PassengerDataV4();
                data.PassengerType = anon.PassengerType;
                data.UniqueId = anon.UniqueId;
            }

            // Set default nationality, if not already set
            List<PassengerFieldData> paxFieldData = PassengerFieldData.filterFieldsForPassenger(
                    fieldData, data.getPassengerTypeEnum(), i);
            // When nationality is no longer requested it is cleared; when it is requested but
            // empty, it defaults to the app region's country code.
            if (!anyQ(paxFieldData, FlightAncillaryGroup::isNationalityField)) {
                data.PassportCountry = null;
            } else if (data.PassportCountry == null) {
                data.PassportCountry = LannelioApplicationImpl.app.getRegion().getCountryCode();
            }

            if (!anyQ(paxFieldData, FlightAncillaryGroup::isPassportExpiryField)) {
                data.PassportExpiryDate = null;
            }
            if (!anyQ(paxFieldData, FlightAncillaryGroup::isPassportIdField)) {
                data.PassportId = null;
            }
            if (!anyQ(paxFieldData, FlightAncillaryGroup::isPassportIssueField)) {
                data.PassportIssueDate = null;
            }

            // Ensure that PhoneNumber is nulled in case it is no longer required
            if (!anyQ(paxFieldData, FlightAncillaryGroup::isPhoneNumberField)) {
                data.MobileNumber = null;
            }

            // Ensure that DateOfBirth is nulled in case it is no longer required
            if (data.getPassengerTypeEnum() == Enums.PassengerType.Adult && !anyQ(paxFieldData, FlightAncillaryGroup::isDateOfBirthField)) {
                data.DateOfBirth = null;
            }

            // Infants are skipped, so a reused infant keeps its old flight data and a new infant
            // gets none.
            if (data.getPassengerTypeEnum() != Enums.PassengerType.Infant)
            {
                // Copy the first PassengersFlightData of each selection token, and later ones
                // only where their flight should have PassengerFlightData
                String lastUsedToken = null;
                ArrayOfPassengerFlightData passengerFlightData = new ArrayOfPassengerFlightData();
                // For non-infants this requires anon.PassengersFlightData and each entry's
                // ClientSelectionToken to be non-null.
                for (PassengerFlightData pfd : anon.PassengersFlightData)
                {
                    boolean copyPfd;
                    // Only a change from the previous entry's token counts as new. With tokens A,
                    // A, B the first A and the B are copied, while the second A is copied only if
                    // its flight needs flight data. With A, B, A the last A is copied again
                    // unconditionally.
                    if (!pfd.ClientSelectionToken.equals(lastUsedToken))
                    {
                        copyPfd = true;
                        lastUsedToken = pfd.ClientSelectionToken;
                    }
                    else
                    {
                        FlightItemData flightItemData = null;
                        findFlight:
                        for (FlightItemData fid : flights)
                        {
                            // Matches on FlightUniqueId across the flights of every group, not
                            // only the flights sharing this token.
                            if (matchesFlightUniqueId(pfd, fid))
                            {
                                flightItemData = fid;
                                break findFlight;
                            }
                        }
                        if (flightItemData != null)
                        {
                            copyPfd = flightItemData.shouldHavePassengerFlightData(fieldData);
                        }
                        else
                        {
                            // no matching flight - drop it
                            copyPfd = false;
                        }
                    }

                    if (copyPfd)
                    {
                        // A clone is stored rather than the anonymous passenger's own object.
                        PassengerFlightData copy = pfd.clone();
                        passengerFlightData.add(copy);

                        // Frequent flyer title and names fill in the passenger only for newly
                        // created records, so names already entered on a reused passenger are
                        // never overwritten.
                        if (populate && !FormatUtils.isBlank(pfd.FrequentFlyerFirstName))
                        {
                            // Record frequent flyer, but only if this is a new passenger
                            data.SalutationCode = pfd.FrequentFlyerTitle;
                            data.FirstName = pfd.FrequentFlyerFirstName;
                            data.LastName = pfd.FrequentFlyerLastName;
                        }
                    }
                }

                // Replaces any flight data the reused passenger held before.
                data.PassengersFlightData = passengerFlightData;
            }

            passengers.add(data);
        }

        return passengers;
    }

    /**
     * Leaves every field null and ignoreBags false; the instance methods rely on
     * buildBaggageGroupsFromFlightItemData having filled them first.
     */
    public FlightAncillaryGroup()
    {

    }

    /**
     * Turns the edited slots back into anonymous passenger data, one record per passenger type. At
     * least one group is required, because UniqueIds come from the first group's passengers by
     * index.
     */
    public static ArrayList<AnonymousPassengerDataV4> toAnonymousPassengerData(Enums.PassengerType[] passengerTypes, List<FlightAncillaryGroup> flightAncillaryGroups)
    {
        ArrayList<AnonymousPassengerDataV4> anonymousPassengerData = new ArrayList<AnonymousPassengerDataV4>();

        for (int i = 0; i < passengerTypes.length; i++)
        {
            AnonymousPassengerDataV4 pax = new AnonymousPassengerDataV4();
            pax.PassengerType = passengerTypes[i].toString();
            pax.UniqueId = flightAncillaryGroups.get(0).passengers.get(i).UniqueId;
            pax.PassengersFlightData = new ArrayOfPassengerFlightData();

            anonymousPassengerData.add(pax);
        }

        for (int i = 0; i < flightAncillaryGroups.size(); i++)
        {
            FlightAncillaryGroup fbg = flightAncillaryGroups.get(i);

            for (int j = 0; j < passengerTypes.length; j++)
            {
                // Iterates the flight data captured when the group was built. This only decides
                // which flights get an entry; the values written come from the slot arrays.
                for (int k = 0; k < fbg.passengers.get(j).PassengersFlightData.size(); k++)
                {
                    PassengerFlightData pfd = fbg.passengers.get(j).PassengersFlightData.get(k);

                    PassengerFlightData pfdCopy = new PassengerFlightData();

                    // Find the matching flight for this PFD
                    FlightItemData matchingFid = null;
                    if (fbg.flightGroupData.Flights != null)
                    {
                        for (FlightItemData fid : fbg.flightGroupData.Flights)
                        {
                            // Every group holds the same passenger data, so each group writes only
                            // the entries whose flight belongs to it, and entries with no match
                            // are skipped for this group.
                            if (matchesToAnonymousFlight(pfd, fid))
                            {
                                matchingFid = fid;
                                break;
                            }
                        }
                    }

                    if (matchingFid != null)
                    {
                        int flightIndex = fbg.flightGroupData.Flights.indexOf(matchingFid);

                        pfdCopy.ClientSelectionToken = pfd.ClientSelectionToken;
                        pfdCopy.FlightSeqNo = pfd.FlightSeqNo;
                        pfdCopy.FlightUniqueId = pfd.FlightUniqueId;

                        // Infants get only the flight identifiers and baggage codes.
                        if (passengerTypes[j] != Enums.PassengerType.Infant)
                        {
                            Seat selectedSeat = fbg.flightGroupSeats.get(flightIndex)[j];
                            pfdCopy.SeatCode = (selectedSeat != null ? selectedSeat.SeatDesignator : null);

                            pfdCopy.SpecialServices = fbg.flightGroupSpecialServices.get(flightIndex)[j];

                            pfdCopy.MultipOptionsServicesSelectionCodes = fbg.flightGroupMultipOptions.get(flightIndex)[j];

                            FlightAddon selectedMeal = fbg.flightGroupMeals.get(flightIndex)[j];
                            pfdCopy.MealCode = (selectedMeal != null ? selectedMeal.Code : null);
                            // A meal description is written only when the meal has a code, so a
                            // meal with no code yields neither.
                            pfdCopy.MealDescription = (selectedMeal != null && selectedMeal.Code != null ? selectedMeal.Name : null);

                            HashMap<String, KeyValuePairOfstringstring> comfortEntertainments = fbg.flightGroupComfortEntertainment.get(flightIndex)[j];

                            KeyValuePairOfstringstring comfortPack = comfortEntertainments.get(KEY_COMFORT_PACK);
                            if (comfortPack != null)
                            {
                                pfdCopy.ComfortPackCode = comfortPack.getKey();
                                pfdCopy.ComfortPackDescription = comfortPack.getValue();
                            }

                            KeyValuePairOfstringstring entertainment = comfortEntertainments.get(KEY_ENTERTAINMENT);
                            if (entertainment != null)
                            {
                                pfdCopy.EntertainmentCode = entertainment.getKey();
                                pfdCopy.EntertainmentDescription = entertainment.getValue();
                            }
                        }

                        // The same group-wide baggage pair is written to every flight entry of
                        // this group for the passenger.
                        PassengerBaggagePair pbgp = fbg.passengerBaggagePairs.get(j);
                        pfdCopy.BaggageCode = pbgp.getBaggageCode(false);
                        pfdCopy.CarryonBaggageCode = pbgp.getBaggageCode(true);

                        anonymousPassengerData.get(j).PassengersFlightData.add(pfdCopy);
                    }
                }
            }
        }

        // return the AnonymousPassengerData
        return anonymousPassengerData;
    }

    /**
     * Requires pfd.MealCode to be non-null; the caller checks this before looping.
     */
    private static boolean matchesMeal(final PassengerFlightData pfd,
            final FlightAddon mealFA)
    {
        return pfd.MealCode.equals(mealFA.Code);
    }

    /**
     * Requires pfd.SeatCode to be non-null; the caller checks this before looping.
     */
    private static boolean matchesSeat(final PassengerFlightData pfd,
            final FlightAddon seatFA)
    {
        return pfd.SeatCode.equals(seatFA.Code);
    }

    private static boolean hasSameToken(final FlightAncillaryGroup fbg,
            PassengerFlightData pfd)
    {
        return pfd.ClientSelectionToken.equals(fbg.getClientSelectionToken());
    }

    /**
     * Compares against the group's first flight, so the group must contain at least one flight.
     */
    private static boolean matchesGroupFlight(final FlightAncillaryGroup fbg,
            final PassengerFlightData pfd)
    {
        return (pfd.FlightSeqNo == fbg.getFlightSeqNo()
                && DateZoneAndListUtils.areEqual(pfd.FlightUniqueId, fbg.getFlightUniqueId()));
    }

    /**
     * Requires the flight's ClientSelectionToken to be non-null; the same test as
     * matchesToAnonymousFlight.
     */
    private static boolean matchesFlightItem(final PassengerFlightData pfd,
            final FlightItemData fid)
    {
        return (fid.ClientSelectionToken.equals(pfd.ClientSelectionToken)
                && fid.getFlightSeqNo() == pfd.FlightSeqNo
                && DateZoneAndListUtils.areEqual(fid.FlightUniqueId, pfd.FlightUniqueId));
    }

    private static boolean matchesToAnonymousFlight(final PassengerFlightData pfd,
            final FlightItemData fid)
    {
        return (fid.ClientSelectionToken.equals(pfd.ClientSelectionToken)
                    && fid.getFlightSeqNo() == pfd.FlightSeqNo
                    && DateZoneAndListUtils.areEqual(fid.FlightUniqueId, pfd.FlightUniqueId));
    }

    /**
     * Looser than matchesFlightItem: token and sequence number are not compared.
     */
    private static boolean matchesFlightUniqueId(final PassengerFlightData pfd,
            final FlightItemData fid)
    {
        return DateZoneAndListUtils.areEqual(pfd.FlightUniqueId, fid.FlightUniqueId);
    }

    public String getClientSelectionToken()
    {
        return flightGroupData.ClientSelectionToken;
    }

    /**
     * Throws if the group has no flights, since firstFlightItemData returns null then.
     */
    public int getFlightSeqNo()
    {
        return firstFlightItemData().getFlightSeqNo();
    }

    public String getFlightUniqueId()
    {
        return firstFlightItemData().FlightUniqueId;
    }

    public Enums.PassengerType[] getPassengerTypes()
    {
        return travellers;
    }

    public CharSequence getPassengerLabel(int index)
    {
        return getPassengerLabel(index, false);
    }

    /**
     * Plain text counts position within a run of consecutive equal types. For Adult, Adult, Child:
     * index 1 gives "Adult 2" and index 2 gives "Child 1". A type that appears again after a
     * different type starts again at 1, and an index outside the array returns null. The styled
     * form instead numbers all travellers from 1 and appends the type.
     */
    public CharSequence getPassengerLabel(int index, boolean plainText)
    {
        if (plainText)
        {
            int count = 1;
            for (int i = 0; i < travellers.length; i++)
            {
                if (i == index)
                {
                    return travellers[index] + " " + count;
                }
                else if (i + 1 < travellers.length && travellers[i].equals(travellers[i + 1]))
                {
                    count++;
                }
                else
                {
                    count = 1;
                }
            }
        }
        else
        {
            StyledStringBuilder sb = new StyledStringBuilder();
            String passengerLabel = String.format("%s %d",
                    LannelioApplicationImpl.app.getApplicationContext().getString(R.string.passenger_middle),
                    index + 1);
            sb.appendStyled(passengerLabel, TextStyles.labelStyle());
            sb.append(' ');
            sb.appendText(travellers[index].toString());
            return sb;
        }
        return null;
    }

    /**
     * Returns null when there is no group data or the flight list is empty.
     */
    public FlightItemData firstFlightItemData()
    {
        if (flightGroupData != null)
        {
            if (!FormatUtils.isEmpty(flightGroupData.Flights))
            {
                return flightGroupData.Flights.firstElement();
            }
        }

        return null;
    }

    public ArrayList<PassengerBaggagePair> getPassengerBaggagePairs()
    {
        return passengerBaggagePairs;
    }

    public FlightGroupData getFlightGroupData()
    {
        return flightGroupData;
    }

    /**
     * A null code falls back to the first flight's carry-on or fare baggage code. Options are
     * always taken from the first flight, whichever flight the caller has in mind.
     */
    public BaggageOption getBaggageOptionByCode(boolean isCarryon, String bagCode)
    {
        if (bagCode == null)
        {
            FlightItemData flightItemData = firstFlightItemData();
            if (isCarryon)
            {
                bagCode = flightItemData.CarryonBaggageCode;
            }
            else
            {
                bagCode = flightItemData.FareBaggageCode;
            }
        }

        Iterable<BaggageOption> availableBaggageOptions = firstFlightItemData().getAvailableBaggageOptions(isCarryon);

        // first try an exact match...
        BaggageOption bagOpt = null;
        findBag: {
            if (availableBaggageOptions != null)
            {
                for (BaggageOption option : availableBaggageOptions)
                {
                    if (hasBaggageKey(bagCode, option))
                    {
                        bagOpt = option;
                        break findBag;
                    }
                }
            }
        }

        // The fallback applies only to checked bags with codes of at least four characters. For
        // example, code ABCD10 with no exact key picks the first option whose key starts with
        // ABCD, such as ABCD25.
        if (bagOpt == null && !isCarryon && bagCode.length() >= 4)
        {
            // ...Then try matching just the prefix.
            findAnyBag: {
                if (availableBaggageOptions != null)
                {
                    for (BaggageOption option : availableBaggageOptions)
                    {
                        if (hasSameBaggagePrefix(bagCode, option))
                        {
                            bagOpt = option;
                            break findAnyBag;
                        }
                    }
                }
            }
        }

        return bagOpt;
    }

    private static boolean hasSameBaggagePrefix(final String bagCode,
            BaggageOption option)
    {
        // Options whose key is shorter than four characters never match the prefix.
        return option.BaggageKey.length() >= 4 && option.BaggageKey.substring(0, 4).equals(bagCode.substring(0, 4));
    }

    private static boolean hasBaggageKey(final String bagCode,
            final BaggageOption option)
    {
        return option.BaggageKey.equals(bagCode);
    }

    /**
     * Infants are ignored. The map is created on first use, a null code removes the key, and any
     * other code replaces the stored pair.
     */
    public void setFlightGroupComfortEntertainmentSelection(int flightIndex, int passengerIndex, String key, String code, String desc)
    {
        if (getPassengerTypes()[passengerIndex] == Enums.PassengerType.Infant)
        {
            return;
        }

        if (flightGroupComfortEntertainment.get(flightIndex)[passengerIndex] == null)
        {
            flightGroupComfortEntertainment.get(flightIndex)[passengerIndex] = new HashMap<String, KeyValuePairOfstringstring>();
        }

        if (code == null)
        {
           flightGroupComfortEntertainment.get(flightIndex)[passengerIndex].remove(key);
        }
        else
        {
            flightGroupComfortEntertainment.get(flightIndex)[passengerIndex]
                    .put(key, new KeyValuePairOfstringstring(code, desc));
        }
    }

    /**
     * Reading also creates and stores an empty map in a null slot, so a read can change state; a
     * missing key returns null.
     */
    public IKeyValuePair getFlightGroupComfortEntertainmentSelection(int flightIndex, int passengerIndex, String key)
    {
        if (getPassengerTypes()[passengerIndex] == Enums.PassengerType.Infant)
        {
            return null;
        }

        if (flightGroupComfortEntertainment.get(flightIndex)[passengerIndex] == null)
        {
            flightGroupComfortEntertainment.get(flightIndex)[passengerIndex] = new HashMap<String, KeyValuePairOfstringstring>();
        }

        return flightGroupComfortEntertainment.get(flightIndex)[passengerIndex].get(key);
    }

    /**
     * Returns the stored container itself, creating an empty one when the slot is null. Changes
     * made by the caller therefore carry into toAnonymousPassengerData.
     */
    public ArrayOfKeyValueOfstringstring getFlightGroupSpecialServices(int flightIndex, int passengerIndex)
    {
        if (getPassengerTypes()[passengerIndex] == Enums.PassengerType.Infant)
        {
            return null;
        }

        if (flightGroupSpecialServices.get(flightIndex)[passengerIndex] == null)
        {
            flightGroupSpecialServices.get(flightIndex)[passengerIndex] = new ArrayOfKeyValueOfstringstring();
        }

        return flightGroupSpecialServices.get(flightIndex)[passengerIndex];
    }

    /**
     * Returns the stored container, creating it when missing, so the caller edits this slot in
     * place; infants get null.
     */
    public ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX getFlightGroupMultipOptions(int flightIndex, int passengerIndex)
    {
        if (getPassengerTypes()[passengerIndex] == Enums.PassengerType.Infant)
        {
            return null;
        }

        if (flightGroupMultipOptions.get(flightIndex)[passengerIndex] == null)
        {
            flightGroupMultipOptions.get(flightIndex)[passengerIndex] = new ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX();
        }

        return flightGroupMultipOptions.get(flightIndex)[passengerIndex];
    }

    /**
     * Returns the first entry whose Key equals multipOptionKey, or null for infants or when there
     * is no match; the key must not be null.
     */
    public ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption getFlightGroupMultipOptions(int flightIndex,
            int passengerIndex, String multipOptionKey)
    {
        ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX multipOptions = getFlightGroupMultipOptions(flightIndex, passengerIndex);
        if (multipOptions != null)
        {
            for (ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption multipOption : multipOptions)
            {
                if (hasMultipOptionKey(multipOptionKey, multipOption))
                {
                    return multipOption;
                }
            }
        }

        return null;
    }

    public ArrayList<Seat[]> getFlightGroupSeats()
    {
        return flightGroupSeats;
    }

    public ArrayList<FlightAddon[]> getFlightGroupMeals()
    {
        return flightGroupMeals;
    }

    public ArrayList<HashMap<String, KeyValuePairOfstringstring>[]> getFlightGroupComfortEntertainment()
    {
        return flightGroupComfortEntertainment;
    }

    public ArrayList<ArrayOfKeyValueOfstringstring[]> getFlightGroupSpecialServices()
    {
        return flightGroupSpecialServices;
    }

    private static Collection<FlightItemData> flightsOf(FlightGroupData flightGroup)
    {
        return flightGroup.Flights;
    }

    /**
     * Counts entries in travellers that are not Infant; for example, Adult, Child, Infant gives 2.
     */
    public int getPassengerCountExcludingInfants()
    {
        Enums.PassengerType[] types = getPassengerTypes();
        ArrayList<Enums.PassengerType> typeList = DateZoneAndListUtils.toArrayList(types);
        int nonInfants = 0;
        for (Enums.PassengerType type : typeList)
        {
            if (isNotInfant(type))
            {
                nonInfants++;
            }
        }
        return nonInfants;
    }

    /** the passengers who take a seat: all but infants */
    public int getPassengerCount()
    {
        return getPassengerCountExcludingInfants();
    }

    public boolean isIgnoreBags()
    {
        return ignoreBags;
    }

    /**
     * flightIndex must be a valid index into the group's flights. The result is the Value of the
     * first available service whose Key equals serviceKey, or null when there is none.
     */
    public FlightAddon lookupSpecialServicesAddon(final int flightIndex,
            final String serviceKey)
    {
        final FlightItemData fid = flightGroupData.Flights.get(flightIndex);
        ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX eligibleSpecialService = null;
        findService: {
            if (fid.AvailableSpecialServices != null)
            {
                for (ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX specialService : fid.AvailableSpecialServices)
                {
                    if (hasSpecialServiceKey(serviceKey, specialService))
                    {
                        eligibleSpecialService = specialService;
                        break findService;
                    }
                }
            }
        }

        if (eligibleSpecialService != null)
        {
            return eligibleSpecialService.Value;
        }

        return null;
    }

    private static boolean hasSpecialServiceKey(final String serviceKey,
            final ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX specialService)
    {
        // Each available service entry must have a non-null Key.
        return specialService.Key.equals(serviceKey);
    }

    private static boolean hasMultipOptionKey(final String multipOptionKey,
            final ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption multipOption)
    {
        return multipOptionKey.equals(multipOption.Key);
    }

    // Matches one kind of passenger field
    private interface FieldFilter
    {
        boolean matches(PassengerFieldData field);
    }

    // True when any of the fields matches; false for no fields
    private static boolean anyQ(List<PassengerFieldData> fields, FieldFilter filter)
    {
        if (fields != null)
        {
            for (PassengerFieldData field : fields)
            {
                if (filter.matches(field))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isDateOfBirthField(PassengerFieldData field)
    {
        // Compares the exact, case-sensitive field name; calling equals on the literal means a
        // null FieldName gives false rather than throwing.
        return "DateOfBirthForAdult".equals(field.FieldName);
    }

    private static boolean isNationalityField(PassengerFieldData field)
    {
        return "Nationality".equals(field.FieldName);
    }

    private static boolean isPassportExpiryField(PassengerFieldData field)
    {
        return "PassportExpiryDate".equals(field.FieldName);
    }

    private static boolean isPassportIdField(PassengerFieldData field)
    {
        return "PassportId".equals(field.FieldName);
    }

    private static boolean isPassportIssueField(PassengerFieldData field)
    {
        // Note that the field name checked is PassportIssuedDate, which differs from the
        // PassportIssueDate property it governs.
        return "PassportIssuedDate".equals(field.FieldName);
    }

    private static boolean isPhoneNumberField(PassengerFieldData field)
    {
        return "PhoneNumber".equals(field.FieldName);
    }
}
