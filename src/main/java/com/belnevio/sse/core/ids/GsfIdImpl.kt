/*
 * Reads the Google Services Framework android_id from the gservices content provider, but only
 * when READ_GSERVICES is granted. It turns the value into hex, then runs it through xorWithPattern
 * and base64Encode. The last non-null result is cached in memory. id() maps a missing value to an
 * empty string, while idOrNull() keeps null.
 */
package com.belnevio.sse.core.ids

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.belnevio.sse.ext.base64Encode
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.permissionGranted
import com.belnevio.sse.ext.xorWithPattern

class GsfIdImpl(private val context: Context) : IDeviceId {

    companion object {

        @SuppressLint("HardwareIds")
        fun getGsfId(context: Context): String? = try {
            // Without the permission it returns null and never queries. The ?. calls then skip the
            // xor and encoding steps.
            if (!permissionGranted(context, "com.google.android.providers.gsf.permission.READ_GSERVICES")) {
                null // no permission to read GServices
            } else {
                val encoded = Uri.parse("content://com.google.android.gsf.gservices")
                // A null cursor, an empty result or fewer than two columns all give null. use
                // closes the cursor in each case.
                context.contentResolver.query(
                    encoded,
                    null, null,
                    arrayOf("android_id"), null
                )?.use { cursor ->
                    if (!cursor.moveToFirst() || cursor.columnCount < 2) {
                        null
                    } else {
                        // Parses the second column as a decimal long and formats it as hex, so
                        // "255" becomes "ff".
                        java.lang.Long.toHexString(java.lang.Long.parseLong(cursor.getString(1)))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including a NumberFormatException from the parse, is reported to bio
            // and becomes null.
            bio(e)
            null
        }?.xorWithPattern(intArrayOf(0, 0, 0, 0) /* XOR pattern placeholder */)?.base64Encode()
    }

    private var cachedId: String? = null

    override val storageKey = "a_googleServicesFrameworkId"

    override fun id() = getGsfId(context)?.also { cachedId = it } ?: ""

    override fun idFromCache() = cachedId ?: id()

    override fun idFromCacheOrNull() = cachedId ?: idOrNull()

    override fun idOrNull() = getGsfId(context)?.also { cachedId = it }
}
