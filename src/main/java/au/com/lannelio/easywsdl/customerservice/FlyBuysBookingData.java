/*
 * Carries a booking's points and bonus values and converts them to and from ksoap2's indexed
 * property form. getPropertyCount, getPropertyInfo and getProperty describe ten properties by
 * index 0 to 9 for writing. The (Object, envelope) constructor fills the fields by element name
 * from a parsed SoapObject and is the constructor ExtendedSoapSerializationEnvelope.get calls by
 * reflection. Each index must mean the same field in all three methods, and a field the response
 * lacks stays null.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.Helper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlyBuysBookingData extends AbsAttributeContainer
{
    /**
     * Fields are public and nullable. Null marks a value as absent: getProperty turns it into
     * NullSkip, and the parsing constructor leaves it null when the element is missing.
     */
    public Date BonusLastUpdated;
    public BigDecimal EquivalentAmount;
    public String FlyBuysCardNo;
    public Boolean IsItineraryEarnedPointsRecExists;
    public Boolean IsPassedEarningsEditableDate;
    public Boolean IsProviderCardSetInDb;
    public Boolean IsValidFlyBuysCardExists;
    public Long PointsNumber;
    public Date StdPtsCreatedDate;
    public BigDecimal TotalBonusPoints;

    public FlyBuysBookingData()
    {
    }

    /**
     * Null fields return SoapPrimitive.NullSkip in place of null. Any index outside 0 to 9 returns null.
     */
    @Override
    public Object getProperty(int prop)
    {
        // Dates go out as Date objects. Because getPropertyInfo declares them STRING_CLASS,
        // writeProperty adds no xsi:type to them.
        if(prop == 0)
        {
            if(BonusLastUpdated == null)
                return SoapPrimitive.NullSkip;
            else
                return BonusLastUpdated;
        }
        if(prop == 1)
        {
            // The BigDecimal is sent as its toString text, matching the STRING_CLASS declared for
            // index 1; 12.50 gives "12.50" and keeps its scale.
            if(EquivalentAmount != null)
                return EquivalentAmount.toString();
            else
                return SoapPrimitive.NullSkip;
        }
        if(prop == 2)
        {
            if(FlyBuysCardNo == null)
                return SoapPrimitive.NullSkip;
            else
                return FlyBuysCardNo;
        }
        if(prop == 3)
        {
            if(IsItineraryEarnedPointsRecExists == null)
                return SoapPrimitive.NullSkip;
            else
                return IsItineraryEarnedPointsRecExists;
        }
        if(prop == 4)
        {
            if(IsPassedEarningsEditableDate == null)
                return SoapPrimitive.NullSkip;
            else
                return IsPassedEarningsEditableDate;
        }
        if(prop == 5)
        {
            if(IsProviderCardSetInDb == null)
                return SoapPrimitive.NullSkip;
            else
                return IsProviderCardSetInDb;
        }
        if(prop == 6)
        {
            if(IsValidFlyBuysCardExists == null)
                return SoapPrimitive.NullSkip;
            else
                return IsValidFlyBuysCardExists;
        }
        if(prop == 7)
        {
            // Returned as a Long and declared LONG_CLASS, so class and declared type agree and no
            // xsi:type is written.
            if(PointsNumber == null)
                return SoapPrimitive.NullSkip;
            else
                return PointsNumber;
        }
        if(prop == 8)
        {
            if(StdPtsCreatedDate == null)
                return SoapPrimitive.NullSkip;
            else
                return StdPtsCreatedDate;
        }
        if(prop == 9)
        {
            // Same string form as index 1.
            if(TotalBonusPoints != null)
                return TotalBonusPoints.toString();
            else
                return SoapPrimitive.NullSkip;
        } else
        {
            return null;
        }
    }

    /**
     * ksoap2 asks for indices 0 up to this count minus one when writing, so this must equal the
     * number of indices getProperty and getPropertyInfo handle.
     */
    @Override
    public int getPropertyCount()
    {
        return 10;
    }

    @Override
    public void setProperty(int index, Object obj)
    {
    }

    /**
     * Each index sets the type, element name and the "urn:lannelio.com.au" namespace. Any other
     * index leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // Indices 0, 1, 8 and 9 hold Date or BigDecimal fields but are declared STRING_CLASS. With
        // a String declared type, writeProperty adds no xsi:type whatever the value's class.
        if(index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "BonusLastUpdated";
            info.namespace = "urn:lannelio.com.au";
        }
        if(index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "EquivalentAmount";
            info.namespace = "urn:lannelio.com.au";
        }
        if(index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FlyBuysCardNo";
            info.namespace = "urn:lannelio.com.au";
        }
        if(index == 3)
        {
            // Indices 3 to 6 are declared BOOLEAN_CLASS, and getProperty returns Boolean values
            // for them, so the types agree.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsItineraryEarnedPointsRecExists";
            info.namespace = "urn:lannelio.com.au";
        }
        if(index == 4)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsPassedEarningsEditableDate";
            info.namespace = "urn:lannelio.com.au";
        }
        if(index == 5)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsProviderCardSetInDb";
            info.namespace = "urn:lannelio.com.au";
        }
        if(index == 6)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsValidFlyBuysCardExists";
            info.namespace = "urn:lannelio.com.au";
        }
        if(index == 7)
        {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "PointsNumber";
            info.namespace = "urn:lannelio.com.au";
        }
        if(index == 8)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "StdPtsCreatedDate";
            info.namespace = "urn:lannelio.com.au";
        }
        if(index == 9)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TotalBonusPoints";
            info.namespace = "urn:lannelio.com.au";
        }
    }
    
    /**
     * Parses a response element. input must be a SoapObject or null, and null leaves every field
     * null. Each field is looked up by element name, so the order of elements in the response does
     * not matter.
     */
    public FlyBuysBookingData(Object input, ExtendedSoapSerializationEnvelope envelope)    {
        if(input == null)
            return;
        SoapObject obj = (SoapObject)input;
        if(obj.hasProperty("BonusLastUpdated"))    	               
        {
            Object j = obj.getProperty("BonusLastUpdated");
            // The exact-class test takes only a plain SoapPrimitive and converts its text. The
            // else branch takes a value that is already a Date. Any other value, such as a nested
            // SoapObject, is ignored and the field stays null.
            if(j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 = (SoapPrimitive)j;
                if(j1.toString() != null)
                    BonusLastUpdated = Helper.ConvertFromWebService(j1.toString());
            } else
            if(j != null && (j instanceof Date))
            {
                BonusLastUpdated = (Date)j;
            }
        }
        if(obj.hasProperty("EquivalentAmount"))    	               
        {
            Object j2 = obj.getProperty("EquivalentAmount");
            if(j2 != null && j2.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j3 = (SoapPrimitive)j2;
                // new BigDecimal("12.50") keeps two decimal places. Text that is not a number
                // throws NumberFormatException, which ends the constructor and makes envelope.get
                // return null.
                if(j3.toString() != null)
                    EquivalentAmount = new BigDecimal(j3.toString());
            } else
            if(j2 != null && (j2 instanceof BigDecimal))
            {
                EquivalentAmount = (BigDecimal)j2;
            }
        }
        if(obj.hasProperty("FlyBuysCardNo"))    	               
        {
            Object j4 = obj.getProperty("FlyBuysCardNo");
            if(j4 != null && j4.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j5 = (SoapPrimitive)j4;
                if(j5.toString() != null)
                    FlyBuysCardNo = j5.toString();
            } else
            if(j4 != null && (j4 instanceof String))
            {
                FlyBuysCardNo = ((String)j4);
            }
        }
        if(obj.hasProperty("IsItineraryEarnedPointsRecExists"))    	               
        {
            Object j6 = obj.getProperty("IsItineraryEarnedPointsRecExists");
            if(j6 != null && j6.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j7 = (SoapPrimitive)j6;
                // new Boolean(text) gives true only for "true" in any letter case, so "1" or "yes"
                // yields false rather than an error.
                if(j7.toString() != null)
                    IsItineraryEarnedPointsRecExists = new Boolean(j7.toString());
            } else
            if(j6 != null && (j6 instanceof Boolean))
            {
                IsItineraryEarnedPointsRecExists = (Boolean)j6;
            }
        }
        if(obj.hasProperty("IsPassedEarningsEditableDate"))    	               
        {
            Object j8 = obj.getProperty("IsPassedEarningsEditableDate");
            if(j8 != null && j8.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j9 = (SoapPrimitive)j8;
                if(j9.toString() != null)
                    IsPassedEarningsEditableDate = new Boolean(j9.toString());
            } else
            if(j8 != null && (j8 instanceof Boolean))
            {
                IsPassedEarningsEditableDate = (Boolean)j8;
            }
        }
        if(obj.hasProperty("IsProviderCardSetInDb"))    	               
        {
            Object j10 = obj.getProperty("IsProviderCardSetInDb");
            if(j10 != null && j10.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j11 = (SoapPrimitive)j10;
                if(j11.toString() != null)
                    IsProviderCardSetInDb = new Boolean(j11.toString());
            } else
            if(j10 != null && (j10 instanceof Boolean))
            {
                IsProviderCardSetInDb = (Boolean)j10;
            }
        }
        if(obj.hasProperty("IsValidFlyBuysCardExists"))    	               
        {
            Object j12 = obj.getProperty("IsValidFlyBuysCardExists");
            if(j12 != null && j12.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j13 = (SoapPrimitive)j12;
                if(j13.toString() != null)
                    IsValidFlyBuysCardExists = new Boolean(j13.toString());
            } else
            if(j12 != null && (j12 instanceof Boolean))
            {
                IsValidFlyBuysCardExists = (Boolean)j12;
            }
        }
        if(obj.hasProperty("PointsNumber"))    	               
        {
            Object j14 = obj.getProperty("PointsNumber");
            if(j14 != null && j14.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j15 = (SoapPrimitive)j14;
                // Example: "1500" gives 1500L. Text with a decimal point such as "15.0", or a
                // number beyond the long range, throws NumberFormatException.
                if(j15.toString() != null)
                    PointsNumber = new Long(j15.toString());
            } else
            if(j14 != null && (j14 instanceof Long))
            {
                PointsNumber = (Long)j14;
            }
        }
        if(obj.hasProperty("StdPtsCreatedDate"))    	               
        {
            Object j16 = obj.getProperty("StdPtsCreatedDate");
            if(j16 != null && j16.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j17 = (SoapPrimitive)j16;
                // Same date conversion as index 0.
                if(j17.toString() != null)
                    StdPtsCreatedDate = Helper.ConvertFromWebService(j17.toString());
            } else
            if(j16 != null && (j16 instanceof Date))
            {
                StdPtsCreatedDate = (Date)j16;
            }
        }
        if(obj.hasProperty("TotalBonusPoints"))    	               
        {
            Object j18 = obj.getProperty("TotalBonusPoints");
            if(j18 != null && j18.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j19 = (SoapPrimitive)j18;
                // Same parsing and the same failure on non-numeric text as for EquivalentAmount.
                if(j19.toString() != null)
                    TotalBonusPoints = new BigDecimal(j19.toString());
            } else
            if(j18 != null && (j18 instanceof BigDecimal))
            {
                TotalBonusPoints = (BigDecimal)j18;
            }
        }
    }
}
