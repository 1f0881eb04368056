/*
 * Models a card payment as a ksoap2 KvmSerializable object with five public fields, which the
 * serializer reads by position and which are filled back from a parsed SoapObject by element name.
 * On the way out, ksoap2 calls getPropertyCount, then getPropertyInfo and getProperty for each
 * index from 0 to 4, so the index order in those two methods must match. Amounts go out as decimal
 * text. On the way in, loadFromSoap walks the source's children and hands each one to
 * loadProperty, which matches on the element name and converts the value. The nested payment
 * method is converted by the envelope rather than in this class.
 */
package au.com.lannelio.easywsdl.paymentservicev2;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PaymentCard extends AttributeContainer implements KvmSerializable {
    /**
     * Starts at zero rather than null, so a card that is built without setting it still sends an
     * Amount element, and a parsed source with no Amount element leaves it at zero.
     */
    public BigDecimal Amount = BigDecimal.ZERO;

    public BigDecimal AmountPaidByPoints;

    public String Currency;

    public PaymentMethodData PaymentMethod;

    public String TransactionReference;

    /**
     * The count++ chain maps index 0 to Amount through index 4 to TransactionReference, and any
     * other index returns null. NullSkip leaves the element out when the field is null, while
     * NullNilElement, used for Currency and PaymentMethod, still writes the element and marks it
     * nil.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        int count = 0;

        if (propertyIndex == count++)
            return Amount != null ? Amount.toString() : SoapPrimitive.NullSkip;

        if (propertyIndex == count++)
            return AmountPaidByPoints != null ? AmountPaidByPoints.toString() : SoapPrimitive.NullSkip;

        if (propertyIndex == count++)
            return Currency != null ? Currency : SoapPrimitive.NullNilElement;

        if (propertyIndex == count++)
            return PaymentMethod != null ? PaymentMethod : SoapPrimitive.NullNilElement;

        if (propertyIndex == count++)
            return TransactionReference != null ? TransactionReference : SoapPrimitive.NullSkip;

        return null;
    }

    /**
     * Writes through this method are ignored; fields are filled from XML only by loadFromSoap and
     * loadProperty, or by assigning the public fields directly.
     */
    @Override
    public void setProperty(int index, Object value) {
        // not applicable
    }

    /**
     * Sets name, namespace and type for the same index order as getProperty. Amounts are typed as
     * strings because getProperty hands them over as BigDecimal text, so 12.50 goes out as
     * "12.50". The if blocks are independent, so an index outside 0 to 4 leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        int count = 0;

        if (propertyIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Amount";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AmountPaidByPoints";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Currency";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count++) {
            info.type = PaymentMethodData.class;
            info.name = "PaymentMethod";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TransactionReference";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    /**
     * Returns without any change on a null source; any other source must be an AttributeContainer,
     * or the cast throws. The source is recorded before the SoapObject check, so a plain attribute
     * container is kept but fills no fields. Children are visited in document order, so a repeated
     * element overwrites the earlier value.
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
     * Returns true when the name is one of the five known fields, even if the value is null and
     * nothing is assigned, and false for any other name. The exact SoapPrimitive class test sends
     * subclasses to the typed branch instead. The text "12.50" becomes BigDecimal 12.50, and
     * non-numeric text makes the BigDecimal constructor throw NumberFormatException.
     */
    public boolean loadProperty(PropertyInfo property, SoapObject sourceObject, ExtendedSoapSerializationEnvelope envelope) {
        Object newValue = property.getValue();
        if (property.name.equals("Amount")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) Amount = new BigDecimal(p.toString());
                } else if (newValue instanceof BigDecimal) {
                    this.Amount = (BigDecimal) newValue;
                }
            }
            return true;
        }
        if (property.name.equals("AmountPaidByPoints")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) AmountPaidByPoints = new BigDecimal(p.toString());
                } else if (newValue instanceof BigDecimal) {
                    this.AmountPaidByPoints = (BigDecimal) newValue;
                }
            }
            return true;
        }
        if (property.name.equals("Currency")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) Currency = p.toString();
                } else if (newValue instanceof String) {
                    this.Currency = (String) newValue;
                }
            }
            return true;
        }
        if (property.name.equals("PaymentMethod")) {
            if (newValue != null) {
                // Turning the raw child into a PaymentMethodData is left to the envelope's get; a
                // null child keeps the previous method.
                this.PaymentMethod = (PaymentMethodData) envelope.get(newValue, PaymentMethodData.class, false);
            }
            return true;
        }
        if (property.name.equals("TransactionReference")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) TransactionReference = p.toString();
                } else if (newValue instanceof String) {
                    this.TransactionReference = (String) newValue;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Holds the raw source from the last loadFromSoap call with a non-null argument, and null
     * until such a call is made.
     */
    private transient Object originalSource;
    public Object getOriginalXmlSource() { return originalSource; }

}
