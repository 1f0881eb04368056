/*
 * Maps a SOAP array of string elements in the serialization-arrays namespace to a list of Java
 * Strings and back. Entries are read from each child's text form and written out by index with the
 * string type.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfstring extends Vector<String> implements KvmSerializable {

    public ArrayOfstring() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name = "string";
        // Every index is described as a string element of ksoap2's string class, so no per-entry
        // type is needed.
        info.type = PropertyInfo.STRING_CLASS;
        info.namespace = "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
    }

    /**
     * A null source gives an empty list. For each AttributeContainer child, the result of its
     * toString call is stored as the entry, and null or other children are skipped.
     */
    public ArrayOfstring(Object propertyHolderBase, ExtendedSoapSerializationEnvelope envelope) {

        if (propertyHolderBase == null) {
            return;
        }

        SoapObject soap = (SoapObject) propertyHolderBase;
        int infoCount = soap.getPropertyCount();

        for (int i = 0; i < infoCount; i++) {
            Object info = soap.getProperty(i);
            if (info == null) {
                continue;
            }
            if (info instanceof AttributeContainer) {
                this.add(((AttributeContainer) soap.getProperty(i)).toString());
            }
        }

    }

    public String getInnerText() {
        return null;
    }

    /**
     * A null entry is sent as SoapPrimitive.NullNilElement.
     */
    public Object getProperty(int index) {
        return this.get(index) != null ? this.get(index) : SoapPrimitive.NullNilElement;
    }

    /**
     * The property count tracks the list size, so entries added after construction are written
     * too.
     */
    public int getPropertyCount() {
        return this.size();
    }

    public void setInnerText(String arg0) {
    }

    public void setProperty(int indx, Object obj) {

    }
}
