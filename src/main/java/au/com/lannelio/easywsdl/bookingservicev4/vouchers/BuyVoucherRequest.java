/*
 * Describes a voucher purchase request: client name and version, a customer, a payment card, a
 * purchaser, a quote ID and a list of vouchers. For sending, getProperty, getPropertyInfo and
 * getPropertyCount expose these as six fixed indexes. Nested types are returned as objects and the
 * voucher list is declared as a vector. For reading, loadFromSoap keeps the raw object and feeds
 * each property to loadProperty. loadProperty fills strings directly and builds nested types
 * through envelope.get.
 */
package au.com.lannelio.easywsdl.bookingservicev4.vouchers;

import au.com.lannelio.easywsdl.bookingservicev4.CustomerData_1;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentCard;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class BuyVoucherRequest extends AttributeContainer implements KvmSerializable
{

    /**
     * The ClientNameandVersion
     */
    public java.lang.String ClientNameandVersion;
    /**
     * The Customer
     */
    @Deprecated
    public CustomerData_1 Customer;
    /**
     * The PaymentCard
     */
    public PaymentCard PaymentCard;
    /**
     * The Purchaser
     */
    public CustomerData_1 Purchaser;
    /**
     * The QuoteID
     */
    public java.lang.String QuoteID;
    /**
     * The Vouchers
     */
    public ArrayOfBuyVoucherData Vouchers;
    /**
     * This is the raw object last given to loadFromSoap, returned by getOriginalXmlSource and left
     * out of Java serialization.
     */
    private transient java.lang.Object source = null;

    /**
     * All six fields start null, and getProperty turns each null into SoapPrimitive.NullSkip.
     */
    public BuyVoucherRequest() {
    }

    /**
     * Reads the values from the given SOAP object.
     * @param soapObject
     */
    public BuyVoucherRequest(java.lang.Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // Reading is delegated, so an object built here is filled exactly as a later loadFromSoap
        // call would fill it.
        loadFromSoap(soapObject, envelope);


    }

	@Override
	public java.lang.Object getProperty(int propertyIndex) {

		if (propertyIndex == 0) {
			return this.ClientNameandVersion != null ? this.ClientNameandVersion : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == 1) {
			// Customer is still sent whenever it is set, even though the field is marked
			// deprecated.
			return this.Customer != null ? this.Customer : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == 2) {
			// Nested objects are returned as they are, and getPropertyInfo supplies their class so
			// they can be written as complex elements.
			return this.PaymentCard != null ? this.PaymentCard : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == 3) {
			return this.Purchaser != null ? this.Purchaser : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == 4) {
			return this.QuoteID != null ? this.QuoteID : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == 5) {
			// The voucher list is returned as a whole, and each element describes itself through
			// ArrayOfBuyVoucherData.
			return this.Vouchers != null ? this.Vouchers : SoapPrimitive.NullSkip;
		}

		// Indexes outside 0 to 5 return null.
		return null;
	}


    @Override
	public int getPropertyCount() {
        // This must match the six index branches in getProperty and getPropertyInfo.
        return 6;
    }


    @Override
	public void getPropertyInfo(int propertyIndex, java.util.Hashtable properties, PropertyInfo info) {

		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClientNameandVersion";
			info.namespace= "urn:lannelio.com.au/data";
		}

		if (propertyIndex == 1) {
			// Both Customer and Purchaser are declared as CustomerData_1, so they are written with
			// the same type under different names.
			info.type = CustomerData_1.class;
			info.name = "Customer";
			info.namespace= "urn:lannelio.com.au/data";
		}

		if (propertyIndex == 2) {
			info.type = PaymentCard.class;
			info.name = "PaymentCard";
			info.namespace= "urn:lannelio.com.au/data";
		}

		if (propertyIndex == 3) {
			info.type = CustomerData_1.class;
			info.name = "Purchaser";
			info.namespace= "urn:lannelio.com.au/data";
		}

		if (propertyIndex == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "QuoteID";
			info.namespace= "urn:lannelio.com.au/data";
		}

		if (propertyIndex == 5) {
			// Vouchers is declared as a vector; ArrayOfBuyVoucherData is a Vector whose element
			// info names each item BuyVoucherData.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "Vouchers";
			info.namespace= "urn:lannelio.com.au/data";
		}

    }

    public void loadFromSoap(java.lang.Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // Null input leaves every field and source unchanged.
        if (soapObject == null)
            return;


        // Input that is not an AttributeContainer throws ClassCastException.
        AttributeContainer phb = (AttributeContainer) soapObject;

        this.source = phb;


        // An AttributeContainer that is not a SoapObject only sets source.
        if (phb instanceof SoapObject) {
            SoapObject soap = (SoapObject) phb;

            int size = soap.getPropertyCount();
            for (int i = 0; i < size; i++) {
                // Each incoming property is matched by name, so a repeated name overwrites the
                // earlier value.
                PropertyInfo propertyInfo = soap.getPropertyInfo(i);
                loadProperty(propertyInfo, soap, envelope);
            }
        }
    }

    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soap, ExtendedSoapSerializationEnvelope envelope) {
        Object obj = propertyInfo.value;

        if (propertyInfo.name.equals("ClientNameandVersion")) {

            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.ClientNameandVersion = j.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.ClientNameandVersion = (java.lang.String) obj;
                }
            }

            return true;
        }

        if (propertyInfo.name.equals("Customer")) {

            if (obj != null) {
                // The raw value and the target class are passed to envelope.get, and the result is
                // cast. A null value leaves Customer as it was.
                this.Customer = (CustomerData_1) envelope.get(obj, CustomerData_1.class, false);
            }

            return true;
        }

        if (propertyInfo.name.equals("PaymentCard")) {

            if (obj != null) {
                this.PaymentCard = (PaymentCard) envelope.get(obj, PaymentCard.class, false);
            }

            return true;
        }

        if (propertyInfo.name.equals("Purchaser")) {

            if (obj != null) {
                this.Purchaser = (CustomerData_1) envelope.get(obj, CustomerData_1.class, false);
            }

            return true;
        }

        if (propertyInfo.name.equals("QuoteID")) {

            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.QuoteID = j.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.QuoteID = (java.lang.String) obj;
                }
            }

            return true;
        }

        if (propertyInfo.name.equals("Vouchers")) {

            if (obj != null) {
                // The list is built through envelope.get as an ArrayOfBuyVoucherData, whose own
                // loader skips child items that are null or are not an AttributeContainer.
                this.Vouchers = (ArrayOfBuyVoucherData) envelope.get(obj, ArrayOfBuyVoucherData.class, false);
            }

            return true;
        }

        // Unrecognised names return false, and loadFromSoap ignores that result.
        return false;
    }

    public java.lang.Object getOriginalXmlSource()
    {
        return source;
    }


    /**
     * Writes by index are ignored; the fields are set directly or by loading.
     */
    @Override
	public void setProperty(int index, java.lang.Object value)
    {
    }


}
