/*
 * Carries a requested new email address with the current password confirming it.
 */
package au.com.lannelio.models.customerprofile

data class EmailAddressChangeWithOriginalPasswordRequest(
    val newEmailAddress: String,
    val currentPassword: String
)
