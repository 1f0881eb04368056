package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Four string properties at indexes 0 to 3: AirlineName, ClientSelectionToken, FareName,
 * RulesHtml. getProperty and getPropertyInfo must use this same numbering, and getPropertyCount
 * must stay 4.
 */
public class FareRulesData extends a_2 implements g_2, Serializable {
    public String AirlineName;
    public String ClientSelectionToken;
    public String FareName;
    public String RulesHtml;

    public FareRulesData() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            String str = this.AirlineName;
            return str == null ? m_2.p : str;
        } else if (i == 1) {
            String str2 = this.ClientSelectionToken;
            return str2 == null ? m_2.p : str2;
        } else if (i == 2) {
            String str3 = this.FareName;
            return str3 == null ? m_2.p : str3;
        } else if (i != 3) {
            return null;
        } else {
            String str4 = this.RulesHtml;
            return str4 == null ? m_2.p : str4;
        }
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 propertyInfo) {
        // These are separate if blocks, not else-if, but i holds one value so at most one block
        // runs. An out-of-range i leaves propertyInfo unchanged.
        if (i == 0) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "AirlineName";
            propertyInfo.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
        if (i == 1) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "ClientSelectionToken";
            propertyInfo.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
        if (i == 2) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "FareName";
            propertyInfo.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
        if (i == 3) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "RulesHtml";
            propertyInfo.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    /**
     * Each field is looked up by its own name, so element order does not matter. A field whose
     * name check fails keeps null.
     */
    public FareRulesData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            l_2 soapObject = (l_2) ((a_2) obj);
            if (soapObject.o("AirlineName")) {
                Object value = soapObject.k("AirlineName");
                // This is an exact class match on m_2. A subclass of m_2 falls to the String
                // branch and, not being a String, is ignored.
                if (value != null && value.getClass().equals(m_2.class)) {
                    m_2 primitive = (m_2) value;
                    if (primitive.toString() != null) {
                        this.AirlineName = (String) primitive.toString();
                    }
                } else if (value != null && (value instanceof String)) {
                    this.AirlineName = (String) value;
                }
            }
            if (soapObject.o("ClientSelectionToken")) {
                Object value2 = soapObject.k("ClientSelectionToken");
                if (value2 != null && value2.getClass().equals(m_2.class)) {
                    m_2 primitive2 = (m_2) value2;
                    if (primitive2.toString() != null) {
                        this.ClientSelectionToken = (String) primitive2.toString();
                    }
                } else if (value2 != null && (value2 instanceof String)) {
                    this.ClientSelectionToken = (String) value2;
                }
            }
            if (soapObject.o("FareName")) {
                Object value3 = soapObject.k("FareName");
                if (value3 != null && value3.getClass().equals(m_2.class)) {
                    m_2 primitive3 = (m_2) value3;
                    if (primitive3.toString() != null) {
                        this.FareName = (String) primitive3.toString();
                    }
                } else if (value3 != null && (value3 instanceof String)) {
                    this.FareName = (String) value3;
                }
            }
            if (soapObject.o("RulesHtml")) {
                Object value4 = soapObject.k("RulesHtml");
                if (value4 != null && value4.getClass().equals(m_2.class)) {
                    m_2 primitive4 = (m_2) value4;
                    if (primitive4.toString() != null) {
                        this.RulesHtml = (String) primitive4.toString();
                    }
                } else if (value4 != null && (value4 instanceof String)) {
                    this.RulesHtml = (String) value4;
                }
            }
        }
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String str) {
    }
}
