package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;
import java.util.Hashtable;

import xe.AttributeContainer;
import xe.KvmSerializable;
import xe.PropertyInfo;
import xe.SoapObject;
import xe.SoapPrimitive;

/**
 * Passenger record whose properties follow the order PassengerType, PassengersFlightData,
 * UniqueId. The three property methods must keep that order.
 */
public class AnonymousPassengerData
  extends AttributeContainer implements KvmSerializable,Serializable
{

    public java.lang.String PassengerType;

    /**
     * Starts as a new instance, so the list is not null by default. When soapObject is null or the
     * element is absent, this instance is kept.
     */
    public ArrayOfPassengerFlightData PassengersFlightData = new ArrayOfPassengerFlightData();

    public java.lang.String UniqueId;

    public AnonymousPassengerData() {
    }

    /**
     * When null, PassengerType falls back to SoapPrimitive.v and UniqueId falls back to
     * SoapPrimitive.p.
     */
    public Object getProperty(int __index) {
        if (__index == 0){
            return PassengerType!=null?PassengerType:SoapPrimitive.v;
        }
        if (__index== 1){
            return PassengersFlightData!=null?PassengersFlightData:SoapPrimitive.p;
        }
        if (__index== 2){
            return UniqueId!=null?UniqueId:SoapPrimitive.p;
        }
        return null;
    }

    public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info) {
        if (__index ==0){
            __info.v=PropertyInfo.z;
            __info.b="PassengerType";
            __info.e="urn:lannelio.com.au";
        }
        if (__index ==1){
            __info.v=PropertyInfo.h0;
            __info.b="PassengersFlightData";
            __info.e="urn:lannelio.com.au";
        }
        if (__index ==2){
            __info.v=PropertyInfo.z;
            __info.b="UniqueId";
            __info.e="urn:lannelio.com.au";
        }
    }

    public void setProperty(int __index, Object arg1) {}

    public AnonymousPassengerData(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null){
            return ;
        }
        SoapObject inObj = (SoapObject) soapObject;
        {
            if (inObj.o("PassengerType")){
                Object j = inObj.k("PassengerType");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    PassengerType=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    PassengerType = ((SoapPrimitive)j).toString();
                 }
             }
            // Replaces the default list whenever inObj.o accepts the name, even if the value is
            // null.
            if (inObj.o("PassengersFlightData")){
                Object j = inObj.k("PassengersFlightData");
                PassengersFlightData = new ArrayOfPassengerFlightData(j, envelope);
             }
            if (inObj.o("UniqueId")){
                Object j = inObj.k("UniqueId");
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
     * Recomputed from PassengerType on each call, so it follows later changes to the string. Null
     * or unknown text is handled by Enums.PassengerType.fromString.
     */
    public Enums.PassengerType getPassengerTypeEnum() {
        return Enums.PassengerType.fromString(PassengerType);
    }

    public int getPropertyCount() {
        return 3;
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {}

}
