/*
 * Wraps a single PaymentCard as the body of a points request, offering it to ksoap2 at index 0 and
 * reading it back by the element name PaymentCard. A missing card is written as a nil element
 * rather than left out, and the nested card is converted by the envelope.
 */
package au.com.lannelio.easywsdl.paymentservicev2;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RetrievePointsRequest extends AttributeContainer implements KvmSerializable {

    public PaymentCard PaymentCard;

    @Override
    public Object getProperty(int propertyIndex) {
        int count = 0;

        // Returns the card object itself, which ksoap2 then writes out through the card's own
        // property methods; any other index returns null.
        if (propertyIndex == count++)
            return PaymentCard != null ? PaymentCard : SoapPrimitive.NullNilElement;

        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
        // not applicable
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        int count = 0;

        if (propertyIndex == count++) {
            info.type = PaymentCard.class;
            info.name = "PaymentCard";
            // The wrapper element uses the /data namespace, while the card's own fields use
            // urn:lannelio.com.au.
            info.namespace = "urn:lannelio.com.au/data";
        }
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    /**
     * A null source is ignored. An AttributeContainer that is not a SoapObject is only recorded,
     * and any other type fails the cast.
     */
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

    /**
     * Returns true when the name matches, whether or not a value is present; a null value leaves
     * the previous card in place.
     */
    public boolean loadProperty(PropertyInfo property, SoapObject sourceObject, ExtendedSoapSerializationEnvelope envelope) {
        Object newValue = property.getValue();
        if (property.name.equals("PaymentCard")) {
            if (newValue != null) {
                this.PaymentCard = (PaymentCard) envelope.get(newValue, PaymentCard.class, false);
            }
            return true;
        }
        return false;
    }

    private transient Object originalSource;
    public Object getOriginalXmlSource() { return originalSource; }

}
