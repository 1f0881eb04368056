/*
 * Holds one passport's issuing country code, number and expiry date as a Gson-mapped value with no
 * validation of its own. equals and hashCode compare all three fields, treating null as equal only
 * to null. TravellerProfile compares its passport lists element by element through this equals.
 */
package au.com.lannelio.models.travellerprofile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Passport details
 */
public class Passport implements Serializable {

  @SerializedName("issuingCountryCode")
  private String issuingCountryCode = null;

  @SerializedName("passportNumber")
  private String passportNumber = null;

  /**
   * The getter and setter pass the same Date instance in and out without copying, so mutating that
   * Date changes this passport's equality and hash.
   */
  @SerializedName("expiryDate")
  private Date expiryDate = null;

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Passport passport = (Passport) o;
    return (
      ((this.issuingCountryCode == null) ? (passport.issuingCountryCode == null) : this.issuingCountryCode.equals(
          passport.issuingCountryCode
        )) &&
      ((this.passportNumber == null) ? (passport.passportNumber == null) : this.passportNumber.equals(
          passport.passportNumber
        )) &&
      ((this.expiryDate == null) ? (passport.expiryDate == null) : this.expiryDate.equals(passport.expiryDate))
    );
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, with null counted as 0, so equal passports always hash
    // alike.
    int result = 17;
    result = 31 * result + (this.issuingCountryCode == null ? 0 : this.issuingCountryCode.hashCode());
    result = 31 * result + (this.passportNumber == null ? 0 : this.passportNumber.hashCode());
    result = 31 * result + (this.expiryDate == null ? 0 : this.expiryDate.hashCode());
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Passport {\n");

    sb.append("  issuingCountryCode: ").append(issuingCountryCode).append("\n");
    sb.append("  passportNumber: ").append(passportNumber).append("\n");
    // Date is printed through its own toString, which formats it in the default time zone.
    sb.append("  expiryDate: ").append(expiryDate).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

  public Date getExpiryDate() {
    return expiryDate;
  }

  public String getIssuingCountryCode() {
    return issuingCountryCode;
  }

  public String getPassportNumber() {
    return passportNumber;
  }

  public void setExpiryDate(Date expiryDate) {
    this.expiryDate = expiryDate;
  }

  public void setIssuingCountryCode(String issuingCountryCode) {
    this.issuingCountryCode = issuingCountryCode;
  }

  public void setPassportNumber(String passportNumber) {
    this.passportNumber = passportNumber;
  }
}
