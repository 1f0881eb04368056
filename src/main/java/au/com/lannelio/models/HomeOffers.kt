/*
 * Describes offers as named groups, where each Item carries display text, an optional content URL
 * and icon, one of the three type strings collected in ALL_TYPES, optional products and a start
 * and end date.
 */
package au.com.lannelio.models

import java.util.Date
import kotlin.jvm.JvmField
import proguard.annotation.Keep
import proguard.annotation.KeepClassMembers

@KeepClassMembers
@Keep
object HomeOffers {

    @KeepClassMembers
    @Keep
    data class Item(
        val title: String,
        val subtitle: String,
        val truncateSubtitle: Boolean = false,
        val contentURL: String?,
        val icon: String?,
        val iconBg: String?,
        val type: String,
        val products: List<String>?,
        val startDate: Date,
        val endDate: Date
    ) {
        // An icon of the form "#<hex>" names a font glyph by its code point
        @Suppress("unused")
        val fontIconCode: String?
            get() = if (icon?.startsWith("#") == true)
                /**
                 * The text after "#" is read as base-16, so icon "#f101" gives the single
                 * character U+F101; text that is not hex makes toInt throw NumberFormatException.
                 */
                icon.substring(1).toInt(16).toChar().toString()
            else
                null
    }

    @KeepClassMembers
    @Keep
    data class Group(val group: String, val items: List<Item>)

    const val GROUP_SPECIAL_NOTICES = "Special Notices"
    const val TYPE_MESSAGE = "Message"
    const val TYPE_DEEPLINK = "Deeplink"
    const val TYPE_WEBVIEW = "Webview"
    /**
     * Exposes the list to Java as a plain static field instead of through a getter.
     */
    @JvmField
    val ALL_TYPES = listOf(TYPE_MESSAGE, TYPE_DEEPLINK, TYPE_WEBVIEW)
}
