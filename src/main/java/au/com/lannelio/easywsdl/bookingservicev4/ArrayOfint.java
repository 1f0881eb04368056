/*
 * Maps a SOAP array of int elements in the serialization-arrays namespace to a list of Integer
 * values and back. Reading parses each child's text. Writing returns each Integer by index, tagged
 * with the integer type.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfint extends Vector<Integer> implements KvmSerializable {

    public ArrayOfint() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name = "int";
        info.type = PropertyInfo.INTEGER_CLASS;
        info.namespace = "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
    }

    /**
     * Each AttributeContainer child's text is passed to Integer.parseInt: a child whose text is 42
     * adds 42, while non-numeric text throws NumberFormatException and ends construction.
     */
    public ArrayOfint(Object propertyHolderBase, ExtendedSoapSerializationEnvelope envelope) {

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
                this.add(Integer.parseInt(((AttributeContainer) soap.getProperty(i)).toString()));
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
     * This count is what the serializer iterates over when writing.
     */
    public int getPropertyCount() {
        return this.size();
    }

    public void setInnerText(String arg0) {
    }

    public void setProperty(int indx, Object obj) {

    }
}
