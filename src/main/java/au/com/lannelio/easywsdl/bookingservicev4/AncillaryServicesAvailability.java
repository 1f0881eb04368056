/*
 * Reports which ancillary services are on offer: a list of special service codes plus six Boolean
 * flags for bags, comfort packs, entertainment, meals and seats. ksoap2 serializes the seven
 * properties by index 0 to 6, with getProperty supplying values and getPropertyInfo supplying
 * names and types. The SoapObject constructor reads the same properties by element name. Every
 * null field is skipped on output, so an unset value never becomes a nil element.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AncillaryServicesAvailability
  extends AttributeContainer implements KvmSerializable,Serializable
{

    /**
     * Not pre-initialised, so it stays null unless the incoming message has the element. In that
     * case getProperty skips it.
     */
    public ArrayOfstring AvailableSpecialServices;

    /**
     * The six flags are boxed Booleans, so each has three states: true, false, or null when the
     * message did not carry it.
     */
    public Boolean BagSelection;

    public Boolean ComfortPackEntertainmentSelection;

    public Boolean ComfortPackSelection;

    public Boolean InflightEntertainmentSelection;

    public Boolean MealSelection;

    public Boolean SeatSelection;

    public AncillaryServicesAvailability() {
    }

    /**
     * Any null field, including an unset flag, is swapped for SoapPrimitive.NullSkip. Indices outside 0
     * to 6 return null.
     */
    public Object getProperty(int __index) {
        if (__index == 0){
            return AvailableSpecialServices!=null?AvailableSpecialServices:SoapPrimitive.NullSkip;
        }
        if (__index== 1){
            return BagSelection!=null?BagSelection:SoapPrimitive.NullSkip;
        }
        if (__index== 2){
            return ComfortPackEntertainmentSelection!=null?ComfortPackEntertainmentSelection:SoapPrimitive.NullSkip;
        }
        if (__index== 3){
            return ComfortPackSelection!=null?ComfortPackSelection:SoapPrimitive.NullSkip;
        }
        if (__index== 4){
            return InflightEntertainmentSelection!=null?InflightEntertainmentSelection:SoapPrimitive.NullSkip;
        }
        if (__index== 5){
            return MealSelection!=null?MealSelection:SoapPrimitive.NullSkip;
        }
        if (__index== 6){
            return SeatSelection!=null?SeatSelection:SoapPrimitive.NullSkip;
        }
        return null;
    }

    /**
     * These properties use the urn:lannelio.com.au/data namespace, unlike the address and passenger
     * types. AvailableSpecialServices carries PropertyInfo.VECTOR_CLASS and the flags carry PropertyInfo.BOOLEAN_CLASS.
     * Indices outside 0 to 6 leave __info untouched.
     */
    public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info) {
        if (__index ==0){
            __info.type=PropertyInfo.VECTOR_CLASS;
            __info.name="AvailableSpecialServices";
            __info.namespace="urn:lannelio.com.au/data";
        }
        if (__index ==1){
            __info.type=PropertyInfo.BOOLEAN_CLASS;
            __info.name="BagSelection";
            __info.namespace="urn:lannelio.com.au/data";
        }
        if (__index ==2){
            __info.type=PropertyInfo.BOOLEAN_CLASS;
            __info.name="ComfortPackEntertainmentSelection";
            __info.namespace="urn:lannelio.com.au/data";
        }
        if (__index ==3){
            __info.type=PropertyInfo.BOOLEAN_CLASS;
            __info.name="ComfortPackSelection";
            __info.namespace="urn:lannelio.com.au/data";
        }
        if (__index ==4){
            __info.type=PropertyInfo.BOOLEAN_CLASS;
            __info.name="InflightEntertainmentSelection";
            __info.namespace="urn:lannelio.com.au/data";
        }
        if (__index ==5){
            __info.type=PropertyInfo.BOOLEAN_CLASS;
            __info.name="MealSelection";
            __info.namespace="urn:lannelio.com.au/data";
        }
        if (__index ==6){
            __info.type=PropertyInfo.BOOLEAN_CLASS;
            __info.name="SeatSelection";
            __info.namespace="urn:lannelio.com.au/data";
        }
    }

    public void setProperty(int __index, Object arg1) {}

    /**
     * A null soapObject leaves every field null, which serializes as seven skipped properties.
     */
    public AncillaryServicesAvailability(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null){
            return ;
        }
        SoapObject inObj = (SoapObject) soapObject;
        {
            if (inObj.hasProperty("AvailableSpecialServices")){
                Object j = inObj.getProperty("AvailableSpecialServices");
                // The raw value is passed with the envelope to the ArrayOfstring constructor as
                // is, without the null test that the flags get below.
                AvailableSpecialServices = new ArrayOfstring(j, envelope);
             }
            if (inObj.hasProperty("BagSelection")){
                Object j = inObj.getProperty("BagSelection");
                // A null value or a SoapPrimitive with null text leaves the flag null. A Boolean
                // is stored directly. For a SoapPrimitive, Boolean.valueOf gives true only for
                // "true" in any letter case, so text such as "1" or "yes" becomes false. The other
                // five flags repeat this test.
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof Boolean){
                    BagSelection=(Boolean)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    BagSelection = Boolean.valueOf(((SoapPrimitive)j).toString());
                 }
             }
            if (inObj.hasProperty("ComfortPackEntertainmentSelection")){
                Object j = inObj.getProperty("ComfortPackEntertainmentSelection");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof Boolean){
                    ComfortPackEntertainmentSelection=(Boolean)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    ComfortPackEntertainmentSelection = Boolean.valueOf(((SoapPrimitive)j).toString());
                 }
             }
            if (inObj.hasProperty("ComfortPackSelection")){
                Object j = inObj.getProperty("ComfortPackSelection");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof Boolean){
                    ComfortPackSelection=(Boolean)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    ComfortPackSelection = Boolean.valueOf(((SoapPrimitive)j).toString());
                 }
             }
            if (inObj.hasProperty("InflightEntertainmentSelection")){
                Object j = inObj.getProperty("InflightEntertainmentSelection");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof Boolean){
                    InflightEntertainmentSelection=(Boolean)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    InflightEntertainmentSelection = Boolean.valueOf(((SoapPrimitive)j).toString());
                 }
             }
            if (inObj.hasProperty("MealSelection")){
                Object j = inObj.getProperty("MealSelection");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof Boolean){
                    MealSelection=(Boolean)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    MealSelection = Boolean.valueOf(((SoapPrimitive)j).toString());
                 }
             }
            if (inObj.hasProperty("SeatSelection")){
                Object j = inObj.getProperty("SeatSelection");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof Boolean){
                    SeatSelection=(Boolean)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    SeatSelection = Boolean.valueOf(((SoapPrimitive)j).toString());
                 }
             }
        }
    }

    /**
     * Must match the indices 0 to 6 handled in getProperty and getPropertyInfo. A new field needs
     * all three methods and the constructor changed together.
     */
    public int getPropertyCount() {
        return 7;
    }

    /**
     * No inner text is carried: the getter returns null and the setter ignores its argument.
     */
    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {}

}
