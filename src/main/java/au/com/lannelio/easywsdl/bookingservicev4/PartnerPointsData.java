/*
 * Carries two point amounts as BigDecimal, plus a card number and a partner code as strings,
 * exchanged as SOAP elements. The constructor reads each element present in an incoming SoapObject
 * and parses the amounts from text. getProperty turns the amounts back into text, so the values
 * pass through a string in both directions. getPropertyCount, getProperty and getPropertyInfo
 * share the fixed order BonusPoints, CardNumber, PartnerCode, TotalEligiblePoints at indices 0 to
 * 3.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PartnerPointsData extends AttributeContainer
    implements KvmSerializable, Serializable
{

    public PartnerPointsData()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // Point amounts are returned as text, so 1500 becomes "1500" and 2.5 becomes "2.5". Null
        // amounts become SoapPrimitive.NullSkip.
        if(i == 0)
            if(BonusPoints != null)
                return BonusPoints.toString();
            else
                return SoapPrimitive.NullSkip;
        if(i == 1)
            if(CardNumber != null)
                return CardNumber;
            else
                return SoapPrimitive.NullSkip;
        if(i == 2)
            if(PartnerCode != null)
                return PartnerCode;
            else
                return SoapPrimitive.NullSkip;
        // BigDecimal.toString can use exponent notation, so a value parsed from "1E+3" is written
        // back as "1E+3", not "1000". Indices outside 0 to 3 return null.
        if(i == 3)
            if(TotalEligiblePoints != null)
                return TotalEligiblePoints.toString();
            else
                return SoapPrimitive.NullSkip;
        else
            return null;
    }

    @Override
    public int getPropertyCount()
    {
        // Fixed at four, one more than the highest index handled in getProperty and
        // getPropertyInfo.
        return 4;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info)
    {
        // All four are declared with PropertyInfo.STRING_CLASS, the numeric ones included, matching the text that
        // getProperty returns.
        if(i == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "BonusPoints";
            info.namespace = "urn:lannelio.com.au";
        }
        if(i == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CardNumber";
            info.namespace = "urn:lannelio.com.au";
        }
        if(i == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PartnerCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if(i == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TotalEligiblePoints";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int i, Object value)
    {
    }

    public PartnerPointsData(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        if(source == null)
            return;
        // source must be null or a SoapObject, or this cast throws ClassCastException. envelope is
        // not used here.
        SoapObject soapObject = (SoapObject)(AttributeContainer)source;
        // Numeric fields accept either an SoapPrimitive whose text is parsed or a BigDecimal. Any other
        // type, such as a String, is ignored.
        if(soapObject.hasProperty("BonusPoints"))
        {
            Object value = soapObject.getProperty("BonusPoints");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                // Text "1500" parses to 1500. Text that is not a decimal number makes new
                // BigDecimal throw NumberFormatException, which leaves the constructor with the
                // later fields unread.
                if(primitive.toString() != null)
                    BonusPoints = new BigDecimal(primitive.toString());
            } else
            if(value != null && (value instanceof BigDecimal))
                BonusPoints = (BigDecimal)value;
        }
        // CardNumber and PartnerCode accept an exact SoapPrimitive or a String. The numeric fields
        // accept a BigDecimal in place of the String.
        if(soapObject.hasProperty("CardNumber"))
        {
            Object value = soapObject.getProperty("CardNumber");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                if(primitive.toString() != null)
                    CardNumber = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                CardNumber = (String)value;
        }
        if(soapObject.hasProperty("PartnerCode"))
        {
            Object value = soapObject.getProperty("PartnerCode");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                if(primitive.toString() != null)
                    PartnerCode = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                PartnerCode = (String)value;
        }
        if(soapObject.hasProperty("TotalEligiblePoints"))
        {
            Object value = soapObject.getProperty("TotalEligiblePoints");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                if(primitive.toString() != null)
                    TotalEligiblePoints = new BigDecimal(primitive.toString());
            } else
            if(value != null && (value instanceof BigDecimal))
                TotalEligiblePoints = (BigDecimal)value;
        }
    }

    public void setInnerText(String s)
    {
    }

    /**
     * No element text is kept: setInnerText discards its argument and getInnerText returns null.
     */
    public String getInnerText()
    {
        return null;
    }

    /**
     * All four fields start null. A field whose element is missing stays null and is omitted from
     * the output through SoapPrimitive.NullSkip.
     */
    public BigDecimal BonusPoints;
    public String CardNumber;
    public String PartnerCode;
    public BigDecimal TotalEligiblePoints;
}
