/*
 * Maps a customer role, a name and a type, to and from a SOAP element through ksoap2's
 * KvmSerializable methods. For sending, getPropertyCount, getPropertyInfo and getProperty describe
 * index 0 as RoleName and index 1 as RoleType, and the three must stay in step. The two-argument
 * constructor fills the same two fields from a received SoapObject, looking each up by element
 * name.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class CustomerRoleData extends AttributeContainer implements KvmSerializable, Serializable {
    public String RoleName;
    public String RoleType;

    public CustomerRoleData() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            return this.RoleName == null ? SoapPrimitive.NullSkip : this.RoleName;
        }
        // Any index other than 0 or 1 yields null. A null field is returned as SoapPrimitive.NullSkip.
        if (i != 1) {
            return null;
        }
        return this.RoleType == null ? SoapPrimitive.NullSkip : this.RoleType;
    }

    @Override
    public int getPropertyCount() {
        // The serializer asks only for indexes 0 and 1. A new field needs a higher count and a
        // matching branch in both index methods.
        return 2;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "RoleName";
            // This class uses a namespace without the data suffix that the discount and request
            // classes use, so moving a field between these classes changes that element's
            // namespace.
            propertyInfo.namespace = "urn:bookings.example";
        }
        if (i == 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "RoleType";
            propertyInfo.namespace = "urn:bookings.example";
        }
    }

    /**
     * Null input leaves both fields null. If an element is absent, or its value is neither an
     * exact SoapPrimitive nor a String, that field stays null.
     */
    public CustomerRoleData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object roleTypeValue;
        if (obj == null) {
            return;
        }
        // An argument that is not a SoapObject throws ClassCastException here.
        SoapObject soapObject = (SoapObject) obj;
        if (soapObject.hasProperty("RoleName")) {
            Object roleNameValue = soapObject.getProperty("RoleName");
            if (roleNameValue != null) {
                // Only an exact SoapPrimitive is read as text. For example, received text Admin
                // sets RoleName to Admin, while a SoapObject in this slot is ignored and RoleName
                // stays null.
                if (roleNameValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) roleNameValue;
                    if (soapPrimitive.toString() != null) {
                        this.RoleName = soapPrimitive.toString();
                    }
                } else if (roleNameValue instanceof String) {
                    this.RoleName = (String) roleNameValue;
                }
            }
        }
        // The assignment inside the condition reads RoleType once and skips it when null.
        // Otherwise the block follows the same rules as the RoleName block.
        if (soapObject.hasProperty("RoleType") && (roleTypeValue = soapObject.getProperty("RoleType")) != null) {
            if (roleTypeValue.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) roleTypeValue;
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
