package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Data contract with two fields, RoleName at index 0 and RoleType at index 1. These indexes must
 * match between getProperty and getPropertyInfo.
 */
public class CustomerRoleData extends xe.a_2 implements g_2, Serializable {
    public String RoleName;
    public String RoleType;

    public CustomerRoleData() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            return this.RoleName == null ? m_2.p : this.RoleName;
        }
        // Any index other than 0 or 1 yields null. A null field is returned as m_2.p.
        if (i != 1) {
            return null;
        }
        return this.RoleType == null ? m_2.p : this.RoleType;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 propertyInfo) {
        if (i == 0) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "RoleName";
            propertyInfo.e = "urn:bookings.example";
        }
        if (i == 1) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "RoleType";
            propertyInfo.e = "urn:bookings.example";
        }
    }

    /**
     * Null input leaves both fields null. If an element is absent, or its value is neither an
     * exact m_2 nor a String, that field stays null.
     */
    public CustomerRoleData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object roleTypeValue;
        if (obj == null) {
            return;
        }
        l_2 soapObject = (l_2) obj;
        if (soapObject.o("RoleName")) {
            Object roleNameValue = soapObject.k("RoleName");
            if (roleNameValue != null) {
                if (roleNameValue.getClass().equals(m_2.class)) {
                    m_2 soapPrimitive = (m_2) roleNameValue;
                    if (soapPrimitive.toString() != null) {
                        this.RoleName = soapPrimitive.toString();
                    }
                } else if (roleNameValue instanceof String) {
                    this.RoleName = (String) roleNameValue;
                }
            }
        }
        // The assignment runs only when o reports RoleType present, so k is never called for a
        // missing element.
        if (soapObject.o("RoleType") && (roleTypeValue = soapObject.k("RoleType")) != null) {
            if (roleTypeValue.getClass().equals(m_2.class)) {
                m_2 soapPrimitive = (m_2) roleTypeValue;
                if (soapPrimitive.toString() != null) {
                    this.RoleType = soapPrimitive.toString();
                }
            } else if (roleTypeValue instanceof String) {
                this.RoleType = (String) roleTypeValue;
            }
        }
    }

    public void setInnerText(String str) {
    }

    public String getInnerText() {
        return null;
    }
}
