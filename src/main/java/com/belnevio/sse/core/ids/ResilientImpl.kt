/*
 * Supplies an identifier read from the black color box of SecurePreferencesImpl. When nothing is
 * stored or the read fails, it falls back to a new random UUID. The lookup blocks on a coroutine
 * through runBlocking, and each result is kept in cachedId for the cache-first methods.
 */
package com.belnevio.sse.core.ids

import android.content.pm.PackageManager
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.core.storage.SecurePreferencesImpl
import com.belnevio.sse.ext.bio
import java.util.UUID
import kotlinx.coroutines.runBlocking

class ResilientImpl(
    private val storage: SecurePreferencesImpl
): IDeviceId {

    companion object {
        const val storageKey = "f7624b8d-ee15-4ad8-bae4-6a552bb773e5"

        // Reads the id stored in the black color box, or a new random UUID if none is found.
        private fun getResilientId(storage:SecurePreferencesImpl):String {
            // runBlocking holds the calling thread until getString finishes, so a caller on any
            // thread waits for storage.
            return try {
                runBlocking {
                    storage.getString(ColorBoxes.COLORBOX_BLACK, storageKey, null)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                null
            } catch (e: Exception) {
                bio(e)
                null
            } ?: UUID.randomUUID().toString()
        }
    }

    override val storageKey = ResilientImpl.storageKey

    /**
     * Overwritten on every id or idOrNull call, so it always holds the latest read or generated
     * value.
     */
    private var cachedId:String? = null

    override fun id(): String {
        // Nothing here writes a generated UUID back to storage. Without a stored value, each
        // uncached call returns a different id.
        return Companion.getResilientId(storage).also {
            cachedId = it
        }
    }

    override fun idFromCache(): String {
        return cachedId ?: id()
    }

    override fun idFromCacheOrNull(): String? {
        return cachedId ?: idOrNull()
    }

    /**
     * Never returns null, because getResilientId always yields a string; only the declared type
     * differs from id.
     */
    override fun idOrNull(): String? {
        return Companion.getResilientId(storage).also {
            cachedId = it
        }
    }


}
