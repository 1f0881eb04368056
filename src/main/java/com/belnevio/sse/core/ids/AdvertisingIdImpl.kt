/*
 * Exposes the string stored under "a_advertId" in secure storage as an IDeviceId. It reads storage
 * on every call and caches nothing in memory, so the cache and non-cache variants return the same
 * thing.
 */
package com.belnevio.sse.core.ids

import android.content.pm.PackageManager
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.core.storage.SecurePreferencesImpl
import com.belnevio.sse.ext.bio
import kotlinx.coroutines.runBlocking

class AdvertisingIdImpl(
    private val storage: SecurePreferencesImpl,
) : IDeviceId {

    companion object {

        /**
         * Blocks the calling thread until the storage read finishes. A missing entry or any caught
         * exception gives null, and only errors other than NameNotFoundException are passed to
         * bio.
         */
        fun getAdvertisingId(storage: SecurePreferencesImpl): String? = runBlocking {
            try {
                storage.getString(ColorBoxes.COLORBOX_GREY, "a_advertId", null)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            } catch (e: Exception) {
                bio(e)
                null
            }
        }
    }

    override val storageKey = "a_advertId"

    /**
     * The non-null variants assert with !!, so they throw when nothing is stored or the read
     * failed.
     */
    override fun id() = getAdvertisingId(storage)!!

    override fun idFromCache() = getAdvertisingId(storage)!!

    override fun idFromCacheOrNull() = getAdvertisingId(storage)

    override fun idOrNull() = getAdvertisingId(storage)
}
