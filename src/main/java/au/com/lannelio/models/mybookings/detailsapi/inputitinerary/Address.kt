/*
 * Holds a serializable postal address, every part nullable, and renders it as multi-line text.
 * formatAddress puts each non-empty street and city part on its own line, then joins post code,
 * state and country on a final line.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import util.StringUtils
import java.io.Serializable

data class Address(
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val cityName: String? = null,
    val stateCode: String? = null,
    val postCode: String? = null,
    val countryCode: String? = null,
) : Serializable {

    fun formatAddress(): String {
        return StringBuilder().apply {
            if (!StringUtils.isEmpty(addressLine1)) appendLine(addressLine1)
            if (!StringUtils.isEmpty(addressLine2)) appendLine(addressLine2)
            // Only the city and the last-line parts are trimmed; the address lines are appended as
            // given.
            if (!StringUtils.isEmpty(cityName)) appendLine(cityName!!.trim())
            // Post code, state and country go together on the last line
            val l = mutableListOf<String>()
            if (!StringUtils.isEmpty(postCode)) l.add(postCode!!.trim())
            if (!StringUtils.isEmpty(stateCode)) l.add(stateCode!!.trim())
            if (!StringUtils.isEmpty(countryCode)) l.add(countryCode!!.trim())
            // This line takes no line break. If post code, state and country are all empty, the
            // text instead ends with the newline from the last appendLine.
            if (l.count() > 0) append(StringUtils.join(", ", l, true))
        }.toString()
    }
}
