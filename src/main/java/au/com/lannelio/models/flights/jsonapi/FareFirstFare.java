/*
 * Groups the flight options available for one fare: one Journey per leg, each holding a list of
 * FareFirstFlightGroup, together with fare details copied from an IFare. The main constructor
 * builds empty journeys for a given leg count. Callers then fill each leg through the live list
 * that getFlightGroups returns, which is also how cloneWithFlightGroups copies groups across.
 * Equality and hashing use only fareId and journeys. The other methods answer questions over the
 * journeys: baggage that differs from the fare default, combined flight counts and whether every
 * leg has options.
 */
package au.com.lannelio.models.flights.jsonapi;

import util.ObjectUtils;

import au.com.lannelio.activity.account.JourneyGroupsMapper;
import au.com.lannelio.activity.account.ValueMapper;
import au.com.lannelio.activity.flights.DobDialogShowListener;

import collections.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import v4.GroupComparator;

/**
 * The fare object contains the flightGroups for this applicable fare.
 */
public class FareFirstFare implements IFare, Serializable {

    private ArrayList<Journey> journeys = null;
    private Long fareId = null;
    private Amount amount = null;
    private FlightCarrier carrier = null;
    private Baggage baggage = null;
    private String fareName = null;
    private String travelClass = null;
    private Campaign campaign = null;
    private boolean hasBaggageOptions;
    private boolean isRecommendedFare;

    /**
     * Copies id, amount, default baggage, name, travel class and campaign from fare, but not
     * hasBaggageOptions or isRecommendedFare, which start false. Each of the legCount journeys
     * gets its own empty group list, and a legCount of 0 gives no journeys at all.
     */
    public FareFirstFare(
            int legCount, IFare fare, FlightCarrier carrier) {
        this.fareId = fare.getFareId();
        this.amount = fare.getAmount();
        this.carrier = carrier;
        this.baggage = fare.getDefaultBaggage();
        this.fareName = fare.getFareName();
        this.travelClass = fare.getTravelClass();
        this.campaign = fare.getCampaign();
        journeys = new ArrayList<>(legCount);
        for (int i = 0; i < legCount; i++) {
            Journey journey = new Journey();
            journey.setFlightGroups(new ArrayList<FareFirstFlightGroup>());
            journeys.add(journey);
        }
    }

    public FareFirstFare cloneWithFlightGroups() {
        FareFirstFare clone = new FareFirstFare(
                this.getLegCount(),
                this,
                this.carrier);
        // The clone has its own journey and list objects, but addAll puts the same
        // FareFirstFlightGroup instances into them, so the two fares share their groups.
        for (int legIdx = 0; legIdx < this.getLegCount(); ++legIdx) {
            clone.getFlightGroups(legIdx).addAll(getFlightGroups(legIdx));
        }
        return clone;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        FareFirstFare fare = (FareFirstFare) obj;

        // Two fares with the same id are still unequal if their journeys differ.
        if (!fareId.equals(fare.fareId)) return false;
        return journeys.equals(fare.journeys);
    }

    @Override
    public List<Baggage> getBaggageOptions() {
        return baggage != null ? CollectionUtils.listOf(baggage) : Collections.emptyList();
    }
    /**
     * Returns true as soon as any group's baggage name differs from the fare default's name.
     * Groups without baggage are skipped, and a null default always gives false.
     */
    public boolean hasDifferentBagsPerLeg() {
        /* Loop through all journeys to check if any flight group has baggage different from the trip default.
         */
        if (baggage != null)
            for (Journey journey : journeys)
                for (FareFirstFlightGroup flightGroup : journey.getFlightGroups())
                    if ((flightGroup.getBaggage() != null)
                            && !ObjectUtils.areEqual(flightGroup.getBaggage().getName(), baggage.getName()))
                    {
                        return true;
                    }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so fares that compare equal also hash alike.
        int result = getFareId().hashCode();
        result = 31 * result + journeys.hashCode();
        return result;
    }

    public int totalFlightCombinations() {
        // Each journey is mapped to a list and the list sizes are multiplied together, starting
        // from 1. Legs with 3 and 4 options give 12 combinations, and any empty list makes the
        // total 0.
        Iterable flightGroupLists = CollectionUtils.map(journeys, new JourneyGroupsMapper(15));
        Integer combinations = 1;
        for (ArrayList flightGroups : (Iterable<ArrayList>) flightGroupLists) {
            combinations = multiplyFlightCombinations(combinations, flightGroups);
        }
        return combinations;
    }

    public int totalFlightGroups() {
        // Adds up, over each journey's mapped value, the Integer that sizeFunction.apply returns
        // for it.
        ArrayList groupLists = CollectionUtils.map(journeys, new ValueMapper(16));
        GroupComparator sizeFunction = new GroupComparator(16);
        int total = 0;
        for (Object groups : groupLists) {
            total += (Integer) sizeFunction.apply(groups);
        }
        return total;
    }

    /**
     * Leaves every field unset, including journeys, which getLegCount and the other leg methods
     * dereference.
     */
    public FareFirstFare() {
        super();
    }

    /**
     * The folding step for totalFlightCombinations: it multiplies the running product x by the
     * size of y, so 6 and a list of 2 give 12.
     */
    public static Integer multiplyFlightCombinations(Integer x, ArrayList y) {
        return Integer.valueOf(y.size() * x.intValue());
    }

    /**
     * True when the journey holds at least one flight group.
     */
    public static boolean hasFlightGroups(Journey x) {
        return (x.getFlightGroups().size() > 0);
    }

    /**
     * Keeps the same fare details and leg count as this fare, but every leg starts with an empty
     * group list.
     */
    public FareFirstFare cloneWithoutFlightGroups() {
        return new FareFirstFare(
                this.getLegCount(),
                this,
                this.carrier);
    }

    @Override
    public Amount getAmount() {
        return amount;
    }

    @Override
    public Campaign getCampaign() {
        return campaign;
    }

    public FlightCarrier getCarrier() {
        return carrier;
    }

    @Override
    public Baggage getDefaultBaggage() {
        return baggage;
    }

    @Override
    public Long getFareId() {
        return fareId;
    }

    @Override
    public String getFareName() {
        return fareName;
    }

    /**
     * Returns the journey's own list rather than a copy, so additions made through it change this
     * fare. An index outside 0 to getLegCount() - 1 throws IndexOutOfBoundsException.
     */
    public ArrayList<FareFirstFlightGroup> getFlightGroups(int journeyIndex) {
        return journeys.get(journeyIndex).getFlightGroups();
    }

    public ArrayList<Journey> getJourneys() {
        return journeys;
    }

    public int getLegCount() {
        return journeys.size();
    }

    @Override
    public String getTravelClass() {
        return travelClass;
    }

    @Override
    public boolean hasBaggageOptionsAtCart() {
        return hasBaggageOptions;
    }

    /**
     * A fare with no legs never counts as complete; otherwise every journey must pass the
     * predicate given to CollectionUtils.all.
     */
    public boolean hasFlightsForEachLeg() {
        return (getLegCount() > 0
                && CollectionUtils.all(journeys,
                new DobDialogShowListener(9)));
    }

    public boolean isRecommendedFare() {
        return isRecommendedFare;
    }

    public void setRecommendedFare(boolean isRecommendedFare) {
        this.isRecommendedFare = isRecommendedFare;
    }
}
