package au.com.lannelio.easywsdl.bookingservicev4;

import util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import xe.AttributeContainer;
import xe.KvmSerializable;
import xe.PropertyInfo;
import xe.SoapObject;
import xe.SoapPrimitive;

/**
 * Address with six string fields. getProperty, getPropertyInfo and getPropertyCount share the
 * index order City, CountryCode, PostCode, StateCode, Street, Suburb, so change all three
 * together.
 */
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
     * A null field is swapped for a SoapPrimitive constant. CountryCode and Street use v and the
     * rest use p, so keep that choice per field. Indices outside 0 to 5 return null.
     */
    public Object getProperty(int __index) {
        if (__index == 0){
            return City!=null?City:SoapPrimitive.p;
        }
        if (__index== 1){
            return CountryCode!=null?CountryCode:SoapPrimitive.v;
        }
        if (__index== 2){
            return PostCode!=null?PostCode:SoapPrimitive.p;
        }
        if (__index== 3){
            return StateCode!=null?StateCode:SoapPrimitive.p;
        }
        if (__index== 4){
            return Street!=null?Street:SoapPrimitive.v;
        }
        if (__index== 5){
            return Suburb!=null?Suburb:SoapPrimitive.p;
        }
        return null;
    }

    /**
     * Indices outside 0 to 5 leave __info untouched.
     */
    public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info) {
        if (__index ==0){
            __info.v=PropertyInfo.z;
            __info.b="City";
            __info.e="urn:lannelio.com.au";
        }
        if (__index ==1){
            __info.v=PropertyInfo.z;
            __info.b="CountryCode";
            __info.e="urn:lannelio.com.au";
        }
        if (__index ==2){
            __info.v=PropertyInfo.z;
            __info.b="PostCode";
            __info.e="urn:lannelio.com.au";
        }
        if (__index ==3){
            __info.v=PropertyInfo.z;
            __info.b="StateCode";
            __info.e="urn:lannelio.com.au";
        }
        if (__index ==4){
            __info.v=PropertyInfo.z;
            __info.b="Street";
            __info.e="urn:lannelio.com.au";
        }
        if (__index ==5){
            __info.v=PropertyInfo.z;
            __info.b="Suburb";
            __info.e="urn:lannelio.com.au";
        }
    }

    public void setProperty(int __index, Object arg1) {}

    /**
     * Each field is set only when inObj.o accepts its name. A null value, or a SoapPrimitive whose
     * text is null, leaves the field null. A String is kept as is, a SoapPrimitive is converted
     * with toString, and any other type is ignored.
     */
    public AddressData(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null){
            return ;
        }
        SoapObject inObj = (SoapObject) soapObject;
        {
            if (inObj.o("City")){
                Object j = inObj.k("City");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    City=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    City = ((SoapPrimitive)j).toString();
                 }
             }
            if (inObj.o("CountryCode")){
                Object j = inObj.k("CountryCode");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    CountryCode=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    CountryCode = ((SoapPrimitive)j).toString();
                 }
             }
            if (inObj.o("PostCode")){
                Object j = inObj.k("PostCode");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    PostCode=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    PostCode = ((SoapPrimitive)j).toString();
                 }
             }
            if (inObj.o("StateCode")){
                Object j = inObj.k("StateCode");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    StateCode=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    StateCode = ((SoapPrimitive)j).toString();
                 }
             }
            if (inObj.o("Street")){
                Object j = inObj.k("Street");
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    Street=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    Street = ((SoapPrimitive)j).toString();
                 }
             }
            if (inObj.o("Suburb")){
                Object j = inObj.k("Suburb");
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

    public int getPropertyCount() {
        return 6;
    }

    /**
     * Builds multi-line display text. Fields flagged by StringUtils.s are skipped, and every
     * appended field except Street is trimmed.
     */
    public String toString(){
         String noSuburbStreet = ((String) StringUtils.r(Suburb, "")).trim();
         // When Street already contains the trimmed text from StringUtils.r(Suburb, ""), Street
         // alone is returned. City, PostCode, StateCode and CountryCode are then left out as well.
         if(Street != null && Street.contains(noSuburbStreet)){
            return Street;
        }
         StringBuilder builder = new StringBuilder();
         if(!StringUtils.s(Street)){
                    builder.append(Street);
                    builder.append('\n');
            }
         if(!StringUtils.s(Suburb)){
                    builder.append(Suburb.trim());
                    builder.append('\n');
            }
         if(!StringUtils.s(City)){
                    builder.append(City.trim());
            }
         // PostCode, StateCode and CountryCode, in that order, go to StringUtils.F with ", " on a
         // last line of their own. That line and its leading newline are omitted when all three
         // are skipped.
         ArrayList<String> suburbLine = new ArrayList<String>();
         if(!StringUtils.s(PostCode)){
                    suburbLine.add(PostCode.trim());
            }
         if(!StringUtils.s(StateCode)){
                    suburbLine.add(StateCode.trim());
            }
         if(!StringUtils.s(CountryCode)){
                    suburbLine.add(CountryCode.trim());
            }
         if(suburbLine.size() > 0){
                    builder.append('\n');
                    builder.append(StringUtils.F(", ", suburbLine, true));
            }
         return builder.toString();
    }


    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {}

}
