package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Eleven properties, indexed 0 to 10 in the declared order. All use the urn:lannelio.com.au/data
 * namespace rather than the urn:lannelio.com.au used by the other classes here. getProperty,
 * getPropertyInfo and getPropertyCount must stay aligned.
 */
public class InsuranceData
   extends xe.a_2
   implements g_2, Serializable
{

    public Integer DurationCovered = 0;
    public ArrayOfint DurationOptions;
    public ArrayOfPriceBreakdownItem InsuranceCover;
    public String InsuranceOfferHTML;
    public String InsurancePromotionMessage;
    public Integer NumberOfDependantsCovered = 0;
    public String PlanName;
    public String PopupHtml;
    public ArrayOfPriceBreakdownItem PriceBreakdown;
    /**
     * Defaults to false, so getProperty returns false, not m_2.p, until the field is set
     * otherwise.
     */
    public Boolean PurchasedInsurance = false;
    public String Template;

    /**
     * The three lists start empty instead of null, so getProperty returns a list for them, not
     * m_2.p.
     */
    public InsuranceData()
    {
       DurationOptions = new ArrayOfint();
       InsuranceCover = new ArrayOfPriceBreakdownItem();
       PriceBreakdown = new ArrayOfPriceBreakdownItem();
    }

    public Object getProperty(int iIndex)
    {
        int count = 0;

        if (iIndex == count++) {
            // The null checks only matter after a later assignment of null. A fresh instance has
            // non-null counts, lists and flag.
            return DurationCovered!=null?DurationCovered:m_2.p;
        }
        if (iIndex == count++) {
            return DurationOptions!=null?DurationOptions:m_2.p;
        }
        if (iIndex == count++) {
            return InsuranceCover!=null?InsuranceCover:m_2.p;
        }
        if (iIndex == count++) {
            return InsuranceOfferHTML!=null?InsuranceOfferHTML:m_2.p;
        }
        if (iIndex == count++) {
            return InsurancePromotionMessage!=null?InsurancePromotionMessage:m_2.p;
        }
        if (iIndex == count++) {
            return NumberOfDependantsCovered!=null?NumberOfDependantsCovered:m_2.p;
        }
        if (iIndex == count++) {
            return PlanName!=null?PlanName:m_2.p;
        }
        if (iIndex == count++) {
            return PopupHtml!=null?PopupHtml:m_2.p;
        }
        if (iIndex == count++) {
            return PriceBreakdown!=null?PriceBreakdown:m_2.p;
        }
        if (iIndex == count++) {
            return PurchasedInsurance!=null?PurchasedInsurance:m_2.p;
        }
        if (iIndex == count++) {
            return Template!=null?Template:m_2.p;
        }
        // Any index outside 0 to 10 returns null.
        return null;
    }

    /**
     * Must equal the number of index checks in getProperty and getPropertyInfo. Adding a field
     * means updating all three.
     */
    public int getPropertyCount() { return 11; }

    public void getPropertyInfo(int iIndex, Hashtable ht, k_2 info)
    {
        int count = 0;

        if (iIndex == count++) {
            info.v = k_2.X;
            info.b = "DurationCovered";
            info.e = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.v = k_2.h0;
            info.b = "DurationOptions";
            info.e = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.v = k_2.h0;
            info.b = "InsuranceCover";
            info.e = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.v = k_2.z;
            info.b = "InsuranceOfferHTML";
            info.e = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.v = k_2.z;
            info.b = "InsurancePromotionMessage";
            info.e = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.v = k_2.X;
            info.b = "NumberOfDependantsCovered";
            info.e = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.v = k_2.z;
            info.b = "PlanName";
            info.e = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.v = k_2.z;
            info.b = "PopupHtml";
            info.e = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.v = k_2.h0;
            info.b = "PriceBreakdown";
            info.e = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.v = k_2.Z;
            info.b = "PurchasedInsurance";
            info.e = "urn:lannelio.com.au/data";
        }
        if (iIndex == count++) {
            info.v = k_2.z;
            info.b = "Template";
            info.e = "urn:lannelio.com.au/data";
        }
    }

    public void setProperty(int iIndex, Object o)
    {
    }

    public InsuranceData(Object thing, ExtendedSoapSerializationEnvelope __envelope)
    {
       // Sets the same defaults as the no-arg constructor, so a null source yields the same state
       // as new InsuranceData().
       DurationCovered = 0;
       DurationOptions = new ArrayOfint();
       InsuranceCover = new ArrayOfPriceBreakdownItem();
       NumberOfDependantsCovered = 0;
       PriceBreakdown = new ArrayOfPriceBreakdownItem();
       PurchasedInsurance = false;
       if (thing == null)
            return;
       // Throws ClassCastException if the source is not an l_2.
       l_2 soapObject = (l_2) (xe.a_2) thing;

       // Each element is read only when present, so a partial response leaves absent fields at the
       // defaults set above.
       if (soapObject.o("DurationCovered"))
       {
               Object j = soapObject.k("DurationCovered");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       // Only an exact m_2 is converted through a_2.a. An Integer is used
                       // directly, and other types keep 0.
                       DurationCovered = androidx.fragment.app.a_2.a(j2);
                   }
               }
               else if (j != null && (j instanceof Integer)) {
                   DurationCovered = (Integer) j;
               }
       }

       if (soapObject.o("DurationOptions"))
       {
               Object j = soapObject.k("DurationOptions");
               // When present, the element replaces the empty list wholesale. When absent, the
               // empty list stays.
               DurationOptions = new ArrayOfint(j, __envelope);
       }

       if (soapObject.o("InsuranceCover"))
       {
               Object j = soapObject.k("InsuranceCover");
               InsuranceCover = new ArrayOfPriceBreakdownItem(j, __envelope);
       }

       if (soapObject.o("InsuranceOfferHTML"))
       {
               Object j = soapObject.k("InsuranceOfferHTML");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       InsuranceOfferHTML = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   InsuranceOfferHTML = (String) j;
               }
       }

       if (soapObject.o("InsurancePromotionMessage"))
       {
               Object j = soapObject.k("InsurancePromotionMessage");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       InsurancePromotionMessage = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   InsurancePromotionMessage = (String) j;
               }
       }

       if (soapObject.o("NumberOfDependantsCovered"))
       {
               Object j = soapObject.k("NumberOfDependantsCovered");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       NumberOfDependantsCovered = androidx.fragment.app.a_2.a(j2);
                   }
               }
               else if (j != null && (j instanceof Integer)) {
                   // Follows the same conversion rules as DurationCovered. The default 0 stays
                   // when the element is absent or of another type.
                   NumberOfDependantsCovered = (Integer) j;
               }
       }

       if (soapObject.o("PlanName"))
       {
               Object j = soapObject.k("PlanName");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       PlanName = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   PlanName = (String) j;
               }
       }

       if (soapObject.o("PopupHtml"))
       {
               Object j = soapObject.k("PopupHtml");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       PopupHtml = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   PopupHtml = (String) j;
               }
       }

       if (soapObject.o("PriceBreakdown"))
       {
               Object j = soapObject.k("PriceBreakdown");
               // Follows the same rule as InsuranceCover: a present element replaces the list, and
               // an absent one keeps the empty list.
               PriceBreakdown = new ArrayOfPriceBreakdownItem(j, __envelope);
       }

       if (soapObject.o("PurchasedInsurance"))
       {
               Object j = soapObject.k("PurchasedInsurance");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       // new Boolean(String) yields true only for "true" ignoring case, so "1" or
                       // "yes" become false.
                       PurchasedInsurance = new Boolean(j2.toString());
                   }
               }
               else if (j != null && (j instanceof Boolean)) {
                   // A Boolean value is kept as is. Null or any other type leaves the false
                   // default.
                   PurchasedInsurance = (Boolean) j;
               }
       }

       if (soapObject.o("Template"))
       {
               Object j = soapObject.k("Template");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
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

    public String getInnerText()
    {
       return null;
    }

    public void setInnerText(String s)
    {

    }
}
