package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * CancelBookingSingleResponse
 */
@SuppressWarnings("serial")
public class CancelBookingSingleResponse extends a_2 implements g_2, Serializable
{
    public CancelBookingSingleResponse ()
    {
    }


    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.CancelStatus;
            return retObj == null ? m_2.p : retObj;
        }
        if (index == 1)
        {
            Object retObj = this.ProviderBookingReferenceKeys;
            return retObj == null ? m_2.p : retObj;
        }
        if (index == 2)
        {
            Object retObj = this.ValidationResultData;
            return retObj == null ? m_2.p : retObj;
        }
        return null;
    }


    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, k_2 info)
    {
        if (index == 0)
        {
            // CancelStatus is typed k_2.Z, while the other two are class types. All three use the
            // datacontract namespace.
            info.v = k_2.Z;
            info.b = "CancelStatus";
            info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
        }
        if (index == 1)
        {
            info.v = ProviderBookingReferenceKeys.class;
            info.b = "ProviderBookingReferenceKeys";
            info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
        }
        if (index == 2)
        {
            info.v = ValidationResultData.class;
            info.b = "ValidationResultData";
            info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    public CancelBookingSingleResponse (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        l_2 soapObject = (l_2)obj;
        if (soapObject.o("CancelStatus"))
        {
            Object j = soapObject.k("CancelStatus");
            if (j != null && j.getClass().equals(m_2.class))		
            {
                m_2 j2 = (m_2) j;
                // Boolean.valueOf yields true only for "true" in any letter case. Any other text,
                // such as "1", becomes false rather than failing.
                if(j2.toString() != null)
                    this.CancelStatus = Boolean.valueOf (j2.toString());

            }
            else if (j != null && j instanceof Boolean)
            {
                // A Boolean the envelope has already converted is taken as is.
                this.CancelStatus = (Boolean)j;

            }

        }
        if (soapObject.o("ProviderBookingReferenceKeys"))
        {
            Object j = soapObject.k("ProviderBookingReferenceKeys");
            // Nested types go through envelope.get. Absent elements leave these fields null.
            this.ProviderBookingReferenceKeys = (ProviderBookingReferenceKeys) envelope.get(j, ProviderBookingReferenceKeys.class);
        }
        if (soapObject.o("ValidationResultData"))
        {
            Object j = soapObject.k("ValidationResultData");
            this.ValidationResultData = (ValidationResultData) envelope.get(j, ValidationResultData.class);
        }

    }


    /**
     * Stays null when the element is absent or its value is neither m_2 nor Boolean, so null is
     * distinct from false.
     */
    public Boolean CancelStatus;


    public ProviderBookingReferenceKeys ProviderBookingReferenceKeys;


    public ValidationResultData ValidationResultData;


    @Override
    public int getPropertyCount()
    {
        return 3;
    }


    public String getInnerText() 
    {
        return null;
    }


    public void setInnerText(String s) 
    {
    }

}
