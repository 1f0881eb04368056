/*
 * Holds the card and cardholder fields for a payment of type AXPP and maps them to and from ksoap2
 * properties placed after those of PaymentMethodData. The envelope constructor first lets the
 * superclass read its own fields, then reads the eight card fields by name. For writing,
 * getProperty, getPropertyInfo and getPropertyCount must agree on the same eight slots, starting
 * at the superclass count. Dates are kept as strings: setters format them, and getters parse them
 * into fresh UTC Calendars. validate collects user-facing messages instead of throwing, and
 * prepareForUpdateCreditCardFee trims the card number and clears the CVV.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.ObjectUtils;
import util.StringUtils;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.paymentservicev2.RetrievePointsResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import payment.PaymentMethodBase;
import payment.PaymentFormatter;

import validation.InputValidator;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AxppPaymentData extends PaymentMethodData implements PaymentMethodBase {
    /**
     * Starts as AXPP and is replaced only when the deserializing constructor finds a CardType
     * element.
     */
    public Enums.PaymentType CardType = Enums.PaymentType.AXPP;
    public String CVV;
    public String CardNumber;
    /**
     * DateOfBirth and ExpiryDate are stored as text; the setters write the pattern
     * yyyy-MM-dd'T'HH:mm:ss, and the getters parse the text back on each call.
     */
    public String DateOfBirth;
    public String ExpiryDate;
    public String NameOnCard;
    public String Postcode;
    /**
     * Set only by set_pointsResponse or the deserializing constructor, and sent as the eighth
     * appended property.
     */
    private BigDecimal PointsPerDollar;

    private RetrievePointsResponse _pointsResponse;

    public AxppPaymentData() {
    }

    /**
     * Two payments are equal when cardholder name, parsed expiry and postcode match; card number
     * and CVV play no part, and hashCode mixes the same three values so equal objects hash alike.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof AxppPaymentData)) {
            return false;
        }

        AxppPaymentData card = (AxppPaymentData) obj;

        return ObjectUtils.areEqual(getNameOnCard(), card.getNameOnCard()) &&
                ObjectUtils.areEqual(getExpiryDate(), card.getExpiryDate()) &&
                ObjectUtils.areEqual(Postcode, card.Postcode);
    }

    public int hashCode() {
        int h = NameOnCard != null ? NameOnCard.hashCode() : 0;
        Calendar expiry = getExpiryDate();
        h = 31 * h + (expiry != null ? expiry.hashCode() : 0);
        return 31 * h + (Postcode != null ? Postcode.hashCode() : 0);
    }

    /**
     * Returns null for a null or empty string. Otherwise it builds a new UTC, US-locale Calendar
     * on each call, so callers may mutate the result without touching the stored text.
     */
    public Calendar getDateOfBirth() {
        if (StringUtils.isNullOrEmpty(DateOfBirth)) {
            return null;
        }
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        c.setTime(StringUtils.parseDate(DateOfBirth));
        return c;
    }

    public Calendar getExpiryDate() {
        if (StringUtils.isNullOrEmpty(ExpiryDate)) {
            return null;
        }
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        c.setTime(StringUtils.parseDate(ExpiryDate));
        return c;
    }

    /**
     * Slots are numbered from the superclass property count k: k is CVV, k+1 CardNumber, k+2
     * CardType as text, k+3 DateOfBirth, k+4 ExpiryDate, k+5 NameOnCard, k+6 Postcode and k+7
     * PointsPerDollar. Lower indexes go to the superclass.
     */
    public Object getProperty(int index) {

        int k = super.getPropertyCount();

        if (index == k + 0) {
            // Null fields are sent as SoapPrimitive.NullSkip, except CardNumber and Postcode, which use
            // SoapPrimitive.NullNilElement.
            return CVV != null ? CVV : SoapPrimitive.NullSkip;
        }

        if (index == k + 1) {
            return CardNumber != null ? CardNumber : SoapPrimitive.NullNilElement;
        }

        if (index == k + 2) {
            return CardType != null ? CardType.toString() : SoapPrimitive.NullSkip;
        }

        if (index == k + 3) {
            return DateOfBirth != null ? DateOfBirth : SoapPrimitive.NullSkip;
        }

        if (index == k + 4) {
            return ExpiryDate != null ? ExpiryDate : SoapPrimitive.NullSkip;
        }

        if (index == k + 5) {
            return NameOnCard != null ? NameOnCard : SoapPrimitive.NullSkip;
        }

        if (index == k + 6) {
            return Postcode != null ? Postcode : SoapPrimitive.NullNilElement;
        }

        if (index == k + 7) {
            return PointsPerDollar != null ? PointsPerDollar : SoapPrimitive.NullSkip;
        }

        return super.getProperty(index);
    }

    /**
     * Must mirror the slot order in getProperty. After filling the slot for this class, it still
     * passes the same index to the superclass.
     */
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {

        int k = super.getPropertyCount();

        if (index == k + 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CVV";
            info.namespace = "urn:lannelio.com.au";
        }

        if (index == k + 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CardNumber";
            info.namespace = "urn:lannelio.com.au";
        }

        if (index == k + 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CardType";
            info.namespace = "urn:lannelio.com.au";
        }

        if (index == k + 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DateOfBirth";
            info.namespace = "urn:lannelio.com.au";
        }

        if (index == k + 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ExpiryDate";
            info.namespace = "urn:lannelio.com.au";
        }

        if (index == k + 5) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "NameOnCard";
            info.namespace = "urn:lannelio.com.au";
        }

        if (index == k + 6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Postcode";
            info.namespace = "urn:lannelio.com.au";
        }

        if (index == k + 7) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PointsPerDollar";
            info.namespace = "urn:lannelio.com.au";
        }

        super.getPropertyInfo(index, arg1, info);
    }

    /**
     * Example: a sixteen-digit number with an ordinary CVV becomes its first six digits. When CVV
     * is the literal {{CARDCVV}}, characters three to eight are kept instead, which is six
     * characters for a sixteen-digit number and five for an eight-digit one. Numbers of six or
     * fewer characters are left as is, and the CVV is cleared in every case.
     */
    public void prepareForUpdateCreditCardFee() {

       // Keep only the leading card digits and drop the CVV

        if (CardNumber != null && CardNumber.length() > 6) {
            if ("{{CARDCVV}}".equals(CVV)) {
                CardNumber = CardNumber.substring(3, Math.min(9, CardNumber.length()));
            }
            else {
                CardNumber = CardNumber.substring(0,6);
            }
        }

        CVV = null;
    }

    /**
     * month is Calendar's zero-based MONTH, so 0 is January. Time fields are passed through
     * StringUtils.clearTime before day, month and year are set, and the result is stored as
     * formatted text.
     */
    public void setDateOfBirth(int day, int month, int year) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        StringUtils.clearTime(c);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);
        DateOfBirth = StringUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", c.getTime());
    }

    /**
     * The day is fixed at 1, so the stored expiry is the first day of the given zero-based month;
     * validate relies on this when it adds one month.
     */
    public void setExpiryDate(int month, int year) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        StringUtils.clearTime(c);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);
        ExpiryDate = StringUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", c.getTime());
    }

    /**
     * Keeps PointsPerDollar in step with the response: a null response clears it, so a stale rate
     * is not sent.
     */
    public void set_pointsResponse(RetrievePointsResponse ppdinfo) {
        this._pointsResponse = ppdinfo;
        if (this._pointsResponse != null) {
            this.PointsPerDollar = this._pointsResponse.PointsPerDollar;
        } else {
            this.PointsPerDollar = null;
        }
    }

    public List<String> validate() {
        return validate(false);
    }

    /**
     * Messages accumulate in order and an empty list means valid. Expiry, birth date, postcode and
     * name are checked only when the card number is present and the CVV is not the {{CARDCVV}}
     * literal, because that literal returns early.
     */
    public List<String> validate(boolean arePointsRetrieved) {
        List<String> errors = new ArrayList<>();
        if (StringUtils.isNullOrEmpty(CardNumber)) {
            errors.add("Please enter your credit card number");
        } else {
            if ("{{CARDCVV}}".equals(CVV)) {
                return errors;
            }
            // When arePointsRetrieved is true, the number and CVV patterns are not checked; one
            // fixed message asking the user to finish and retrieve points is added instead.
            if (arePointsRetrieved) {
                errors.add("Please finish entering card details and hit Retrieve Points");
            } else {
                // The lookup yields the card-number pattern at index 0 and the CVV pattern at
                // index 1, or null for an unknown type. The number must match the pattern and also
                // pass InputValidator.isValidCardNumber.
                Pattern[] patterns = CreditCardData.getCardNumberCVVPattern(CardType);
                if (patterns == null) {
                    errors.add("Invalid card type " + CardType);
                } else {
                    Pattern regex = patterns[0];
                    Pattern regexcvv = patterns[1];
                    if (!regex.matcher(CardNumber).matches() || !InputValidator.isValidCardNumber(CardNumber)) {
                        errors.add(String.format("Invalid %s number", CardType.toString()));
                    }
                    if (CVV == null || !regexcvv.matcher(CVV).matches()) {
                        errors.add(String.format("Invalid %s Security Code", CardType.toString()));
                    }
                }
            }
        }
        if (getExpiryDate() == null) {
            errors.add("Please enter your card expiry");
        } else {
            Calendar expiry = getExpiryDate();
            // Adding a month turns a first-of-month expiry into the first of the next month, so a
            // card stays valid through its whole expiry month and counts as expired only after
            // that.
            expiry.add(Calendar.MONTH, 1);
            if (expiry.getTime().before(new Date())) {
                errors.add("Credit card is expired");
            }
        }
        if (getDateOfBirth() == null) {
            errors.add("Please enter your date of birth");
        } else if (getDateOfBirth().getTime().after(new Date())) {
            errors.add("Invalid date of birth");
        }
        if (StringUtils.isNullOrEmpty(Postcode)) {
            errors.add("PostCode is required");
        }
        // The name must pass InputValidator.hasMinLength with a minimum of 3 and must contain a
        // space, taken as a sign of separate first and last names.
        if (!InputValidator.hasMinLength(3, NameOnCard)) {
            errors.add("Please enter the cardholder name");
        } else if (!NameOnCard.contains(" ")) {
            errors.add("Please enter a first and last name");
        }
        return errors;
    }

    /**
     * Absent elements leave fields at their defaults, including CardType as AXPP. Each present
     * element is accepted either as a SoapPrimitive of exactly that class, whose text is used, or
     * as an already typed value.
     */
    public AxppPaymentData(Object propertyHolderBase, ExtendedSoapSerializationEnvelope envelope) {

        super(propertyHolderBase, envelope);

        if (propertyHolderBase == null) {
            return;
        }

        SoapObject soap = (SoapObject) ((AttributeContainer) propertyHolderBase);

        if (soap.hasProperty("CVV")) {
            Object obj = soap.getProperty("CVV");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    CVV = j.toString();
                }
            } else if (obj != null && obj instanceof String) {
                CVV = (String) obj;
            }
        }

        if (soap.hasProperty("CardNumber")) {
            Object obj = soap.getProperty("CardNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    CardNumber = j.toString();
                }
            } else if (obj != null && obj instanceof String) {
                CardNumber = (String) obj;
            }
        }

        if (soap.hasProperty("CardType")) {
            Object obj = soap.getProperty("CardType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    // The text is mapped to the enum by Enums.PaymentType.fromString.
                    CardType = Enums.PaymentType.fromString(j.toString());
                }
            } else if (obj != null && obj instanceof Enums.PaymentType) {
                CardType = (Enums.PaymentType) obj;
            }
        }

        if (soap.hasProperty("DateOfBirth")) {
            Object obj = soap.getProperty("DateOfBirth");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    DateOfBirth = j.toString();
                }
            } else if (obj != null && obj instanceof String) {
                DateOfBirth = (String) obj;
            }
        }

        if (soap.hasProperty("ExpiryDate")) {
            Object obj = soap.getProperty("ExpiryDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    ExpiryDate = j.toString();
                }
            } else if (obj != null && obj instanceof String) {
                ExpiryDate = (String) obj;
            }
        }

        if (soap.hasProperty("NameOnCard")) {
            Object obj = soap.getProperty("NameOnCard");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    NameOnCard = j.toString();
                }
            } else if (obj != null && obj instanceof String) {
                NameOnCard = (String) obj;
            }
        }

        if (soap.hasProperty("Postcode")) {
            Object obj = soap.getProperty("Postcode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    Postcode = j.toString();
                }
            } else if (obj != null && obj instanceof String) {
                Postcode = (String) obj;
            }
        }

        if (soap.hasProperty("PointsPerDollar")) {
            Object obj = soap.getProperty("PointsPerDollar");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    // Non-numeric text makes the BigDecimal constructor throw
                    // NumberFormatException, which aborts deserialization.
                    PointsPerDollar = new BigDecimal(j.toString());
                }
            } else if (obj instanceof BigDecimal) {
                PointsPerDollar = (BigDecimal) obj;
            }
        }

    }


    public String getCVV() {
        return CVV;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public String getInnerText() {
        return null;
    }

    public String getNameOnCard() {
        return this.NameOnCard;
    }

    /**
     * Always returns AXPP, whatever CardType holds; toString uses this for its label.
     */
    public Enums.PaymentType getPaymentType() {
        return Enums.PaymentType.AXPP;
    }

    public BigDecimal getPointsPerDollar() {
        return PointsPerDollar;
    }

    public int getPropertyCount() {
        // The eight extra slots must match the cases in getProperty and getPropertyInfo; adding a
        // field means changing all three together.
        return super.getPropertyCount() + 8;
    }

    public RetrievePointsResponse get_pointsResponse() {
        return _pointsResponse;
    }

    public void onSaveBookingComplete() {

    }

    public void setCVV(String str) {
        this.CVV = str;
    }

    public void setCardNumber(String str) {
        this.CardNumber = str;
    }

    public void setInnerText(String arg0) {
    }

    public void setNameOnCard(String str) {
        this.NameOnCard = str;
    }

    public void setProperty(int indx, Object obj) {

    }

    public String toString() {
        // Combines the human-readable payment type with the card number as formatted by
        // PaymentFormatter.
        return String.format("%s %s", this.getPaymentType().toStringHR(), PaymentFormatter.formatCardNumber(CardNumber));
    }

}
