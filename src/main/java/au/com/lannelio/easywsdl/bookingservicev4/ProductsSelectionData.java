/*
 * Holds a selection made of a carbon-offset choice, lists of cars, flights, hotels, itinerary
 * items and packages, two insurance flags and an insurance choice, and maps it to and from ksoap2
 * SOAP objects. For writing, getPropertyCount, getPropertyInfo and getProperty describe nine
 * indexed properties, and each index must name the same field in getPropertyInfo and getProperty.
 * For reading, the two-argument constructor looks each child element up by name. It builds nested
 * objects through the envelope or through the list classes' own constructors, and converts the two
 * flags from text.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProductsSelectionData extends AttributeContainer implements KvmSerializable, Serializable 
{

    /**
     * Filled by __envelope.get when read; it stays null if its element is absent, and is then left
     * out of output.
     */
    public CarbonOffsetSelection CarbonOffsetSelection;

    /**
     * The five list fields start as empty instances, so a freshly built object writes empty lists
     * rather than skipping them; the parsing constructor replaces a list only when its element is
     * present.
     */
    public ArrayOfCarSelectionData Cars = new ArrayOfCarSelectionData();

    public ArrayOfFlightSelectionData Flights = new ArrayOfFlightSelectionData();

    public ArrayOfHotelSelectionData Hotels = new ArrayOfHotelSelectionData();

    /**
     * Boxed so that an unset flag stays null, distinct from false; null makes getProperty return
     * NullSkip, so the element is omitted.
     */
    public Boolean InsuranceOfferOnly;

    public Boolean InsuranceRequested;

    public InsuranceSelection InsuranceSelected;

    public ArrayOfItineraryItemData ItineraryItems = new ArrayOfItineraryItemData();

    public ArrayOfPackageData Packages = new ArrayOfPackageData();
    
    /**
     * Leaves the lists empty and every other field null, for filling in by hand before sending.
     */
    public ProductsSelectionData(){}

    /**
     * Any index outside 0 to 8 gives null. A null field is returned as SoapPrimitive.NullSkip, never as null.
     */
    public Object getProperty(int index) 
    {
        if (index == 0) {
            return ((CarbonOffsetSelection!=null)?CarbonOffsetSelection:SoapPrimitive.NullSkip);
        }
        if (index == 1) {
            return ((Cars!=null)?Cars:SoapPrimitive.NullSkip);
        }
        if (index == 2) {
            return ((Flights!=null)?Flights:SoapPrimitive.NullSkip);
        }
        if (index == 3) {
            return ((Hotels!=null)?Hotels:SoapPrimitive.NullSkip);
        }
        if (index == 4) {
            return ((InsuranceOfferOnly!=null)?InsuranceOfferOnly:SoapPrimitive.NullSkip);
        }
        if (index == 5) {
            return ((InsuranceRequested!=null)?InsuranceRequested:SoapPrimitive.NullSkip);
        }
        if (index == 6) {
            return ((InsuranceSelected!=null)?InsuranceSelected:SoapPrimitive.NullSkip);
        }
        if (index == 7) {
            return ((ItineraryItems!=null)?ItineraryItems:SoapPrimitive.NullSkip);
        }
        if (index == 8) {
            return ((Packages!=null)?Packages:SoapPrimitive.NullSkip);
        }
        return null;
    }

    public int getPropertyCount() 
    {
       // Must equal the number of indices handled by getProperty and getPropertyInfo (0 to 8); a
       // smaller count would drop trailing properties such as Packages from output.
       return 9;
    }

    /**
     * Sets the type, element name and namespace for one index; list fields are declared as
     * PropertyInfo.VECTOR_CLASS and the flags as BOOLEAN_CLASS. An index outside 0 to 8 leaves
     * info unchanged, and the properties table is not used.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
    {
        if (index == 0) {
            info.type = CarbonOffsetSelection.class;
            info.name = "CarbonOffsetSelection";
            info.namespace = "urn:lannelio.com.au";
        }
        else if (index == 1) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "Cars";
            info.namespace = "urn:lannelio.com.au";
        }
        else if (index == 2) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "Flights";
            info.namespace = "urn:lannelio.com.au";
        }
        else if (index == 3) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "Hotels";
            info.namespace = "urn:lannelio.com.au";
        }
        else if (index == 4) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "InsuranceOfferOnly";
            info.namespace = "urn:lannelio.com.au";
        }
        else if (index == 5) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "InsuranceRequested";
            info.namespace = "urn:lannelio.com.au";
        }
        else if (index == 6) {
            info.type = InsuranceSelection.class;
            info.name = "InsuranceSelected";
            info.namespace = "urn:lannelio.com.au";
        }
        else if (index == 7) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "ItineraryItems";
            info.namespace = "urn:lannelio.com.au";
        }
        else if (index == 8) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "Packages";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    /**
     * Returns null because the element carries only child elements, no text of its own.
     */
    public String getInnerText()
    {
        return null;
    }

    /**
     * Discards the text.
     */
    public void setInnerText(String s)
    {
    }


    /**
     * Does nothing; incoming values are read only through the constructor that takes a SoapObject.
     */
    public void setProperty(int index,Object value)
    {
    }
    
    /**
     * A null inObj leaves the default state: empty lists and null for every other field. Elements
     * missing from the input keep those defaults too.
     */
    public ProductsSelectionData(Object inObj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (inObj == null)
            return;
        // Throws ClassCastException if inObj is not an SoapObject.
        SoapObject __soapObject = (SoapObject)inObj;
        if (__soapObject.hasProperty("CarbonOffsetSelection"))
        {
            Object obj = __soapObject.getProperty("CarbonOffsetSelection");
            // The envelope turns the raw child into the nested object; the cast assumes it returns
            // a CarbonOffsetSelection.
            this.CarbonOffsetSelection = (CarbonOffsetSelection)__envelope.get(obj, CarbonOffsetSelection.class);

        }
        if (__soapObject.hasProperty("Cars"))
        {
            Object obj = __soapObject.getProperty("Cars");
            // The list class reads its own children from obj, using the same envelope.
            this.Cars = new ArrayOfCarSelectionData (obj,__envelope);

        }
        if (__soapObject.hasProperty("Flights"))
        {
            Object obj = __soapObject.getProperty("Flights");
            this.Flights = new ArrayOfFlightSelectionData (obj,__envelope);

        }
        if (__soapObject.hasProperty("Hotels"))
        {
            Object obj = __soapObject.getProperty("Hotels");
            this.Hotels = new ArrayOfHotelSelectionData (obj,__envelope);

        }
        if (__soapObject.hasProperty("InsuranceOfferOnly"))
        {
            Object obj = __soapObject.getProperty("InsuranceOfferOnly");
            // Exact class match: a SoapPrimitive holds the element's text. new Boolean(String)
            // gives true only for "true" in any letter case, so "TRUE" gives true while "1" or
            // "yes" give false.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() !=null)
                    this.InsuranceOfferOnly = new Boolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean)
            {
                // A value already decoded to Boolean is kept as it is; any other type leaves the
                // flag null.
                this.InsuranceOfferOnly = (Boolean)obj;
            }

        }
        if (__soapObject.hasProperty("InsuranceRequested"))
        {
            Object obj = __soapObject.getProperty("InsuranceRequested");
            // Same text-to-Boolean conversion as for InsuranceOfferOnly.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() !=null)
                    this.InsuranceRequested = new Boolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean)
            {
                this.InsuranceRequested = (Boolean)obj;
            }

        }
        if (__soapObject.hasProperty("InsuranceSelected"))
        {
            Object obj = __soapObject.getProperty("InsuranceSelected");
            // Decoded by the envelope like CarbonOffsetSelection; the cast assumes an
            // InsuranceSelection comes back.
            this.InsuranceSelected = (InsuranceSelection)__envelope.get(obj, InsuranceSelection.class);

        }
        if (__soapObject.hasProperty("ItineraryItems"))
        {
            Object obj = __soapObject.getProperty("ItineraryItems");
            this.ItineraryItems = new ArrayOfItineraryItemData (obj,__envelope);

        }
        if (__soapObject.hasProperty("Packages"))
        {
            Object obj = __soapObject.getProperty("Packages");
            this.Packages = new ArrayOfPackageData (obj,__envelope);

        }
    }
    
   
}
