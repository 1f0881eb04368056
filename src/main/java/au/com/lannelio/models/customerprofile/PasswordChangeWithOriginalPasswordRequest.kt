/*
 * Carries the current password together with the new password to set.
 */
package au.com.lannelio.models.customerprofile

data class PasswordChangeWithOriginalPasswordRequest(
    val currentPassword: String,
    val newPassword: String
)
