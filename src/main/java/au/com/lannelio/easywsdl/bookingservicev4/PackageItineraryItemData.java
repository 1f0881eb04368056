package au.com.lannelio.easywsdl.bookingservicev4;

import java.math.BigDecimal;
import java.util.Hashtable;

import xe.a_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Itinerary item adding three fields after the inherited ones, all in the data-contract namespace.
 */
public class PackageItineraryItemData extends ItineraryItemData
{

    public PackageItineraryItemData()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // Own fields start at the base count N: PackageCode is N, PackageDescription N+1 and
        // TotalSavings N+2. getPropertyCount returns N+3.
        int offset = super.getPropertyCount();
        if(i == offset + 0)
            if(PackageCode != null)
                return PackageCode;
            else
                return m_2.p;
        if(i == offset + 1)
            if(PackageDescription != null)
                return PackageDescription;
            else
                return m_2.p;
        // Returned as text, so 25.00 becomes "25.00". A null value is returned as m_2.p.
        if(i == offset + 2)
            if(TotalSavings != null)
                return TotalSavings.toString();
            else
                return m_2.p;
        else
            return super.getProperty(i);
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 info)
    {
        int offset = super.getPropertyCount();
        if(i == offset + 0)
        {
            info.v = k_2.z;
            info.b = "PackageCode";
            info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
        if(i == offset + 1)
        {
            info.v = k_2.z;
            info.b = "PackageDescription";
            info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
        if(i == offset + 2)
        {
            info.v = k_2.z;
            info.b = "TotalSavings";
            info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
        // Always called, including after one of the three fields above was filled in.
        super.getPropertyInfo(i, hashtable, info);
    }

    @Override
    public void setProperty(int i, Object value)
    {
    }

    public PackageItineraryItemData(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        // The base reads its own elements from the same source first, and receives it even when
        // null.
        super(source, envelope);
        if(source == null)
            return;
        l_2 soapObject = (l_2)(a_2)source;
        if(soapObject.o("PackageCode"))
        {
            Object value = soapObject.k("PackageCode");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    PackageCode = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                PackageCode = (String)value;
        }
        if(soapObject.o("PackageDescription"))
        {
            Object value = soapObject.k("PackageDescription");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    PackageDescription = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                PackageDescription = (String)value;
        }
        // Element text is parsed and throws NumberFormatException if it is not numeric. A
        // BigDecimal value is taken as is.
        if(soapObject.o("TotalSavings"))
        {
            Object value = soapObject.k("TotalSavings");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    TotalSavings = new BigDecimal(primitive.toString());
            } else
            if(value != null && (value instanceof BigDecimal))
                TotalSavings = (BigDecimal)value;
        }
    }

    @Override
    public void setInnerText(String s)
    {
    }

    @Override
    public int getPropertyCount()
    {
        return super.getPropertyCount() + 3;
    }

    @Override
    public String getInnerText()
    {
        return null;
    }

    public String PackageCode;
    public String PackageDescription;
    /**
     * Unlike PackageData.PackagePrice it has no default, so it stays null when absent.
     */
    public BigDecimal TotalSavings;
}
