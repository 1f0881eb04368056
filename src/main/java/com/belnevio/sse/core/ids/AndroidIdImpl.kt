/*
 * Reads the Settings.Secure ANDROID_ID in lowercase and keeps the last non-null read in memory, so
 * cache lookups skip the content resolver.
 */
package com.belnevio.sse.core.ids

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.belnevio.sse.ext.bio
import java.util.Locale

class AndroidIdImpl(private val context: Context) : IDeviceId {

    companion object {
        @SuppressLint("HardwareIds")
        fun getAndroidId(context: Context) = try {
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )?.lowercase(Locale.ENGLISH)
        } catch (e: Exception) {
            bio(e)
            null
        }
    }

    private var cachedId: String? = null

    override val storageKey = "a_androidID"

    /**
     * Returns an empty string, never null, when the read fails. A failed read leaves any earlier
     * cached value in place.
     */
    override fun id() = getAndroidId(context)?.also { cachedId = it } ?: ""

    override fun idFromCache() = cachedId ?: id()

    override fun idFromCacheOrNull() = cachedId ?: idOrNull()

    override fun idOrNull() = getAndroidId(context)?.also { cachedId = it }
}
