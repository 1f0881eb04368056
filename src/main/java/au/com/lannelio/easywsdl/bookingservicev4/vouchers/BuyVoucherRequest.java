package au.com.lannelio.easywsdl.bookingservicev4.vouchers;

import au.com.lannelio.easywsdl.bookingservicev4.CustomerData_1;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentCard;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Request with fixed indexes: 0 ClientNameandVersion, 1 Customer, 2 PaymentCard, 3 Purchaser, 4
 * QuoteID, 5 Vouchers. getProperty, getPropertyInfo and getPropertyCount must agree on this order.
 */
public class BuyVoucherRequest extends a_2 implements g_2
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
    private transient java.lang.Object source = null;

    public BuyVoucherRequest() {
    }

    /**
     * Reads the values from the given SOAP object.
     * @param soapObject
     */
    public BuyVoucherRequest(java.lang.Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        loadFromSoap(soapObject, envelope);


    }

	@Override
	public java.lang.Object getProperty(int propertyIndex) {

		if (propertyIndex == 0) {
			return this.ClientNameandVersion != null ? this.ClientNameandVersion : m_2.p;
		}

		if (propertyIndex == 1) {
			// Customer is still sent at index 1 even though it is deprecated. Dropping it would
			// shift Purchaser, QuoteID and Vouchers down by one.
			return this.Customer != null ? this.Customer : m_2.p;
		}

		if (propertyIndex == 2) {
			return this.PaymentCard != null ? this.PaymentCard : m_2.p;
		}

		if (propertyIndex == 3) {
			return this.Purchaser != null ? this.Purchaser : m_2.p;
		}

		if (propertyIndex == 4) {
			return this.QuoteID != null ? this.QuoteID : m_2.p;
		}

		if (propertyIndex == 5) {
			// Returns the list object itself, which exposes its elements as its own indexed
			// properties.
			return this.Vouchers != null ? this.Vouchers : m_2.p;
		}

		return null;
	}


    @Override
	public int getPropertyCount() {
        return 6;
    }


    @Override
	public void getPropertyInfo(int propertyIndex, java.util.Hashtable properties, k_2 info) {

		if (propertyIndex == 0) {
			info.v = k_2.z;
			info.b = "ClientNameandVersion";
			info.e= "urn:lannelio.com.au/data";
		}

		if (propertyIndex == 1) {
			info.v = CustomerData_1.class;
			info.b = "Customer";
			info.e= "urn:lannelio.com.au/data";
		}

		if (propertyIndex == 2) {
			info.v = PaymentCard.class;
			info.b = "PaymentCard";
			info.e= "urn:lannelio.com.au/data";
		}

		if (propertyIndex == 3) {
			info.v = CustomerData_1.class;
			info.b = "Purchaser";
			info.e= "urn:lannelio.com.au/data";
		}

		if (propertyIndex == 4) {
			info.v = k_2.z;
			info.b = "QuoteID";
			info.e= "urn:lannelio.com.au/data";
		}

		if (propertyIndex == 5) {
			info.v = k_2.h0;
			info.b = "Vouchers";
			info.e= "urn:lannelio.com.au/data";
		}

    }

    public void loadFromSoap(java.lang.Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;


        a_2 phb = (a_2) soapObject;

        this.source = phb;


        if (phb instanceof l_2) {
            l_2 soap = (l_2) phb;

            int size = soap.getPropertyCount();
            for (int i = 0; i < size; i++) {
                k_2 propertyInfo = soap.m(i);
                // Each call assigns its field, so a later element with the same name overwrites an
                // earlier one.
                loadProperty(propertyInfo, soap, envelope);
            }
        }
    }

    public boolean loadProperty(k_2 propertyInfo, l_2 soap, ExtendedSoapSerializationEnvelope envelope) {
        // A null value leaves the matching field unchanged but still counts as handled, so the
        // method returns true.
        Object obj = propertyInfo.p;

        if (propertyInfo.b.equals("ClientNameandVersion")) {

            if (obj != null) {
                if (obj.getClass().equals(m_2.class)) {
                    m_2 j = (m_2) obj;
                    if (j.toString() != null) {
                        this.ClientNameandVersion = j.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.ClientNameandVersion = (java.lang.String) obj;
                }
            }

            return true;
        }

        if (propertyInfo.b.equals("Customer")) {

            if (obj != null) {
                // Complex children are built through envelope.get. The cast throws
                // ClassCastException if it returns another type.
                this.Customer = (CustomerData_1) envelope.get(obj, CustomerData_1.class, false);
            }

            return true;
        }

        if (propertyInfo.b.equals("PaymentCard")) {

            if (obj != null) {
                this.PaymentCard = (PaymentCard) envelope.get(obj, PaymentCard.class, false);
            }

            return true;
        }

        if (propertyInfo.b.equals("Purchaser")) {

            if (obj != null) {
                this.Purchaser = (CustomerData_1) envelope.get(obj, CustomerData_1.class, false);
            }

            return true;
        }

        if (propertyInfo.b.equals("QuoteID")) {

            if (obj != null) {
                if (obj.getClass().equals(m_2.class)) {
                    m_2 j = (m_2) obj;
                    if (j.toString() != null) {
                        this.QuoteID = j.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.QuoteID = (java.lang.String) obj;
                }
            }

            return true;
        }

        if (propertyInfo.b.equals("Vouchers")) {

            if (obj != null) {
                // Replaces any earlier Vouchers list instead of merging with it.
                this.Vouchers = (ArrayOfBuyVoucherData) envelope.get(obj, ArrayOfBuyVoucherData.class, false);
            }

            return true;
        }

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
