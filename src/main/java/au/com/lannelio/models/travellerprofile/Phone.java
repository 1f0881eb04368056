/*
 * Holds a phone number with its country dialing code and two-letter country code, plus a
 * deprecated country code that is still serialized and compared. Dialing codes are kept without a
 * leading plus: the setters strip one '+', and the getters strip it as well. This also covers
 * values that Gson writes straight into the fields without calling the setters. setFromDialCode
 * copies both country values from a DialCode together, or clears both, so they stay paired.
 */
package au.com.lannelio.models.travellerprofile;

import util.StringUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import au.com.lannelio.models.booking.DialCode;

/**
 * Phone number details.
 */
public class Phone implements Serializable {

  /**
   * Still part of equals, hashCode and toString, so two phones that differ only here are not
   * equal.
   */
  @SerializedName("countryCode")
  @Deprecated
  private String countryCode = null;

  @SerializedName("phoneNumber")
  private String phoneNumber = null;

  @SerializedName("countryDialingCode")
  private String countryDialingCode = null;

  @SerializedName("twoLettersCountryCode")
  private String twoLettersCountryCode = null;

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Phone phone = (Phone) o;
    return (
      Objects.equals(this.countryCode, phone.countryCode) &&
      Objects.equals(this.phoneNumber, phone.phoneNumber) &&
      Objects.equals(this.countryDialingCode, phone.countryDialingCode) &&
      Objects.equals(this.twoLettersCountryCode, phone.twoLettersCountryCode)
    );
  }

  @Deprecated
  public String getCountryCode() {
    // Only one leading '+' is removed, so a stored "++44" is returned as "+44"; null passes
    // through unchanged.
    if (countryCode != null && countryCode.startsWith("+")) {
      return countryCode.substring(1);
    } else {
      return countryCode;
    }
  }

  public String getCountryDialingCode() {
    if (countryDialingCode != null && countryDialingCode.startsWith("+")) {
      return countryDialingCode.substring(1);
    } else {
      return countryDialingCode;
    }
  }

  @Deprecated
  public Phone setCountryCode(String countryCode) {
    this.countryCode = countryCode;
    if (countryCode != null && countryCode.startsWith("+")) {
      this.countryCode = this.countryCode.substring(1);
    }
    return this;
  }

  public Phone setCountryDialingCode(String countryDialingCode) {
    this.countryDialingCode = countryDialingCode;
    // A null input leaves the field null; the prefix is removed once, so "+61" is stored as "61".
    if (countryDialingCode != null && countryDialingCode.startsWith("+")) {
      this.countryDialingCode = this.countryDialingCode.substring(1);
    }
    return this;
  }

  public Phone setFromDialCode(DialCode phoneCode) {
    // A DialCode whose country code is empty counts as absent, so both fields are cleared even if
    // it carries a dial code.
    if (phoneCode != null && !StringUtils.isEmpty(phoneCode.getCountryCode())) {
      setTwoLettersCountryCode(phoneCode.getCountryCode());
      setCountryDialingCode(phoneCode.getDialCode());
    } else {
      setTwoLettersCountryCode(null);
      setCountryDialingCode(null);
    }
    return this;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Phone {\n");

    sb.append("  countryCode: ").append(countryCode).append("\n");
    sb.append("  phoneNumber: ").append(phoneNumber).append("\n");
    sb.append("  countryDialingCode: ").append(countryDialingCode).append("\n");
    sb.append("  twoLettersCountryCode: ").append(twoLettersCountryCode).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public String getTwoLettersCountryCode() {
    return twoLettersCountryCode;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, keeping the two consistent.
    return Objects.hash(countryCode, phoneNumber, countryDialingCode, twoLettersCountryCode);
  }

  /**
   * Stored exactly as given; TravellerProfile.validate removes spaces and the first '+' only for
   * its length check.
   */
  public Phone setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  public Phone setTwoLettersCountryCode(String twoLettersCountryCode) {
    this.twoLettersCountryCode = twoLettersCountryCode;
    return this;
  }
}
