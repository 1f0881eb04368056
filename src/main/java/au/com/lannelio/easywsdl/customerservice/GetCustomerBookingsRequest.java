/*
 * Requests one page of a customer's bookings, past or future, in ksoap2's indexed property form.
 * setFuture and isFuture map a flag onto the BookingsTime text. getProperty and getPropertyInfo
 * describe the four properties for writing. The (Object, envelope) constructor fills fields from a
 * parsed SoapObject, and ExtendedSoapSerializationEnvelope.get calls it by reflection. The
 * envelope registry lists this class under the data namespace, which is how writeProperty finds
 * the name for its type attribute.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Four properties, all in the "urn:lannelio.com.au/data" namespace. Indices 0 to 3 must match across
 * getProperty, getPropertyInfo and the parsing constructor.
 */
public class GetCustomerBookingsRequest extends AbsAttributeContainer
{
    public String BookingsTime;
    public String CustomerReferenceID;
    public Integer PageNumber;
    public Integer RecordsPerPage;

    public GetCustomerBookingsRequest()
    {
    }
    
    /**
     * The exact texts BookingsTime carries. Comparisons against them are case-sensitive.
     */
    public static final String BOOKING_TIME_PAST = "Past";
    public static final String BOOKING_TIME_FUTURE = "Future";
    
    /**
     * Stores one of the two constants. If it is never called, BookingsTime stays null, getProperty
     * returns NullSkip for it, and the element is left out of the request.
     */
    public void setFuture(final boolean isFuture) {
    	if (isFuture)
    		BookingsTime = BOOKING_TIME_FUTURE;
    	else
    		BookingsTime = BOOKING_TIME_PAST;
    }
    
    public boolean isFuture() {
    	// The constant comes first, so a null BookingsTime gives false instead of throwing. "Past"
    	// or "future" in lower case also give false.
    	return BOOKING_TIME_FUTURE.equals(BookingsTime);
    }

    /**
     * Null fields return SoapPrimitive.NullSkip in place of null. Indices above 3 return null.
     */
    @Override
    public Object getProperty(int prop)
    {
        if(prop == 0)
        {
            if(BookingsTime == null)
                return SoapPrimitive.NullSkip;
            else
                return BookingsTime;
        }
        if(prop == 1)
        {
            if(CustomerReferenceID == null)
                return SoapPrimitive.NullSkip;
            else
                return CustomerReferenceID;
        }
        if(prop == 2)
        {
            // Integers are returned as Integer and declared INTEGER_CLASS, so no xsi:type is
            // written for them.
            if(PageNumber == null)
                return SoapPrimitive.NullSkip;
            else
                return PageNumber;
        }
        if(prop == 3)
        {
            if(RecordsPerPage == null)
                return SoapPrimitive.NullSkip;
            else
                return RecordsPerPage;
        } else
        {
            return null;
        }
    }

    @Override
    public int getPropertyCount()
    {
        // ksoap2 writes indices 0 up to this count minus one in order, so BookingsTime is the
        // first element sent.
        return 4;
    }

    @Override
    public void setProperty(int index, Object obj)
    {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        if(index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "BookingsTime";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if(index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CustomerReferenceID";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if(index == 2)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "PageNumber";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if(index == 3)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "RecordsPerPage";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }
    
    public GetCustomerBookingsRequest(Object input, ExtendedSoapSerializationEnvelope envelope)    {
        if(input == null)
            return;
        SoapObject obj = (SoapObject)input;
        // Strings are kept exactly as received, so a lower-case "future" makes isFuture return
        // false.
        if(obj.hasProperty("BookingsTime"))    	               
        {
            Object j = obj.getProperty("BookingsTime");
            if(j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 = (SoapPrimitive)j;
                if(j1.toString() != null)
                    BookingsTime = j1.toString();
            } else
            if(j != null && (j instanceof String))
            {
                BookingsTime = (String)j;
            }
        }
        if(obj.hasProperty("CustomerReferenceID"))    	               
        {
            Object j2 = obj.getProperty("CustomerReferenceID");
            if(j2 != null && j2.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j3 = (SoapPrimitive)j2;
                if(j3.toString() != null)
                    CustomerReferenceID = j3.toString();
            } else
            if(j2 != null && (j2 instanceof String))
            {
                CustomerReferenceID = (String)j2;
            }
        }
        if(obj.hasProperty("PageNumber"))    	               
        {
            Object j4 = obj.getProperty("PageNumber");
            if(j4 != null && j4.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j5 = (SoapPrimitive)j4;
                // Integer.parseInt accepts plain decimal text such as "2" or "-3". "2.0", an empty
                // string or a value past Integer.MAX_VALUE throws NumberFormatException, which
                // makes envelope.get return null.
                if(j5.toString() != null)
                    PageNumber = Integer.parseInt(j5.toString());
            } else
            if(j4 != null && (j4 instanceof Integer))
            {
                PageNumber = (Integer)j4;
            }
        }
        if(obj.hasProperty("RecordsPerPage"))    	               
        {
            Object j6 = obj.getProperty("RecordsPerPage");
            if(j6 != null && j6.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j7 = (SoapPrimitive)j6;
                if(j7.toString() != null)
                    RecordsPerPage = Integer.parseInt(j7.toString());
            } else
            if(j6 != null && (j6 instanceof Integer))
            {
                RecordsPerPage = (Integer)j6;
            }
        }
    }
}
