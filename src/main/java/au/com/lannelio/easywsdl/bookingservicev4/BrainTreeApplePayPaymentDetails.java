package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;

import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Four text properties, indexes 0 to 3 in declaration order, with the same names read by the
 * constructor.
 */
@SuppressWarnings("unused")
public class BrainTreeApplePayPaymentDetails extends xe.a_2 implements xe.g_2, java.io.Serializable{

	public String CardHolderName;
	public String CardType;
	public String DpanLastTwo;
	public String PaymentInstrumentName;
	
	public BrainTreeApplePayPaymentDetails()
	{ 
	}
	
	@Override
	public Object getProperty(int propertyIndex) {
		// A null field is returned as m_2.p. An index outside 0 to 3 returns null.
		switch(propertyIndex)
		{
			case 0:
				return this.CardHolderName != null ? this.CardHolderName : m_2.p;
            case 1:
                return this.CardType != null ? this.CardType : m_2.p;
            case 2:
                return this.DpanLastTwo != null ? this.DpanLastTwo : m_2.p;
            case 3:
                return this.PaymentInstrumentName != null ? this.PaymentInstrumentName : m_2.p;
			default:
			break;
		}
				
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexes handled in getProperty and getPropertyInfo.
		return 4;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, k_2 info) {
		// An index outside 0 to 3 leaves info untouched.
		if (propertyIndex == 0)
		{
			info.v = k_2.z;
			info.b = "CardHolderName";
			info.e = "urn:lannelio.com.au";
		}
        if (propertyIndex == 1)
        {
            info.v = k_2.z;
            info.b = "CardType";
            info.e = "urn:lannelio.com.au";
        }
        if (propertyIndex == 2)
        {
            info.v = k_2.z;
            info.b = "LastTwo";
            info.e = "urn:lannelio.com.au";
        }
        if (propertyIndex == 3)
        {
            info.v = k_2.z;
            info.b = "PaymentInstrumentName";
            info.e = "urn:lannelio.com.au";
        }
	}
	
	@Override
	public void setProperty(int arg0, Object arg1) {
		//Do nothing
	}
	
	public void setInnerText(String s)
	{
		
	}
	
	public String getInnerText()
	{
		return null;
	}
	/* Constructor to load from a Object*/
	@SuppressWarnings("unchecked")
	public BrainTreeApplePayPaymentDetails(Object source, ExtendedSoapSerializationEnvelope __envelope) {
		// A null source leaves all four fields null. A name absent from the source leaves that
		// field null.
		super();
		if (source == null)
		{ 
			return;
		}
		
		l_2 inObj = (l_2)source;
		
		m_2 j = null;

		if (inObj.o("CardHolderName"))
		{
			Object obj = inObj.k("CardHolderName");
			// The class must match m_2 exactly. A value of any other type is ignored.
			if (obj != null && obj.getClass().equals(m_2.class)) {
				j = (m_2)obj;
				this.CardHolderName =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.CardHolderName = (String) obj;
			} 
		}

        if (inObj.o("CardType"))
        {
            Object obj = inObj.k("CardType");
            if (obj != null && obj.getClass().equals(m_2.class)) {
                j = (m_2)obj;
                this.CardType =
                        j.toString() !=null ? j.toString() : null;
            } else if (obj != null && obj instanceof String) {
                this.CardType = (String) obj;
            }
        }

        if (inObj.o("DpanLastTwo"))
        {
            Object obj = inObj.k("DpanLastTwo");
            if (obj != null && obj.getClass().equals(m_2.class)) {
                j = (m_2)obj;
                this.DpanLastTwo =
                        j.toString() !=null ? j.toString() : null;
            } else if (obj != null && obj instanceof String) {
                this.DpanLastTwo = (String) obj;
            }
        }
        if (inObj.o("PaymentInstrumentName"))
        {
            Object obj = inObj.k("PaymentInstrumentName");
            if (obj != null && obj.getClass().equals(m_2.class)) {
                j = (m_2)obj;
                this.PaymentInstrumentName =
                        j.toString() !=null ? j.toString() : null;
            } else if (obj != null && obj instanceof String) {
                this.PaymentInstrumentName = (String) obj;
            }
        }
	}
}
