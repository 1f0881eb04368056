/*
 * Acts as an empty base for payment-method types. It reports zero properties, so subclasses number
 * their own fields from this class's getPropertyCount() and pass other indices back up to these
 * methods. loadFromSoap records the source and feeds each child to loadProperty, which accepts
 * nothing here, so only an overriding subclass fills any fields.
 */
package au.com.lannelio.easywsdl.paymentservicev2;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class PaymentMethodData extends AttributeContainer implements KvmSerializable {

    @Override
    public Object getProperty(int propertyIndex) {
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
        // not applicable
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
    }

    @Override
    public int getPropertyCount() {
        // Subclasses start their indices at this value, so adding a property here would shift
        // every subclass index by one.
        return 0;
    }

    public void loadFromSoap(Object xmlSource, ExtendedSoapSerializationEnvelope envelope) {
        if (xmlSource == null) {
            return;
        }
        AttributeContainer base = (AttributeContainer) xmlSource;
        this.originalSource = xmlSource;

        if (!(base instanceof SoapObject)) {
            return;
        }
        SoapObject sourceObject = (SoapObject) base;
        int count = sourceObject.getPropertyCount();
        for (int i = 0; i < count; i++) {
            loadProperty(sourceObject.getPropertyInfo(i), sourceObject, envelope);
        }
    }

    public boolean loadProperty(PropertyInfo property, SoapObject sourceObject, ExtendedSoapSerializationEnvelope envelope) {
        return false;
    }

    private transient Object originalSource;
    public Object getOriginalXmlSource() { return originalSource; }

}
