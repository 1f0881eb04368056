package au.com.lannelio.easywsdl.bookingservicev4.vouchers;

import java.io.Serializable;
import java.math.BigDecimal;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * One voucher line with fixed indexes: 0 Amount, 1 RecipientMessage, 2 RecipientName, 3 VoucherNo.
 */
public class BuyVoucherData extends a_2 implements g_2, Serializable, Cloneable
{

    /**
     * The Amount
     */
    public java.math.BigDecimal Amount = BigDecimal.ZERO;
    /**
     * The RecipientMessage
     */
    private java.lang.String RecipientMessage;
    /**
     * The RecipientName
     */
    public java.lang.String RecipientName;
    /**
     * Transient, so a deserialized copy has null here and getOriginalXmlSource returns null.
     */
    private transient java.lang.Object source = null;

    /**
     * The VoucherNo
     */
    public java.lang.String VoucherNo;

    /**
     * Gets the RecipientMessageDecoded
     *
     * @return RecipientMessageDecoded
     */
    public java.lang.String getRecipientMessageDecoded()
    {
       return this.RecipientMessage;
    }

    /**
     * Sets the RecipientMessageDecoded
     *
     * @param recipientMessageDecoded
     */
    public void setRecipientMessageDecoded(java.lang.String recipientMessageDecoded)
    {
        this.RecipientMessage = recipientMessageDecoded;
    }

    public BuyVoucherData() {
    }

    /**
     * Reads the values from the given SOAP object.
     * @param soapObject
     */
    public BuyVoucherData(java.lang.Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        loadFromSoap(soapObject, envelope);


    }


    @Override
	public void setProperty(int index, java.lang.Object value)
    {



    }

	@Override
	public java.lang.Object getProperty(int propertyIndex) {

		if (propertyIndex == 0) {
			return this.Amount != null ? this.Amount.toString() : m_2.p;
		}

		if (propertyIndex == 1) {
			return this.RecipientMessage != null ? this.RecipientMessage : m_2.p;
		}

		if (propertyIndex == 2) {
			return this.RecipientName != null ? this.RecipientName : m_2.v;
		}

		if (propertyIndex == 3) {
			return this.VoucherNo != null ? this.VoucherNo : m_2.p;
		}

		// Any index outside 0 to 3 gives null.
		return null;
	}

	@Override
	public int getPropertyCount() {
        return 4;
    }


    @Override
	public void getPropertyInfo(int propertyIndex, java.util.Hashtable properties, k_2 info) {

		if (propertyIndex == 0) {
			info.v = k_2.z;
			info.b = "Amount";
			info.e= "urn:lannelio.com.au";
		}

		if (propertyIndex == 1) {
			info.v = k_2.z;
			info.b = "RecipientMessage";
			info.e= "urn:lannelio.com.au";
		}

		if (propertyIndex == 2) {
			info.v = k_2.z;
			info.b = "RecipientName";
			info.e= "urn:lannelio.com.au";
		}

		if (propertyIndex == 3) {
			info.v = k_2.z;
			info.b = "VoucherNo";
			info.e= "urn:lannelio.com.au";
		}

    }

    public void loadFromSoap(java.lang.Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;


        a_2 phb = (a_2) soapObject;

        // Recorded before any property is read, so it is kept even if a later property throws.
        this.source = phb;


        // If the object is not an l_2, only source is recorded and no field changes.
        if (phb instanceof l_2) {
            l_2 soap = (l_2) phb;

            int size = soap.getPropertyCount();
            for (int i = 0; i < size; i++) {
                // The false result for an unknown name is ignored, so unknown elements are
                // skipped. A repeated name overwrites the earlier value.
                k_2 propertyInfo = soap.m(i);
                loadProperty(propertyInfo, soap, envelope);
            }
        }
    }

    public boolean loadProperty(k_2 propertyInfo, l_2 soap, ExtendedSoapSerializationEnvelope envelope) {
        Object obj = propertyInfo.p;

        if (propertyInfo.b.equals("Amount")) {

            if (obj != null) {
                if (obj.getClass().equals(m_2.class)) {
                    m_2 j = (m_2) obj;
                    if (j.toString() != null) {
                        // Throws NumberFormatException when the text is not a decimal number.
                        this.Amount = new java.math.BigDecimal(j.toString());
                    }
                } else if (obj instanceof java.math.BigDecimal) {
                    this.Amount = (java.math.BigDecimal) obj;
                }
            }

            return true;
        }

        if (propertyInfo.b.equals("RecipientMessage")) {

            if (obj != null) {
                if (obj.getClass().equals(m_2.class)) {
                    m_2 j = (m_2) obj;
                    if (j.toString() != null) {
                        this.RecipientMessage = j.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.RecipientMessage = (java.lang.String) obj;
                }
            }

            return true;
        }

        if (propertyInfo.b.equals("RecipientName")) {

            if (obj != null) {
                if (obj.getClass().equals(m_2.class)) {
                    m_2 j = (m_2) obj;
                    if (j.toString() != null) {
                        this.RecipientName = j.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.RecipientName = (java.lang.String) obj;
                }
            }

            return true;
        }

        if (propertyInfo.b.equals("VoucherNo")) {

            if (obj != null) {
                if (obj.getClass().equals(m_2.class)) {
                    m_2 j = (m_2) obj;
                    if (j.toString() != null) {
                        this.VoucherNo = j.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.VoucherNo = (java.lang.String) obj;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public BuyVoucherData clone()
    {
        try {
            BuyVoucherData out = (BuyVoucherData) super.clone();
            return  out;
        }
        catch (CloneNotSupportedException c) {
            // The checked exception is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(c);
        }
    }

    public java.lang.Object getOriginalXmlSource()
    {
        return source;
    }
}
