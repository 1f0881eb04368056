/*
 * Describes an anonymous passenger with a passenger type, a list of per-flight data and an id,
 * serialized by ksoap2 through index-based getProperty and getPropertyInfo and read back by name
 * in the SoapObject constructor. Because both string fields fall back to nil elements, a
 * serialized object always contains the PassengerType and UniqueId elements. The flight-data list
 * is the only property that can be skipped, and only if something sets it to null, since it starts
 * out as an empty list.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Same three properties and order as AnonymousPassengerData. The only difference is that a null
 * UniqueId falls back to SoapPrimitive.NullNilElement rather than p.
 */
public class AnonymousPassengerDataV4
  extends AttributeContainer implements KvmSerializable,Serializable
{

    public java.lang.String PassengerType;

    /**
     * Starts as an empty list, so it is sent even when never filled. It is replaced only when an
     * incoming message has the element.
     */
    public ArrayOfPassengerFlightData PassengersFlightData = new ArrayOfPassengerFlightData();

    public java.lang.String UniqueId;

    public AnonymousPassengerDataV4() {
    }

    /**
     * Index 0 maps to PassengerType, 1 to PassengersFlightData and 2 to UniqueId, matching
     * getPropertyInfo. Any other index returns null.
     */
    public Object getProperty(int __index) {
        if (__index == 0){
            return PassengerType!=null?PassengerType:SoapPrimitive.NullNilElement;
        }
        if (__index== 1){
            return PassengersFlightData!=null?PassengersFlightData:SoapPrimitive.NullSkip;
        }
        // Unlike AnonymousPassengerData, a null UniqueId uses SoapPrimitive.NullNilElement.
        if (__index== 2){
            return UniqueId!=null?UniqueId:SoapPrimitive.NullNilElement;
        }
        return null;
    }

    public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info) {
        if (__index ==0){
            __info.type=PropertyInfo.STRING_CLASS;
            __info.name="PassengerType";
            __info.namespace="urn:lannelio.com.au";
        }
        if (__index ==1){
            __info.type=PropertyInfo.VECTOR_CLASS;
            __info.name="PassengersFlightData";
            __info.namespace="urn:lannelio.com.au";
        }
        if (__index ==2){
            __info.type=PropertyInfo.STRING_CLASS;
            __info.name="UniqueId";
            __info.namespace="urn:lannelio.com.au";
        }
    }

    public void setProperty(int __index, Object arg1) {}

    /**
     * A null soapObject leaves both strings null and keeps the empty flight-data list.
     */
    public AnonymousPassengerDataV4(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null){
            return ;
        }
        SoapObject inObj = (SoapObject) soapObject;
        {
            if (inObj.hasProperty("PassengerType")){
                Object j = inObj.getProperty("PassengerType");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    PassengerType=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    PassengerType = ((SoapPrimitive)j).toString();
                 }
             }
            if (inObj.hasProperty("PassengersFlightData")){
                Object j = inObj.getProperty("PassengersFlightData");
                // Replaces the empty default with a list built from the raw value and envelope,
                // without a null check.
                PassengersFlightData = new ArrayOfPassengerFlightData(j, envelope);
             }
            if (inObj.hasProperty("UniqueId")){
                Object j = inObj.getProperty("UniqueId");
                // A null value or a SoapPrimitive with null text leaves UniqueId null, so an
                // incoming nil id goes back out as a nil element. A String or SoapPrimitive text
                // is stored, and other types are ignored.
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    UniqueId=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    UniqueId = ((SoapPrimitive)j).toString();
                 }
             }
        }
    }

    /**
     * Converted from the stored string on every call, so it reflects the current PassengerType.
     */
    public Enums.PassengerType getPassengerTypeEnum() {
        return Enums.PassengerType.fromString(PassengerType);
    }

    /**
     * Must match the three indices handled in getProperty and getPropertyInfo. Adding a field
     * means changing all three together with the constructor.
     */
    public int getPropertyCount() {
        return 3;
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {}

}
