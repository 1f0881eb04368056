/*
 * Represents a payment card that the SOAP layer reads and writes. The constructor fills the fields
 * from a SoapObject node. getPropertyCount, getProperty and getPropertyInfo append six fields
 * after the parent's properties, so index parentCount+0 to +5 maps to CVV, CardNumber, CardType,
 * ExpiryDate, KeepTheCard and NameOnCard in that order. Static helpers map a payment type to its
 * card-number and security-code patterns, infer a type from the leading digits, and group the
 * credit and debit variants of one scheme. The validate overloads combine these checks into a list
 * of user-facing messages, which is empty when every check passed.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import collection.ListHelper;

import common.FormatHelper;
import common.ObjectHelper;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import payment.PaymentFormatter;
import payment.PaymentMethodBase;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

import validation.InputValidator;

public class CreditCardData extends PaymentMethodData implements PaymentMethodBase {

    /**
     * Accepts 15 digits starting with 34 or 37. getCardNumberCVVPattern and
     * guessPaymentTypeFromCardNumber share this constant, so both apply the same rule.
     */
    private static final String REGEX_AMEX = "^3[47][0-9]{13}$";
    /**
     * Accepts 14 digits starting with 300 to 305, 36 or 38.
     */
    private static final String REGEX_DINERS = "^3(?:0[0-5]|[68][0-9])[0-9]{11}$";
    /**
     * Accepts 16 digits whose first four are 3088, 3096, 3112, 3158, 3337 or 3528 to 3589.
     */
    private static final String REGEX_JCB = "^(3(?:088|096|112|158|337|5(?:2[89]|[3-8][0-9]))\\d{12})$";

    public String CVV;

    public String CardNumber;
    /**
     * Unknown has no case in getCardNumberCVVPattern, so a fresh instance fails validateCardNumber
     * with "Invalid card type: Unknown" until a type is set.
     */
    public Enums.PaymentType CardType = Enums.PaymentType.Unknown;
    public String ExpiryDate;
    /**
     * Defaults to FALSE, so getProperty sends false instead of omitting the element unless a
     * caller sets it to null.
     */
    public Boolean KeepTheCard = Boolean.FALSE;

    public String NameOnCard;

    public CreditCardData() {
    }

    /**
     * Returns the card number pattern and the security code pattern for the given type,
     * or null when the type is not a supported card.
     */
    public static Pattern[] getCardNumberCVVPattern(Enums.PaymentType paymentType) {
        Pattern pattern;
        if (paymentType == null) {
            return null;
        }
        // The patterns are compiled anew on each call. Element 0 matches the whole card number and
        // element 1 the security code. Only the American Express types need a four-digit code.
        switch (paymentType) {
            case Mastercard:
            case MasterCardDebit:
                // Accepts 16 digits whose prefix is either in the 2221 to 2720 range or 51 to 55.
                Pattern mastercardPattern = Pattern.compile("(^2(?:2(?:2[1-9]|[3-9]\\d)|[3-6]\\d\\d|7(?:[01]\\d|20))\\d{12}$)|(^5[1-5][0-9]{14}$)");
                pattern = Pattern.compile("^[0-9]{3}$");
                return new Pattern[]{mastercardPattern, pattern};
            case Visa:
            case VisaDebit:
                // Accepts 13 or 16 digits starting with 4.
                Pattern visaPattern = Pattern.compile("^4[0-9]{12}(?:[0-9]{3})?$");
                Pattern visaCvvPattern = Pattern.compile("^[0-9]{3}$");
                return new Pattern[]{visaPattern, visaCvvPattern};
            case AmericanExpress:
            case AmericanExpressDebit:
            case AXPP:
                Pattern amexPattern = Pattern.compile(REGEX_AMEX);
                pattern = Pattern.compile("^[0-9]{4}$");
                return new Pattern[]{amexPattern, pattern};
            case DinersClub:
                Pattern dinersPattern = Pattern.compile(REGEX_DINERS);
                Pattern dinersCvvPattern = Pattern.compile("^[0-9]{3}$");
                return new Pattern[]{dinersPattern, dinersCvvPattern};
            case JCB:
            case JCBDebit:
                Pattern jcbPattern = Pattern.compile(REGEX_JCB);
                Pattern jcbCvvPattern = Pattern.compile("^[0-9]{3}$");
                return new Pattern[]{jcbPattern, jcbCvvPattern};
            // Every other type yields null, and callers must check for it. The private validate
            // reads element 1 only after validateCardNumber has passed, and that guarantees a
            // non-null result.
            default:
                return null;
        }
    }

    /**
     * Picks a type from the card number's leading digit, preferring the credit variant over the
     * debit one and choosing only types present in list. Otherwise it returns paymentType
     * unchanged. If paymentType is already in the matched family it is kept, so a chosen debit
     * variant is not replaced. Example: "4111..." with Mastercard and list [VisaDebit] returns
     * VisaDebit. list is read only inside a matching prefix branch.
     */
    public static Enums.PaymentType guessPaymentTypeFromCardNumber(String cardNumber, Enums.PaymentType paymentType, List<Enums.PaymentType> list) {
        if (FormatHelper.isNullOrEmpty(cardNumber)) {
            return paymentType;
        }
        // A leading 5 or 2 alone routes to Mastercard, without the full-pattern test the 3 branch
        // applies.
        if (cardNumber.startsWith("5") || cardNumber.startsWith("2")) {
            if (paymentType != Enums.PaymentType.Mastercard && paymentType != Enums.PaymentType.MasterCardDebit) {
                if (list.contains(Enums.PaymentType.Mastercard)) {
                    return Enums.PaymentType.Mastercard;
                }
                if (list.contains(Enums.PaymentType.MasterCardDebit)) {
                    return Enums.PaymentType.MasterCardDebit;
                }
            }
        } else if (cardNumber.startsWith("4")) {
            if (paymentType != Enums.PaymentType.Visa && paymentType != Enums.PaymentType.VisaDebit) {
                if (list.contains(Enums.PaymentType.Visa)) {
                    return Enums.PaymentType.Visa;
                }
                if (list.contains(Enums.PaymentType.VisaDebit)) {
                    return Enums.PaymentType.VisaDebit;
                }
            }
        } else if (cardNumber.startsWith("3")) {
            // A current American Express, Diners or JCB type is returned as is, even when the
            // number fits another of these schemes. For example, DinersClub with "3782..." stays
            // DinersClub.
            if (ListHelper.asArrayList(new Enums.PaymentType[]{Enums.PaymentType.AmericanExpress, Enums.PaymentType.AmericanExpressDebit, Enums.PaymentType.DinersClub, Enums.PaymentType.JCB, Enums.PaymentType.JCBDebit}).contains(paymentType)) {
                return paymentType;
            }
            // The three patterns need 16, 14 and 15 digits, so at most one of them can match a
            // given number.
            if (Pattern.compile(REGEX_JCB).matcher(cardNumber).matches()) {
                if (list.contains(Enums.PaymentType.JCB)) {
                    return Enums.PaymentType.JCB;
                }
                if (list.contains(Enums.PaymentType.JCBDebit)) {
                    return Enums.PaymentType.JCBDebit;
                }
            }
            // Diners has no debit variant in this lookup.
            if (Pattern.compile(REGEX_DINERS).matcher(cardNumber).matches() && list.contains(Enums.PaymentType.DinersClub)) {
                return Enums.PaymentType.DinersClub;
            }
            if (Pattern.compile(REGEX_AMEX).matcher(cardNumber).matches()) {
                if (list.contains(Enums.PaymentType.AmericanExpress)) {
                    return Enums.PaymentType.AmericanExpress;
                }
                if (list.contains(Enums.PaymentType.AmericanExpressDebit)) {
                    return Enums.PaymentType.AmericanExpressDebit;
                }
            }
        }
        // Reached for numbers starting with any other digit, and for matched families that list
        // lacks.
        return paymentType;
    }

    /**
     * Returns true when ObjectHelper.areEqual holds, or when both types belong to the same pair
     * among Visa, Mastercard, American Express, JCB and HSBC. For example, (Visa, VisaDebit) is
     * true and (DinersClub, JCB) is false. A type outside these pairs, such as DinersClub, is
     * similar only to itself.
     */
    public static boolean similarCreditCardType(Enums.PaymentType paymentType, Enums.PaymentType otherPaymentType) {
        if (ObjectHelper.areEqual(paymentType, otherPaymentType)) {
            return true;
        }
        if (paymentType == null || otherPaymentType == null) {
            return false;
        }
        List<Enums.PaymentType> visaTypes = ListHelper.asArrayList(new Enums.PaymentType[]{Enums.PaymentType.Visa, Enums.PaymentType.VisaDebit});
        List<Enums.PaymentType> mastercardTypes = ListHelper.asArrayList(new Enums.PaymentType[]{Enums.PaymentType.Mastercard, Enums.PaymentType.MasterCardDebit});
        List<Enums.PaymentType> amexTypes = ListHelper.asArrayList(new Enums.PaymentType[]{Enums.PaymentType.AmericanExpress, Enums.PaymentType.AmericanExpressDebit});
        List<Enums.PaymentType> jcbTypes = ListHelper.asArrayList(new Enums.PaymentType[]{Enums.PaymentType.JCB, Enums.PaymentType.JCBDebit});
        List<Enums.PaymentType> hsbcTypes = ListHelper.asArrayList(new Enums.PaymentType[]{Enums.PaymentType.HSBC, Enums.PaymentType.HSBCApplication});
        if (visaTypes.contains(paymentType)) {
            return visaTypes.contains(otherPaymentType);
        }
        if (mastercardTypes.contains(paymentType)) {
            return mastercardTypes.contains(otherPaymentType);
        }
        if (amexTypes.contains(paymentType)) {
            return amexTypes.contains(otherPaymentType);
        }
        if (jcbTypes.contains(paymentType)) {
            return jcbTypes.contains(otherPaymentType);
        }
        if (hsbcTypes.contains(paymentType)) {
            return hsbcTypes.contains(otherPaymentType);
        }
        return false;
    }

    /**
     * Accepts any PaymentMethodBase, not only CreditCardData. It compares the card family, the
     * holder name and the parsed expiry, but not the card number or the CVV.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PaymentMethodBase)) {
            return false;
        }
        PaymentMethodBase other = (PaymentMethodBase) obj;
        return similarCreditCardType(getPaymentType(), other.getPaymentType()) && ObjectHelper.areEqual(getNameOnCard(), other.getNameOnCard()) && ObjectHelper.areEqual(getExpiryDate(), other.getExpiryDate());
    }

    @Override
    public Calendar getExpiryDate() {
        if (FormatHelper.isNullOrEmpty(this.ExpiryDate)) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        calendar.setTime(FormatHelper.parseDate(this.ExpiryDate));
        return calendar;
    }

    @Override
    public Object getProperty(int index) {
        int propertyCount = super.getPropertyCount();
        if (index == propertyCount + 0) {
            String cvv = this.CVV;
            return cvv == null ? SoapPrimitive.NullSkip : cvv;
        }
        if (index == propertyCount + 1) {
            String cardNumber = this.CardNumber;
            return cardNumber == null ? SoapPrimitive.NullNilElement : cardNumber;
        }
        if (index == propertyCount + 2) {
            Enums.PaymentType paymentType = this.CardType;
            return paymentType == null ? SoapPrimitive.NullSkip : paymentType.toString();
        }
        if (index == propertyCount + 3) {
            String expiryDate = this.ExpiryDate;
            return expiryDate == null ? SoapPrimitive.NullSkip : expiryDate;
        }
        if (index == propertyCount + 4) {
            Boolean bool = this.KeepTheCard;
            return bool == null ? SoapPrimitive.NullSkip : bool;
        }
        if (index == propertyCount + 5) {
            String nameOnCard = this.NameOnCard;
            return nameOnCard == null ? SoapPrimitive.NullSkip : nameOnCard;
        }
        return super.getProperty(index);
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo) {
        int propertyCount = super.getPropertyCount();
        if (index == propertyCount + 0) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CVV";
            propertyInfo.namespace = "urn:booking.example";
        }
        if (index == propertyCount + 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CardNumber";
            propertyInfo.namespace = "urn:booking.example";
        }
        if (index == propertyCount + 2) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CardType";
            propertyInfo.namespace = "urn:booking.example";
        }
        if (index == propertyCount + 3) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "ExpiryDate";
            propertyInfo.namespace = "urn:booking.example";
        }
        if (index == propertyCount + 4) {
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "KeepTheCard";
            propertyInfo.namespace = "urn:booking.example";
        }
        if (index == propertyCount + 5) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "NameOnCard";
            propertyInfo.namespace = "urn:booking.example";
        }
        super.getPropertyInfo(index, hashtable, propertyInfo);
    }

    /** Shortens the card number to six digits and clears the security code. */
    @Override
    public void prepareForUpdateCreditCardFee() {
        String cardNumber = this.CardNumber;
        // The number is shortened when it is longer than six characters, with or without a CVV.
        // With the {{CARDCVV}} CVV, characters 3 to 8 are kept instead of the first six.
        if (cardNumber != null && cardNumber.length() > 6) {
            if ("{{CARDCVV}}".equals(this.CVV)) {
                // For example, "1234567890" yields "456789". A seven-character "1234567" yields
                // "4567", because the end is capped at the length.
                this.CardNumber = this.CardNumber.substring(3, Math.min(9, this.CardNumber.length()));
            } else {
                // For example, "1234567890" yields "123456".
                this.CardNumber = this.CardNumber.substring(0, 6);
            }
        }
        // The CVV is cleared in every case, including a null or short number that was left
        // unchanged.
        this.CVV = null;
    }

    /**
     * month is zero-based, as in Calendar.MONTH, so 0 is January. The stored value is midnight on
     * the first of that month in UTC, formatted without a zone suffix.
     */
    public void setExpiryDate(int month, int year) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        FormatHelper.clearTime(calendar);
        // Calendar field 5 is DAY_OF_MONTH, 2 is MONTH and 1 is YEAR. The day is set to 1 so that
        // a lenient Calendar cannot roll, for example, the 31st into the following month once the
        // month changes.
        calendar.set(5, 1);
        calendar.set(2, month);
        calendar.set(1, year);
        this.ExpiryDate = FormatHelper.formatDate("yyyy-MM-dd'T'HH:mm:ss", calendar.getTime());
    }

    @Override
    public void setPaymentType(Enums.PaymentType paymentType) {
        // Only types in CREDIT_AND_DEBIT_CARDS are accepted. Any other type throws, and CardType
        // stays unchanged.
        if (!Enums.PaymentType.CREDIT_AND_DEBIT_CARDS.contains(paymentType)) {
            throw new InvalidParameterException(String.format("Cannot set payment type %s for %s", new Object[]{paymentType, getClass().toString()}));
        }
        this.CardType = paymentType;
    }

    @Override
    public List<String> validate() {
        return validate(false);
    }

    /**
     * Returns at most one message. It passes only when the type is supported and the number is
     * non-empty, matches the type's pattern and passes InputValidator.isValidCardNumber.
     */
    public List<String> validateCardNumber() {
        ArrayList<String> arrayList = new ArrayList<>();
        Enums.PaymentType paymentType = this.CardType;
        Pattern[] cardNumberCVVPattern = getCardNumberCVVPattern(paymentType);
        if (cardNumberCVVPattern == null) {
            arrayList.add("Invalid card type: " + this.CardType);
        } else {
            Pattern pattern = cardNumberCVVPattern[0];
            if (FormatHelper.isNullOrEmpty(this.CardNumber) || !pattern.matcher(this.CardNumber).matches() || !InputValidator.isValidCardNumber(this.CardNumber)) {
                arrayList.add("Invalid card number");
            }
        }
        return arrayList;
    }

    /**
     * Skips the security-code check. It also disables the early return for the "{{CARDCVV}}" CVV,
     * so the number, expiry and name are still checked.
     */
    public List<String> validateForAddPaymentCardFragment() {
        return validate(false, true);
    }

    /**
     * super reads the parent's properties first, and a null obj leaves every field at its default.
     * Each field takes either the text of a SoapPrimitive or a value already of the field's type.
     * A property that is missing or of another class leaves the field unchanged.
     */
    public CreditCardData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        super(obj, extendedSoapSerializationEnvelope);
        if (obj == null) {
            return;
        }
        SoapObject soapNode = (SoapObject) (AttributeContainer) obj;
        if (soapNode.hasProperty("CVV")) {
            Object property = soapNode.getProperty("CVV");
            // A SoapPrimitive supplies its text, while a plain String is taken as is. A property that
            // is absent or of another class leaves the field default.
            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapValue = (SoapPrimitive) property;
                if (soapValue.toString() != null) {
                    this.CVV = soapValue.toString();
                }
            } else if (property != null && property instanceof String) {
                this.CVV = (String) property;
            }
        }
        if (soapNode.hasProperty("CardNumber")) {
            Object property2 = soapNode.getProperty("CardNumber");
            if (property2 != null && property2.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapValue2 = (SoapPrimitive) property2;
                if (soapValue2.toString() != null) {
                    this.CardNumber = soapValue2.toString();
                }
            } else if (property2 != null && property2 instanceof String) {
                this.CardNumber = (String) property2;
            }
        }
        if (soapNode.hasProperty("CardType")) {
            Object property3 = soapNode.getProperty("CardType");
            if (property3 != null && property3.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapValue3 = (SoapPrimitive) property3;
                if (soapValue3.toString() != null) {
                    // The text goes through Enums.PaymentType.fromString instead of being stored
                    // as a string.
                    this.CardType = Enums.PaymentType.fromString(soapValue3.toString());
                }
            } else if (property3 != null && property3 instanceof Enums.PaymentType) {
                this.CardType = (Enums.PaymentType) property3;
            }
        }
        if (soapNode.hasProperty("ExpiryDate")) {
            Object property4 = soapNode.getProperty("ExpiryDate");
            if (property4 != null && property4.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapValue4 = (SoapPrimitive) property4;
                if (soapValue4.toString() != null) {
                    this.ExpiryDate = soapValue4.toString();
                }
            } else if (property4 != null && property4 instanceof String) {
                this.ExpiryDate = (String) property4;
            }
        }
        if (soapNode.hasProperty("KeepTheCard")) {
            Object property5 = soapNode.getProperty("KeepTheCard");
            if (property5 != null && property5.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapValue5 = (SoapPrimitive) property5;
                if (soapValue5.toString() != null) {
                    // new Boolean(String) is true only for "true" in any case, so any other text,
                    // such as "1", gives false.
                    this.KeepTheCard = new Boolean(soapValue5.toString());
                }
            } else if (property5 != null && property5 instanceof Boolean) {
                this.KeepTheCard = (Boolean) property5;
            }
        }
        if (soapNode.hasProperty("NameOnCard")) {
            Object property6 = soapNode.getProperty("NameOnCard");
            if (property6 != null && property6.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapValue6 = (SoapPrimitive) property6;
                if (soapValue6.toString() != null) {
                    this.NameOnCard = soapValue6.toString();
                }
            } else if (property6 != null && property6 instanceof String) {
                this.NameOnCard = (String) property6;
            }
        }
    }

    @Override
    public List<String> validate(boolean entryInProgress) {
        return validate(entryInProgress, false);
    }

    public void setCVV(String str) {
        this.CVV = str;
    }

    public void setCardNumber(String str) {
        this.CardNumber = str;
    }

    public void setKeepTheCard(Boolean bool) {
        this.KeepTheCard = bool;
    }

    public void setNameOnCard(String str) {
        this.NameOnCard = str;
    }

    @Override
    public String getCVV() {
        return this.CVV;
    }

    @Override
    public String getCardNumber() {
        return this.CardNumber;
    }

    @Override
    public String getInnerText() {
        return null;
    }

    public Boolean getKeepTheCard() {
        return this.KeepTheCard;
    }

    @Override
    public String getNameOnCard() {
        return this.NameOnCard;
    }

    @Override
    public Enums.PaymentType getPaymentType() {
        return this.CardType;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled in getProperty and getPropertyInfo, which is
        // six.
        return super.getPropertyCount() + 6;
    }

    @Override
    public void onSaveBookingComplete() {
    }

    @Override
    public void setInnerText(String str) {
    }

    @Override
    public void setProperty(int index, Object obj) {
    }

    @Override
    public String toString() {
        // Uses the type's toStringHR text, or an empty string when the type is null, followed by
        // PaymentFormatter's form of the number.
        return String.format("%s %s", new Object[]{getPaymentType() != null ? getPaymentType().toStringHR() : "", PaymentFormatter.formatCardNumber(this.CardNumber)});
    }

    /**
     * Collects messages in order: card number, then expiry, then name. An empty card number adds
     * only its own message and skips the number and CVV checks.
     */
    private List<String> validate(boolean entryInProgress, boolean skipCvvCheck) {
        ArrayList arrayList = new ArrayList();
        if (FormatHelper.isNullOrEmpty(this.CardNumber)) {
            arrayList.add("Please enter your credit card number");
        } else {
            // With the "{{CARDCVV}}" CVV and skipCvvCheck false, the method returns at once. That
            // skips the expiry and name checks too, so the result is empty here.
            if ("{{CARDCVV}}".equals(this.CVV) && !skipCvvCheck) {
                return arrayList;
            }
            // While entry is in progress, the card number is not pattern-checked. A fixed prompt
            // is added instead, and the expiry and name checks still run.
            if (entryInProgress) {
                arrayList.add("Please finish entering card details and hit done");
            } else {
                List<String> cardNumberErrors = validateCardNumber();
                if (cardNumberErrors.size() > 0) {
                    arrayList.addAll(cardNumberErrors);
                } else {
                    // Indexing is possible here because validateCardNumber found no errors, which
                    // means the type's patterns are not null.
                    Pattern pattern = getCardNumberCVVPattern(this.CardType)[1];
                    if (!skipCvvCheck && (this.CVV == null || !pattern.matcher(this.CVV).matches())) {
                        // The message uses CardType.toString(), not toStringHR().
                        arrayList.add(String.format("Invalid %s Security Code", this.CardType.toString()));
                    }
                }
            }
        }
        Calendar expiryDate = getExpiryDate();
        if (expiryDate == null) {
            arrayList.add("Please enter your card expiry");
        } else {
            // Adds one month. Because the expiry is stored as the first of its month, the card
            // counts as valid through that whole month. A card stored as the first of month M is
            // reported expired only once the current time passes the first of month M+1.
            expiryDate.add(2, 1);
            if (expiryDate.getTime().before(new Date())) {
                arrayList.add("Credit card is expired");
            }
        }
        // The name must pass InputValidator.hasMinLength with 3 and must contain a space. For
        // example, "ab cd" passes, while "abcd" fails the second check.
        if (!InputValidator.hasMinLength(3, this.NameOnCard)) {
            arrayList.add("Please enter the cardholder name");
        } else if (!this.NameOnCard.contains(" ")) {
            arrayList.add("Please enter a first and last name");
        }
        return arrayList;
    }
}
