/*
 * Holds one passenger's personal, contact and passport details as a ksoap2-serializable object, so
 * it can be read from a SOAP response, written into a SOAP request and checked before booking. An
 * instance comes from one of three constructors: empty, copied from a customer record, or parsed
 * property by property from a SoapObject. When a message is written, the serializer calls
 * getPropertyCount, getProperty and getPropertyInfo, which must agree on the same fourteen indices
 * in the same order. validate checks the fields against a caller-supplied list of field rules and
 * returns readable error messages, using getPassengerTypeEnum for the age-related checks.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Helper;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import util.StringUtils;
import validation.InputValidator;

/**
 * PassengerData class represents the passengers details and it is used for data transfer including the validation methods according to the PassengerField data.
 */
public class PassengerData extends AttributeContainer implements KvmSerializable, Serializable, Cloneable {
    /**
     * Parsed from the response text by Helper.ConvertFromWebService; validate needs it for adults
     * when that rule is mandatory, and for every child or infant.
     */
    public Date DateOfBirth;
    public String EmailAddress;
    public String FirstName;
    public String LastName;
    /**
     * Deep-copied by clone and resolved through the envelope when parsed, unlike the plain String
     * fields.
     */
    public AreaCodePhoneNumber MobileNumber;
    /**
     * Kept as raw text; getPassengerTypeEnum turns it into the enum that validate uses to pick the
     * age checks.
     */
    public String PassengerType;
    /**
     * Starts as an empty list, so the empty and CustomerData constructors leave a non-null list
     * that clone and getProperty can use directly.
     */
    public ArrayOfPassengerFlightData PassengersFlightData = new ArrayOfPassengerFlightData();
    /**
     * Checked by the "Nationality" rule in validate, not by a rule named after this field.
     */
    public String PassportCountry;
    public Date PassportExpiryDate;
    public String PassportID;
    public Date PassportIssueDate;
    public String PostCode;
    public String SalutationCode;
    public String UniqueId;

    public PassengerData() {
    }

    /**
     * Copies only name, salutation, birth date and email; every passport and contact field stays
     * null and the flight list stays empty. SalutationCode must be non-null, because toString() is
     * called on it.
     */
    public PassengerData(CustomerData customerData) {
        this.FirstName = customerData.FirstName;
        this.LastName = customerData.LastName;
        this.SalutationCode = customerData.SalutationCode.toString();
        this.DateOfBirth = customerData.DateOfBirth;
        this.EmailAddress = customerData.EmailAddress;
    }

    /**
     * A null source returns with every field at its default. Otherwise the source must be a
     * SoapObject, or the cast throws ClassCastException. Each property is read only if present; an
     * absent property leaves the field at its default.
     */
    public PassengerData(Object source, ExtendedSoapSerializationEnvelope __envelope) {
        if (source == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) (AttributeContainer) source;
        if (soapObject.hasProperty("DateOfBirth")) {
            Object obj = soapObject.getProperty("DateOfBirth");
            // The exact-class test accepts only a plain SoapPrimitive, whose text is converted. A
            // value that is already a Date is taken as is. Any other type leaves the field null
            // without an error.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.DateOfBirth = Helper.ConvertFromWebService(primitive.toString());
                }
            } else if (obj != null && (obj instanceof Date)) {
                this.DateOfBirth = (Date) obj;
            }
        }
        if (soapObject.hasProperty("EmailAddress")) {
            Object obj = soapObject.getProperty("EmailAddress");
            // String properties follow the same pattern as the dates, but the SoapPrimitive text
            // is stored directly with no conversion.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.EmailAddress = primitive.toString();
                }
            } else if (obj != null && (obj instanceof String)) {
                this.EmailAddress = (String) obj;
            }
        }
        if (soapObject.hasProperty("FirstName")) {
            Object obj = soapObject.getProperty("FirstName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.FirstName = primitive.toString();
                }
            } else if (obj != null && (obj instanceof String)) {
                this.FirstName = (String) obj;
            }
        }
        if (soapObject.hasProperty("LastName")) {
            Object obj = soapObject.getProperty("LastName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.LastName = primitive.toString();
                }
            } else if (obj != null && (obj instanceof String)) {
                this.LastName = (String) obj;
            }
        }
        if (soapObject.hasProperty("MobileNumber")) {
            // Building the phone number is passed to the envelope, which is given the target
            // class, so no SoapPrimitive check happens here.
            this.MobileNumber = (AreaCodePhoneNumber) __envelope.get(soapObject.getProperty("MobileNumber"), AreaCodePhoneNumber.class);
        }
        if (soapObject.hasProperty("PassengerType")) {
            Object obj = soapObject.getProperty("PassengerType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.PassengerType = primitive.toString();
                }
            } else if (obj != null && (obj instanceof String)) {
                this.PassengerType = (String) obj;
            }
        }
        if (soapObject.hasProperty("PassengersFlightData")) {
            Object obj = soapObject.getProperty("PassengersFlightData");
            // When the property is present, the default empty list is replaced with one built from
            // the SOAP value, even if that value is null.
            this.PassengersFlightData = new ArrayOfPassengerFlightData(obj, __envelope);
        }
        if (soapObject.hasProperty("PassportCountry")) {
            Object obj = soapObject.getProperty("PassportCountry");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.PassportCountry = primitive.toString();
                }
            } else if (obj != null && (obj instanceof String)) {
                this.PassportCountry = (String) obj;
            }
        }
        if (soapObject.hasProperty("PassportExpiryDate")) {
            Object obj = soapObject.getProperty("PassportExpiryDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.PassportExpiryDate = Helper.ConvertFromWebService(primitive.toString());
                }
            } else if (obj != null && (obj instanceof Date)) {
                this.PassportExpiryDate = (Date) obj;
            }
        }
        if (soapObject.hasProperty("PassportID")) {
            Object obj = soapObject.getProperty("PassportID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.PassportID = primitive.toString();
                }
            } else if (obj != null && (obj instanceof String)) {
                this.PassportID = (String) obj;
            }
        }
        if (soapObject.hasProperty("PassportIssueDate")) {
            Object obj = soapObject.getProperty("PassportIssueDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.PassportIssueDate = Helper.ConvertFromWebService(primitive.toString());
                }
            } else if (obj != null && (obj instanceof Date)) {
                this.PassportIssueDate = (Date) obj;
            }
        }
        if (soapObject.hasProperty("PostCode")) {
            Object obj = soapObject.getProperty("PostCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.PostCode = primitive.toString();
                }
            } else if (obj != null && (obj instanceof String)) {
                this.PostCode = (String) obj;
            }
        }
        if (soapObject.hasProperty("SalutationCode")) {
            Object obj = soapObject.getProperty("SalutationCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.SalutationCode = primitive.toString();
                }
            } else if (obj != null && (obj instanceof String)) {
                this.SalutationCode = (String) obj;
            }
        }
        if (soapObject.hasProperty("UniqueId")) {
            Object obj = soapObject.getProperty("UniqueId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.UniqueId = primitive.toString();
                }
            } else if (obj != null && (obj instanceof String)) {
                this.UniqueId = (String) obj;
            }
        }
    }

    public String getInnerText() {
        return null;
    }

    /**
     * Must equal the number of cases handled in getProperty and getPropertyInfo (indices 0 to 13).
     * A new field needs a new index in both methods and a higher count here.
     */
    @Override
    public int getPropertyCount() {
        return 14;
    }

    public void setInnerText(String s) {
    }

    @Override
    public PassengerData clone() {
        PassengerData clone;
        try {
            clone = (PassengerData) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone is not expected to throw here; the
            // checked exception is wrapped so that callers need no try block.
            throw new RuntimeException(e);
        }
        AreaCodePhoneNumber areaCodePhoneNumber = this.MobileNumber;
        if (areaCodePhoneNumber != null) {
            clone.MobileNumber = areaCodePhoneNumber.clone();
        }
        if (this.PassengersFlightData != null) {
            // A fresh list is required; otherwise the shallow copy would share the original list,
            // and adding or removing entries on one object would change the other.
            clone.PassengersFlightData = new ArrayOfPassengerFlightData();
            Iterator<PassengerFlightData> it = this.PassengersFlightData.iterator();
            while (it.hasNext()) {
                clone.PassengersFlightData.add(it.next().clone());
            }
        }
        return clone;
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                Date dateOfBirth = this.DateOfBirth;
                return dateOfBirth != null ? dateOfBirth : SoapPrimitive.NullSkip;
            case 1:
                String emailAddress = this.EmailAddress;
                return emailAddress != null ? emailAddress : SoapPrimitive.NullSkip;
            case 2:
                String firstName = this.FirstName;
                return firstName != null ? firstName : SoapPrimitive.NullNilElement;
            case 3:
                String lastName = this.LastName;
                return lastName != null ? lastName : SoapPrimitive.NullNilElement;
            case 4:
                AreaCodePhoneNumber areaCodePhoneNumber = this.MobileNumber;
                return areaCodePhoneNumber != null ? areaCodePhoneNumber : SoapPrimitive.NullSkip;
            case 5:
                String passengerType = this.PassengerType;
                return passengerType != null ? passengerType : SoapPrimitive.NullNilElement;
            case 6:
                ArrayOfPassengerFlightData arrayOfPassengerFlightData = this.PassengersFlightData;
                return arrayOfPassengerFlightData != null ? arrayOfPassengerFlightData : SoapPrimitive.NullSkip;
            case 7:
                String passportCountry = this.PassportCountry;
                return passportCountry != null ? passportCountry : SoapPrimitive.NullSkip;
            case 8:
                Date expiryDate = this.PassportExpiryDate;
                return expiryDate != null ? expiryDate : SoapPrimitive.NullSkip;
            case 9:
                String passportId = this.PassportID;
                if (passportId != null) {
                    return passportId;
                }
                return SoapPrimitive.NullSkip;
            case 10:
                Date issueDate = this.PassportIssueDate;
                return issueDate != null ? issueDate : SoapPrimitive.NullSkip;
            case 11:
                String postCode = this.PostCode;
                return postCode != null ? postCode : SoapPrimitive.NullNilElement;
            case 12:
                String salutationCode = this.SalutationCode;
                return salutationCode != null ? salutationCode : SoapPrimitive.NullNilElement;
            case 13:
                String uniqueId = this.UniqueId;
                return uniqueId != null ? uniqueId : SoapPrimitive.NullNilElement;
            default:
                return null;
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DateOfBirth";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EmailAddress";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FirstName";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LastName";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
            case 4:
                info.type = AreaCodePhoneNumber.class;
                info.name = "MobileNumber";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PassengerType";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
            case 6:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "PassengersFlightData";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PassportCountry";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PassportExpiryDate";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PassportID";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PassportIssueDate";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PostCode";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SalutationCode";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UniqueId";
                info.namespace = "urn:lannelio.com.au/june-2013/data";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object obj) {
    }

    public Enums.PassengerType getPassengerTypeEnum() {
        return Enums.PassengerType.fromString(this.PassengerType);
    }

    /**
     * Returns an empty list when nothing fails. Messages appear in check order: names first, then
     * the field rules in list order, then the child and infant birth-date check.
     */
    public List<String> validate(List<PassengerFieldData> fields) {
        ArrayList arrayList = new ArrayList();
        // Both name checks run whatever the field list says; a name shorter than two characters,
        // or a null name, adds the message.
        if (!InputValidator.hasMinLength(2, this.FirstName)) {
            arrayList.add("First name is required");
        }
        if (!InputValidator.hasMinLength(2, this.LastName)) {
            arrayList.add("Family name is required");
        }
        for (PassengerFieldData passengerFieldData : fields) {
            // Rules with IsMandatory false are skipped completely, so an optional field with a bad
            // value adds no message.
            if (passengerFieldData.IsMandatory) {
                String message = null;
                String fieldName = passengerFieldData.FieldName;
                // Java string switches match case-sensitively, so a FieldName with different
                // capitals falls to default and is not checked. A null FieldName throws
                // NullPointerException.
                switch (fieldName) {
                    case "PhoneNumber":
                        AreaCodePhoneNumber areaCodePhoneNumber = this.MobileNumber;
                        // The number is checked before the area code. For example, a phone with
                        // number text but an empty area code gives "<Label> area code is
                        // required", and a missing phone object or empty number gives "<Label> is
                        // required".
                        if (areaCodePhoneNumber != null && !StringUtils.isEmpty(areaCodePhoneNumber.PhoneNumber)) {
                            if (StringUtils.isEmpty(this.MobileNumber.AreaCode)) {
                                message = passengerFieldData.Label + " area code is required";
                            } else if (!InputValidator.hasLengthBetween(6, 15, this.MobileNumber.PhoneNumber)) {
                                message = "Invalid " + passengerFieldData.Label;
                            }
                        } else {
                            message = passengerFieldData.Label + " is required";
                        }
                        break;
                    case "PassportId":
                        // Any ID shorter than four characters counts as missing, so a
                        // three-character ID gets the same "is required" message as a null one.
                        if (!InputValidator.hasMinLength(4, this.PassportID)) {
                            message = passengerFieldData.Label + " is required";
                        }
                        break;
                    case "Nationality":
                        if (StringUtils.isEmpty(this.PassportCountry)) {
                            message = passengerFieldData.Label + " is required";
                        }
                        break;
                    case "PassportExpiryDate":
                        Date expiryDate = this.PassportExpiryDate;
                        // An expiry date earlier than now gets the same message as a missing one,
                        // so an expired passport is reported as "Passport expiry is required".
                        if (expiryDate == null || expiryDate.before(new Date())) {
                            message = "Passport expiry is required";
                        }
                        break;
                    case "PassportIssuedDate":
                        Date issueDate = this.PassportIssueDate;
                        // An issue date later than now is reported as missing, so a date entered
                        // in the future shows "Passport issue date is required".
                        if (issueDate == null || issueDate.after(new Date())) {
                            message = "Passport issue date is required";
                        }
                        break;
                    case "DateOfBirthForAdult":
                        // This rule applies only when the type is Adult. For a child or infant it
                        // does nothing, and the check after the loop covers those types.
                        if (getPassengerTypeEnum() == Enums.PassengerType.Adult) {
                            if (this.DateOfBirth == null) {
                                message = passengerFieldData.Label + " is required";
                            } else {
                                // An adult's date of birth plus 11 years must not lie in the future
                                Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
                                instance.setTime(this.DateOfBirth);
                                // Calendar field 1 is Calendar.YEAR. For example, a person born
                                // ten years ago gives a date one year from now, which is after
                                // now, so "Invalid DOB for Adult" is added. A person born twelve
                                // years ago passes.
                                instance.add(1, 11);
                                if (instance.getTime().after(new Date())) {
                                    message = "Invalid DOB for Adult";
                                }
                            }
                        }
                        break;
                    // These rule names are recognised but have no check here, so they add no
                    // message even when mandatory.
                    case "BaggageSelection":
                    case "FrequentFlyerMembership":
                    case "SportEquipment":
                    case "MealPreferences":
                    case "SpecialConsiderations":
                    default:
                        break;
                }
                // Two rules can give the same text, for example two mandatory entries with the
                // same FieldName and Label. The contains check keeps each message once.
                if (message != null && !arrayList.contains(message)) {
                    arrayList.add(message);
                }
            }
        }
        // This check runs whether or not any field rule is mandatory. For example, a Child with no
        // birth date adds "DOB is required for children", and an Infant adds "DOB is required for
        // infants".
        if (getPassengerTypeEnum() == Enums.PassengerType.Child || getPassengerTypeEnum() == Enums.PassengerType.Infant) {
            String typeName = getPassengerTypeEnum() == Enums.PassengerType.Child ? "children" : "infants";
            if (this.DateOfBirth == null) {
                arrayList.add("DOB is required for ".concat(typeName));
            } else {
                Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US).setTime(this.DateOfBirth);
            }
        }
        return arrayList;
    }
}
