/*
 * Holds an insurance offer and the customer's choice on it: coverage duration and its options,
 * cover and price breakdown lists, display texts, the number of dependants, the plan name and
 * whether insurance was bought. It serializes as ksoap2 properties through getPropertyCount,
 * getPropertyInfo and getProperty, and its parsing constructor rebuilds the object from a
 * SoapObject. The three list properties are handed to ArrayOfint and ArrayOfPriceBreakdownItem,
 * each with its child and the envelope. Scalar children are converted from SoapPrimitive text or
 * taken as already typed values.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
/**
 * Eleven properties, indexed 0 to 10 in the declared order. All use the urn:lannelio.com.au/data
 * namespace rather than the urn:lannelio.com.au used by the other classes here. getProperty,
 * getPropertyInfo and getPropertyCount must stay aligned.
 */
public class InsuranceData
   extends AttributeContainer
   implements KvmSerializable, Serializable
{

    /**
     * Starts at 0, so getProperty returns 0 rather than SoapPrimitive.NullSkip until the field is
     * replaced.
     */
    public Integer DurationCovered = 0;
    /**
     * Declared without a value here, but both constructors set it to an empty list.
     */
    public ArrayOfint DurationOptions;
    public ArrayOfPriceBreakdownItem InsuranceCover;
    /**
     * The string fields have no default and stay null unless parsed or assigned; while null,
     * getProperty returns SoapPrimitive.NullSkip for them.
     */
    public String InsuranceOfferHTML;
    public String InsurancePromotionMessage;
    /**
     * Like DurationCovered, this starts at 0 and is sent as 0 when no value is parsed.
     */
    public Integer NumberOfDependantsCovered = 0;
    public String PlanName;
    public String PopupHtml;
    public ArrayOfPriceBreakdownItem PriceBreakdown;
    /**
     * Defaults to false, so getProperty returns false, not SoapPrimitive.NullSkip, until the field is set
     * otherwise.
     */
    public Boolean PurchasedInsurance = false;
    public String Template;

    /**
     * The three lists start empty instead of null, so getProperty returns a list for them, not
     * SoapPrimitive.NullSkip.
     */
    public InsuranceData()
    {
       DurationOptions = new ArrayOfint();
       InsuranceCover = new ArrayOfPriceBreakdownItem();
       PriceBreakdown = new ArrayOfPriceBreakdownItem();
    }

    /**
     * Each test compares iIndex with count and then increments count. Any null field, whether a
     * list, string, number or the flag, is replaced by the same SoapPrimitive.NullSkip marker, and
     * an index out of range returns null. For example, index 8 reaches the ninth test and returns
     * PriceBreakdown.
     */
    public Object getProperty(int iIndex)
    {
        int count = 0;

        if (iIndex == count++) {
            return DurationCovered!=null?DurationCovered:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return DurationOptions!=null?DurationOptions:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return InsuranceCover!=null?InsuranceCover:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return InsuranceOfferHTML!=null?InsuranceOfferHTML:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return InsurancePromotionMessage!=null?InsurancePromotionMessage:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return NumberOfDependantsCovered!=null?NumberOfDependantsCovered:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return PlanName!=null?PlanName:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return PopupHtml!=null?PopupHtml:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return PriceBreakdown!=null?PriceBreakdown:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return PurchasedInsurance!=null?PurchasedInsurance:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return Template!=null?Template:SoapPrimitive.NullSkip;
        }
        return null;
    }

    /**
     * Equals the number of branches in getProperty and getPropertyInfo. Adding a field means
     * raising this count and adding a branch to both methods at the same position.
     */
    public int getPropertyCount() { return 11; }

    /**
     * Describes each index with its ksoap2 type: Integer for the two counts, Vector for the three
     * lists, Boolean for PurchasedInsurance and String for the rest. An index out of range leaves
     * info as passed.
     */
    public void getPropertyInfo(int iIndex, Hashtable ht, PropertyInfo info)
    {
        int count = 0;

        if (iIndex == count++) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DurationCovered";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "DurationOptions";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "InsuranceCover";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "InsuranceOfferHTML";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "InsurancePromotionMessage";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "NumberOfDependantsCovered";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PlanName";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PopupHtml";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "PriceBreakdown";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "PurchasedInsurance";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Template";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }

    public void setProperty(int iIndex, Object o)
    {
    }

    /**
     * The list and numeric defaults are set before the null check, so a null source yields the
     * same defaults as the no-argument constructor together with the field initializers.
     */
    public InsuranceData(Object thing, ExtendedSoapSerializationEnvelope __envelope)
    {
       DurationCovered = 0;
       DurationOptions = new ArrayOfint();
       InsuranceCover = new ArrayOfPriceBreakdownItem();
       NumberOfDependantsCovered = 0;
       PriceBreakdown = new ArrayOfPriceBreakdownItem();
       PurchasedInsurance = false;
       if (thing == null)
            return;
       // Throws ClassCastException if the source is not an SoapObject.
       SoapObject soapObject = (SoapObject) (AttributeContainer) thing;

       if (soapObject.hasProperty("DurationCovered"))
       {
               Object j = soapObject.getProperty("DurationCovered");
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       // Only an exact SoapPrimitive is converted through Integer.parseInt. An Integer is used
                       // directly, and other types keep 0.
                       DurationCovered = Integer.parseInt(j2.toString());
                   }
               }
               else if (j != null && (j instanceof Integer)) {
                   DurationCovered = (Integer) j;
               }
       }

       if (soapObject.hasProperty("DurationOptions"))
       {
               Object j = soapObject.getProperty("DurationOptions");
               // The whole child is passed to ArrayOfint with the envelope, and the result
               // replaces the empty list created above rather than adding to it.
               DurationOptions = new ArrayOfint(j, __envelope);
       }

       if (soapObject.hasProperty("InsuranceCover"))
       {
               Object j = soapObject.getProperty("InsuranceCover");
               // InsuranceCover and PriceBreakdown are each built from their own child; an absent
               // child leaves the empty list created at the top of the constructor.
               InsuranceCover = new ArrayOfPriceBreakdownItem(j, __envelope);
       }

       if (soapObject.hasProperty("InsuranceOfferHTML"))
       {
               Object j = soapObject.getProperty("InsuranceOfferHTML");
               // A string field takes the text of an exact SoapPrimitive or a String; any other
               // value, such as a nested SoapObject, leaves the field null.
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       InsuranceOfferHTML = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   InsuranceOfferHTML = (String) j;
               }
       }

       if (soapObject.hasProperty("InsurancePromotionMessage"))
       {
               Object j = soapObject.getProperty("InsurancePromotionMessage");
               // InsurancePromotionMessage follows the same string rule, and a primitive whose
               // text is null leaves it null.
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       InsurancePromotionMessage = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   InsurancePromotionMessage = (String) j;
               }
       }

       if (soapObject.hasProperty("NumberOfDependantsCovered"))
       {
               Object j = soapObject.getProperty("NumberOfDependantsCovered");
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       // Text "2" gives 2 dependants. Text that is not a decimal integer throws
                       // NumberFormatException, ending the constructor before PlanName and the
                       // later children are read.
                       NumberOfDependantsCovered = Integer.parseInt(j2.toString());
                   }
               }
               else if (j != null && (j instanceof Integer)) {
                   NumberOfDependantsCovered = (Integer) j;
               }
       }

       if (soapObject.hasProperty("PlanName"))
       {
               Object j = soapObject.getProperty("PlanName");
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       PlanName = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   PlanName = (String) j;
               }
       }

       if (soapObject.hasProperty("PopupHtml"))
       {
               Object j = soapObject.getProperty("PopupHtml");
               // The text is stored exactly as received; nothing here parses or escapes it.
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       PopupHtml = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   PopupHtml = (String) j;
               }
       }

       if (soapObject.hasProperty("PriceBreakdown"))
       {
               Object j = soapObject.getProperty("PriceBreakdown");
               PriceBreakdown = new ArrayOfPriceBreakdownItem(j, __envelope);
       }

       if (soapObject.hasProperty("PurchasedInsurance"))
       {
               Object j = soapObject.getProperty("PurchasedInsurance");
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       // new Boolean(String) gives true only for "true" in any letter case, so
                       // text such as "1" or "yes" gives false.
                       PurchasedInsurance = new Boolean(j2.toString());
                   }
               }
               else if (j != null && (j instanceof Boolean)) {
                   // A Boolean that is already decoded is taken as is, and any other type keeps
                   // the false set at the start.
                   PurchasedInsurance = (Boolean) j;
               }
       }

       // Template is the last child read, and no block depends on another, so reordering them
       // leaves the result unchanged for input that parses.
       if (soapObject.hasProperty("Template"))
       {
               Object j = soapObject.getProperty("Template");
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       Template = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   Template = (String) j;
               }
       }
    }

    /**
     * Always returns null, so this type carries no text content of its own.
     */
    public String getInnerText()
    {
       return null;
    }

    public void setInnerText(String s)
    {

    }
}
