/*
 * Converts between a SOAP element holding repeated SpecialEquipmentSelection children and a Java
 * list of them. Reading goes through the envelope constructor. Writing goes through the by-index
 * property methods, which ksoap2 calls in order from zero up to the list size.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Vector of SpecialEquipmentSelection. Its namespace is urn:lannelio.com.au, not the /data namespace
 * used by the sibling arrays.
 */
public class ArrayOfSpecialEquipmentSelection extends Vector<SpecialEquipmentSelection> implements KvmSerializable {

    public ArrayOfSpecialEquipmentSelection() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name = "SpecialEquipmentSelection";
        info.type = SpecialEquipmentSelection.class;
        info.namespace = "urn:lannelio.com.au";
    }

    /**
     * Each non-null AttributeContainer child is turned into a SpecialEquipmentSelection by
     * envelope.get and appended. Primitive or null children contribute nothing, and a null source
     * yields an empty list.
     */
    public ArrayOfSpecialEquipmentSelection(Object propertyHolderBase, ExtendedSoapSerializationEnvelope envelope) {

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
                this.add((SpecialEquipmentSelection) envelope.get((AttributeContainer) soap.getProperty(i), SpecialEquipmentSelection.class));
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
     * The serializer asks for exactly this many properties, one per list entry.
     */
    public int getPropertyCount() {
        return this.size();
    }

    public void setInnerText(String arg0) {
    }

    public void setProperty(int indx, Object obj) {

    }
}
