/*
 * Compares a country dial code with a phone's dialing code, ignoring plus signs.
 */
package au.com.lannelio.activity.account;

import au.com.lannelio.models.booking.DialCode;
import au.com.lannelio.models.travellerprofile.Phone;

/** Dialing codes compared without their leading "+". */
final class DialCodes {
    private DialCodes() {
    }

    static boolean sameDialingCode(DialCode dialCode, Phone phone) {
        // Both codes must be non-null. replace strips every "+", not only a leading one, so "+61"
        // matches "61".
        return dialCode.getDialCode() != null && phone.getCountryDialingCode() != null
                && dialCode.getDialCode().replace("+", "").equals(phone.getCountryDialingCode().replace("+", ""));
    }
}
