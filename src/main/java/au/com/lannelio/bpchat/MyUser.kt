/*
 * Adapts a user id and display name to ChatKit's IUser, with an always-empty avatar.
 */
package au.com.lannelio.bpchat

import com.stfalcon.chatkit.commons.models.IUser

data class MyUser (val userId: String, val displayName: String) : IUser {
    override fun getId(): String {
        return userId
    }

    override fun getName(): String {
        return displayName
    }

    override fun getAvatar(): String {
        return ""
    }

}
