/*
 * Carries the voucher details of an itinerary item (amount, voucher number, recipient, message and
 * sender contact fields) on top of what ItineraryItemData already handles. Reading happens once,
 * in the two-argument constructor: it lets the base class read first, then fills each field by
 * looking up its property name. Writing goes through getPropertyCount, getProperty and
 * getPropertyInfo, which add eight indexes after the base class's own. All three must list the
 * same fields in the same order. setProperty and setInnerText ignore their input, and getInnerText
 * returns null.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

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

    /**
     * Leaves all eight voucher fields null, so an object built here sends none of them until they
     * are assigned.
     */
    public VoucherItineraryItemData() {
    }

    /**
     * Reads the values from the given SOAP object.
     * @param soapObject
     */
    public VoucherItineraryItemData(java.lang.Object soapObject, au.com.lannelio.easywsdl.bookingservicev4.ExtendedSoapSerializationEnvelope emv) {
        // Java requires the base constructor first, so the base class reads its own properties
        // before any field here is filled.
        super(soapObject, emv);

        // With null input the base class has already been called and every voucher field stays
        // null.
        if (soapObject == null)
            return;





        // Throws ClassCastException if soapObject is not an SoapObject.
        SoapObject rcv = (SoapObject) soapObject;

        // Each field is found by name, not by position, so the order of the incoming properties
        // does not matter. A name that is absent leaves its field null.
        if (rcv.hasProperty("FromEmail")) {
            Object obj = rcv.getProperty("FromEmail");
            if (obj != null) {
                // This is an exact class match. A subclass of SoapPrimitive fails it, and because it is not
                // a String, the field is left unset.
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    // The value is taken from the primitive's text form.
                    if (j.toString() != null)
                        FromEmail = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    // A plain String value is used as it is; a value of any other type leaves the
                    // field unset.
                    FromEmail = (java.lang.String)obj;
                }
            }
        }

        if (rcv.hasProperty("FromPhoneNumber")) {
            Object obj = rcv.getProperty("FromPhoneNumber");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if (j.toString() != null)
                        FromPhoneNumber = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    FromPhoneNumber = (java.lang.String)obj;
                }
            }
        }

        if (rcv.hasProperty("FromUserName")) {
            Object obj = rcv.getProperty("FromUserName");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if (j.toString() != null)
                        FromUserName = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    FromUserName = (java.lang.String)obj;
                }
            }
        }

        if (rcv.hasProperty("PhoneType")) {
            Object obj = rcv.getProperty("PhoneType");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if (j.toString() != null)
                        PhoneType = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    PhoneType = (java.lang.String)obj;
                }
            }
        }

        // The amount arrives as text and is parsed, so "25.50" becomes a BigDecimal of 25.50. Text
        // that is not a decimal number makes the BigDecimal constructor throw
        // NumberFormatException, which ends the read.
        if (rcv.hasProperty("VoucherAmount")) {
            Object obj = rcv.getProperty("VoucherAmount");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if (j.toString() != null)
                        VoucherAmount = new java.math.BigDecimal(j.toString());
                }
                else if (obj instanceof java.math.BigDecimal){
                    // An already converted BigDecimal is stored directly; other types leave
                    // VoucherAmount null.
                    VoucherAmount = (java.math.BigDecimal)obj;
                }
            }
        }

        if (rcv.hasProperty("VoucherMessage")) {
            Object obj = rcv.getProperty("VoucherMessage");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if (j.toString() != null)
                        VoucherMessage = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    VoucherMessage = (java.lang.String)obj;
                }
            }
        }

        if (rcv.hasProperty("VoucherNo")) {
            Object obj = rcv.getProperty("VoucherNo");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if (j.toString() != null)
                        VoucherNo = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    VoucherNo = (java.lang.String)obj;
                }
            }
        }

        if (rcv.hasProperty("VoucherTo")) {
            Object obj = rcv.getProperty("VoucherTo");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if (j.toString() != null)
                        VoucherTo = j.toString();
                }
                else if (obj instanceof java.lang.String){
                    VoucherTo = (java.lang.String)obj;
                }
            }
        }



    }

    /**
     * There is no text content of its own, so this always returns null.
     */
    @Override
	public java.lang.String getInnerText() {
		return null;
	}


    /**
     * Text content is ignored, so calling this has no effect.
     */
    @Override
	public void setInnerText(java.lang.String s) {
	}


    /**
     * Writes by index are ignored; the values change only through the public fields or the reading
     * constructor.
     */
    @Override
	public void setProperty(int index, java.lang.Object value)
    {
    }


    @Override
	public java.lang.Object getProperty(int propertyIndex) {
        // This class's indexes start right after the base class's. For example, with a base count
        // of 5, FromEmail is index 5, VoucherAmount is index 9 and VoucherTo is index 12.
        int basePropCount = super.getPropertyCount();

		if (propertyIndex == basePropCount + 0) {
			// A null field is returned as SoapPrimitive.NullSkip instead of being skipped, so every index stays
			// occupied.
			return this.FromEmail != null ? this.FromEmail : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == basePropCount + 1) {
			return this.FromPhoneNumber != null ? this.FromPhoneNumber : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == basePropCount + 2) {
			return this.FromUserName != null ? this.FromUserName : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == basePropCount + 3) {
			return this.PhoneType != null ? this.PhoneType : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == basePropCount + 4) {
			// The amount is written as text to match the STRING_CLASS type declared for it in
			// getPropertyInfo, so 25.50 is sent as "25.50".
			return this.VoucherAmount != null ? this.VoucherAmount.toString() : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == basePropCount + 5) {
			return this.VoucherMessage != null ? this.VoucherMessage : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == basePropCount + 6) {
			return this.VoucherNo != null ? this.VoucherNo : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == basePropCount + 7) {
			return this.VoucherTo != null ? this.VoucherTo : SoapPrimitive.NullSkip;
		}

		// Any index below the base count, or past this class's eight, is answered by the base
		// class.
		return super.getProperty(propertyIndex);
    }


    @Override
	public int getPropertyCount() {
        // The 8 must match the branches in getProperty and getPropertyInfo. Adding a field means
        // changing all three together, or the indexes shift out of step.
        return super.getPropertyCount() + (8);
    }


    @Override
	public void getPropertyInfo(int propertyIndex, java.util.Hashtable properties, PropertyInfo info) {
        int basePropCount = super.getPropertyCount();

		// Each index gets the same name and position that getProperty uses, so a name and its
		// value stay paired.
		if (propertyIndex == basePropCount + 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FromEmail";
			// All eight fields share one data-contract namespace, which differs from the
			// namespaces used by the voucher classes.
			info.namespace= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FromPhoneNumber";
			info.namespace= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FromUserName";
			info.namespace= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PhoneType";
			info.namespace= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 4) {
			// VoucherAmount is declared as a string even though the field is a BigDecimal, because
			// getProperty sends its toString text.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VoucherAmount";
			info.namespace= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VoucherMessage";
			info.namespace= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VoucherNo";
			info.namespace= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		if (propertyIndex == basePropCount + 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VoucherTo";
			info.namespace= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}

		// Every index, including the eight handled above, is passed on to the base class's
		// getPropertyInfo afterwards.
		super.getPropertyInfo(propertyIndex, properties, info);
    }


}
