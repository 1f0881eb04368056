package au.com.lannelio.easywsdl.bookingservicev4;

import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Voucher itinerary item. Its eight own properties follow the base class's properties, so their
 * indexes start at super.getPropertyCount().
 */
public class VoucherItineraryItemData extends ItineraryItemData
{

    /**
     * The VoucherAmount
     */
    public java.math.BigDecimal VoucherAmount;
    /**
     * The VoucherNo
     */
    public java.lang.String VoucherNo;
    /**
     * The VoucherTo
     */
    public java.lang.String VoucherTo;
    /**
     * The VoucherMessage
     */
    public java.lang.String VoucherMessage;
    /**
     * The FromEmail
     */
    public java.lang.String FromEmail;
    /**
     * The FromPhoneNumber
     */
    public java.lang.String FromPhoneNumber;
    /**
     * The FromUserName
     */
    public java.lang.String FromUserName;
    /**
     * The PhoneType
     */
    public java.lang.String PhoneType;

    public VoucherItineraryItemData() {
    }

    /**
     * Reads the values from the given SOAP object.
     * @param soapObject
     */
    public VoucherItineraryItemData(java.lang.Object soapObject, au.com.lannelio.easywsdl.bookingservicev4.ExtendedSoapSerializationEnvelope emv) {
        // The base class reads its fields first and still runs when soapObject is null; only this
        // class's own fields are skipped then.
        super(soapObject, emv);

        if (soapObject == null)
            return;





        // Throws ClassCastException if soapObject is not an l_2.
        l_2 rcv = (l_2) soapObject;

        // A field is set only when its element is present and non-null; otherwise the field keeps
        // its value, which is null after construction.
        if (rcv.o("FromEmail")) {
            Object obj = rcv.k("FromEmail");
            if (obj != null) {
                // This is an exact class match. A subclass of m_2 fails it, and because it is not
                // a String, the field is left unset.
                if (obj.getClass().equals(m_2.class)){
                    m_2 j =(m_2) obj;
                    if (j.toString() != null)
                        FromEmail = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    FromEmail = (java.lang.String)obj;
                }
            }
        }

        if (rcv.o("FromPhoneNumber")) {
            Object obj = rcv.k("FromPhoneNumber");
            if (obj != null) {
                if (obj.getClass().equals(m_2.class)){
                    m_2 j =(m_2) obj;
                    if (j.toString() != null)
                        FromPhoneNumber = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    FromPhoneNumber = (java.lang.String)obj;
                }
            }
        }

        if (rcv.o("FromUserName")) {
            Object obj = rcv.k("FromUserName");
            if (obj != null) {
                if (obj.getClass().equals(m_2.class)){
                    m_2 j =(m_2) obj;
                    if (j.toString() != null)
                        FromUserName = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    FromUserName = (java.lang.String)obj;
                }
            }
        }

        if (rcv.o("PhoneType")) {
            Object obj = rcv.k("PhoneType");
            if (obj != null) {
                if (obj.getClass().equals(m_2.class)){
                    m_2 j =(m_2) obj;
                    if (j.toString() != null)
                        PhoneType = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    PhoneType = (java.lang.String)obj;
                }
            }
        }

        if (rcv.o("VoucherAmount")) {
            Object obj = rcv.k("VoucherAmount");
            if (obj != null) {
                if (obj.getClass().equals(m_2.class)){
                    m_2 j =(m_2) obj;
                    if (j.toString() != null)
                        VoucherAmount = new java.math.BigDecimal(j.toString());
                }
                else if (obj instanceof java.math.BigDecimal){
                    VoucherAmount = (java.math.BigDecimal)obj;
                }
            }
        }

        if (rcv.o("VoucherMessage")) {
            Object obj = rcv.k("VoucherMessage");
            if (obj != null) {
                if (obj.getClass().equals(m_2.class)){
                    m_2 j =(m_2) obj;
                    if (j.toString() != null)
                        VoucherMessage = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    VoucherMessage = (java.lang.String)obj;
                }
            }
        }

        if (rcv.o("VoucherNo")) {
            Object obj = rcv.k("VoucherNo");
            if (obj != null) {
                if (obj.getClass().equals(m_2.class)){
                    m_2 j =(m_2) obj;
                    if (j.toString() != null)
                        VoucherNo = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    VoucherNo = (java.lang.String)obj;
                }
            }
        }

        if (rcv.o("VoucherTo")) {
            Object obj = rcv.k("VoucherTo");
            if (obj != null) {
                if (obj.getClass().equals(m_2.class)){
                    m_2 j =(m_2) obj;
                    if (j.toString() != null)
                        VoucherTo = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    VoucherTo = (java.lang.String)obj;
                }
            }
        }



    }

    @Override
	public java.lang.String getInnerText() {
		return null;
	}


    @Override
	public void setInnerText(java.lang.String s) {
	}


    @Override
	public void setProperty(int index, java.lang.Object value)
    {
    }


    @Override
	public java.lang.Object getProperty(int propertyIndex) {
        // Own indexes run from base to base+7 in alphabetical order: FromEmail, FromPhoneNumber,
        // FromUserName, PhoneType, VoucherAmount, VoucherMessage, VoucherNo, VoucherTo. With 5
        // base properties, VoucherAmount is index 9. getPropertyInfo must use the same order.
        int basePropCount = super.getPropertyCount();

		if (propertyIndex == basePropCount + 0) {
			// A null field is returned as m_2.p instead of being skipped, so every index stays
			// occupied.
			return this.FromEmail != null ? this.FromEmail : m_2.p;
		}

		if (propertyIndex == basePropCount + 1) {
			return this.FromPhoneNumber != null ? this.FromPhoneNumber : m_2.p;
		}

		if (propertyIndex == basePropCount + 2) {
			return this.FromUserName != null ? this.FromUserName : m_2.p;
		}

		if (propertyIndex == basePropCount + 3) {
			return this.PhoneType != null ? this.PhoneType : m_2.p;
		}

		if (propertyIndex == basePropCount + 4) {
			// The amount is sent as BigDecimal.toString text, which can be in exponent form: new
			// BigDecimal("1E+3") gives "1E+3".
			return this.VoucherAmount != null ? this.VoucherAmount.toString() : m_2.p;
		}

		if (propertyIndex == basePropCount + 5) {
			return this.VoucherMessage != null ? this.VoucherMessage : m_2.p;
		}

		if (propertyIndex == basePropCount + 6) {
			return this.VoucherNo != null ? this.VoucherNo : m_2.p;
		}

		if (propertyIndex == basePropCount + 7) {
			return this.VoucherTo != null ? this.VoucherTo : m_2.p;
		}

		// Indexes below basePropCount and past the own range go to the base class.
		return super.getProperty(propertyIndex);
    }


    @Override
	public int getPropertyCount() {
        // Must equal the eight index branches in getProperty and getPropertyInfo.
        return super.getPropertyCount() + (8);
    }


    @Override
	public void getPropertyInfo(int propertyIndex, java.util.Hashtable properties, k_2 info) {
        // Uses the same index layout as getProperty.
        int basePropCount = super.getPropertyCount();

		if (propertyIndex == basePropCount + 0) {
			info.v = k_2.z;
			info.b = "FromEmail";
			info.e= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 1) {
			info.v = k_2.z;
			info.b = "FromPhoneNumber";
			info.e= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 2) {
			info.v = k_2.z;
			info.b = "FromUserName";
			info.e= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 3) {
			info.v = k_2.z;
			info.b = "PhoneType";
			info.e= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 4) {
			info.v = k_2.z;
			info.b = "VoucherAmount";
			info.e= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 5) {
			info.v = k_2.z;
			info.b = "VoucherMessage";
			info.e= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 6) {
			info.v = k_2.z;
			info.b = "VoucherNo";
			info.e= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 7) {
			info.v = k_2.z;
			info.b = "VoucherTo";
			info.e= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		super.getPropertyInfo(propertyIndex, properties, info);
    }


}
