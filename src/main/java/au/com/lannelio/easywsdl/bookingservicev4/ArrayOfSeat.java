/*
 * Wraps a list of Seat objects for ksoap2. The envelope-taking constructor reads one Seat per
 * complex child element. The KvmSerializable methods expose the list by index, so writing emits
 * one Seat element per entry, in list order.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfSeat extends Vector<Seat> implements KvmSerializable {

    public ArrayOfSeat() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name = "Seat";
        info.type = Seat.class;
        info.namespace = "urn:lannelio.com.au/data";
    }

    /**
     * With a null source the result is an empty list. Null children and children that are not
     * AttributeContainers are passed over, so only complex elements become Seats.
     */
    public ArrayOfSeat(Object propertyHolderBase, ExtendedSoapSerializationEnvelope envelope) {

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
                this.add((Seat) envelope.get((AttributeContainer) soap.getProperty(i), Seat.class));
            }
        }

    }

    public String getInnerText() {
        return null;
    }

    /**
     * A null seat is replaced by SoapPrimitive.NullNilElement.
     */
    public Object getProperty(int index) {
        return this.get(index) != null ? this.get(index) : SoapPrimitive.NullNilElement;
    }

    /**
     * The count equals the list size, which bounds the indexes the serializer asks for.
     */
    public int getPropertyCount() {
        return this.size();
    }

    public void setInnerText(String arg0) {
    }

    public void setProperty(int indx, Object obj) {

    }
}
