/*
 * Holds either an HSBC card's details or an HSBC card application's details, chosen by CardType,
 * and moves them to and from ksoap2 SOAP objects. The seven string fields come after the parent's
 * properties. getPropertyCount, getProperty and getPropertyInfo use the same offsets from
 * super.getPropertyCount(), and the deserialization constructor reads the values back by element
 * name. setPaymentType clears the other mode's fields, and validate checks only the fields of the
 * current mode. Dates are kept as yyyy-MM-dd'T'HH:mm:ss text and parsed into new UTC Calendars on
 * every read.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.ObjectUtils;
import util.StringUtils;

import au.com.lannelio.easywsdl.Enums;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import validation.InputValidator;
import payment.PaymentFormatter;
import payment.PaymentMethodBase;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Payment data for an HSBC credit card or an HSBC credit card application.
 */
public class HSBCPaymentData extends PaymentMethodData implements PaymentMethodBase {
    /**
     * Stays Unknown until setPaymentType or deserialization sets it; validate treats every value
     * other than HSBCApplication, Unknown included, as a card and runs the card checks.
     */
    public Enums.PaymentType CardType = Enums.PaymentType.Unknown;

    /**
     * Card number of the HSBC credit card.
     */
    public String CardNumber;

    /**
     * Cardholder name as written on the card.
     */
    public String NameOnCard;

    /**
     * 3-digit card verification code.
     */
    public String CVV;

    /**
     * Expiry date of the credit card, serialized as yyyy-MM-dd'T'HH:mm:ss.
     */
    public String ExpiryDate;

    /**
     * Application ID of the HSBC credit card under application.
     */
    public String ApplicationID;

    /**
     * Date of birth of the credit card applicant, serialized as yyyy-MM-dd'T'HH:mm:ss.
     */
    public String ApplicationDateOfBirth;

    /**
     * Exactly three ASCII digits, anchored at both ends, so "1234" or " 123" fail.
     */
    private static final Pattern CvvPattern = Pattern.compile("^[0-9]{3}$");
    /**
     * Two anchored alternatives: 16 digits starting with 554584, or 13 or 16 digits starting with
     * 42655 then 6, 7 or 8 (5+1+7 = 13, plus the optional 3 = 16); validateCardNumber also
     * requires InputValidator.isValidCardNumber to pass.
     */
    private static final Pattern CardPattern = Pattern.compile("(^554584[0-9]{10}$)|(^42655[678][0-9]{7}(?:[0-9]{3})?$)");

    @Override
    public int getPropertyCount() {
        // The seven extra slots must stay in step with the index cases in getProperty and
        // getPropertyInfo.
        return super.getPropertyCount()+7;
    }

    @Override
    public Object getProperty(int location) {
        // Indexes below parentLength belong to the parent; the fields here use parentLength+0 to
        // +6 in alphabetical order of element name, e.g. with a parent count of 3, CardNumber is
        // location 6.
        int parentLength = super.getPropertyCount();

        if (location == parentLength + 0) {
            // SoapPrimitive.NullSkip makes the serializer leave the element out when the field is
            // null.
            return ApplicationDateOfBirth != null ? ApplicationDateOfBirth : SoapPrimitive.NullSkip;
        }

        if (location == parentLength + 1) {
            return ApplicationID != null ? ApplicationID : SoapPrimitive.NullSkip;
        }

        if (location == parentLength + 2) {
            return CVV != null ? CVV : SoapPrimitive.NullSkip;
        }

        if (location == parentLength + 3) {
            // Unlike the other properties here, a null card number is sent as SoapPrimitive.NullNilElement, not
            // SoapPrimitive.NullSkip.
            return CardNumber != null ? CardNumber : SoapPrimitive.NullNilElement;
        }

        if (location == parentLength + 4) {
            // Sent as the enum's toString text; the constructor maps it back with
            // Enums.PaymentType.fromString, so the two must agree.
            return CardType != null ? CardType.toString() : SoapPrimitive.NullSkip;
        }

        if (location == parentLength + 5) {
            return ExpiryDate != null ? ExpiryDate : SoapPrimitive.NullSkip;
        }

        if (location == parentLength + 6) {
            return NameOnCard != null ? NameOnCard : SoapPrimitive.NullSkip;
        }


        // Locations below parentLength, or past the seven handled here, fall to the parent.
        return super.getProperty(location);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void setProperty(int location, Object object) {
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int location, Hashtable properties, PropertyInfo pi) {
        int parentLength = super.getPropertyCount();

        // Each name set here must match the value getProperty returns for the same index, or
        // values go out under the wrong element.
        if (location == parentLength + 0) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "ApplicationDateOfBirth";
            pi.namespace = "urn:travel.example";
        }
        if (location == parentLength + 1) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "ApplicationID";
            pi.namespace = "urn:travel.example";
        }
        if (location == parentLength + 2) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "CVV";
            pi.namespace = "urn:travel.example";
        }
        if (location == parentLength + 3) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "CardNumber";
            pi.namespace = "urn:travel.example";

        }
        if (location == parentLength + 4) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "CardType";
            pi.namespace = "urn:travel.example";

        }
        if (location == parentLength + 5) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "ExpiryDate";
            pi.namespace = "urn:travel.example";

        }
        if (location == parentLength + 6) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "NameOnCard";
            pi.namespace = "urn:travel.example";

        }
        // Reached for every location, including the seven filled in above.
        super.getPropertyInfo(location, properties, pi);
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String value) {

    }

    /**
     * Create an empty {@link HSBCPaymentData} instance.
     */
    public HSBCPaymentData() {
        super();
    }

    /**
     * Deserialization constructor used to recreate {@link HSBCPaymentData} objects
     * from a SOAP response.
     * @param paymentData  the SOAP object that contains payment data
     * @param envelope  the root soap envelope
     */
    public HSBCPaymentData(Object paymentData, ExtendedSoapSerializationEnvelope envelope) {
        // The parent reads its own fields first; a null paymentData then leaves every field here
        // at its default, with CardType Unknown.
        super(paymentData, envelope);

        if (paymentData == null) return;

        SoapObject payment = (SoapObject)paymentData;

        if (payment.hasProperty("ApplicationDateOfBirth")) {
            Object j = payment.getProperty("ApplicationDateOfBirth");

            // Only an exact SoapPrimitive class match takes this path; a plain String is taken as
            // is, and any other type leaves the field unchanged. Each field below follows the same
            // pattern.
            if (j!=null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive)j;
                if(j2.toString() != null) {
                    ApplicationDateOfBirth = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                ApplicationDateOfBirth = (String)j;
            }

        }
        if (payment.hasProperty("ApplicationID")) {
            Object j = payment.getProperty("ApplicationID");

            if (j!=null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive)j;
                if(j2.toString() != null)
                {
                    // Assigned straight from the response, so unlike setApplicationID the value is
                    // not upper-cased.
                    ApplicationID = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                ApplicationID = (String)j;
            }

        }
        if (payment.hasProperty("CVV")) {
            Object j = payment.getProperty("CVV");

            if (j!=null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive)j;
                if(j2.toString() != null)
                {
                    CVV = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                CVV = (String)j;
            }

        }
        if (payment.hasProperty("CardNumber")) {
            Object j = payment.getProperty("CardNumber");

            if (j!=null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive)j;
                if(j2.toString() != null)
                {
                    CardNumber = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                CardNumber = (String)j;
            }

        }
        if (payment.hasProperty("CardType")) {
            Object j = payment.getProperty("CardType");

            if (j!=null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive)j;
                if(j2.toString() != null){
                    // Text goes through Enums.PaymentType.fromString; an enum instance is used
                    // directly, but a plain String is neither and leaves CardType unchanged.
                    CardType = Enums.PaymentType.fromString(j2.toString());
                }
            } else if (j != null && j instanceof Enums.PaymentType) {
                CardType = (Enums.PaymentType)j;
            }
        }
        if (payment.hasProperty("ExpiryDate")) {
            Object j = payment.getProperty("ExpiryDate");

            if (j!=null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive)j;
                if(j2.toString() != null){
                    ExpiryDate = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                ExpiryDate = (String)j;
            }

        }
        if (payment.hasProperty("NameOnCard")) {
            Object j = payment.getProperty("NameOnCard");

            if (j!=null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive)j;
                if(j2.toString() != null)
                {
                    NameOnCard = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                NameOnCard = (String)j;
            }

        }

    }

    /*
     * Reduces the card number to a prefix and clears the CVV before the credit card fee is updated.
     */
    @Override
    public void prepareForUpdateCreditCardFee()
    {
        // Null numbers and numbers of six characters or fewer are left as they are; the CVV is
        // still cleared below.
        if(CardNumber != null && CardNumber.length() > 6)
        {
            if(CVV != null)
            {

                if ("{{CARDCVV}}".equals(CVV))
                {
                    // With the placeholder CVV, characters 3 to 8 are kept: "1234567890123456"
                    // becomes "456789", while a 7-character number yields only 4 characters.
                    CardNumber = CardNumber.substring(3, Math.min(9, CardNumber.length()));

                }
                else
                {
                    // Otherwise only the first six characters are kept, e.g. "5545841234567890"
                    // becomes "554584".
                    CardNumber = CardNumber.substring(0, 6);
                }

            }
            else
            {
                CardNumber = CardNumber.substring(0, 6);
            }
        }
        // Cleared in every case, even when the number is not shortened.
        CVV = null;
    }

    @Override
    public List<String> validate() {
        // Both public overloads pass forAddCardFragment=false, so the placeholder shortcut and the
        // CVV check both apply.
        return validate(false);
    }

    @Override
    public List<String> validate(boolean inputIncomplete) {
        return validate(inputIncomplete,false);
    }

    /**
     * Compare values of NameOnCard, ExpiryDate, DateOfBirth, ApplicationID for equality.
     */
    @Override
    public boolean equals(Object candidate) {
        if (!(candidate instanceof HSBCPaymentData)) return false;
        // Card number, CVV and type are not compared; expiry and birth dates are compared as
        // Calendars freshly parsed from the stored text.
        return (ObjectUtils.areEqual(getNameOnCard(), ((HSBCPaymentData)candidate).getNameOnCard())
                && ObjectUtils.areEqual(getExpiryDate(), ((HSBCPaymentData)candidate).getExpiryDate())
                && ObjectUtils.areEqual(getDateOfBirth(), ((HSBCPaymentData)candidate).getDateOfBirth())
                && ObjectUtils.areEqual(getApplicationID(), ((HSBCPaymentData)candidate).getApplicationID()));
    }

    /**
     * Gets the name of the cardholder.
     * @return the name of the cardholder
     */
    @Override
    public String getNameOnCard() {
        return NameOnCard;
    }

    /**
     * @param name  the name of the cardholder
     */
    public void setNameOnCard(String name) {
        this.NameOnCard = name;
    }

    /**
     * Gets the three-digit CVV code on the back of the card.
     * @return the 3-digit CVV code from the back of the card
     */
    @Override
    public String getCVV() {
        return CVV;
    }

    /**
     * @param cVV  the 3-digit CVV code from the back of the card
     */
    public void setCVV(String cVV) {
        this.CVV = cVV;
    }

    /**
     * Gets the HSBC application ID.
     * @return the application ID
     */
    public String getApplicationID() {
        return ApplicationID;
    }

    /**
     * @param applicationID  the application ID, stored in upper case
     */
    public void setApplicationID(String applicationID) {
        // Upper-casing happens only here; values from the deserialization constructor or direct
        // field writes keep their case.
        ApplicationID = applicationID == null ? null : applicationID.toUpperCase();
    }

    @Override
    public String getCardNumber() {
        return CardNumber;
    }

    /**
     * @param cardNumber  the number on the card
     */
    public void setCardNumber(String cardNumber) {
        this.CardNumber = cardNumber;
    }

    @Override
    public Enums.PaymentType getPaymentType() {
        return CardType;
    }

    @Override
    public void setPaymentType(Enums.PaymentType paymentType) {
        // Choosing a card clears the application fields, and choosing an application clears the
        // four card fields, so after this call only one mode's fields remain set.
        if(paymentType == Enums.PaymentType.HSBC) {
            CardType = paymentType;
            ApplicationDateOfBirth = null;
            ApplicationID = null;
        }
        else if(paymentType == Enums.PaymentType.HSBCApplication) {
            CardType = paymentType;
            CardNumber = null;
            CVV = null;
            ExpiryDate = null;
            NameOnCard = null;
        }
        else
        {
            // Every other value, including Unknown and null, is rejected with this exception.
            throw new InvalidParameterException(String.format("Cannot set payment type %s for %s", paymentType, this.getClass().toString()));
        }
    }

    @Override
    public String toString() {
        // Combines the type's toStringHR text with PaymentFormatter's rendering of the number.
        return String.format("%s %s", getPaymentType().toStringHR(), PaymentFormatter.formatCardNumber(CardNumber));
    }

    public List<String> validateCardNumber() {
        ArrayList<String> errors = new ArrayList<String>();
        // All three checks must pass: non-empty, the CardPattern shape, and
        // InputValidator.isValidCardNumber; any failure gives the same single message.
        if (StringUtils.isNullOrEmpty(this.CardNumber) || !CardPattern.matcher(this.CardNumber).matches() || !InputValidator.isValidCardNumber(CardNumber)) {
            errors.add("Please enter an HSBC credit card");
        }
        return errors;
    }

    private List<String> validate(boolean inputIncomplete, boolean forAddCardFragment){
        ArrayList<String> errors = new ArrayList<String>();

        // The mode decides which fields are checked; errors accumulate, so one call can return
        // several messages.
        if(CardType == Enums.PaymentType.HSBCApplication)
        {
            // ApplicationID must be 2 to 30 characters long, as InputValidator.isLengthBetween
            // measures it.
            if (!InputValidator.isLengthBetween(2, 30, ApplicationID)) {
                errors.add("Please check your HSBC application ID");
            }
            if(getDateOfBirth() == null) {
                errors.add("Please enter your date of birth");
            }
            else {
                Calendar dob = getDateOfBirth();
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // Only years are compared: a birth year equal to or after the current year fails,
                // and any date in the previous year passes whatever its day.
                if(dob.get(Calendar.YEAR) >= currentYear) {
                    errors.add("Please check your date of birth");
                }
            }
        }
        else
        {
            // A missing number skips the number and CVV checks but still falls through to the
            // expiry and name checks.
            if (StringUtils.isNullOrEmpty(this.CardNumber)) {
                errors.add("Please enter your credit card number");
            }
            else if ("{{CARDCVV}}".equals(CVV) && !forAddCardFragment)
            {
                // placeholder card details skip the remaining checks
                return errors;
            }
            else if (inputIncomplete) {
                // Incomplete input reports only this message in place of the number and CVV
                // checks; expiry and name are still checked.
                errors.add("Please finish entering card details and hit done");
            }
            else {
                List<String> cardErrors = validateCardNumber();
                if (cardErrors.size() > 0) {
                    errors.addAll(cardErrors);
                }
                else{
                    // The add-card path checks only the number, so the CVV may be empty there.
                    if(!forAddCardFragment){
                        if(CVV == null || !CvvPattern.matcher(CVV).matches()) {
                            errors.add(String.format("Invalid %s Security Code", CardType.toString()));
                        }
                    }
                }
            }


            if(getExpiryDate() == null) {
                errors.add("Please enter your card expiry");
            }
            else {
                Calendar expiry = getExpiryDate();
                // getExpiryDate builds a new Calendar on each call, so adding a month here leaves
                // the stored ExpiryDate unchanged; a stored expiry of 1 March becomes 1 April, and
                // the card counts as valid until that instant passes.
                expiry.add(Calendar.MONTH, 1);
                if(expiry.getTime().before(new Date())) {
                    errors.add("Credit card is expired");
                }
            }

            // A name of at least three characters must also contain a space: "Jo Li" passes,
            // "Smith" fails.
            if (!InputValidator.hasMinLength(3, NameOnCard)) {
                errors.add("Please enter the cardholder name");
            }
            else if (!NameOnCard.contains(" ")) {
                errors.add("Please enter a first and last name");
            }
        }
        return errors;
    }

    /**
     * Sets the expiry date to the first day of the given month.
     *
     * @param month  the month of the expiry 0-11
     * @param year  the year of the expiry
     */
    public void setExpiryDate(int month, int year) {

        // Fields are set on a UTC, US-locale calendar after StringUtils.clearTime; Calendar is
        // lenient by default, so month 12 rolls into January of the next year, and
        // setExpiryDate(2, y) means 1 March of year y.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        StringUtils.clearTime(cal);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);

        // The pattern has no zone marker, so reading it back depends on StringUtils.parseDate
        // agreeing with formatDate on the zone.
        ExpiryDate = StringUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", cal.getTime());
    }

    @Override
    public Calendar getExpiryDate() {
        // Null or empty text gives null, which validate reports as a missing expiry.
        if(StringUtils.isNullOrEmpty(ExpiryDate)) return null;
        Calendar expiry = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);

        expiry.setTime(StringUtils.parseDate(ExpiryDate));

        return expiry;
    }

    public List<String> validateForAddPaymentCardFragment() {
        // Passes forAddCardFragment=true: a placeholder CVV gets no early return and the CVV is
        // not checked, but number, expiry and name still are.
        return validate(false,true);
    }

    /**
     * Sets the date of birth of the holder of the card.
     *
     * @param dayOfMonth  the day of the month 1-31
     * @param month	the month of the date of birth 0-11
     * @param year	the year of the date of birth
     */
    public void setDateOfBirth(int dayOfMonth, int month, int year) {

        // Built the same way as in setExpiryDate; the day is 1-based and the month 0-based, so
        // (15, 0, y) means 15 January of year y.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        StringUtils.clearTime(cal);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);

        ApplicationDateOfBirth = StringUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", cal.getTime());
    }

    /**
     * Gets the cardholder date of birth.
     * @return the date of birth, or null if it is not set
     */
    public Calendar getDateOfBirth() {
        // Parsed anew on each call, as in getExpiryDate; validate and equals both read the date
        // through here.
        if(StringUtils.isNullOrEmpty(ApplicationDateOfBirth)) return null;
        Calendar dob = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        dob.setTime(StringUtils.parseDate(ApplicationDateOfBirth));
        return dob;
    }

    @Override
    public void onSaveBookingComplete() {
    }
}
