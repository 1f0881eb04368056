package au.com.lannelio.easywsdl;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Reads the properties of a parsed SOAP object by position.
 */
public final class SoapPropertyAccessor {
    private SoapPropertyAccessor() {
    }

    /** Name, namespace and value of the property at index. */
    public static PropertyInfo getPropertyInfo(SoapObject soapObject, int index) {
        return soapObject.getPropertyInfo(index);
    }
}
