/*
 * Holds a customer record built on PersonData, adding address, phone, account, role,
 * partner-points and stored-card fields. It converts them to and from SOAP in two places: a
 * constructor that reads named properties from a SoapObject, and indexed getProperty and
 * getPropertyInfo methods that place thirteen own fields after the superclass's. makeDefault
 * builds the starting record for a form. Three validation methods return user-facing messages for
 * different screens: the two voucher checks only test presence and email format, while
 * validate(boolean) also applies name patterns, phone digits, minimum age and a password rule.
 * clone gives the copy its own Address object instead of sharing the original's reference.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import util.StringUtils;

import validation.InputValidator;

import android.content.res.Resources;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Represents a single customer.
 */
public class CustomerData extends PersonData {

    /**
     * validate requires DateOfBirth to be at least this many years before the moment of the check.
     */
    public static final int MIN_AGE_FOR_SIGNUP = 18;
    /**
     * Enforced only when CustomerStatus is NewCustomer.
     */
    public static final int MIN_PASSWORD_LENGTH = 8;

    /**
     * Copy constructor that delegates to PersonData. Field initialisers run after super(), so the
     * three list fields start empty here and the other own fields stay null.
     */
    public CustomerData(PersonData template) {
        super(template);
    }

    public AddressData Address;
	public String AlternativePhoneNumber;
	public Enums.PhoneNumberType AlternativePhoneNumberType;
    public String CustomerReferenceID;
	/**
	 * The three list fields start as empty collections, not null, so getProperty sends them unless
	 * a caller sets them to null.
	 */
	public ArrayOfCustomerRoleData CustomerRoles = new ArrayOfCustomerRoleData();
    public Enums.CustomerStatus CustomerStatus;
	public ArrayOfPartnerPointsData PartnerPointsItems = new ArrayOfPartnerPointsData();
	public String Password;
	public String PhoneNumber;
	public Enums.PhoneNumberType PhoneNumberType;
	public String SecurityAnswer;
	public Integer SecurityQuestionCode;
	public ArrayOfPaymentMethodData StoredCreditCards = new ArrayOfPaymentMethodData();

    /**
     * Builds a form-ready record: mobile phone type, and an address carrying the country code from
     * the app settings, which must be available when this is called. A NewCustomer also gets
     * security question code 2 and a placeholder answer, so both fields are filled before the
     * record is sent.
     */
    public static CustomerData makeDefault(Enums.CustomerStatus customerStatus) {
	    CustomerData customer = new CustomerData();

        customer.CustomerStatus = customerStatus;
        customer.PhoneNumberType = Enums.PhoneNumberType.Mobile;
        customer.Address = new AddressData();
        customer.Address.CountryCode = AppContext.getSettings().getCountryCode();

        if (customerStatus== Enums.CustomerStatus.NewCustomer) {
            customer.SecurityQuestionCode = 2;
            customer.SecurityAnswer = "Not used";
        }

        return customer;
    }
	
	public List<String> validate()
	{
	    // The no-argument form runs the full check with voucherStaff set to false.
	    return validate(false);
	}

	/**
	 * Address problems are listed first, then the edit-screen checks. A null address adds one
	 * message instead of calling validate on it.
	 */
	public List<String> validateForVoucherBuyScreen() {
        ArrayList<String> problems = new ArrayList<>();
        if (Address == null)
        {
            problems.add("Address is required");
        } else {
            problems.addAll(Address.validate());
        }
        problems.addAll(validateForVoucherEditScreen());
        return problems;
    }
	
	/**
	 * Checks only that the names and phone are present and that the email is well formed. Unlike
	 * validate, it applies no pattern, length, age or address rules.
	 */
	public List<String> validateForVoucherEditScreen()
	{
        ArrayList<String> problems = new ArrayList<>();
        if (StringUtils.isNullOrEmpty(FirstName))
        {
            problems.add("First name is required");
        }
        if (StringUtils.isNullOrEmpty(LastName))
        {
            problems.add("Family name is required");
        }
        if (StringUtils.isNullOrEmpty(PhoneNumber))
        {
            problems.add("A phone number is required");
        }
        if (!InputValidator.isValidEmail(EmailAddress)) {
            problems.add("Please enter a valid email address");
        }
        return problems;
	}

    public List<String> validate(boolean voucherStaff)
    {
        // Resources is fetched first because the age message comes from a string resource; every
        // other message is literal text.
        Resources resources = AppContext.getContext().getResources();
        List<String> problems = new ArrayList<>();

	    if (this.Address == null)
	    {
	        problems.add("Address is required");
        }
	    else
        {
            problems.addAll(this.Address.validate());
        }

        // The pattern needs at least two letters from A-Z. Spaces, hyphens and apostrophes may
        // appear anywhere, and the name is trimmed before matching. "O'Brien" and "Anne-Marie"
        // match, while "A" and "José" do not.
        Pattern namePattern = Pattern.compile("^[ '-]*[a-zA-Z]+[a-zA-Z '-]*[a-zA-Z]+[ '-]*$");

	    if (FirstName == null || !namePattern.matcher(FirstName.trim()).matches()) {
            problems.add("Please provide your first and middle name using letters of the English alphabet (at least two letters). Hyphens (-) and apostrophes (') are accepted");
        }
	    if (LastName == null || !namePattern.matcher(LastName.trim()).matches()) {
            problems.add("Please provide your family name/surname using letters of the English alphabet (at least two letters). Hyphens (-) and apostrophes (') are accepted");
        }
        if (StringUtils.isNullOrEmpty(PhoneNumber)) {
            problems.add("A phone number is required");
        }
        else
        {
            // Spaces are removed and the first plus sign is dropped before the digit check.
            // Example: "+61 412 345 678" is tested as 61412345678, which has 11 digits and so
            // falls within the 6 to 15 range.
            if (!InputValidator.isNumericWithLength(6, 15, PhoneNumber.replace(" ", "").replaceFirst("\\+", ""))) {
                problems.add("Please enter a valid phone number. Only numbers are accepted.");
            }
        }
        if (!InputValidator.isValidEmail(EmailAddress)) {
            problems.add("Please enter a valid email address");
        }

        // minDate is the current moment minus 18 years, in the device's default time zone. A birth
        // date after it means the customer is younger than 18, and a null birth date fails as
        // well.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -MIN_AGE_FOR_SIGNUP);

        if (DateOfBirth == null || DateOfBirth.after(minDate.getTime())) {
            problems.add(resources.getString(R.string.validation_min_age_for_signup));
        }

        // A password is required only for new customers, so returning and guest records pass
        // without one.
        if (CustomerStatus == Enums.CustomerStatus.NewCustomer) {
            if (!InputValidator.hasMinLength(MIN_PASSWORD_LENGTH, Password)) {
                problems.add(String.format("A valid password is required of at least %d characters", MIN_PASSWORD_LENGTH));
            }
        }
        Enums.CustomerStatus status = Enums.CustomerStatus.Unknown;

        return problems;
    }

    @Override
    public CustomerData clone() {
        // Address is replaced with its own clone rather than the reference held by the superclass
        // copy. The list fields are left as super.clone returns them.
        CustomerData deepCopy = (CustomerData) super.clone();
        if (Address != null) {
            deepCopy.Address = Address.clone();
        }
        return deepCopy;
    }

    public boolean canUpgradeGuest() {
        // True only for a returning guest that already has a reference ID.
        return CustomerReferenceID != null && CustomerStatus == Enums.CustomerStatus.ReturningGuestCustomer;
    }

    public CustomerData() {
    }

    public CustomerData(Object paramSoapSerializationEnvelope, ExtendedSoapSerializationEnvelope input) {
        super(paramSoapSerializationEnvelope, input);

        // With a null envelope every field keeps its default, once PersonData's constructor has
        // run.
        if (paramSoapSerializationEnvelope == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) paramSoapSerializationEnvelope;

        if (soapObject.hasProperty("Address")) {
            Object obj = soapObject.getProperty("Address");
            // Address and the three list fields are decoded through the envelope or through the
            // list classes' own constructors, not through the primitive-or-typed check used for
            // the simple fields below.
            Address = (AddressData) input.get(obj, AddressData.class);
        }
        if (soapObject.hasProperty("AlternativePhoneNumber")) {
            Object obj = soapObject.getProperty("AlternativePhoneNumber");
            // The simple fields all share this shape: a SoapPrimitive supplies text, a value
            // already of the field's Java type is taken as it is, and anything else leaves the
            // field unchanged.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                    AlternativePhoneNumber = j.toString();
            } else if (obj instanceof String) {
                AlternativePhoneNumber = (String) obj;
            }
        }
        if (soapObject.hasProperty("AlternativePhoneNumberType")) {
            Object obj = soapObject.getProperty("AlternativePhoneNumberType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                    AlternativePhoneNumberType = Enums.PhoneNumberType.fromString(j.toString());
            } else if (obj instanceof Enums.PhoneNumberType) {
                AlternativePhoneNumberType = (Enums.PhoneNumberType) obj;
            }
        }
        if (soapObject.hasProperty("CustomerReferenceID")) {
            Object obj = soapObject.getProperty("CustomerReferenceID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                    CustomerReferenceID = j.toString();
            } else if (obj instanceof String) {
                CustomerReferenceID = (String) obj;
            }
        }
        if (soapObject.hasProperty("CustomerRoles")) {
            Object obj = soapObject.getProperty("CustomerRoles");
            CustomerRoles = new ArrayOfCustomerRoleData(obj, input);
        }
        if (soapObject.hasProperty("CustomerStatus")) {
            Object obj = soapObject.getProperty("CustomerStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                    CustomerStatus = Enums.CustomerStatus.fromString(j.toString());
            } else if (obj instanceof Enums.CustomerStatus) {
                CustomerStatus = (Enums.CustomerStatus) obj;
            }
        }
        if (soapObject.hasProperty("PartnerPointsItems")) {
            Object obj = soapObject.getProperty("PartnerPointsItems");
            PartnerPointsItems = new ArrayOfPartnerPointsData(obj, input);
        }
        if (soapObject.hasProperty("Password")) {
            Object obj = soapObject.getProperty("Password");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                    Password = j.toString();
            } else if (obj instanceof String) {
                Password = (String) obj;
            }
        }
        if (soapObject.hasProperty("PhoneNumber")) {
            Object obj = soapObject.getProperty("PhoneNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                    PhoneNumber = j.toString();
            } else if (obj instanceof String) {
                PhoneNumber = (String) obj;
            }
        }
        if (soapObject.hasProperty("PhoneNumberType")) {
            Object obj = soapObject.getProperty("PhoneNumberType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                    PhoneNumberType = Enums.PhoneNumberType.fromString(j.toString());
            } else if (obj instanceof Enums.PhoneNumberType) {
                PhoneNumberType = (Enums.PhoneNumberType) obj;
            }
        }
        if (soapObject.hasProperty("SecurityAnswer")) {
            Object obj = soapObject.getProperty("SecurityAnswer");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                    SecurityAnswer = j.toString();
            } else if (obj instanceof String) {
                SecurityAnswer = (String) obj;
            }
        }
        if (soapObject.hasProperty("SecurityQuestionCode")) {
            Object obj = soapObject.getProperty("SecurityQuestionCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // Integer.parseInt throws NumberFormatException on text that is not numeric, and
                // nothing here catches it, so it leaves the constructor.
                if (j.toString() != null)
                    SecurityQuestionCode = Integer.parseInt(j.toString());
            } else if (obj instanceof Integer) {
                SecurityQuestionCode = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("StoredCreditCards")) {
            Object obj = soapObject.getProperty("StoredCreditCards");
            StoredCreditCards = new ArrayOfPaymentMethodData(obj, input);
        }
    }

    @Override
    public int getPropertyCount() {
        // The thirteen own properties take indexes from the superclass count up to that count plus
        // 12, in the same order in getProperty and getPropertyInfo.
        return super.getPropertyCount() + 13;
    }

    @Override
    public Object getProperty(int propIndex) {
        int numSuperProps = super.getPropertyCount();
        if (propIndex == 0 + numSuperProps) {
            // Address and PhoneNumber use NullNilElement and are sent as nil elements when null;
            // every other field uses NullSkip and is left out.
            return this.Address != null ? this.Address : SoapPrimitive.NullNilElement;
        }
        if (propIndex == 1 + numSuperProps) {
            return this.AlternativePhoneNumber != null ? this.AlternativePhoneNumber : SoapPrimitive.NullSkip;
        }
        if (propIndex == 2 + numSuperProps) {
            // Enum fields are sent as their toString text, which matches the STRING_CLASS type
            // that getPropertyInfo gives them.
            return this.AlternativePhoneNumberType != null ? this.AlternativePhoneNumberType.toString() : SoapPrimitive.NullSkip;
        }
        if (propIndex == 3 + numSuperProps) {
            return this.CustomerReferenceID != null ? this.CustomerReferenceID : SoapPrimitive.NullSkip;
        }
        if (propIndex == 4 + numSuperProps) {
            // The list objects are returned whole; getPropertyInfo declares them as VECTOR_CLASS.
            return this.CustomerRoles != null ? this.CustomerRoles : SoapPrimitive.NullSkip;
        }
        if (propIndex == 5 + numSuperProps) {
            return this.CustomerStatus != null ? this.CustomerStatus.toString() : SoapPrimitive.NullSkip;
        }
        if (propIndex == 6 + numSuperProps) {
            return this.PartnerPointsItems != null ? this.PartnerPointsItems : SoapPrimitive.NullSkip;
        }
        if (propIndex == 7 + numSuperProps) {
            return this.Password != null ? this.Password : SoapPrimitive.NullSkip;
        }
        if (propIndex == 8 + numSuperProps) {
            return this.PhoneNumber != null ? this.PhoneNumber : SoapPrimitive.NullNilElement;
        }
        if (propIndex == 9 + numSuperProps) {
            return this.PhoneNumberType != null ? this.PhoneNumberType.toString() : SoapPrimitive.NullSkip;
        }
        if (propIndex == 10 + numSuperProps) {
            return this.SecurityAnswer != null ? this.SecurityAnswer : SoapPrimitive.NullSkip;
        }
        if (propIndex == 11 + numSuperProps) {
            // The Integer is returned as it is and is declared INTEGER_CLASS below.
            return this.SecurityQuestionCode != null ? this.SecurityQuestionCode : SoapPrimitive.NullSkip;
        }
        if (propIndex == 12 + numSuperProps) {
            return this.StoredCreditCards != null ? this.StoredCreditCards : SoapPrimitive.NullSkip;
        }
        // Indexes below the superclass count are answered by PersonData.
        return super.getProperty(propIndex);
    }

    @Override
    public void setProperty(int paramInt, Object paramObject) {
    }

    @Override
    public void getPropertyInfo(int propIndex, Hashtable paramHashtable, PropertyInfo propInfo) {
        int numSuperProps = super.getPropertyCount();
        if (propIndex == 0 + numSuperProps) {
            // Address is the only property typed by a data class; the other properties use the
            // standard PropertyInfo type constants.
            propInfo.type = AddressData.class;
            propInfo.name = "Address";
            propInfo.namespace = "urn:travel.example";
        }
        if (propIndex == 1 + numSuperProps) {
            propInfo.type = PropertyInfo.STRING_CLASS;
            propInfo.name = "AlternativePhoneNumber";
            propInfo.namespace = "urn:travel.example";
        }
        if (propIndex == 2 + numSuperProps) {
            propInfo.type = PropertyInfo.STRING_CLASS;
            propInfo.name = "AlternativePhoneNumberType";
            propInfo.namespace = "urn:travel.example";
        }
        if (propIndex == 3 + numSuperProps) {
            propInfo.type = PropertyInfo.STRING_CLASS;
            propInfo.name = "CustomerReferenceID";
            propInfo.namespace = "urn:travel.example";
        }
        if (propIndex == 4 + numSuperProps) {
            propInfo.type = PropertyInfo.VECTOR_CLASS;
            propInfo.name = "CustomerRoles";
            propInfo.namespace = "urn:travel.example";
        }
        if (propIndex == 5 + numSuperProps) {
            propInfo.type = PropertyInfo.STRING_CLASS;
            propInfo.name = "CustomerStatus";
            propInfo.namespace = "urn:travel.example";
        }
        if (propIndex == 6 + numSuperProps) {
            propInfo.type = PropertyInfo.VECTOR_CLASS;
            propInfo.name = "PartnerPointsItems";
            propInfo.namespace = "urn:travel.example";
        }
        if (propIndex == 7 + numSuperProps) {
            propInfo.type = PropertyInfo.STRING_CLASS;
            propInfo.name = "Password";
            propInfo.namespace = "urn:travel.example";
        }
        if (propIndex == 8 + numSuperProps) {
            propInfo.type = PropertyInfo.STRING_CLASS;
            propInfo.name = "PhoneNumber";
            propInfo.namespace = "urn:travel.example";
        }
        if (propIndex == 9 + numSuperProps) {
            propInfo.type = PropertyInfo.STRING_CLASS;
            propInfo.name = "PhoneNumberType";
            propInfo.namespace = "urn:travel.example";
        }
        if (propIndex == 10 + numSuperProps) {
            propInfo.type = PropertyInfo.STRING_CLASS;
            propInfo.name = "SecurityAnswer";
            propInfo.namespace = "urn:travel.example";
        }
        if (propIndex == 11 + numSuperProps) {
            propInfo.type = PropertyInfo.INTEGER_CLASS;
            propInfo.name = "SecurityQuestionCode";
            propInfo.namespace = "urn:travel.example";
        }
        if (propIndex == 12 + numSuperProps) {
            propInfo.type = PropertyInfo.VECTOR_CLASS;
            propInfo.name = "StoredCreditCards";
            propInfo.namespace = "urn:travel.example";
        }
        // This call is made for every index, after the checks above; PersonData fills in the lower
        // indexes.
        super.getPropertyInfo(propIndex, paramHashtable, propInfo);
    }
}
