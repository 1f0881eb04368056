/*
 * Adds four card fields to the empty PaymentMethodData base, so an instance can be assigned to a
 * PaymentCard's PaymentMethod. Its indices start at the base's property count, and any other index
 * is passed up, which keeps base and subclass properties in one numbering. Incoming XML goes
 * through the inherited loadFromSoap loop, which by dynamic dispatch calls this class's
 * loadProperty and falls back to the base version for unknown names. The expiry date travels as
 * text, formatted and parsed by Helper.
 */
package au.com.lannelio.easywsdl.paymentservicev2;

import au.com.lannelio.easywsdl.Helper;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SafeKeyAXPPPaymentData extends PaymentMethodData {
    public String CVV;
    public String CardNumber;
    public Date ExpiryDate;
    public String NameOnCard;

    @Override
    public Object getProperty(int propertyIndex) {
        // With a zero-property base, CVV is index 0, CardNumber 1, ExpiryDate 2 and NameOnCard 3.
        // Only CardNumber is written as a nil element when null; the other three are left out.
        int count = super.getPropertyCount();

        if (propertyIndex == count++)
            return CVV != null ? CVV : SoapPrimitive.NullSkip;

        if (propertyIndex == count++)
            return CardNumber != null ? CardNumber : SoapPrimitive.NullNilElement;

        // The date is sent as the text produced by Helper's date-time format, which is why
        // getPropertyInfo types it as a string.
        if (propertyIndex == count++)
            return ExpiryDate != null ? Helper.getDateTimeFormat().format(ExpiryDate) : SoapPrimitive.NullSkip;

        if (propertyIndex == count++)
            return NameOnCard != null ? NameOnCard : SoapPrimitive.NullSkip;

        return super.getProperty(propertyIndex);
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        // The base call runs after the four checks. Since the base adds nothing, it leaves info as
        // it was set here.
        int count = super.getPropertyCount();

        if (propertyIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CVV";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CardNumber";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ExpiryDate";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "NameOnCard";
            info.namespace = "urn:lannelio.com.au";
        }

        super.getPropertyInfo(propertyIndex, properties, info);
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of index checks above, so adding a field means raising this 4 as
        // well.
        return super.getPropertyCount() + 4;
    }

    /**
     * Checks for null, then relies on the base loop to record the source and send every child to
     * the overriding loadProperty below.
     */
    @Override
    public void loadFromSoap(Object xmlSource, ExtendedSoapSerializationEnvelope envelope) {
        if (xmlSource == null) {
            return;
        }
        AttributeContainer base = (AttributeContainer) xmlSource;
        super.loadFromSoap(xmlSource, envelope);
    }

    @Override
    public boolean loadProperty(PropertyInfo property, SoapObject sourceObject, ExtendedSoapSerializationEnvelope envelope) {
        Object newValue = property.getValue();
        if (property.name.equals("CVV")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) CVV = p.toString();
                } else if (newValue instanceof String) {
                    this.CVV = (String) newValue;
                }
            }
            return true;
        }
        if (property.name.equals("CardNumber")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) CardNumber = p.toString();
                } else if (newValue instanceof String) {
                    this.CardNumber = (String) newValue;
                }
            }
            return true;
        }
        if (property.name.equals("ExpiryDate")) {
            if (newValue != null) {
                // Date text is converted by Helper.ConvertFromWebService, and a Date already
                // decoded by the envelope is taken as it is.
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) ExpiryDate = Helper.ConvertFromWebService(p.toString());
                } else if (newValue instanceof Date) {
                    this.ExpiryDate = (Date) newValue;
                }
            }
            return true;
        }
        if (property.name.equals("NameOnCard")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) NameOnCard = p.toString();
                } else if (newValue instanceof String) {
                    this.NameOnCard = (String) newValue;
                }
            }
            return true;
        }
        return super.loadProperty(property, sourceObject, envelope);
    }

}
