/*
 * Holds a booking's price breakdown by product as a ksoap2 object and turns it into one list of
 * priced items for totals. The products are cars, carbon offset, flight groups, hotels, insurance,
 * other charges and savings. The two-argument constructor fills the fields from a parsed
 * SoapObject, while getProperty, getPropertyInfo and getPropertyCount expose the same seven fields
 * by index for writing. Each flatten method walks one product's nested arrays and collects its
 * item entries; flatten joins them in a fixed order, and getTotalPrice sums that list and
 * subtracts package savings taken from the itinerary items passed in.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.StringUtils;

import collections.CollectionUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;

public class PriceBreakdownData extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * The array fields start as empty arrays, so a default-constructed object, or a response
     * missing one of these elements, flattens to nothing instead of failing on null.
     */
    public ArrayOfCarPriceBreakdownData CarPriceBreakdown = new ArrayOfCarPriceBreakdownData();
    public ArrayOfOtherPriceBreakdownData CarbonOffsetPriceBreakdown = new ArrayOfOtherPriceBreakdownData();
    public ArrayOfFlightGroupPriceBreakdownData FlightGroupPriceBreakdown = new ArrayOfFlightGroupPriceBreakdownData();
    public ArrayOfHotelPriceBreakdownData HotelPriceBreakdown = new ArrayOfHotelPriceBreakdownData();
    /**
     * Unlike the arrays, this starts null; flattenInsurance and getProperty both check for that.
     */
    public InsurancePriceBreakdownData InsurancePriceBreakdown;
    public ArrayOfOtherPriceBreakdownData OtherPriceBreakdown = new ArrayOfOtherPriceBreakdownData();
    /**
     * Being private, this is reached only through property index 6 and the parsing constructor;
     * none of the flatten methods read it.
     */
    private ArrayOfOtherPriceBreakdownData SavingsPriceBreakdown = new ArrayOfOtherPriceBreakdownData();

    public PriceBreakdownData()
    {
    }

    /**
     * For each passenger, collects fare prices, then bags, then add-ons, skipping any null list;
     * after all passengers it adds the group's PaymentCharges once. flightGroup itself must not be
     * null.
     */
    public static List<ItemPriceBreakdownData> flattenFlightGroup(FlightGroupPriceBreakdownData flightGroup)
    {
        List<ItemPriceBreakdownData> list = new ArrayList<ItemPriceBreakdownData>();
        if (flightGroup.PassengerPriceBreakdown != null)
        {
            Iterator<PassengerPriceBreakdownData> it = flightGroup.PassengerPriceBreakdown.iterator();
            while (it.hasNext())
            {
                PassengerPriceBreakdownData passenger = it.next();
                if (passenger.FlightFarePrices != null)
                    list.addAll(passenger.FlightFarePrices);
                if (passenger.CheckedAndCarryOnBags != null)
                    list.addAll(passenger.CheckedAndCarryOnBags);
                if (passenger.Addons != null)
                    list.addAll(passenger.Addons);
            }
        }
        // PaymentCharges is added even when no passenger contributed anything, unlike in the
        // filtered variant below.
        if (flightGroup.PaymentCharges != null)
            list.add(flightGroup.PaymentCharges);
        return list;
    }

    /**
     * Collects the same items as flattenFlightGroup, but takes a passenger's items only when its
     * RelatedFlightUniqueIds shares at least one id with relatedFlightUniqueIds; passengers whose
     * ids are null are skipped entirely.
     */
    public static List<ItemPriceBreakdownData> flattenFlightGroupIfRelatedFlightUniqueIds(FlightGroupPriceBreakdownData flightGroup, List<String> relatedFlightUniqueIds)
    {
        List<ItemPriceBreakdownData> list = new ArrayList<ItemPriceBreakdownData>();
        if (flightGroup.PassengerPriceBreakdown != null)
        {
            Iterator<PassengerPriceBreakdownData> it = flightGroup.PassengerPriceBreakdown.iterator();
            while (it.hasNext())
            {
                PassengerPriceBreakdownData passenger = it.next();
                if (passenger.RelatedFlightUniqueIds != null)
                {
                    // ids shared by the passenger's flights and the requested flights
                    Iterable[] idLists = { passenger.RelatedFlightUniqueIds, relatedFlightUniqueIds };
                    ArrayList relatedFlightUniqueIds1 = null;
                    // Two passes: the first seeds the working list from the passenger's ids, and
                    // the second removes each id not found among the requested ids. Example:
                    // passenger [A, B] with requested [B, C] leaves [B], so the passenger counts;
                    // requested [C] leaves an empty list and the passenger is skipped.
                    for (int i = 0; i < 2; i++)
                    {
                        Iterable idList = idLists[i];
                        if (relatedFlightUniqueIds1 == null)
                        {
                            relatedFlightUniqueIds1 = CollectionUtils.toMutableList(idList);
                        }
                        else
                        {
                            ArrayList otherIds = CollectionUtils.toList(idList);
                            int index = relatedFlightUniqueIds1.size();
                            // Walks from the end so that remove(index) only shifts entries already
                            // checked; walking forward would skip the element after each removal.
                            while (--index >= 0)
                            {
                                if (!otherIds.contains(relatedFlightUniqueIds1.get(index)))
                                    relatedFlightUniqueIds1.remove(index);
                            }
                        }
                    }
                    // A matching passenger whose three item lists are all null still adds nothing
                    // here.
                    if (relatedFlightUniqueIds1.size() > 0)
                    {
                        if (passenger.FlightFarePrices != null)
                            list.addAll(passenger.FlightFarePrices);
                        if (passenger.CheckedAndCarryOnBags != null)
                            list.addAll(passenger.CheckedAndCarryOnBags);
                        if (passenger.Addons != null)
                            list.addAll(passenger.Addons);
                    }
                }
            }
        }
        // Payment charges are attached only if some matching passenger contributed items, so a
        // group with no match yields an empty list rather than a lone charge.
        if (list.size() > 0) 
        {
            if (flightGroup.PaymentCharges != null)
                list.add(flightGroup.PaymentCharges);
        }
        return list;
    }

    /**
     * Concatenates the product lists in this order: flights, hotels, cars, others, then insurance
     * only when the flag is true, then carbon offset. Savings are not included. getTotalPrice
     * passes its includeTaxes argument as this flag.
     */
    public List<ItemPriceBreakdownData> flatten(boolean includeLocalTaxesIfTaxExclusive)
    {
        List<ItemPriceBreakdownData> list = new ArrayList<ItemPriceBreakdownData>();
        list.addAll(flattenFlights());
        list.addAll(flattenHotels());
        list.addAll(flattenCars());
        list.addAll(flattenOthers());
        if (includeLocalTaxesIfTaxExclusive)
        {
            list.addAll(flattenInsurance());
        }
        list.addAll(flattenCarbonOffset());
        return list;
    }

    /**
     * Each carbon offset entry contributes its single PriceBreakdownItem when it is set;
     * flattenOthers does the same for OtherPriceBreakdown.
     */
    public List<ItemPriceBreakdownData> flattenCarbonOffset()
    {
        List<ItemPriceBreakdownData> list = new ArrayList<ItemPriceBreakdownData>();
        if (CarbonOffsetPriceBreakdown == null)
            return list;
        Iterator<OtherPriceBreakdownData> it = CarbonOffsetPriceBreakdown.iterator();
        // The loop ends only through the return once the iterator is exhausted.
        do
        {
            if (!it.hasNext())
                return list;

            OtherPriceBreakdownData other = it.next();
            if (other.PriceBreakdownItem != null)
                list.add(other.PriceBreakdownItem);
        } while (true);
    }

    /**
     * Each car entry contributes all of its CarBreakdowns, skipping entries whose list is null.
     */
    public List<ItemPriceBreakdownData> flattenCars()
    {
        List<ItemPriceBreakdownData> list = new ArrayList<ItemPriceBreakdownData>();
        if (CarPriceBreakdown == null)
            return list;
        Iterator<CarPriceBreakdownData> it = CarPriceBreakdown.iterator();
        do
        {
            if (!it.hasNext())
                return list;
            CarPriceBreakdownData x = it.next();
            if (x.CarBreakdowns != null)
                list.addAll(x.CarBreakdowns);
        } while (true);
    }

    /**
     * Delegates each group to flattenFlightGroup, so every group's passenger items and payment
     * charges are included without any flight-id filter.
     */
    public List<ItemPriceBreakdownData> flattenFlights()
    {
        List<ItemPriceBreakdownData> list = new ArrayList<ItemPriceBreakdownData>();
        if (FlightGroupPriceBreakdown == null)
            return list;
        Iterator<FlightGroupPriceBreakdownData> it = FlightGroupPriceBreakdown.iterator();
        do
        {
            if (!it.hasNext())
                return list;

            FlightGroupPriceBreakdownData x = it.next();
            list.addAll(flattenFlightGroup(x));
        } while (true);
    }

    /**
     * Each hotel contributes all of its HotelBreakdowns or, when IsTaxExclusiveRatesEnabled passes
     * StringUtils.isTrue, only the first one.
     */
    public List<ItemPriceBreakdownData> flattenHotels()
    {
        List<ItemPriceBreakdownData> list = new ArrayList<ItemPriceBreakdownData>();
        if (HotelPriceBreakdown == null)
            return list;
        Iterator<HotelPriceBreakdownData> it = HotelPriceBreakdown.iterator();
        do
        {
            if (!it.hasNext())
            {
                return list;
            }
            HotelPriceBreakdownData x = it.next();
            // Hotels whose breakdown list StringUtils.isNullOrEmpty rejects are skipped before the
            // get(0) below is reached.
            if (StringUtils.isNullOrEmpty(x.HotelBreakdowns))
            {
                continue;
            }
            if (StringUtils.isTrue(x.IsTaxExclusiveRatesEnabled))
            {
                list.add(x.HotelBreakdowns.get(0));
            }
            else
            {
                list.addAll(x.HotelBreakdowns);
                // Inside a do-while(true) loop, continue jumps to the always-true condition, so
                // both branches carry on to the next hotel.
                continue;
            }

        } while (true);
    }

    /**
     * Returns the insurance items, or an empty list when either the breakdown or its Insurance
     * list is null.
     */
    public List<ItemPriceBreakdownData> flattenInsurance()
    {
        List<ItemPriceBreakdownData> list = new ArrayList<ItemPriceBreakdownData>();
        if (InsurancePriceBreakdown != null && InsurancePriceBreakdown.Insurance != null)
            list.addAll(InsurancePriceBreakdown.Insurance);
        return list;
    }

    public List<ItemPriceBreakdownData> flattenOthers()
    {
        List<ItemPriceBreakdownData> list = new ArrayList<ItemPriceBreakdownData>();
        if (OtherPriceBreakdown == null)
            return list;
        Iterator<OtherPriceBreakdownData> it = OtherPriceBreakdown.iterator();
        do
        {
            if (!it.hasNext())
                return list;
            OtherPriceBreakdownData x = it.next();
            if (x.PriceBreakdownItem != null)
                list.add(x.PriceBreakdownItem);
        } while (true);
    }

    /**
     * Sums TotalSavings over the elements that are PackageItineraryItemData and ignores other item
     * types; an empty list gives zero. list must not be null.
     */
    public BigDecimal getPackageSavings(List<ItineraryItemData> list)
    {
        BigDecimal bigDecimal = BigDecimal.ZERO;
        Iterator<ItineraryItemData> it = list.iterator();
        do
        {
            if (!it.hasNext())
                return bigDecimal;
            ItineraryItemData itineraryItemData = it.next();
            if (itineraryItemData instanceof PackageItineraryItemData) 
                bigDecimal = bigDecimal.add(((PackageItineraryItemData) itineraryItemData).TotalSavings);
        } while (true);
    }

    /**
     * The index order 0 to 6 must match getPropertyInfo and the count of 7 from getPropertyCount.
     * A null field becomes SoapPrimitive.NullSkip, which ksoap2 treats as an element to leave out,
     * and an index outside 0 to 6 returns null.
     */
    @Override
    public Object getProperty(int i)
    {
        if (i == 0)
            return (CarPriceBreakdown == null) ? SoapPrimitive.NullSkip : CarPriceBreakdown;
        if (i == 1)
            return (CarbonOffsetPriceBreakdown == null) ? SoapPrimitive.NullSkip : CarbonOffsetPriceBreakdown;
        if (i == 2)
            return (FlightGroupPriceBreakdown == null) ? SoapPrimitive.NullSkip : FlightGroupPriceBreakdown;
        if (i == 3)
            return (HotelPriceBreakdown == null) ? SoapPrimitive.NullSkip : HotelPriceBreakdown;
        if (i == 4)
            return (InsurancePriceBreakdown == null) ? SoapPrimitive.NullSkip : InsurancePriceBreakdown;
        if (i == 5)
            return (OtherPriceBreakdown == null) ? SoapPrimitive.NullSkip : OtherPriceBreakdown;
        if (i == 6)
            return (SavingsPriceBreakdown == null) ? SoapPrimitive.NullSkip : SavingsPriceBreakdown;
        return null;
    }

    /**
     * Describes the field at the same index as getProperty: arrays are typed as vectors and
     * insurance as its own class, all in the "urn:lannelio.com.au" namespace. An index outside 0
     * to 6 leaves propertyInfo untouched.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        if (i == 0)
        {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "CarPriceBreakdown";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        else if (i == 1)
        {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "CarbonOffsetPriceBreakdown";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        else if (i == 2)
        {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "FlightGroupPriceBreakdown";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        else if (i == 3)
        {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "HotelPriceBreakdown";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        else if (i == 4)
        {
            propertyInfo.type = InsurancePriceBreakdownData.class;
            propertyInfo.name = "InsurancePriceBreakdown";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        else if (i == 5)
        {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "OtherPriceBreakdown";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        else if (i == 6)
        {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "SavingsPriceBreakdown";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
    }

    /**
     * Shorthand for the three-argument form, counting only the items payable now.
     */
    public BigDecimal getTotalPrice(List<ItineraryItemData> list, boolean includeTaxes)
    {
        return getTotalPrice(list, includeTaxes, true);
    }

    /**
     * Adds the Price of each flattened item, then subtracts getPackageSavings(list). When
     * payableNow is true only items with IsPayableNow count; otherwise every item counts. Example:
     * items of 100 (payable now) and 50 (not) with 20 of package savings give 80 when payableNow
     * is true and 130 when it is false.
     */
    public BigDecimal getTotalPrice(List<ItineraryItemData> list, boolean includeTaxes, boolean payableNow)
    {
        BigDecimal bigDecimal = BigDecimal.ZERO;
        Iterator<ItemPriceBreakdownData> it = flatten(includeTaxes).iterator();
        do
        {
            if (!it.hasNext())
                break;

            ItemPriceBreakdownData itemPriceBreakdownData = it.next();
            if (!payableNow || itemPriceBreakdownData.IsPayableNow)
            {
                bigDecimal = bigDecimal.add(itemPriceBreakdownData.Price);
            }
        } while (true);
        return bigDecimal.subtract(getPackageSavings(list));
    }

    /**
     * Builds the object from a parsed response. A null obj leaves every field at its default, and
     * so does any element missing from the SoapObject: arrays stay empty and insurance stays null.
     * A non-null obj must be a SoapObject, or the cast throws ClassCastException.
     */
    public PriceBreakdownData(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject) obj;
        if (soapObject.hasProperty("CarPriceBreakdown"))
        {
            Object ary = soapObject.getProperty("CarPriceBreakdown");
            CarPriceBreakdown = new ArrayOfCarPriceBreakdownData(ary, envelope);
        }
        if (soapObject.hasProperty("CarbonOffsetPriceBreakdown"))
        {
            Object ary = soapObject.getProperty("CarbonOffsetPriceBreakdown");
            CarbonOffsetPriceBreakdown = new ArrayOfOtherPriceBreakdownData(ary, envelope);
        }
        if (soapObject.hasProperty("FlightGroupPriceBreakdown"))
        {
            Object ary = soapObject.getProperty("FlightGroupPriceBreakdown");
            FlightGroupPriceBreakdown = new ArrayOfFlightGroupPriceBreakdownData(ary, envelope);
        }
        if (soapObject.hasProperty("HotelPriceBreakdown"))
        {
            Object ary = soapObject.getProperty("HotelPriceBreakdown");
            HotelPriceBreakdown = new ArrayOfHotelPriceBreakdownData(ary, envelope);
        }
        if (soapObject.hasProperty("InsurancePriceBreakdown"))
        {
            // Insurance is a single object rather than an array, so it is converted through
            // envelope.get with its class.
            InsurancePriceBreakdown = (InsurancePriceBreakdownData) envelope.get(soapObject.getProperty("InsurancePriceBreakdown"), InsurancePriceBreakdownData.class);
        }
        if (soapObject.hasProperty("OtherPriceBreakdown"))
        {
            Object ary = soapObject.getProperty("OtherPriceBreakdown");
            OtherPriceBreakdown = new ArrayOfOtherPriceBreakdownData(ary, envelope);
        }
        if (soapObject.hasProperty("SavingsPriceBreakdown"))
        {
            Object ary = soapObject.getProperty("SavingsPriceBreakdown");
            SavingsPriceBreakdown = new ArrayOfOtherPriceBreakdownData(ary, envelope);
        }
    }

    /**
     * No inner text is carried, so this returns null.
     */
    public String getInnerText()
    {
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 7;
    }

    /**
     * Inbound data is set only by the parsing constructor, so this method and setProperty ignore
     * their arguments.
     */
    public void setInnerText(String s)
    {
    }

    @Override
    public void setProperty(int i, Object obj)
    {
    }
}
