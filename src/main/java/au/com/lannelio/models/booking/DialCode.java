/*
 * Holds a country dial code, read from JSON with Gson under the names Code, Name and DialCode. Its
 * key/value pair uses the dial code as key and the display string as value.
 */
package au.com.lannelio.models.booking;

import strings.ParamStrings;

import common.FormatUtils;

import au.com.lannelio.models.IKeyValuePair;

import com.google.gson.annotations.SerializedName;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class DialCode implements IKeyValuePair {
    @SerializedName("Code") private String countryCode;
    @SerializedName("Name") private String countryName;
    @SerializedName("DialCode") private String dialCode;

    public DialCode() {

    }

    public DialCode(String countryCode, String countryName, String dialCode) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.dialCode = dialCode;
    }

    @Override
    public String getKey() {
        return dialCode;
    }

    @Override
    public String getValue() {
        return toString();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String toShortString() {
        // Gives "-" when either the dial code or the country code is empty. Otherwise it gives,
        // for example, "XY +99" for country code XY and dial code +99.
        if (FormatUtils.isAnyEmpty(dialCode, countryCode)) {
            return "-";
        } else {
            return ParamStrings.concat(countryCode, " ", dialCode);
        }
    }

    @Override
    public String toString() {
        // Checks the same two fields as toShortString but shows the name instead. For example,
        // name Xland with code XY and dial +99 gives "Xland +99". The name itself is never checked
        // for emptiness.
        if (FormatUtils.isAnyEmpty(dialCode, countryCode)) {
            return "-";
        } else {
            return ParamStrings.concat(countryName, " ", dialCode);
        }
    }
}
