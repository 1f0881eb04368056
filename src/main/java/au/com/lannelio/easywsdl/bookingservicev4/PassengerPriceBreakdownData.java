package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.AttributeContainer;
import xe.KvmSerializable;
import xe.PropertyInfo;
import xe.SoapObject;
import xe.SoapPrimitive;

/**
 * SOAP wrapper for one passenger's price breakdown. The three list fields start empty, so an
 * element that is absent still gives an empty list rather than null.
 */
public class PassengerPriceBreakdownData extends AttributeContainer implements KvmSerializable, Serializable {
    public ArrayOfItemPriceBreakdownData Addons = new ArrayOfItemPriceBreakdownData();
    /**
     * Deprecated but still sent at index 1. Removing it would shift every later property index.
     */
    @Deprecated
    public ItemPriceBreakdownData Bags;
    public ArrayOfItemPriceBreakdownData CheckedAndCarryOnBags = new ArrayOfItemPriceBreakdownData();
    public ArrayOfItemPriceBreakdownData FlightFarePrices = new ArrayOfItemPriceBreakdownData();
    public String Passengertype;
    public ArrayOfstring RelatedFlightUniqueIds;
    public String UniqueId;

    public PassengerPriceBreakdownData() {
    }

    public String getInnerText() {
        return null;
    }

    @Override
    public Object getProperty(int index) {
        if (index == 0) {
            // A null field is returned as the SoapPrimitive constant. Null is returned only for an
            // index outside 0..6.
            return this.Addons != null ? this.Addons : SoapPrimitive.v;
        }
        if (index == 1) {
            return this.Bags != null ? this.Bags : SoapPrimitive.v;
        }
        if (index == 2) {
            return this.CheckedAndCarryOnBags != null ? this.CheckedAndCarryOnBags : SoapPrimitive.v;
        }
        if (index == 3) {
            return this.FlightFarePrices != null ? this.FlightFarePrices : SoapPrimitive.v;
        }
        if (index == 4) {
            return this.Passengertype != null ? this.Passengertype : SoapPrimitive.v;
        }
        if (index == 5) {
            return this.RelatedFlightUniqueIds != null ? this.RelatedFlightUniqueIds : SoapPrimitive.v;
        }
        if (index == 6) {
            return this.UniqueId != null ? this.UniqueId : SoapPrimitive.v;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
        if (index == 0) {
            info.v = PropertyInfo.h0;
            info.b = "Addons";
            info.e = "urn:lannelio.com.au";
        }
        if (index == 1) {
            // Bags is a single object, so its type is the class itself rather than the constant
            // used for the array properties.
            info.v = ItemPriceBreakdownData.class;
            info.b = "Bags";
            info.e = "urn:lannelio.com.au";
        }
        if (index == 2) {
            info.v = PropertyInfo.h0;
            info.b = "CheckedAndCarryOnBags";
            info.e = "urn:lannelio.com.au";
        }
        if (index == 3) {
            info.v = PropertyInfo.h0;
            info.b = "FlightFarePrices";
            info.e = "urn:lannelio.com.au";
        }
        if (index == 4) {
            info.v = PropertyInfo.z;
            info.b = "Passengertype";
            info.e = "urn:lannelio.com.au";
        }
        if (index == 5) {
            info.v = PropertyInfo.h0;
            info.b = "RelatedFlightUniqueIds";
            info.e = "urn:lannelio.com.au";
        }
        if (index == 6) {
            info.v = PropertyInfo.z;
            info.b = "UniqueId";
            info.e = "urn:lannelio.com.au";
        }
    }

    public void setInnerText(String s) {
    }

    @Override
    public void setProperty(int idx, Object d) {
    }

    /**
     * A null obj leaves the defaults. Bags, Passengertype, RelatedFlightUniqueIds and UniqueId
     * stay null unless their element is present.
     */
    public PassengerPriceBreakdownData(Object obj, ExtendedSoapSerializationEnvelope env) {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject) (AttributeContainer) obj;
        if (soapObject.o("Addons")) {
            Object j = soapObject.k("Addons");
            this.Addons = new ArrayOfItemPriceBreakdownData(j, env);
        }
        if (soapObject.o("Bags")) {
            Object j = soapObject.k("Bags");
            // env.get converts the raw element into ItemPriceBreakdownData using the class that is
            // passed in.
            this.Bags = (ItemPriceBreakdownData) env.get(j, ItemPriceBreakdownData.class);
        }
        if (soapObject.o("CheckedAndCarryOnBags")) {
            Object j = soapObject.k("CheckedAndCarryOnBags");
            this.CheckedAndCarryOnBags = new ArrayOfItemPriceBreakdownData(j, env);
        }
        if (soapObject.o("FlightFarePrices")) {
            Object j = soapObject.k("FlightFarePrices");
            this.FlightFarePrices = new ArrayOfItemPriceBreakdownData(j, env);
        }
        if (soapObject.o("Passengertype")) {
            Object j = soapObject.k("Passengertype");
            // The value may arrive as SoapPrimitive text or as a String. Any other type leaves the
            // field null.
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                this.Passengertype = ((SoapPrimitive) j).toString() != null ? ((SoapPrimitive) j).toString() : null;
            }
            else if (j != null && j instanceof String) {
                this.Passengertype = (String) j;
            }
        }
        if (soapObject.o("RelatedFlightUniqueIds")) {
            Object j = soapObject.k("RelatedFlightUniqueIds");
            this.RelatedFlightUniqueIds = new ArrayOfstring(j, env);
        }
        if (soapObject.o("UniqueId")) {
            Object j = soapObject.k("UniqueId");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                this.UniqueId = ((SoapPrimitive) j).toString() != null ? ((SoapPrimitive) j).toString() : null;
            }
            else if (j != null && j instanceof String) {
                this.UniqueId = (String) j;
            }
        }
    }
}
