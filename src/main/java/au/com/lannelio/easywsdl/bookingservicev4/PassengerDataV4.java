/*
 * Holds one passenger's personal, contact and passport details as a ksoap2 serializable object for
 * a booking web service. Outbound serialization uses getPropertyCount, getPropertyInfo and
 * getProperty. These three share one fixed index order, 0 to 13, that maps each field to an
 * element name in a single namespace. Inbound parsing goes through the constructor that takes a
 * SoapObject and an envelope. deburr filters the name and passport text, validate checks the
 * fields against a list of field rules and a reference time and returns messages, and clone calls
 * clone on the nested phone number and on each flight data entry.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Helper;
import util.StringUtils;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import inputfilter.FlyerNumberInputFilter;
import inputfilter.NameInputFilter;

import validation.InputValidator;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The fields are declared in the same alphabetical order as indexes 0 to 13 in the serialization
 * methods. The trailing profile flag has no index and is never serialized.
 */
public class PassengerDataV4
        extends AttributeContainer
        implements KvmSerializable, Serializable, Cloneable
{
    public Date DateOfBirth;

    public String EmailAddress;

    public String FirstName;

    public String LastName;

    public AreaCodePhoneNumber MobileNumber;

    public String PassengerType;

    /**
     * Starts as an empty list rather than null. Because of this, getProperty at index 6 sends the
     * list instead of skipping it, and clone rebuilds it unless a caller sets it to null.
     */
    public ArrayOfPassengerFlightData PassengersFlightData = new ArrayOfPassengerFlightData();

    public String PassportCountry;

    public Date PassportExpiryDate;

    public String PassportId;

    public Date PassportIssueDate;

    public String PostCode;

    public String SalutationCode;

    public String UniqueId;

    /**
     * Defaults to true and is not one of the 14 indexed properties, so it never appears in the
     * SOAP request.
     */
    @SuppressWarnings("UnusedDeclaration")
    public boolean _saveToTravellerProfile = true;

    /**
     * Copies only names, title, birth date and email from the customer. The passport fields,
     * phone, passenger type, post code and UniqueId stay null, and the flight data list stays
     * empty.
     */
    public PassengerDataV4(CustomerData customer)
    {
        FirstName = customer.FirstName;
        LastName = customer.LastName;
        // A null salutation stays null, so index 12 later sends a nil element rather than the text
        // "null".
        if (customer.SalutationCode != null)
            SalutationCode = customer.SalutationCode.toString();
        DateOfBirth = customer.DateOfBirth;
        EmailAddress = customer.EmailAddress;
    }

    /**
     * Null fields are left untouched, so they still serialize as skipped or nil elements
     * afterwards. If this runs before validate, the name pattern there checks the filtered text
     * rather than the raw input.
     */
    public void deburr()
    {
        if (FirstName != null)
            FirstName = NameInputFilter.filter(FirstName);
        if (LastName != null)
            LastName = NameInputFilter.filter(LastName);
        if (PassportId != null)
            PassportId = FlyerNumberInputFilter.filter(PassportId);
        if (PassportCountry != null)
            PassportCountry = FlyerNumberInputFilter.filter(PassportCountry);
    }

    /**
     * validate compares this result with Infant to choose between the infant and child age
     * windows.
     */
    public Enums.PassengerType getPassengerTypeEnum()
    {
        return Enums.PassengerType.fromString(PassengerType);
    }

    public String getInnerText()
    {
        return null;
    }

    /**
     * Must equal the number of index branches in getProperty and getPropertyInfo. Adding a field
     * means adding a branch to both methods at the same new index.
     */
    @Override
    public int getPropertyCount()
    {
        return 14;
    }

    /**
     * Uses two null sentinels. NullSkip leaves the element out entirely, while NullNilElement
     * writes it as nil. Names, passenger type, post code, salutation and UniqueId use nil. Dates,
     * email, phone, flight list and passport fields use skip.
     */
    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            if (DateOfBirth != null)
                return DateOfBirth;
            else
                return SoapPrimitive.NullSkip;
        }
        else if (index == 1)
        {
            if (EmailAddress != null)
                return EmailAddress;
            else
                return SoapPrimitive.NullSkip;
        }
        else if (index == 2)
        {
            if (FirstName != null)
                return FirstName;
            else
                return SoapPrimitive.NullNilElement;
        }
        else if (index == 3)
        {
            if (LastName != null)
                return LastName;
            else
                return SoapPrimitive.NullNilElement;
        }
        else if (index == 4)
        {
            if (MobileNumber != null)
                return MobileNumber;
            else
                return SoapPrimitive.NullSkip;
        }
        else if (index == 5)
        {
            if (PassengerType != null)
                return PassengerType;
            else
                return SoapPrimitive.NullNilElement;
        }
        else if (index == 6)
        {
            if (PassengersFlightData != null)
                return PassengersFlightData;
            else
                return SoapPrimitive.NullSkip;
        }
        else if (index == 7)
        {
            if (PassportCountry != null)
                return PassportCountry;
            else
                return SoapPrimitive.NullSkip;
        }
        else if (index == 8)
        {
            if (PassportExpiryDate != null)
                return PassportExpiryDate;
            else
                return SoapPrimitive.NullSkip;
        }
        else if (index == 9)
        {
            if (PassportId != null)
                return PassportId;
            else
                return SoapPrimitive.NullSkip;
        }
        else if (index == 10)
        {
            if (PassportIssueDate != null)
                return PassportIssueDate;
            else
                return SoapPrimitive.NullSkip;
        }
        else if (index == 11)
        {
            if (PostCode != null)
                return PostCode;
            else
                return SoapPrimitive.NullNilElement;
        }
        else if (index == 12)
        {
            if (SalutationCode != null)
                return SalutationCode;
            else
                return SoapPrimitive.NullNilElement;
        }
        else if (index == 13)
        {
            if (UniqueId != null)
                return UniqueId;
            else
                return SoapPrimitive.NullNilElement;
        }
        // Any index outside 0 to 13 yields null.
        return null;
    }

    public void setInnerText(String text)
    {
    }

    /**
     * Does nothing. Incoming values are assigned only by the constructor that reads a parsed
     * source object.
     */
    @Override
    public void setProperty(int index, Object value)
    {
    }

    /**
     * Trace: first "Ann" and last "Lee" gives "Ann Lee", and first "Ann" with no last name gives
     * "Ann". A last name without a first name is ignored, so the result falls through to the email
     * address or to "Unknown".
     */
    @Override
    public String toString()
    {
        String result = "Unknown";
        if (!StringUtils.isNullOrEmpty(FirstName))
        {
            result = FirstName;
            if (!StringUtils.isNullOrEmpty(LastName))
                result += " " + LastName;
        }
        else if (!StringUtils.isNullOrEmpty(EmailAddress))
        {
            result = EmailAddress;
        }
        return result;
    }

    /**
     * Leaves every field null except the empty flight data list and the profile flag, which is
     * true.
     */
    public PassengerDataV4()
    {
    }

    /**
     * Uses separate if checks in the same index order as getProperty, so an unknown index leaves
     * info unchanged. The three date fields are declared with the string type, and the flight data
     * list with the vector type.
     */
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
    {
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DateOfBirth";
            // Every one of the 14 elements uses this same namespace, so changing it means changing
            // all 14 branches.
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "EmailAddress";
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
        if (index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FirstName";
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
        if (index == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LastName";
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
        if (index == 4)
        {
            info.type = AreaCodePhoneNumber.class;
            info.name = "MobileNumber";
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
        if (index == 5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PassengerType";
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
        if (index == 6)
        {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "PassengersFlightData";
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
        if (index == 7)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PassportCountry";
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
        if (index == 8)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PassportExpiryDate";
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
        if (index == 9)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PassportId";
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
        if (index == 10)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PassportIssueDate";
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
        if (index == 11)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PostCode";
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
        if (index == 12)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SalutationCode";
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
        if (index == 13)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "UniqueId";
            info.namespace = "urn:lannelio.com.au/june-2013/data";
        }
    }

    /**
     * validate treats a null result from this call as "no title selected".
     */
    public Enums.SalutationCode getSalutationCodeEnum()
    {
        return Enums.SalutationCode.fromString(SalutationCode);
    }

    /**
     * Builds the object from a parsed SOAP element. A null source leaves every field at its
     * default, with an empty flight data list. A field is set only when its element is present.
     * Each simple element is accepted either as the exact SoapPrimitive class, read through toString, or as
     * an already typed value. Any other type is silently ignored.
     */
    public PassengerDataV4(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null source passes the cast and returns early. A non-null source that is not a
        // SoapObject throws ClassCastException here.
        SoapObject obj = (SoapObject) source;
        if (obj == null)
            return;
        if (obj.hasProperty("DateOfBirth"))
        {
            Object j = obj.getProperty("DateOfBirth");
            // Text is turned into a Date by Helper.ConvertFromWebService. The expiry and issue
            // dates are read the same way.
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null)
                    DateOfBirth = Helper.ConvertFromWebService(j2.toString());
            }
            else if (j != null && j instanceof Date)
                DateOfBirth = ((Date) j);
        }
        if (obj.hasProperty("EmailAddress"))
        {
            Object j = obj.getProperty("EmailAddress");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null)
                    EmailAddress = j2.toString();
            }
            else if (j != null && j instanceof String)
                EmailAddress = ((String) j);
        }
        if (obj.hasProperty("FirstName"))
        {
            Object j = obj.getProperty("FirstName");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null)
                    FirstName = j2.toString();
            }
            else if (j != null && j instanceof String)
                FirstName = ((String) j);
        }
        if (obj.hasProperty("LastName"))
        {
            Object j = obj.getProperty("LastName");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null)
                    LastName = j2.toString();
            }
            else if (j != null && j instanceof String)
                LastName = ((String) j);
        }
        if (obj.hasProperty("MobileNumber"))
        {
            Object j = obj.getProperty("MobileNumber");
            // Unlike the text fields, this value has no type or null check. Whatever envelope.get
            // returns replaces the field whenever the element is present.
            MobileNumber = ((AreaCodePhoneNumber) envelope.get(j, AreaCodePhoneNumber.class));
        }
        if (obj.hasProperty("PassengerType"))
        {
            Object j = obj.getProperty("PassengerType");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null)
                    PassengerType = j2.toString();
            }
            else if (j != null && j instanceof String)
                PassengerType = ((String) j);
        }
        if (obj.hasProperty("PassengersFlightData"))
        {
            Object j = obj.getProperty("PassengersFlightData");
            // Replaces the default empty list with one built from the element, so a present
            // element always yields a new list object.
            PassengersFlightData = new ArrayOfPassengerFlightData(j, envelope);
        }
        if (obj.hasProperty("PassportCountry"))
        {
            Object j = obj.getProperty("PassportCountry");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null)
                    PassportCountry = j2.toString();
            }
            else if (j != null && j instanceof String)
                PassportCountry = ((String) j);
        }
        if (obj.hasProperty("PassportExpiryDate"))
        {
            Object j = obj.getProperty("PassportExpiryDate");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null)
                    PassportExpiryDate = Helper.ConvertFromWebService(j2.toString());
            }
            else if (j != null && j instanceof Date)
                PassportExpiryDate = ((Date) j);
        }
        if (obj.hasProperty("PassportId"))
        {
            Object j = obj.getProperty("PassportId");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null)
                    PassportId = j2.toString();
            }
            else if (j != null && j instanceof String)
                PassportId = ((String) j);
        }
        if (obj.hasProperty("PassportIssueDate"))
        {
            Object j = obj.getProperty("PassportIssueDate");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null)
                    PassportIssueDate = Helper.ConvertFromWebService(j2.toString());
            }
            else if (j != null && j instanceof Date)
                PassportIssueDate = ((Date) j);
        }
        if (obj.hasProperty("PostCode"))
        {
            Object j = obj.getProperty("PostCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null)
                    PostCode = j2.toString();
            }
            else if (j != null && j instanceof String)
                PostCode = ((String) j);
        }
        if (obj.hasProperty("SalutationCode"))
        {
            Object j = obj.getProperty("SalutationCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null)
                    SalutationCode = j2.toString();
            }
            else if (j != null && j instanceof String)
                SalutationCode = ((String) j);
        }
        if (obj.hasProperty("UniqueId"))
        {
            Object j = obj.getProperty("UniqueId");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null)
                    UniqueId = j2.toString();
            }
            else if (j != null && j instanceof String)
                UniqueId = ((String) j);
        }
    }

    /**
     * Collects every message instead of stopping at the first one, so an empty result means the
     * passenger passed. todaysDate, in epoch milliseconds, is the reference time for the age
     * checks. Only entries in passengerFields marked mandatory trigger the per-field checks.
     */
    public List<String> validate(List<PassengerFieldData> passengerFields, long todaysDate)
    {
        List<String> validationErrors = new ArrayList<String>();

        // Runs before the loop because the PostCode branch reads the country code from AppContext
        // settings.
        AppContext.initialize();

        Enums.SalutationCode salutationCode = getSalutationCodeEnum();

        if (salutationCode == null)
        {
            validationErrors.add("Please select a title");
        }

        // A name must start and end with a letter, with at least two letters in total, and only
        // letters, spaces, apostrophes and hyphens in between. Spaces, apostrophes or hyphens may
        // also surround it. Trace: "Jo" and "O'Neil" match, "J" fails, and any letter outside a to
        // z fails.
        Pattern namePattern = Pattern.compile("^[ '-]*[a-zA-Z]+[a-zA-Z '-]*[a-zA-Z]+[ '-]*$");
        if (FirstName == null || !namePattern.matcher(FirstName).matches())
            validationErrors.add("Please provide your first and middle name using letters of the English alphabet (at least two letters). Hyphens (-) and apostrophes (') are accepted");
        if (LastName == null || !namePattern.matcher(LastName).matches())
            validationErrors.add("Please provide your family name/surname using letters of the English alphabet (at least two letters). Hyphens (-) and apostrophes (') are accepted");

        for (PassengerFieldData field : passengerFields)
        {
            if (field.IsMandatory)
            {
                String error = null;
                // Switching on a String throws NullPointerException if FieldName is null. A name
                // with no matching case sets no error.
                switch (field.FieldName)
                {
                    case "PhoneNumber":
                        // The checks run in this order: missing number, missing area code, then
                        // length. Spaces are removed before the 6 to 15 length check, so "9123
                        // 4567" is checked as 8 characters.
                        if (MobileNumber == null || StringUtils.isNullOrEmpty(MobileNumber.PhoneNumber))
                            error = "Please provide your phone number.";
                        else if (StringUtils.isNullOrEmpty(MobileNumber.AreaCode))
                            error = field.Label + " area code is required";
                        else if (!InputValidator.isValidLength(6, 15, MobileNumber.PhoneNumber.replace(" ", "")))
                            error = "Invalid " + field.Label;
                        break;
                    case "PassportId":
                        if (!InputValidator.hasMinLength(4, PassportId))
                            error = field.Label + " is required";
                        break;
                    case "PassportExpiryDate":
                        // An expiry earlier than the current moment produces the same message as a
                        // missing expiry.
                        if (PassportExpiryDate == null || PassportExpiryDate.before(new Date()))
                            error = "Passport expiry is required";
                        break;
                    // The case label spells "PassportIssuedDate", so only field entries with that
                    // exact name run this check. An issue date later than the current moment
                    // counts as missing.
                    case "PassportIssuedDate":
                        if (PassportIssueDate == null || PassportIssueDate.after(new Date()))
                            error = "Passport issue date is required";
                        break;
                    case "Nationality":
                        if (StringUtils.isNullOrEmpty(PassportCountry))
                            error = field.Label + " is required";
                        break;
                    // Applies only when PassengerType equals Adult, ignoring case. Other passenger
                    // types skip the check even when the field is mandatory.
                    case "DateOfBirthForAdult":
                        if (Enums.PassengerType.Adult.toString().equalsIgnoreCase(PassengerType))
                        {
                            if (DateOfBirth == null)
                            {
                                error = field.Label + " is required";
                                // Leaves the switch early so the age arithmetic never runs on a
                                // null date. The message is still added after the switch.
                                break;
                            }

                            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
                            cal.setTime(DateOfBirth);
                            // Trace: a birth date 11 years before todaysDate plus 12 years lands
                            // one year after todaysDate, so it is rejected. Any birth date 12 or
                            // more years back passes.
                            cal.add(Calendar.YEAR, 12);

                            if (cal.getTime().after(new Date(todaysDate)))
                                error = "Invalid DOB for Adult";
                        }
                        break;
                    case "EmailAddress":
                        if (StringUtils.isNullOrEmpty(EmailAddress))
                            error = field.Label + " is required";
                        else if (!InputValidator.isValidEmail(EmailAddress))
                            error = "Invalid " + field.Label;
                        break;
                    // These field names are accepted with no check in this method, even when they
                    // are marked mandatory.
                    case "SportEquipment":
                    case "FrequentFlyerMembership":
                    case "MealPreferences":
                    case "BaggageSelection":
                    case "SpecialConsiderations":
                        break;
                    case "PostCode":
                        if (StringUtils.isNullOrEmpty(PostCode))
                            error = field.Label + " is required";
                        else if (AppContext.getSettings().getCountryCode().equals("AU"))
                        {
                            if (!InputValidator.isValidLength(4, 4, PostCode))
                                error = "Please enter a valid Australian postcode";
                        }
                        break;
                }
                // Two mandatory entries that produce the same message, for example through a
                // shared label, add it only once.
                if (error != null && !validationErrors.contains(error))
                    validationErrors.add(error);
            }
        }

        // Runs for every child or infant whether or not passengerFields asks for a birth date. The
        // birth date is compared against an age window in UTC.
        if (Enums.PassengerType.Child.toString().equalsIgnoreCase(PassengerType) || Enums.PassengerType.Infant.toString().equalsIgnoreCase(PassengerType))
        {
            String passengerType = PassengerType.equalsIgnoreCase(Enums.PassengerType.Child.toString()) ? "children" : "infants";
            Enums.PassengerType infantOrChild = getPassengerTypeEnum();

            if (DateOfBirth == null)
                validationErrors.add("DOB is required for " + passengerType);
            else
            {
                Calendar dob = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
                dob.setTime(DateOfBirth);
                Calendar upperLimit = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
                upperLimit.setTimeInMillis(todaysDate);
                long todayOrInFuture = upperLimit.getTimeInMillis();

                long lowerLimit;
                // Infant window: the birth date must fall between two years before todaysDate and
                // todaysDate itself.
                if (infantOrChild == Enums.PassengerType.Infant)
                {
                    upperLimit.add(Calendar.YEAR, -2);
                    lowerLimit = upperLimit.getTimeInMillis();
                }
                else
                {
                    // Child window: the upper bound moves back two years and the lower bound a
                    // further ten. A child must be born between 12 and 2 years before todaysDate.
                    upperLimit.add(Calendar.YEAR, -2);
                    todayOrInFuture = upperLimit.getTimeInMillis();
                    upperLimit.add(Calendar.YEAR, -10);
                    lowerLimit = upperLimit.getTimeInMillis();
                }

                // The strict comparisons accept a birth date exactly on either bound. Trace: an
                // infant born three years before todaysDate is below lowerLimit and gets the
                // message.
                if (DateOfBirth.getTime() > todayOrInFuture || DateOfBirth.getTime() < lowerLimit)
                    validationErrors.add("Invalid DOB for " + PassengerType);
            }
        }
        else if (salutationCode == Enums.SalutationCode.Mstr)
        {
            validationErrors.add("The 'Mstr' title can only be used for travellers under 12 years of age.");
        }

        return validationErrors;
    }

    @Override
    public PassengerDataV4 clone()
    {
        try
        {
            // Works because the class implements Cloneable. The String and Date fields of the copy
            // refer to the same objects as the original's.
            PassengerDataV4 result = (PassengerDataV4) super.clone();
            if (MobileNumber != null)
            {
                result.MobileNumber = MobileNumber.clone();
            }
            if (PassengersFlightData != null)
            {
                // The list is rebuilt rather than shared, so adding or removing entries on the
                // copy leaves the original list's entries unchanged.
                result.PassengersFlightData = new ArrayOfPassengerFlightData();
                for (PassengerFlightData data : PassengersFlightData)
                {
                    result.PassengersFlightData.add(data.clone());
                }
            }
            return result;
        }
        catch (CloneNotSupportedException ex)
        {
            throw new RuntimeException(ex); // Should never happen
        }
    }
}
