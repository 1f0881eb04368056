/*
 * Holds a card the customer stored earlier, adding eight SOAP fields to PaymentMethodData and
 * exposing them through the PaymentMethodBase interface. The KvmSerializable methods place these
 * fields after the base class's properties, offsetting each index by super.getPropertyCount(). The
 * parsing constructor first lets the base class read its part and then fills the card fields by
 * element name. validate checks the security code, prepareForUpdateCreditCardFee blanks the CVV
 * and Token, and equals matches the card against another payment method by type, name and expiry.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.ObjectUtils;
import util.StringUtils;

import au.com.lannelio.easywsdl.Enums;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import payment.PaymentMethodBase;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class StoredCreditCardData extends PaymentMethodData implements PaymentMethodBase {

    public String Alias;
    public String CVV;
    public String CardNumber;
    public Enums.PaymentType CardType;
    public String ExpiryDate;
    public String NameOnCard;
    /**
     * Starts at 0. Unlike the string fields, getProperty returns it as it is rather than mapping
     * null to NullSkip.
     */
    public Integer TSACardID = 0;
    public String Token;

    public StoredCreditCardData() {
        super();
    }

    public String getAlias() {
        return Alias;
    }

    @Override
    public String getCVV() {
        return CVV;
    }

    public void setCVV(String cvv) {
        this.CVV = cvv;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    @Override
    public String getCardNumber() {
        return CardNumber;
    }

    public Enums.PaymentType getCardType() {
        return CardType;
    }

    @Override
    public Calendar getExpiryDate() {
        // Builds a fresh UTC Calendar on each call from the ExpiryDate text, so changing the
        // returned object does not touch the stored string. Null or empty text gives null, and the
        // parsing itself is left to StringUtils.parseDate.
        if (StringUtils.isNullOrEmpty(ExpiryDate)) {
            return null;
        } else {
            Calendar expiryDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
            expiryDate.setTime(StringUtils.parseDate(ExpiryDate));
            return expiryDate;
        }
    }

    @Override
    public String getNameOnCard() {
        return NameOnCard;
    }

    @Override
    public Enums.PaymentType getPaymentType() {
        // Returns the same CardType as getCardType. equals and toString read the type through this
        // method.
        return CardType;
    }

    public Integer getTSACardID() {
        return TSACardID;
    }

    @Override
    public int getPropertyCount() {
        // The eight card fields follow the base class's properties. If the base reports 3, the
        // count is 11 and the card fields use indexes 3 to 10.
        return super.getPropertyCount() + 8;
    }

    @Override
    public Object getProperty(int arg0) {
        // Indexes below count match none of the checks and fall through to super.getProperty, as
        // does any index past the last card field. With a base count of 3, index 6 returns the
        // CardType text and index 9 returns TSACardID.
        int count = super.getPropertyCount();
        if (arg0 == 0 + count) {
            return Alias != null ? Alias : SoapPrimitive.NullSkip;
        }
        if (arg0 == 1 + count) {
            return CVV != null ? CVV : SoapPrimitive.NullSkip;
        }
        if (arg0 == 2 + count) {
            return CardNumber != null ? CardNumber : SoapPrimitive.NullSkip;
        }
        if (arg0 == 3 + count) {
            // CardType goes out as its toString text, and the constructor reads it back with
            // Enums.PaymentType.fromString, so the two conversions have to agree for a round trip.
            return CardType != null ? CardType.toString() : SoapPrimitive.NullSkip;
        }
        if (arg0 == 4 + count) {
            return ExpiryDate != null ? ExpiryDate : SoapPrimitive.NullSkip;
        }
        if (arg0 == 5 + count) {
            return NameOnCard != null ? NameOnCard : SoapPrimitive.NullSkip;
        }
        if (arg0 == 6 + count) {
            return TSACardID;
        }
        if (arg0 == 7 + count) {
            return Token != null ? Token : SoapPrimitive.NullSkip;
        }
        return super.getProperty(arg0);
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        int count = super.getPropertyCount();
        // Uses the same offsets as getProperty. Keep the two methods in the same order, or names
        // and values will be paired wrongly on the wire.
        if (index == 0 + count) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Alias";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 1 + count) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CVV";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 2 + count) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CardNumber";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 3 + count) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CardType";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 4 + count) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ExpiryDate";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 5 + count) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "NameOnCard";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 6 + count) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TSACardID";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 7 + count) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Token";
            info.namespace = "urn:lannelio.com.au";
        }
        // Called for every index, including the card fields' indexes, after the checks above have
        // filled info.
        super.getPropertyInfo(index, arg1, info);
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
        // ignore
    }

    public StoredCreditCardData(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        // The base constructor runs first on the same paramObj, so the base fields are read before
        // the card fields. A card field is set only when its element exists; otherwise the strings
        // and CardType stay null and TSACardID stays 0.
        super(paramObj, envelope);
        if (paramObj == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        SoapObject rji = (SoapObject) paramObj;
        if (rji != null) {
            if (rji.hasProperty("Alias")) {
                Object objAlias = rji.getProperty("Alias");
                if (objAlias != null && objAlias.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) objAlias;
                    if (j.toString() != null) {
                        Alias = j.toString();
                    }
                } else if (objAlias instanceof String) {
                    Alias = (String) objAlias;
                }
            }
            if (rji.hasProperty("CVV")) {
                Object objCVV = rji.getProperty("CVV");
                if (objCVV != null && objCVV.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) objCVV;
                    if (j.toString() != null) {
                        CVV = j.toString();
                    }
                } else if (objCVV instanceof String) {
                    CVV = (String) objCVV;
                }
            }
            if (rji.hasProperty("CardNumber")) {
                Object objCardNumber = rji.getProperty("CardNumber");
                if (objCardNumber != null && objCardNumber.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) objCardNumber;
                    if (j.toString() != null) {
                        CardNumber = j.toString();
                    }
                } else if (objCardNumber instanceof String) {
                    CardNumber = (String) objCardNumber;
                }
            }
            if (rji.hasProperty("CardType")) {
                Object objCardType = rji.getProperty("CardType");
                // An exact SoapPrimitive is converted from its text, and a value already of type
                // Enums.PaymentType is used directly. Anything else leaves CardType null.
                if (objCardType != null && objCardType.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) objCardType;
                    if (j.toString() != null) {
                        CardType = Enums.PaymentType.fromString(j.toString());
                    }
                } else if (objCardType instanceof Enums.PaymentType) {
                    CardType = (Enums.PaymentType) objCardType;
                }
            }
            if (rji.hasProperty("ExpiryDate")) {
                Object objExpiryDate = rji.getProperty("ExpiryDate");
                if (objExpiryDate != null && objExpiryDate.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) objExpiryDate;
                    if (j.toString() != null) {
                        ExpiryDate = j.toString();
                    }
                } else if (objExpiryDate instanceof String) {
                    ExpiryDate = (String) objExpiryDate;
                }
            }
            if (rji.hasProperty("NameOnCard")) {
                Object objNameOnCard = rji.getProperty("NameOnCard");
                if (objNameOnCard != null && objNameOnCard.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) objNameOnCard;
                    if (j.toString() != null) {
                        NameOnCard = j.toString();
                    }
                } else if (objNameOnCard instanceof String) {
                    NameOnCard = (String) objNameOnCard;
                }
            }
            if (rji.hasProperty("TSACardID")) {
                Object objTSACardID = rji.getProperty("TSACardID");
                if (objTSACardID != null && objTSACardID.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) objTSACardID;
                    if (j.toString() != null) {
                        // Non-numeric text makes Integer.valueOf throw NumberFormatException,
                        // which aborts the whole constructor.
                        TSACardID = Integer.valueOf(j.toString());
                    }
                } else if (objTSACardID instanceof Integer) {
                    TSACardID = (Integer) objTSACardID;
                }
            }
            if (rji.hasProperty("Token")) {
                Object objToken = rji.getProperty("Token");
                if (objToken != null && objToken.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) objToken;
                    if (j.toString() != null) {
                        Token = j.toString();
                    }
                } else if (objToken instanceof String) {
                    Token = (String) objToken;
                }
            }
        }

    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String string) {
        // ignore
    }

    @Override
    public boolean equals(Object other) {
        // Matches against any PaymentMethodBase, not only stored cards. It compares the card type
        // through CreditCardData.similarCreditCardType, then the name on the card, then the expiry
        // date; card number, alias and token are not compared. The && chain stops at the first
        // mismatch, so neither expiry date is parsed once the type or name differ.
        if (!(other instanceof PaymentMethodBase))
            return false;
        PaymentMethodBase payment = (PaymentMethodBase) other;
        boolean result = CreditCardData.similarCreditCardType(getPaymentType(), payment.getPaymentType());
        result = result && ObjectUtils.areEqual(getNameOnCard(), payment.getNameOnCard());
        result = result && ObjectUtils.areEqual(getExpiryDate(), payment.getExpiryDate());
        return result;
    }

    @Override
    public void prepareForUpdateCreditCardFee() {
        // After this, getProperty sends NullSkip for both, so the next request carries no CVV or
        // Token element. validate(false) then reports the missing security code, because CVV is
        // null and the placeholder case needs a non-empty Token.
        CVV = null;
        Token = null;
    }

    @Override
    public void onSaveBookingComplete() {
    }

    @Override
    public String toString() {
        // With Alias "Work", a type whose toStringHR text is "T" and CardNumber "1234", the result
        // is "Work (T 1234)"; without an alias it is "T 1234". A null CardType gives an empty
        // type, and a null CardNumber prints as "null".
        String type = getPaymentType() != null ? getPaymentType().toStringHR() : "";
        if (!StringUtils.isNullOrEmpty(Alias)) {
            return String.format("%s (%s %s)", Alias, type, CardNumber);
        } else {
            return String.format("%s %s", type, CardNumber);
        }
    }

    @Override
    public List<String> validate() {
        // Same as validate(false), so the CVV is matched against the pattern instead of the
        // incomplete-entry message being reported.
        return validate(false);
    }

    @Override
    public List<String> validate(boolean incompleteCardEntry) {
        // Returns at most one message. The CVV pattern is element 1 of the array from
        // CreditCardData.getCardNumberCVVPattern, or exactly three digits when that array is null.
        // With the fallback, "123" passes, while "12" or "1234" adds the security-code error. When
        // incompleteCardEntry is true, the CVV is not checked and the finish-entering message is
        // added instead.
        List<String> errors = new ArrayList<String>();

        Pattern[] cardPatterns = CreditCardData.getCardNumberCVVPattern(CardType);
        Pattern cvv = cardPatterns != null ? cardPatterns[1] : Pattern.compile("^[0-9]{3}$");

        // a placeholder CVV backed by a token needs no further checks
        if (!"{{CARDCVV}}".equals(CVV) || StringUtils.isNullOrEmpty(Token)) {
            if (incompleteCardEntry) {
                errors.add("Please finish entering card details and hit done");
            } else if (CVV == null || !cvv.matcher(CVV).matches()) {
                errors.add("Please enter the Security Code for the stored credit card");
            }
        }
        return errors;
    }
}
