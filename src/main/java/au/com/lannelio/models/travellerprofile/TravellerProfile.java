/*
 * Models a traveller's saved profile as a Gson-mapped bean: identity, contact details, passports
 * and frequent flyer memberships. validate gathers every input problem as a user-facing message
 * instead of stopping at the first. It reads the title through the SalutationCode enum, then
 * checks the names, phone, email, date of birth and post code. If a passenger type is passed in,
 * validate compares it with the type BookingServiceMappers derives from this profile at the
 * current time. Each frequent flyer entry is then validated on its own and checked for repeated
 * providers. equals and hashCode cover all ten fields, and isPristine reuses equals to detect a
 * profile with nothing set.
 */
package au.com.lannelio.models.travellerprofile;

import util.ObjectUtils;
import util.StringUtils;

import validation.InputValidator;

import au.com.lannelio.easywsdl.BookingServiceMappers;
import au.com.lannelio.easywsdl.Enums;

import collections.CollectionUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Traveller profile details.
 */
public class TravellerProfile implements Serializable {

  @SerializedName("travellerId")
  private String travellerId = null;

  @SerializedName("travellerEmail")
  private String travellerEmail = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("firstName")
  private String firstName = null;

  @SerializedName("lastName")
  private String lastName = null;

  @SerializedName("dateOfBirth")
  private Date dateOfBirth = null;

  @SerializedName("mobilePhone")
  private Phone mobilePhone = null;

  @SerializedName("postCode")
  private String postCode = null;

  @SerializedName("passports")
  private List<Passport> passports = null;

  @SerializedName("frequentFlyerPrograms")
  private List<FrequentFlyerProgram> frequentFlyerPrograms = null;

  public TravellerProfile() {
    // Do nothing
  }

  /**
   * Returns null without a date of birth. Otherwise it maps this whole profile through
   * BookingServiceMappers at the given time in epoch milliseconds and reads the passenger type
   * from the result.
   */
  public Enums.PassengerType getPassengerType(long atTime) {
    if (dateOfBirth == null) return null;
    return BookingServiceMappers.fromTravellerProfile(this, atTime).getPassengerTypeEnum();
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TravellerProfile travellerProfile = (TravellerProfile) o;
    return (
      ((this.travellerId == null) ? (travellerProfile.travellerId == null) : this.travellerId.equals(
          travellerProfile.travellerId
        )) &&
      ((this.travellerEmail == null) ? (travellerProfile.travellerEmail == null) : this.travellerEmail.equals(
          travellerProfile.travellerEmail
        )) &&
      ((this.title == null) ? (travellerProfile.title == null) : this.title.equals(travellerProfile.title)) &&
      ((this.firstName == null) ? (travellerProfile.firstName == null) : this.firstName.equals(
          travellerProfile.firstName
        )) &&
      ((this.lastName == null) ? (travellerProfile.lastName == null) : this.lastName.equals(
          travellerProfile.lastName
        )) &&
      ((this.dateOfBirth == null) ? (travellerProfile.dateOfBirth == null) : this.dateOfBirth.equals(
          travellerProfile.dateOfBirth
        )) &&
      ((this.mobilePhone == null) ? (travellerProfile.mobilePhone == null) : this.mobilePhone.equals(
          travellerProfile.mobilePhone
        )) &&
      ((this.postCode == null) ? (travellerProfile.postCode == null) : this.postCode.equals(travellerProfile.postCode)) &&
      ((this.passports == null) ? (travellerProfile.passports == null) : this.passports.equals(travellerProfile.passports)) &&
      ((this.frequentFlyerPrograms == null) ? (travellerProfile.frequentFlyerPrograms == null) : this.frequentFlyerPrograms.equals(
          travellerProfile.frequentFlyerPrograms
        ))
    );
  }

  /**
   * Folds all ten fields in the same order as equals, with null counted as 0, so equal profiles
   * hash alike.
   */
  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + (this.travellerId == null ? 0 : this.travellerId.hashCode());
    result = 31 * result + (this.travellerEmail == null ? 0 : this.travellerEmail.hashCode());
    result = 31 * result + (this.title == null ? 0 : this.title.hashCode());
    result = 31 * result + (this.firstName == null ? 0 : this.firstName.hashCode());
    result = 31 * result + (this.lastName == null ? 0 : this.lastName.hashCode());
    result = 31 * result + (this.dateOfBirth == null ? 0 : this.dateOfBirth.hashCode());
    result = 31 * result + (this.mobilePhone == null ? 0 : this.mobilePhone.hashCode());
    result = 31 * result + (this.postCode == null ? 0 : this.postCode.hashCode());
    result = 31 * result + (this.passports == null ? 0 : this.passports.hashCode());
    result = 31 * result + (this.frequentFlyerPrograms == null ? 0 : this.frequentFlyerPrograms.hashCode());
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ApiTravellerProfile {\n");

    sb.append("  travellerId: ").append(travellerId).append("\n");
    sb.append("  travellerEmail: ").append(travellerEmail).append("\n");
    sb.append("  title: ").append(title).append("\n");
    sb.append("  firstName: ").append(firstName).append("\n");
    sb.append("  lastName: ").append(lastName).append("\n");
    sb.append("  dateOfBirth: ").append(dateOfBirth).append("\n");
    sb.append("  mobilePhone: ").append(mobilePhone).append("\n");
    sb.append("  passports: ").append(passports).append("\n");
    sb.append("  frequentFlyerPrograms: ").append(frequentFlyerPrograms).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

  /**
   * ffpProgramForType, when not null, is the passenger type the date of birth must map to right
   * now; passing null skips that check. Returns all messages found, or an empty list when the
   * profile is valid.
   */
  public List<String> validate(Enums.PassengerType ffpProgramForType) {
    List<String> errors = new ArrayList<>();
    Enums.SalutationCode titleE = getSalutationCodeEnum();

    if (titleE == null) errors.add("Please select a title");

    // Requires at least two letters in total, with spaces, apostrophes and hyphens allowed between
    // and around them. For example, "Jo" and "Mary-Ann" pass, while "J" fails for having one
    // letter and "J.R." fails because a full stop is not allowed.
    Pattern p = Pattern.compile("^[ '-]*[a-zA-Z]+[a-zA-Z '-]*[a-zA-Z]+[ '-]*$");
    if (firstName == null || !p.matcher(firstName.trim()).matches()) {
      errors.add(
        "Please provide your first and middle name using letters of the English alphabet (at least two letters). " +
        "Hyphens (-) and apostrophes (') are accepted"
      );
    }
    if (lastName == null || !p.matcher(lastName.trim()).matches()) {
      errors.add(
        "Please provide your family name/surname using letters of the English alphabet (at least two letters). " +
        "Hyphens (-) and apostrophes (') are accepted"
      );
    }
    // The phone is optional, and only a non-empty number is checked. All spaces and the first '+'
    // are removed before the 6-to-15 check, so "+61 400 000 000" is checked as "61400000000",
    // which has 11 digits.
    if (
      mobilePhone != null &&
      !StringUtils.isEmpty(mobilePhone.getPhoneNumber()) &&
      !InputValidator.isNumberLengthBetween(
        6,
        15,
        mobilePhone.getPhoneNumber().replace(" ", "").replaceFirst("\\+", "")
      )
    ) {
      errors.add("Please enter a valid phone number. Only numbers are accepted.");
    }
    // An email is optional; only a non-empty value has to pass isEmail.
    if (!StringUtils.isEmpty(travellerEmail) && !InputValidator.isEmail(travellerEmail)) {
      errors.add("Please enter a valid email address");
    }
    if (dateOfBirth != null) {
      // Validate date of birth
      Calendar now = Calendar.getInstance();
      // A future date of birth is reported here, and the 'Mstr' age check below is then skipped
      // because it sits in the else branch.
      if (dateOfBirth.after(now.getTime())) {
        errors.add("Invalid date of birth selection");
      } else if (titleE == Enums.SalutationCode.Mstr) {
        // Master is only for travellers under 12
        now.add(Calendar.YEAR, -12);
        // now has been moved back 12 years in place, so a birth date before that moment means the
        // traveller is 12 or older. A birth exactly 12 years ago is not before it and passes.
        if (dateOfBirth.before(now.getTime())) {
          errors.add("The 'Mstr' title can only be used for travellers under 12 years of age.");
        }
      }
      // Validate DOB for the program
      if (ffpProgramForType != null) {
        // Uses the current time rather than any travel date, and it still runs when the date of
        // birth is in the future.
        Enums.PassengerType passengerType = getPassengerType(System.currentTimeMillis());
        if (passengerType != ffpProgramForType)
          errors.add(String.format("Invalid date of birth for this %s frequent flyer", ffpProgramForType));
      }
    }
    if (!StringUtils.isEmpty(postCode) && !InputValidator.isNumberOfLength(4, postCode)) {
      errors.add("Invalid postcode");
    }
    // Add errors for FFPs
    ArrayList<String> ffpErrors = ObjectUtils.flatMap(frequentFlyerPrograms, FrequentFlyerProgram::validate);
    // Messages from each entry are appended after the profile's own messages, in list order.
    errors.addAll(ffpErrors);
    // Check for duplicates if all FFPs are valid
    if (ffpErrors.size() == 0 && frequentFlyerPrograms != null) {
      // Validate no FFP duplicates. (We know by this point that none are null in the list)
      if (
        CollectionUtils.distinct(CollectionUtils.map(frequentFlyerPrograms, FrequentFlyerProgram::getProviderCode)).size() <
        frequentFlyerPrograms.size()
      )
        errors.add("Duplicate frequent flyer programs not allowed.");
    }
    return errors;
  }

  public Date getDateOfBirth() {
    return dateOfBirth;
  }

  public String getFirstName() {
    return firstName;
  }

  public List<FrequentFlyerProgram> getFrequentFlyerPrograms() {
    return frequentFlyerPrograms;
  }

  public String getLastName() {
    return lastName;
  }

  public Phone getMobilePhone() {
    return mobilePhone;
  }

  public List<Passport> getPassports() {
    return passports;
  }

  public String getPostCode() {
    return postCode;
  }

  /**
   * Parses the raw title string; validate treats a null result as no title selected and also uses
   * it for the 'Mstr' age rule.
   */
  public Enums.SalutationCode getSalutationCodeEnum() {
    return Enums.SalutationCode.fromString(title);
  }

  public String getTitle() {
    return title;
  }

  public String getTravellerEmail() {
    return travellerEmail;
  }

  public String getTravellerId() {
    return travellerId;
  }

  /**
   * Compares against a freshly constructed profile, so it is true only when all ten fields are
   * null; an empty string or an empty list counts as set.
   */
  public boolean isPristine() {
    return new TravellerProfile().equals(this);
  }

  public void setDateOfBirth(Date dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  /**
   * Keeps the caller's list itself, so later changes to that list show up in this profile's
   * validation, equality and hash.
   */
  public void setFrequentFlyerPrograms(List<FrequentFlyerProgram> frequentFlyerPrograms) {
    this.frequentFlyerPrograms = frequentFlyerPrograms;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setMobilePhone(Phone mobilePhone) {
    this.mobilePhone = mobilePhone;
  }

  public void setPassports(List<Passport> passports) {
    this.passports = passports;
  }

  public void setPostCode(String postCode) {
    this.postCode = postCode;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTravellerEmail(String travellerEmail) {
    this.travellerEmail = travellerEmail;
  }

  public void setTravellerId(String travellerId) {
    this.travellerId = travellerId;
  }
}
