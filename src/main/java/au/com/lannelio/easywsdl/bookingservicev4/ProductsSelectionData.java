package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Holds a booking's product choices as nine fields exposed by index. getProperty and
 * getPropertyInfo must keep the same index order, and getPropertyCount must stay at nine.
 */
public class ProductsSelectionData extends a_2 implements g_2, Serializable 
{

    public CarbonOffsetSelection CarbonOffsetSelection;

    /**
     * The four list fields start as empty lists. They stay non-null when inObj is null or their
     * element is absent.
     */
    public ArrayOfCarSelectionData Cars = new ArrayOfCarSelectionData();

    public ArrayOfFlightSelectionData Flights = new ArrayOfFlightSelectionData();

    public ArrayOfHotelSelectionData Hotels = new ArrayOfHotelSelectionData();

    public Boolean InsuranceOfferOnly;

    public Boolean InsuranceRequested;

    public InsuranceSelection InsuranceSelected;

    public ArrayOfItineraryItemData ItineraryItems = new ArrayOfItineraryItemData();

    public ArrayOfPackageData Packages = new ArrayOfPackageData();
    
    public ProductsSelectionData(){}

    /**
     * Any index outside 0 to 8 gives null. A null field is returned as m_2.p, never as null.
     */
    public Object getProperty(int index) 
    {
        if (index == 0) {
            return ((CarbonOffsetSelection!=null)?CarbonOffsetSelection:m_2.p);
        }
        if (index == 1) {
            return ((Cars!=null)?Cars:m_2.p);
        }
        if (index == 2) {
            return ((Flights!=null)?Flights:m_2.p);
        }
        if (index == 3) {
            return ((Hotels!=null)?Hotels:m_2.p);
        }
        if (index == 4) {
            return ((InsuranceOfferOnly!=null)?InsuranceOfferOnly:m_2.p);
        }
        if (index == 5) {
            return ((InsuranceRequested!=null)?InsuranceRequested:m_2.p);
        }
        if (index == 6) {
            return ((InsuranceSelected!=null)?InsuranceSelected:m_2.p);
        }
        if (index == 7) {
            return ((ItineraryItems!=null)?ItineraryItems:m_2.p);
        }
        if (index == 8) {
            return ((Packages!=null)?Packages:m_2.p);
        }
        return null;
    }

    public int getPropertyCount() 
    {
       // Must equal the number of indexes handled by getProperty and getPropertyInfo.
       return 9;
    }

    /**
     * Indexes outside 0 to 8 leave info untouched. The string set for each index matches the field
     * name and the key the constructor reads.
     */
    public void getPropertyInfo(int index, Hashtable properties, k_2 info) 
    {
        if (index == 0) {
            info.v = CarbonOffsetSelection.class;
            info.b = "CarbonOffsetSelection";
            info.e = "urn:lannelio.com.au";
        }
        else if (index == 1) {
            info.v = k_2.h0;
            info.b = "Cars";
            info.e = "urn:lannelio.com.au";
        }
        else if (index == 2) {
            info.v = k_2.h0;
            info.b = "Flights";
            info.e = "urn:lannelio.com.au";
        }
        else if (index == 3) {
            info.v = k_2.h0;
            info.b = "Hotels";
            info.e = "urn:lannelio.com.au";
        }
        else if (index == 4) {
            info.v = k_2.Z;
            info.b = "InsuranceOfferOnly";
            info.e = "urn:lannelio.com.au";
        }
        else if (index == 5) {
            info.v = k_2.Z;
            info.b = "InsuranceRequested";
            info.e = "urn:lannelio.com.au";
        }
        else if (index == 6) {
            info.v = InsuranceSelection.class;
            info.b = "InsuranceSelected";
            info.e = "urn:lannelio.com.au";
        }
        else if (index == 7) {
            info.v = k_2.h0;
            info.b = "ItineraryItems";
            info.e = "urn:lannelio.com.au";
        }
        else if (index == 8) {
            info.v = k_2.h0;
            info.b = "Packages";
            info.e = "urn:lannelio.com.au";
        }
    }

    public String getInnerText()
    {
        return null;
    }

    public void setInnerText(String s)
    {
    }


    /**
     * Does nothing, so fields are set only by the reading constructor or by direct assignment.
     */
    public void setProperty(int index,Object value)
    {
    }
    
    /**
     * With inObj null this returns at once, leaving the lists empty and the other fields null. A
     * missing element leaves its field at that default.
     */
    public ProductsSelectionData(Object inObj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (inObj == null)
            return;
        // Throws ClassCastException if inObj is not an l_2.
        l_2 __soapObject = (l_2)inObj;
        if (__soapObject.o("CarbonOffsetSelection"))
        {
            Object obj = (Object)__soapObject.k("CarbonOffsetSelection");
            this.CarbonOffsetSelection = (CarbonOffsetSelection)__envelope.get(obj, CarbonOffsetSelection.class);

        }
        if (__soapObject.o("Cars"))
        {
            Object obj = (Object)__soapObject.k("Cars");
            this.Cars = new ArrayOfCarSelectionData (obj,__envelope);

        }
        if (__soapObject.o("Flights"))
        {
            Object obj = (Object)__soapObject.k("Flights");
            this.Flights = new ArrayOfFlightSelectionData (obj,__envelope);

        }
        if (__soapObject.o("Hotels"))
        {
            Object obj = (Object)__soapObject.k("Hotels");
            this.Hotels = new ArrayOfHotelSelectionData (obj,__envelope);

        }
        if (__soapObject.o("InsuranceOfferOnly"))
        {
            Object obj = (Object)__soapObject.k("InsuranceOfferOnly");
            // new Boolean(String) is true only for "true" in any letter case, so "True" gives true
            // and "1" gives false. A value of any other type leaves the field null.
            if (obj != null && obj.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) obj;
                if(j.toString() !=null)
                    this.InsuranceOfferOnly = new Boolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean)
            {
                this.InsuranceOfferOnly = (Boolean)obj;
            }

        }
        if (__soapObject.o("InsuranceRequested"))
        {
            Object obj = (Object)__soapObject.k("InsuranceRequested");
            // Parsed the same way as InsuranceOfferOnly, with the same results for "True", "1" and
            // values of other types.
            if (obj != null && obj.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) obj;
                if(j.toString() !=null)
                    this.InsuranceRequested = new Boolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean)
            {
                this.InsuranceRequested = (Boolean)obj;
            }

        }
        if (__soapObject.o("InsuranceSelected"))
        {
            Object obj = (Object)__soapObject.k("InsuranceSelected");
            this.InsuranceSelected = (InsuranceSelection)__envelope.get(obj, InsuranceSelection.class);

        }
        if (__soapObject.o("ItineraryItems"))
        {
            Object obj = (Object)__soapObject.k("ItineraryItems");
            this.ItineraryItems = new ArrayOfItineraryItemData (obj,__envelope);

        }
        if (__soapObject.o("Packages"))
        {
            Object obj = (Object)__soapObject.k("Packages");
            this.Packages = new ArrayOfPackageData (obj,__envelope);

        }
    }
    
   
}
