/*
 * Carries one passenger's price breakdown from the booking service: fare, bag and add-on item
 * lists, plus the passenger type and IDs that link it to flights. The (Object, envelope)
 * constructor fills the fields from a SoapObject, and getProperty with getPropertyInfo describe
 * the same seven properties by index for serialization. Null values are written as nil elements
 * rather than left out.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PassengerPriceBreakdownData extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * The three item lists start empty, so they stay non-null when a response omits them; Bags and
     * RelatedFlightUniqueIds have no initializer and stay null in that case.
     */
    public ArrayOfItemPriceBreakdownData Addons = new ArrayOfItemPriceBreakdownData();
    /**
     * Still serialized at index 1 and parsed by the constructor despite the deprecation.
     */
    @Deprecated
    public ItemPriceBreakdownData Bags;
    public ArrayOfItemPriceBreakdownData CheckedAndCarryOnBags = new ArrayOfItemPriceBreakdownData();
    public ArrayOfItemPriceBreakdownData FlightFarePrices = new ArrayOfItemPriceBreakdownData();
    /**
     * Spelled with a lower-case t to match the wire name used in getPropertyInfo and the
     * constructor.
     */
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
        // Null values map to ksoap2's NullNilElement, which writes the element marked nil instead
        // of leaving it out; the index order must match getPropertyInfo.
        if (index == 0) {
            return this.Addons != null ? this.Addons : SoapPrimitive.NullNilElement;
        }
        if (index == 1) {
            return this.Bags != null ? this.Bags : SoapPrimitive.NullNilElement;
        }
        if (index == 2) {
            return this.CheckedAndCarryOnBags != null ? this.CheckedAndCarryOnBags : SoapPrimitive.NullNilElement;
        }
        if (index == 3) {
            return this.FlightFarePrices != null ? this.FlightFarePrices : SoapPrimitive.NullNilElement;
        }
        if (index == 4) {
            return this.Passengertype != null ? this.Passengertype : SoapPrimitive.NullNilElement;
        }
        if (index == 5) {
            return this.RelatedFlightUniqueIds != null ? this.RelatedFlightUniqueIds : SoapPrimitive.NullNilElement;
        }
        if (index == 6) {
            return this.UniqueId != null ? this.UniqueId : SoapPrimitive.NullNilElement;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled by getProperty and getPropertyInfo.
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "Addons";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 1) {
            // Bags is typed with its own class, while the list properties use the vector type and
            // the rest are strings.
            info.type = ItemPriceBreakdownData.class;
            info.name = "Bags";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 2) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "CheckedAndCarryOnBags";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 3) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "FlightFarePrices";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Passengertype";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 5) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "RelatedFlightUniqueIds";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "UniqueId";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    public void setInnerText(String s) {
    }

    /**
     * Does nothing; values are read by the constructor below.
     */
    @Override
    public void setProperty(int idx, Object d) {
    }

    /**
     * A null obj leaves the defaults in place; otherwise obj must be a SoapObject. List properties
     * are built by their wrapper constructors with the envelope, and absent properties keep their
     * initial values.
     */
    public PassengerPriceBreakdownData(Object obj, ExtendedSoapSerializationEnvelope env) {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject) (AttributeContainer) obj;
        if (soapObject.hasProperty("Addons")) {
            Object j = soapObject.getProperty("Addons");
            this.Addons = new ArrayOfItemPriceBreakdownData(j, env);
        }
        if (soapObject.hasProperty("Bags")) {
            Object j = soapObject.getProperty("Bags");
            // The nested element is converted by the envelope's get with the target class, then
            // cast.
            this.Bags = (ItemPriceBreakdownData) env.get(j, ItemPriceBreakdownData.class);
        }
        if (soapObject.hasProperty("CheckedAndCarryOnBags")) {
            Object j = soapObject.getProperty("CheckedAndCarryOnBags");
            this.CheckedAndCarryOnBags = new ArrayOfItemPriceBreakdownData(j, env);
        }
        if (soapObject.hasProperty("FlightFarePrices")) {
            Object j = soapObject.getProperty("FlightFarePrices");
            this.FlightFarePrices = new ArrayOfItemPriceBreakdownData(j, env);
        }
        if (soapObject.hasProperty("Passengertype")) {
            Object j = soapObject.getProperty("Passengertype");
            // Strings come either as SoapPrimitive text or as a plain String; any other type
            // leaves the field unchanged.
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                this.Passengertype = ((SoapPrimitive) j).toString() != null ? ((SoapPrimitive) j).toString() : null;
            }
            else if (j != null && j instanceof String) {
                this.Passengertype = (String) j;
            }
        }
        if (soapObject.hasProperty("RelatedFlightUniqueIds")) {
            Object j = soapObject.getProperty("RelatedFlightUniqueIds");
            this.RelatedFlightUniqueIds = new ArrayOfstring(j, env);
        }
        if (soapObject.hasProperty("UniqueId")) {
            Object j = soapObject.getProperty("UniqueId");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                this.UniqueId = ((SoapPrimitive) j).toString() != null ? ((SoapPrimitive) j).toString() : null;
            }
            else if (j != null && j instanceof String) {
                this.UniqueId = (String) j;
            }
        }
    }
}
