/*
 * Carries a booking request between Java objects and SOAP through ksoap2's KvmSerializable
 * contract. The SoapObject constructor fills the five fields from a parsed element.
 * getPropertyCount, getPropertyInfo and getProperty describe the same fields for writing, using
 * one shared index from 0 to 4, so all three must change together. Elements that are absent or of
 * an unexpected type leave their fields null.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MakeBookingRequest extends AttributeContainer implements KvmSerializable, Serializable {

    public String CultureName;
    public CustomerData_1 Customer;
    public String CustomerReferenceID;
    public BookingData Itinerary;
    public PaymentData Payment;

    public MakeBookingRequest() {
    }

    /**
     * paramObject must be a SoapObject or null, since any other type throws ClassCastException at
     * the cast. Null returns early and leaves every field null.
     */
    public MakeBookingRequest(Object paramObject, ExtendedSoapSerializationEnvelope envelope) {
        if (paramObject == null) {
            return;
        }
        SoapObject soapObj = (SoapObject) paramObject;

        if (soapObj.hasProperty("CultureName")) {
            Object obj = soapObj.getProperty("CultureName");
            SoapPrimitive primitive = null;
            // The exact-class test means a SoapPrimitive subclass is not matched. A SoapPrimitive
            // supplies its text, an already-decoded String is taken as is, and any other value
            // leaves the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.CultureName = primitive.toString();
                }
            } else if (obj != null && obj instanceof String) {
                this.CultureName = (String) obj;
            }
        }
        if (soapObj.hasProperty("Customer")) {
            // Nested types are converted by the envelope, which receives the raw property and the
            // target class.
            CustomerData_1 newObj = (CustomerData_1)envelope.get(soapObj.getProperty("Customer"),
                    CustomerData_1.class);
            this.Customer = newObj;
        }
        if (soapObj.hasProperty("CustomerReferenceID")) {
            Object obj = soapObj.getProperty("CustomerReferenceID");
            SoapPrimitive primitive = null;
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.CustomerReferenceID = primitive.toString();
                }
            } else if (obj != null && obj instanceof String) {
                this.CustomerReferenceID = (String) obj;
            }
        }
        if (soapObj.hasProperty("Itinerary")) {
            BookingData newObj = (BookingData)envelope.get(soapObj.getProperty("Itinerary"),
                    BookingData.class);
            this.Itinerary = newObj;
        }
        if (soapObj.hasProperty("Payment")) {
            PaymentData newObj = (PaymentData)envelope.get(soapObj.getProperty("Payment"),
                    PaymentData.class);
            this.Payment = newObj;
        }
    }

    /**
     * Index order here is the element order used when writing, and it must match getPropertyInfo
     * case by case.
     */
    @Override
    public Object getProperty(int param1) {
        if (param1 == 0) {
            // Under ksoap2, NullSkip leaves an unset element out of the output. The NullNilElement
            // used for Itinerary and Payment still writes the element, marked nil.
            return CultureName != null ? CultureName : SoapPrimitive.NullSkip;
        }
        if (param1 == 1) {
            return Customer != null ? Customer : SoapPrimitive.NullSkip;
        }
        if (param1 == 2) {
            return CustomerReferenceID != null ? CustomerReferenceID : SoapPrimitive.NullSkip;
        }
        if (param1 == 3) {
            return Itinerary != null ? Itinerary : SoapPrimitive.NullNilElement;
        }
        if (param1 == 4) {
            return Payment != null ? Payment : SoapPrimitive.NullNilElement;
        }
        // Indexes outside 0 to 4 yield null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled in getProperty and getPropertyInfo. Raising it
        // without adding cases produces null properties.
        return 5;
    }

    @Override
    public void getPropertyInfo(int param1, Hashtable param2, PropertyInfo property) {
        // All five entries share one namespace. An index outside 0 to 4 leaves property unchanged.
        if (param1 == 0) {
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "CultureName";
            property.namespace = "urn:lannelio.com.au/july-2012/data";
        }

        if (param1 == 1) {
            property.type = CustomerData_1.class;
            property.name = "Customer";
            property.namespace = "urn:lannelio.com.au/july-2012/data";
        }

        if (param1 == 2) {
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "CustomerReferenceID";
            property.namespace = "urn:lannelio.com.au/july-2012/data";
        }

        if (param1 == 3) {
            property.type = BookingData.class;
            property.name = "Itinerary";
            property.namespace = "urn:lannelio.com.au/july-2012/data";
        }

        if (param1 == 4) {
            property.type = PaymentData.class;
            property.name = "Payment";
            property.namespace = "urn:lannelio.com.au/july-2012/data";
        }
    }

    public void setInnerText(String s) {
    }

    /**
     * Values are discarded, so fields are set only by the SoapObject constructor or by direct
     * assignment.
     */
    @Override
    public void setProperty(int index, Object arg2) {
    }

    public String getInnerText() {
        return null;
    }
}
