/*
 * Maps a two-field role record to and from ksoap2 SOAP objects. The reading constructor takes
 * RoleName and RoleType from a parsed SoapObject. getPropertyCount, getProperty and
 * getPropertyInfo expose the same two fields as indexes 0 and 1, and the serializer pairs each
 * value with the name and type filled in for that index. setProperty ignores its input, so values
 * arrive only through that constructor or direct field writes.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CustomerRoleData extends AbsAttributeContainer implements Serializable {
    public String RoleName;
    public String RoleType;

    @Override
    public Object getProperty(int arg0) {

        switch(arg0){
            case 0:
                // A null field is sent as SoapPrimitive.NullSkip rather than as a nil element.
                return this.RoleName != null ? this.RoleName : SoapPrimitive.NullSkip;
            case 1:
                return this.RoleType != null ? this.RoleType : SoapPrimitive.NullSkip;

        }

        // Any index other than 0 or 1 ends up here as null; getPropertyCount reports 2, so 0 and 1
        // are the only indexes in range.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // For an index outside 0 and 1 the PropertyInfo is left exactly as the caller passed it.
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RoleName";
                info.namespace= "urn:lannelio.com.au";
                break;

            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RoleType";
                info.namespace= "urn:lannelio.com.au";
                break;

        }
    }

    /**
     * Incoming values are never applied through this path; they are read only by the SoapObject
     * constructor below.
     */
    @SuppressWarnings("rawtypes")
    public void setProperty(int index, Object arg1)
    {
    }

    public CustomerRoleData()
    {
    }

    /**
     * Null input leaves both fields null; any other input must be a SoapObject, or the cast throws
     * ClassCastException.
     */
    public CustomerRoleData(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope)
    {
        super();
        if (paramObject == null) {
            return;
        }
        SoapObject localSoapObject = (SoapObject)(paramObject);

        // RoleName
        if (localSoapObject.hasProperty("RoleName")) {
            Object localObj = localSoapObject.getProperty("RoleName");
            // getClass().equals matches SoapPrimitive exactly, so a subclass of it is not read and
            // leaves the field unchanged.
            if ((localObj != null) && (localObj.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObj;
                if (j.toString() != null) {
                    this.RoleName = j.toString();
                }
            }
            else if ((localObj != null) && (localObj instanceof String)) {
                this.RoleName = ((String)localObj);
            }
        }

        // RoleType
        if (localSoapObject.hasProperty("RoleType")) {
            Object localObj = localSoapObject.getProperty("RoleType");
            if ((localObj != null) && (localObj.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObj;
                if (j.toString() != null) {
                    this.RoleType = j.toString();
                }
            }
            else if ((localObj != null) && (localObj instanceof String)) {
                this.RoleType = ((String)localObj);
            }
        }
    }

}
