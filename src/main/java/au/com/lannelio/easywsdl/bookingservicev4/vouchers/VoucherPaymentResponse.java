/*
 * Wraps a response that lists the payment types available for a voucher purchase. It has one
 * property, AvailablePaymentTypes, which is read by name through loadFromSoap and loadProperty and
 * built as an ArrayOfstring by the envelope. getAvailablePaymentTypes turns those code strings
 * into Enums.PaymentType values. The same single property is exposed at index 0 when writing.
 */
package au.com.lannelio.easywsdl.bookingservicev4.vouchers;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfstring;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VoucherPaymentResponse extends AttributeContainer implements KvmSerializable
{

    /**
     * The AvailablePaymentTypes
     */
    public ArrayOfstring AvailablePaymentTypes;
    /**
     * This is the raw object last given to loadFromSoap; it is not part of Java serialization.
     */
    private transient java.lang.Object source = null;

    public VoucherPaymentResponse() {
    }

    /**
     * Reads the values from the given SOAP object.
     * @param soapObject
     */
    public VoucherPaymentResponse(java.lang.Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        loadFromSoap(soapObject, envelope);


    }


    /**
     * AvailablePaymentTypes must be set before this is called, because its size is read first.
     */
    public List<Enums.PaymentType> getAvailablePaymentTypes()
    {
        List<Enums.PaymentType> types = new ArrayList<>(AvailablePaymentTypes.size());

        // Each code is matched exactly and in order. A code with no matching case is dropped, so
        // ["VI", "XX", "CA"] gives [Visa, Mastercard].
        for (String type : AvailablePaymentTypes)
        {
            switch (type)
            {
                case "DC":
                    types.add(Enums.PaymentType.DinersClub);
                    break;
                case "AX":
                    types.add(Enums.PaymentType.AmericanExpress);
                    break;
                case "AmericanExpressDebit":
                    types.add(Enums.PaymentType.AmericanExpressDebit);
                    break;
                case "CA":
                    types.add(Enums.PaymentType.Mastercard);
                    break;
                case "MasterCardDebit":
                    types.add(Enums.PaymentType.MasterCardDebit);
                    break;
                case "VI":
                    types.add(Enums.PaymentType.Visa);
                    break;
                case "VisaDebit":
                    types.add(Enums.PaymentType.VisaDebit);
                    break;
                case "JCB":
                    types.add(Enums.PaymentType.JCB);
                    break;
                case "JCBDebit":
                    types.add(Enums.PaymentType.JCBDebit);
                    break;
            }
        }
        // The result is a new list each time; changing it does not affect AvailablePaymentTypes.
        return types;
    }

    @Override
	public java.lang.Object getProperty(int propertyIndex) {

		if (propertyIndex == 0) {
			// A null list is sent as SoapPrimitive.NullSkip.
			return this.AvailablePaymentTypes != null ? this.AvailablePaymentTypes : SoapPrimitive.NullSkip;
		}

		return null;
	}


    @Override
	public int getPropertyCount() {
        // There is only one property, so only index 0 returns a value; getProperty returns null
        // for any other index.
        return 1;
    }


    @Override
	public void getPropertyInfo(int propertyIndex, java.util.Hashtable properties, PropertyInfo info) {
		if (propertyIndex == 0) {
			// The list is declared as a vector type for writing.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "AvailablePaymentTypes";
			info.namespace= "urn:lannelio.com.au/data";
		}

    }

    public void loadFromSoap(java.lang.Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // Null input leaves both the list and source unchanged.
        if (soapObject == null)
            return;


        AttributeContainer phb = (AttributeContainer) soapObject;

        // Recorded before properties are read. If the object is not an SoapObject, only source changes.
        this.source = phb;


        if (phb instanceof SoapObject) {
            SoapObject soap = (SoapObject) phb;

            int size = soap.getPropertyCount();
            for (int i = 0; i < size; i++) {
                PropertyInfo propertyInfo = soap.getPropertyInfo(i);
                loadProperty(propertyInfo, soap, envelope);
            }
        }
    }

    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soap, ExtendedSoapSerializationEnvelope envelope) {
        Object obj = propertyInfo.value;

        if (propertyInfo.name.equals("AvailablePaymentTypes")) {

            if (obj != null) {
                // A null value leaves the existing list in place. Otherwise the envelope builds a
                // new ArrayOfstring from the raw value.
                this.AvailablePaymentTypes = (ArrayOfstring) envelope.get(obj, ArrayOfstring.class, false);
            }

            return true;
        }

        // Any other property name is not used and returns false, which loadFromSoap ignores.
        return false;
    }

    public java.lang.Object getOriginalXmlSource()
    {
        return source;
    }


    @Override
	public void setProperty(int index, java.lang.Object value)
    {
    }


}
