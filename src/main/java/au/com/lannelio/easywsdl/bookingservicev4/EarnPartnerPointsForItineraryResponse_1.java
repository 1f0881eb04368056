/*
 * Holds an operation's result: a list of validation messages, a provider identifier and a status
 * flag. For sending, getPropertyInfo and getProperty describe three indexes in the same order,
 * with Message typed as a vector. For receiving, the two-argument constructor builds Message
 * through ArrayOfValidationResultData's own two-argument constructor, passing the envelope on, and
 * converts the other two elements from text.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class EarnPartnerPointsForItineraryResponse_1 extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Both constructors leave Message non-null. Only a caller that assigns null reaches the SoapPrimitive.NullSkip
     * branch in getProperty.
     */
    public ArrayOfValidationResultData Message = new ArrayOfValidationResultData();
    /**
     * Null when the element is absent or holds neither an exact SoapPrimitive nor a String.
     */
    public String ProviderUID;
    public Boolean ResponseStatus;

    public EarnPartnerPointsForItineraryResponse_1() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            return this.Message == null ? SoapPrimitive.NullSkip : this.Message;
        }
        if (i == 1) {
            return this.ProviderUID == null ? SoapPrimitive.NullSkip : this.ProviderUID;
        }
        if (i != 2) {
            return null;
        }
        return this.ResponseStatus == null ? SoapPrimitive.NullSkip : this.ResponseStatus;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            // VECTOR_CLASS marks Message as a list for the serializer rather than as a single
            // value.
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "Message";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
        if (i == 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "ProviderUID";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
        if (i == 2) {
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "ResponseStatus";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
    }

    public EarnPartnerPointsForItineraryResponse_1(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object responseStatusValue;
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        if (soapObject.hasProperty("Message")) {
            // Whenever the element exists, its value, even a null one, is passed with the envelope
            // to the nested constructor, and the result replaces the default empty list.
            this.Message = new ArrayOfValidationResultData(soapObject.getProperty("Message"), extendedSoapSerializationEnvelope);
        }
        if (soapObject.hasProperty("ProviderUID")) {
            Object providerUidValue = soapObject.getProperty("ProviderUID");
            if (providerUidValue != null) {
                if (providerUidValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) providerUidValue;
                    if (soapPrimitive.toString() != null) {
                        this.ProviderUID = soapPrimitive.toString();
                    }
                } else if (providerUidValue instanceof String) {
                    this.ProviderUID = (String) providerUidValue;
                }
            }
        }
        // The assignment inside the condition reads the value once. A missing or null element
        // leaves ResponseStatus null.
        if (soapObject.hasProperty("ResponseStatus") && (responseStatusValue = soapObject.getProperty("ResponseStatus")) != null) {
            if (responseStatusValue.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) responseStatusValue;
                if (soapPrimitive.toString() != null) {
                    // Text TRUE gives true, while 1, yes or empty text gives false, never null.
                    this.ResponseStatus = new Boolean(soapPrimitive.toString());
                }
            } else if (responseStatusValue instanceof Boolean) {
                this.ResponseStatus = (Boolean) responseStatusValue;
            }
        }
    }

    public void setInnerText(String str) {
    }

    public String getInnerText() {
        return null;
    }
}
