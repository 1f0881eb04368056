/*
 * Holds an area code and a phone number for a SOAP message in urn:lannelio.com.au. The object can
 * be filled from a traveller-profile Phone, from a DialCode, or from a received SOAP element. Both
 * setters store the area code with a leading plus sign. Outgoing serialization walks
 * getPropertyCount, getPropertyInfo and getProperty over indexes 0 and 1. The two-letter country
 * code is kept in memory only: it is never serialized, never read from SOAP, and plays no part in
 * equals or hashCode.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.StringUtils;

import au.com.lannelio.models.travellerprofile.Phone;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Objects;

import au.com.lannelio.models.booking.DialCode;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AreaCodePhoneNumber extends AttributeContainer implements KvmSerializable, Serializable, Cloneable {
    public String AreaCode;
    public String PhoneNumber;
    /**
     * Only the two setters assign this field. It is not one of the SOAP properties, is not part of
     * equals or hashCode, and is not filled by the SOAP-reading constructor.
     */
    public String _TwoLetterCountryCode;

    public AreaCodePhoneNumber() {
    }

    @Override
    public Object getProperty(int i) {
        // The index order must match getPropertyInfo: 0 is AreaCode and 1 is PhoneNumber. A null
        // field is written as SoapPrimitive.NullSkip, and any other index gives null.
        if (i == 0) {
            String s = AreaCode;
            return s == null ? SoapPrimitive.NullSkip : s;
        }
        if (i == 1) {
            String s = PhoneNumber;
            return s == null ? SoapPrimitive.NullSkip : s;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // The count is fixed at two, so the serializer only asks for indexes 0 and 1. Sending
        // another field means raising this number and extending getProperty and getPropertyInfo in
        // step.
        return 2;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // An index other than 0 or 1 leaves propertyInfo as the caller passed it.
        if (i == 0) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "AreaCode";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "PhoneNumber";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
    }

    @Override // KvmSerializable
    public void setProperty(int i, Object obj) {
    }

    public void setFromTravellerProfilePhone(Phone phone) {
        if (phone != null) {
            this.PhoneNumber = phone.getPhoneNumber();
            // A non-empty dialing code takes priority over the plain country code. For example, a
            // dialing code of "61" gives AreaCode "+61" and copies the profile's two-letter code.
            if (!StringUtils.isEmpty(phone.getCountryDialingCode())) {
                this._TwoLetterCountryCode = phone.getTwoLettersCountryCode();
                this.AreaCode = phone.getCountryDialingCode();
            } else if (!StringUtils.isEmpty(phone.getCountryCode())) {
                // This branch is reached only when the dialing code is empty, and it clears the
                // two-letter code. If both codes are empty, AreaCode and _TwoLetterCountryCode
                // keep their earlier values, and the prefix step below still runs on that old
                // AreaCode.
                this.AreaCode = phone.getCountryCode();
                this._TwoLetterCountryCode = null;
            }
            String areaCode = this.AreaCode;
            // The plus is added only when it is missing, so "+61" stays "+61". A null AreaCode
            // stays null.
            if (areaCode != null && !areaCode.startsWith("+")) {
                this.AreaCode = "+" + this.AreaCode;
                return;
            }
            return;
        }
        // A null phone clears all three fields.
        this.AreaCode = null;
        this.PhoneNumber = null;
        this._TwoLetterCountryCode = null;
    }

    public void setFromDialCode(DialCode dialCode) {
        // A non-empty two-letter country code is required. Without one, both codes are cleared and
        // PhoneNumber is not touched.
        if (dialCode != null && !StringUtils.isEmpty(dialCode.getCountryCode())) {
            this._TwoLetterCountryCode = dialCode.getCountryCode();
            String code = dialCode.getDialCode();
            this.AreaCode = code;
            // For example, a dial code of "44" becomes "+44". A null dial code leaves AreaCode
            // null even though the country code has been set.
            if (code != null && !code.startsWith("+")) {
                this.AreaCode = "+" + this.AreaCode;
                return;
            }
            return;
        }
        this._TwoLetterCountryCode = null;
        this.AreaCode = null;
    }

    /**
     * A null obj leaves every field null. An obj that is not an AttributeContainer throws
     * ClassCastException at the cast below.
     */
    public AreaCodePhoneNumber(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj == null) {
            return;
        }
        AttributeContainer attributeContainer = (AttributeContainer) obj;
        // Only a SoapObject is read. Any other AttributeContainer produces an object whose fields
        // are all null.
        if (attributeContainer instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) attributeContainer;
            int propertyCount = soapObject.getPropertyCount();
            for (int i = 0; i < propertyCount; i++) {
                PropertyInfo propertyInfo = soapObject.getPropertyInfo(i);
                Object value = propertyInfo.value;
                // Properties are matched on exact name, and the namespace is ignored. If a name
                // repeats, the later value overwrites the earlier one.
                if (propertyInfo.name.equals("AreaCode")) {
                    if (value != null) {
                        // The test compares the exact class, so a SoapPrimitive subclass matches
                        // neither this branch nor the String branch, and the field is left unset.
                        if (value.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive soapPrimitive = (SoapPrimitive) value;
                            if (soapPrimitive.toString() != null) {
                                this.AreaCode = soapPrimitive.toString();
                            }
                        } else if (value instanceof String) {
                            this.AreaCode = (String) value;
                        }
                    }
                } else if (propertyInfo.name.equals("PhoneNumber") && value != null) {
                    if (value.getClass().equals(SoapPrimitive.class)) {
                        SoapPrimitive soapPrimitive = (SoapPrimitive) value;
                        if (soapPrimitive.toString() != null) {
                            this.PhoneNumber = soapPrimitive.toString();
                        }
                    } else if (value instanceof String) {
                        this.PhoneNumber = (String) value;
                    }
                }
            }
        }
    }

    @Override // java.lang.Object
    public int hashCode() {
        // It hashes the same two fields that equals compares, so equal objects give equal hashes.
        return Objects.hash(this.AreaCode, this.PhoneNumber);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The check uses getClass rather than instanceof, so an instance of a subclass never
        // equals an instance of this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AreaCodePhoneNumber areaCodePhoneNumber = (AreaCodePhoneNumber) obj;
        return Objects.equals(this.AreaCode, areaCodePhoneNumber.AreaCode) && Objects.equals(this.PhoneNumber, areaCodePhoneNumber.PhoneNumber);
    }

    @Override
    public AreaCodePhoneNumber clone() {
        try {
            // The call delegates to super.clone and wraps a CloneNotSupportedException in a
            // RuntimeException, so callers handle no checked exception.
            return (AreaCodePhoneNumber) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
