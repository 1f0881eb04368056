/*
 * Holds one frequent flyer membership as a provider code and a member number, mapped to JSON by
 * Gson under the annotated names. validate reports problems as a list of messages rather than
 * throwing. The setters return the instance so calls can be chained, and equals, hashCode and
 * pristine all read the same two fields.
 */
package au.com.lannelio.models.travellerprofile;

import util.StringUtils;

import validation.InputValidator;

import collections.CollectionUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Frequent flyer details
 */
public class FrequentFlyerProgram implements Serializable {

  /**
   * Provider codes whose numbers must be digits only; other providers get just the length check in
   * validate. contains uses exact String equality, so a lower-case code such as "qf" does not
   * match.
   */
  public static final ArrayList<String> CARRIERS_TO_VALIDATE = CollectionUtils.arrayListOf(new String[] { "QF", "VA", "ZL" });

  @SerializedName("providerCode")
  private String providerCode = null;

  @SerializedName("flyerNumber")
  private String flyerNumber = null;

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FrequentFlyerProgram frequentFlyerProgram = (FrequentFlyerProgram) o;
    return (
      Objects.equals(this.providerCode, frequentFlyerProgram.providerCode) &&
      Objects.equals(this.flyerNumber, frequentFlyerProgram.flyerNumber)
    );
  }

  @Override
  public int hashCode() {
    // Combines the same two fields that equals compares, with null counted as 0, so equal
    // memberships always hash alike.
    int result = 17;
    result = 31 * result + (this.providerCode == null ? 0 : this.providerCode.hashCode());
    result = 31 * result + (this.flyerNumber == null ? 0 : this.flyerNumber.hashCode());
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FrequentFlyerProgram {\n");

    sb.append("  providerCode: ").append(providerCode).append("\n");
    sb.append("  flyerNumber: ").append(flyerNumber).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

  /**
   * The provider check and the number check are independent, so one call can return two messages;
   * an empty list means the entry is valid.
   */
  public List<String> validate() {
    List<String> errors = new ArrayList<>();

    if (StringUtils.isEmpty(providerCode)) errors.add("Carrier is required");
    // The length check runs first, so the digits-only message can only appear for a number that
    // passed it; a number that fails the length check gets just the "required" message, whatever
    // its provider.
    if (
      !InputValidator.isLengthBetween(4, 12, flyerNumber)
    ) errors.add("Frequent flyer number is required"); else if (CARRIERS_TO_VALIDATE.contains(providerCode)) {
      // Also rejects spaces and separators, so "1234 5678" fails for these providers even though
      // it passes the length check.
      String regex = "^[0-9]{4,12}$";
      if (!Pattern.matches(regex, flyerNumber)) {
        errors.add("Frequent flyer number should use numerical characters only");
      }
    }
    return errors;
  }

  public String getFlyerNumber() {
    return flyerNumber;
  }

  public String getProviderCode() {
    return providerCode;
  }

  public FrequentFlyerProgram setFlyerNumber(String flyerNumber) {
    this.flyerNumber = flyerNumber;
    return this;
  }

  public FrequentFlyerProgram setProviderCode(String providerCode) {
    this.providerCode = providerCode;
    return this;
  }

  /**
   * True only when both fields are empty by StringUtils.isEmpty, the state in which validate would
   * report both a missing carrier and a missing number.
   */
  public boolean pristine() {
    return StringUtils.isEmpty(providerCode) && StringUtils.isEmpty(flyerNumber);
  }
}
