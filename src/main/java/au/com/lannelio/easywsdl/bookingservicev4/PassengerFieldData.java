/*
 * Models one passenger form field received from the booking SOAP service, and turns lists of such
 * fields into what a given passenger should see. The (Object, envelope) constructor reads the
 * field's properties from a SoapObject. getProperty, getPropertyCount and getPropertyInfo describe
 * the same six properties by index for outbound serialization, so all three must keep the same
 * index order. Static helpers search and filter a list of fields by FieldName, ApplicableFor and
 * passenger type. getFieldOptions substitutes locally loaded country or dial-code lists when the
 * service sends no options for nationality or phone fields.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.StringUtils;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.Enums;

import collections.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import au.com.lannelio.models.IKeyValuePair;

import au.com.lannelio.models.booking.Country;
import au.com.lannelio.models.booking.DialCode;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PassengerFieldData extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Field name of the date-of-birth entry for children and infants; makeChildInfantFieldData
     * builds a field with this name, and filterFieldsForPassenger keeps it for infants.
     */
    public static final String _DOB_CHILD_INFANT = "_DateOfBirthForChild_Infant";

    /**
     * ApplicableFor value that limits a field to the first passenger; filterFieldsForPassenger
     * drops such fields for any paxIndex above 0.
     */
    public static final String APPLICABLE_FOR_PRIMARY_PASSENGER = "PrimaryPassenger";
    public static final String APPLICABLE_FOR_ALL = "All";
    public static final int MAX_FREQUENT_FLYER_LENGTH = 12;
    public static final String SPECIAL_CONSIDERATION = "SpecialConsiderations";
    public static final String MEAL_PREFERENCES = "MealPreferences";
    public static final String FREQUENT_FLYER = "FrequentFlyerMembership";
    public static final String PASSPORT_ID = "PassportId";
    public static final String BAGGAGE_SELECTION = "BaggageSelection";
    public static final String DOB_ADULT = "DateOfBirthForAdult";
    public static final String PASSPORT_EXPIRY = "PassportExpiryDate";
    /**
     * Still checked by hasAnyPassportFields and kept for infants by filterFieldsForPassenger, so
     * removing it changes both results.
     */
    @Deprecated
    public static final String PASSPORT_ISSUED = "PassportIssuedDate";
    public static final String PASSPORT_NATIONALITY = "Nationality";
    public static final String PHONE_NUMBER = "PhoneNumber";
    public static final String SPORT_EQUIPMENT = "SportEquipment";
    public static final String EMAIL_ADDRESS = "EmailAddress";
    public static final String POSTCODE = "PostCode";

    public static final String NOPREF = "NOPREF";
    /**
     * Per-instance cache for getFieldOptions; being transient, it is not written by Java
     * serialization and is loaded again on first use after deserialization.
     */
    private transient List<Country> _countryCodes;

    public String ApplicableFor;
    public String CarrierCode;
    public String FieldName;
    /**
     * Starts as an empty wrapper so a response without FieldOptions leaves it non-null.
     */
    public ArrayOfKeyValuePairOfstringstring FieldOptions = new ArrayOfKeyValuePairOfstringstring();
    public Boolean IsMandatory;
    public String Label;

    /**
     * Dial-code cache for getFieldOptions, handled the same way as _countryCodes.
     */
    private transient List<DialCode> _dialCodes;

    public PassengerFieldData() {
    }

    /**
     * Linear scan that returns the first field whose FieldName equals fieldName, or null when none
     * does; equals is called on each element's FieldName, so every element needs one set.
     */
    public static PassengerFieldData find(List<PassengerFieldData> passengerFields, String fieldName) {
        for (PassengerFieldData pfd : passengerFields) {
            if (pfd.FieldName.equals(fieldName)) {
                return pfd;
            }
        }
        return null;
    }

    /**
     * True when at least one of the four passport-related names is present; each check is a
     * separate scan, so this can take four passes over the list.
     */
    public static boolean hasAnyPassportFields(List<PassengerFieldData> passengerFields) {
        return
                find(passengerFields, PASSPORT_ISSUED) != null ||
                find(passengerFields, PASSPORT_EXPIRY) != null ||
                find(passengerFields, PASSPORT_ID) != null ||
                find(passengerFields, PASSPORT_NATIONALITY) != null;
    }

    /**
     * Unlike find, keeps every match in list order and returns an empty list, not null, when
     * nothing matches.
     */
    public static List<PassengerFieldData> filter(List<PassengerFieldData> passengerFields, String fieldName) {
        ArrayList<PassengerFieldData> filteredList = new ArrayList<PassengerFieldData>();
        for (PassengerFieldData pfd : passengerFields) {
            if (pfd.FieldName.equals(fieldName)) {
                filteredList.add(pfd);
            }
        }
        return filteredList;
    }

    /**
     * Builds the fields to show for one passenger, keeping input order. A field whose
     * ApplicableFor is PrimaryPassenger is kept only at paxIndex 0, and names in
     * singleInstanceFields (only PhoneNumber) are kept at their first occurrence only. For
     * example, with paxIndex 1 and fields PhoneNumber(All), PhoneNumber(All),
     * MealPreferences(PrimaryPassenger), the result holds just the first PhoneNumber.
     */
    public static List<PassengerFieldData> filterFieldsForPassenger(List<PassengerFieldData> passengerFields,
                                                                    Enums.PassengerType pType, int paxIndex) {
        ArrayList<PassengerFieldData> filteredList = new ArrayList<PassengerFieldData>();
        String[] passengerFieldTypeNamesShouldAppearonce = new String[] {
                PHONE_NUMBER
        };
        List<String> singleInstanceFields = CollectionUtils.newArrayList(passengerFieldTypeNamesShouldAppearonce);
        // Records each name added; the duplicate check consults it only for names in
        // singleInstanceFields, so other fields may repeat.
        Set<String> fieldsAlreadyAddedOnce = new HashSet<String>();

        // Infants go through the same two checks but then keep only passport, contact, postcode
        // and date-of-birth fields; every other passenger type keeps each field that passes the
        // checks.
        if (pType == Enums.PassengerType.Infant) {
            for (PassengerFieldData pfd : passengerFields) {

                // add PhoneNumber only once
                if (singleInstanceFields.contains(pfd.FieldName) && fieldsAlreadyAddedOnce.contains(pfd.FieldName)) {
                    continue;
                }

                // check applies-for
                if (PassengerFieldData.APPLICABLE_FOR_PRIMARY_PASSENGER.equals(pfd.ApplicableFor) && paxIndex > 0) {
                    continue;
                }

                // infants only get these fields
                switch (pfd.FieldName) {
                    case PASSPORT_ID:
                    case PASSPORT_EXPIRY:
                    case PASSPORT_ISSUED:
                    case PASSPORT_NATIONALITY:
                    case EMAIL_ADDRESS:
                    case PHONE_NUMBER:
                    case POSTCODE:
                    case DOB_ADULT:
                    case _DOB_CHILD_INFANT:
                        filteredList.add(pfd);
                        fieldsAlreadyAddedOnce.add(pfd.FieldName);
                        break;
                }

            }
        }
        else {
            for (PassengerFieldData pfd : passengerFields) {
                if (singleInstanceFields.contains(pfd.FieldName) && fieldsAlreadyAddedOnce.contains(pfd.FieldName)) {
                    continue;
                }
                if (PassengerFieldData.APPLICABLE_FOR_PRIMARY_PASSENGER.equals(pfd.ApplicableFor) && paxIndex > 0) {
                    continue;
                }
                filteredList.add(pfd);
                fieldsAlreadyAddedOnce.add(pfd.FieldName);
            }
        }
        return filteredList;
    }

    /**
     * Builds a mandatory date-of-birth field locally rather than from a response; the label comes
     * from the app's string resources, so AppContext must already hold a context.
     */
    public static PassengerFieldData makeChildInfantFieldData() {

        PassengerFieldData pfd = new PassengerFieldData();
        pfd.FieldName = _DOB_CHILD_INFANT;
        pfd.IsMandatory = Boolean.TRUE;
        pfd.Label = AppContext.getContext().getString(R.string.form_dob);
        return pfd;
    }

    /**
     * For PassportNationality and PhoneNumber fields whose FieldOptions StringUtils.isEmpty
     * reports empty, returns a locally loaded country or dial-code list with a blank entry
     * inserted at index 0, so the first choice selects nothing; any other field, or one with
     * options, gets FieldOptions as received.
     */
    public List<? extends IKeyValuePair> getFieldOptions() {
        if (this.FieldName.equals(PASSPORT_NATIONALITY) && StringUtils.isEmpty(FieldOptions)) {
            if (_countryCodes != null) {
                return _countryCodes;
            }
            // Loaded only on the first call for this instance; later calls return the cached list,
            // so the blank entry is inserted once.
            _countryCodes = AppConfig.loadCountryList();
            // add empty country entry
            Country empty = new Country("", "-");
            _countryCodes.add(0, empty);
            return _countryCodes;
        }
        if (this.FieldName.equals(PHONE_NUMBER) && StringUtils.isEmpty(FieldOptions)) {
            if (_dialCodes != null) {
                return _dialCodes;
            }
            _dialCodes = AppConfig.loadDialCodeList();
            // add empty dial code
            DialCode empty = new DialCode("", "", "");
            _dialCodes.add(0, empty);

            return _dialCodes;
        }
        return FieldOptions;
    }

    public String getInnerText() {
        return null;
    }

    /**
     * Appends an asterisk to mandatory labels, e.g. Label "Email" with IsMandatory true gives
     * "Email*"; IsMandatory is unboxed here, so it must be set before calling.
     */
    public String getLabelWithStar() {
        if (this.IsMandatory) {
            return String.format("%s*", this.Label);
        }
        return this.Label;
    }

    @Override
    public Object getProperty(int index) {
        // A null value maps to ksoap2's NullSkip so the element is left out of the request; an
        // index outside 0 to 5 yields null.
        if (index == 0) {
            return this.ApplicableFor != null ? this.ApplicableFor : SoapPrimitive.NullSkip;
        }
        if (index == 1) {
            return this.CarrierCode != null ? this.CarrierCode : SoapPrimitive.NullSkip;
        }
        if (index == 2) {
            return this.FieldName != null ? this.FieldName : SoapPrimitive.NullSkip;
        }
        if (index == 3) {
            return this.FieldOptions != null ? this.FieldOptions : SoapPrimitive.NullSkip;
        }
        if (index == 4) {
            return this.IsMandatory != null ? this.IsMandatory : SoapPrimitive.NullSkip;
        }
        if (index == 5) {
            return this.Label != null ? this.Label : SoapPrimitive.NullSkip;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Number of indexed properties shared by getProperty and getPropertyInfo; it must change
        // whenever they do.
        return 6;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ApplicableFor";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarrierCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FieldName";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 3) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "FieldOptions";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 4) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsMandatory";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 5) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Label";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    /**
     * Returns false for six fixed names (passport ID, nationality, expiry, adult date of birth,
     * baggage selection and phone number) and true for every other name, including
     * PassportIssuedDate, EmailAddress and PostCode.
     */
    public boolean isDynamicField() {
        switch (this.FieldName) {
            case PASSPORT_ID:
            case PASSPORT_NATIONALITY:
            case PASSPORT_EXPIRY:
            case DOB_ADULT:
            case BAGGAGE_SELECTION:
            case PHONE_NUMBER:
                return false;

            default:
                return true;
        }
    }

    public void setInnerText(String s) {
    }

    /**
     * Does nothing; incoming values are read by the (Object, envelope) constructor instead.
     */
    @Override
    public void setProperty(int idx, Object d) {
    }

    /**
     * Parses a response element. A null obj leaves every field at its default, and a non-null obj
     * must be a SoapObject or the cast throws; each property is read only when present, so missing
     * ones keep their defaults.
     */
    public PassengerFieldData(Object obj, ExtendedSoapSerializationEnvelope env) {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject) (AttributeContainer) obj;
        if (soapObject.hasProperty("ApplicableFor")) {
            Object j = soapObject.getProperty("ApplicableFor");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                // Text arrives either as a SoapPrimitive, read through its toString, or as a plain
                // String; any other type leaves the field unset.
                this.ApplicableFor = ((SoapPrimitive) j).toString() != null ? ((SoapPrimitive) j).toString() : null;
            }
            else if (j != null && j instanceof String) {
                this.ApplicableFor = (String) j;
            }
        }
        if (soapObject.hasProperty("CarrierCode")) {
            Object j = soapObject.getProperty("CarrierCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                this.CarrierCode = ((SoapPrimitive) j).toString() != null ? ((SoapPrimitive) j).toString() : null;
            }
            else if (j != null && j instanceof String) {
                this.CarrierCode = (String) j;
            }
        }
        if (soapObject.hasProperty("FieldName")) {
            Object j = soapObject.getProperty("FieldName");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                this.FieldName = ((SoapPrimitive) j).toString() != null ? ((SoapPrimitive) j).toString() : null;
            }
            else if (j != null && j instanceof String) {
                this.FieldName = (String) j;
            }
        }
        if (soapObject.hasProperty("FieldOptions")) {
            Object j = soapObject.getProperty("FieldOptions");
            // Replaces the initial empty wrapper whenever the element is present, passing the
            // envelope on for the nested parsing.
            this.FieldOptions = new ArrayOfKeyValuePairOfstringstring(j, env);
        }
        if (soapObject.hasProperty("IsMandatory")) {
            Object j = soapObject.getProperty("IsMandatory");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                // new Boolean(String) yields true only for "true" in any letter case, so text such
                // as "1" or "yes" becomes false.
                this.IsMandatory = ((SoapPrimitive) j).toString() != null ? new Boolean(((SoapPrimitive) j).toString()) : null;
            }
            else if (j != null && j instanceof Boolean) {
                this.IsMandatory = (Boolean) j;
            }
        }
        if (soapObject.hasProperty("Label")) {
            Object j = soapObject.getProperty("Label");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                this.Label = ((SoapPrimitive) j).toString() != null ? ((SoapPrimitive) j).toString() : null;
            }
            else if (j != null && j instanceof String) {
                this.Label = (String) j;
            }
        }
    }
}
