/*
 * Holds a postal address as six string properties that ksoap2 serializes by index, 0 to 5, in the
 * order City, CountryCode, PostCode, StateCode, Street, Suburb. getProperty and getPropertyInfo
 * must agree on that index order, and getPropertyCount bounds it. The SoapObject constructor fills
 * fields by element name instead, so element order in an incoming message does not matter.
 * toString turns the same fields into multi-line display text for people, apart from
 * serialization.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AddressData
  extends AttributeContainer implements KvmSerializable,Serializable
{

    public java.lang.String City;

    public java.lang.String CountryCode;

    public java.lang.String PostCode;

    public java.lang.String StateCode;

    public java.lang.String Street;

    public java.lang.String Suburb;

    public AddressData() {
    }

    /**
     * CountryCode and Street fall back to SoapPrimitive.NullNilElement when null, so they always
     * appear as elements. The other four fall back to SoapPrimitive.NullSkip. An index outside 0
     * to 5 returns null.
     */
    public Object getProperty(int __index) {
        if (__index == 0){
            return City!=null?City:SoapPrimitive.NullSkip;
        }
        if (__index== 1){
            return CountryCode!=null?CountryCode:SoapPrimitive.NullNilElement;
        }
        if (__index== 2){
            return PostCode!=null?PostCode:SoapPrimitive.NullSkip;
        }
        if (__index== 3){
            return StateCode!=null?StateCode:SoapPrimitive.NullSkip;
        }
        if (__index== 4){
            return Street!=null?Street:SoapPrimitive.NullNilElement;
        }
        if (__index== 5){
            return Suburb!=null?Suburb:SoapPrimitive.NullSkip;
        }
        return null;
    }

    /**
     * Every property is a STRING_CLASS in the urn:lannelio.com.au namespace. An index outside 0 to
     * 5 leaves __info as the caller passed it.
     */
    public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info) {
        if (__index ==0){
            __info.type=PropertyInfo.STRING_CLASS;
            __info.name="City";
            __info.namespace="urn:lannelio.com.au";
        }
        if (__index ==1){
            __info.type=PropertyInfo.STRING_CLASS;
            __info.name="CountryCode";
            __info.namespace="urn:lannelio.com.au";
        }
        if (__index ==2){
            __info.type=PropertyInfo.STRING_CLASS;
            __info.name="PostCode";
            __info.namespace="urn:lannelio.com.au";
        }
        if (__index ==3){
            __info.type=PropertyInfo.STRING_CLASS;
            __info.name="StateCode";
            __info.namespace="urn:lannelio.com.au";
        }
        if (__index ==4){
            __info.type=PropertyInfo.STRING_CLASS;
            __info.name="Street";
            __info.namespace="urn:lannelio.com.au";
        }
        if (__index ==5){
            __info.type=PropertyInfo.STRING_CLASS;
            __info.name="Suburb";
            __info.namespace="urn:lannelio.com.au";
        }
    }

    public void setProperty(int __index, Object arg1) {}

    /**
     * A null soapObject, or any element absent from it, leaves the matching field null. That field
     * is then serialized by getProperty's null fallback.
     */
    public AddressData(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null){
            return ;
        }
        SoapObject inObj = (SoapObject) soapObject;
        {
            if (inObj.hasProperty("City")){
                Object j = inObj.getProperty("City");
                // The same three-way test is used for all six fields. A null value or a
                // SoapPrimitive with null text leaves the field unset. A String is stored
                // directly, a SoapPrimitive is stored as its text, and any other type is ignored.
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    City=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    City = ((SoapPrimitive)j).toString();
                 }
             }
            if (inObj.hasProperty("CountryCode")){
                Object j = inObj.getProperty("CountryCode");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    CountryCode=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    CountryCode = ((SoapPrimitive)j).toString();
                 }
             }
            if (inObj.hasProperty("PostCode")){
                Object j = inObj.getProperty("PostCode");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    PostCode=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    PostCode = ((SoapPrimitive)j).toString();
                 }
             }
            if (inObj.hasProperty("StateCode")){
                Object j = inObj.getProperty("StateCode");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    StateCode=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    StateCode = ((SoapPrimitive)j).toString();
                 }
             }
            if (inObj.hasProperty("Street")){
                Object j = inObj.getProperty("Street");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    Street=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    Street = ((SoapPrimitive)j).toString();
                 }
             }
            if (inObj.hasProperty("Suburb")){
                Object j = inObj.getProperty("Suburb");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    Suburb=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    Suburb = ((SoapPrimitive)j).toString();
                 }
             }
        }
    }

    /**
     * Must equal the number of indices handled in getProperty and getPropertyInfo. Adding a field
     * means updating all three methods and the constructor.
     */
    public int getPropertyCount() {
        return 6;
    }

    /**
     * Builds multi-line display text. Fields flagged by StringUtils.isBlank are skipped, and every
     * appended field except Street is trimmed.
     */
    public String toString(){
         // When Suburb is null, coalesce yields an empty string, so its length is 0 and the Street
         // shortcut below is skipped.
         String noSuburbStreet = StringUtils.coalesce(Suburb, "").trim();
         // When Street already contains the non-empty trimmed text from StringUtils.coalesce(Suburb, ""), Street
         // alone is returned. City, PostCode, StateCode and CountryCode are then left out as well.
         if(Street != null && noSuburbStreet.length() > 0 && Street.contains(noSuburbStreet)){
            // Example: with Street "1 Main St Carlton" and Suburb " Carlton ", the trimmed
            // "Carlton" is found in Street, so "1 Main St Carlton" is returned untrimmed.
            return Street;
        }
         // Street and Suburb each end with a newline. City gets none because the code line that
         // follows adds its own leading newline. If City is blank but Suburb is not, the two
         // newlines leave an empty line between them.
         StringBuilder builder = new StringBuilder();
         if(!StringUtils.isBlank(Street)){
                    builder.append(Street);
                    builder.append('\n');
            }
         if(!StringUtils.isBlank(Suburb)){
                    builder.append(Suburb.trim());
                    builder.append('\n');
            }
         if(!StringUtils.isBlank(City)){
                    builder.append(City.trim());
            }
         // PostCode, StateCode and CountryCode, in that order, go to StringUtils.join with ", " on a
         // last line of their own. That line and its leading newline are omitted when all three
         // are skipped.
         ArrayList<String> suburbLine = new ArrayList<String>();
         if(!StringUtils.isBlank(PostCode)){
                    suburbLine.add(PostCode.trim());
            }
         if(!StringUtils.isBlank(StateCode)){
                    suburbLine.add(StateCode.trim());
            }
         if(!StringUtils.isBlank(CountryCode)){
                    suburbLine.add(CountryCode.trim());
            }
         // Example: Street "1 Main St", Suburb "Carlton", City "Melbourne", PostCode "3053",
         // StateCode "VIC" and a blank CountryCode give "1 Main St\nCarlton\nMelbourne\n3053,
         // VIC".
         if(suburbLine.size() > 0){
                    builder.append('\n');
                    builder.append(StringUtils.join(", ", suburbLine, true));
            }
         return builder.toString();
    }


    /**
     * No inner text is carried: the getter always returns null and the setter ignores its
     * argument.
     */
    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {}

}
