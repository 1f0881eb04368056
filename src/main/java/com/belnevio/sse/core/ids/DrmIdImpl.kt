package com.belnevio.sse.core.ids

import android.annotation.TargetApi
import android.media.MediaDrm
import android.os.Build
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.toHex
import java.util.UUID

/**
 * Device identifier taken from the hardware-generated unique id returned by the Widevine [MediaDrm]
 * Falls back to an empty string if it cannot be read
 */
@TargetApi(18)
internal object DrmIdImpl : IDeviceId {

    private const val WIDEVINE_UUID = "EDEF8BA9-79D6-4ACE-A3C8-27DCD51D21ED"

    private var cached: String? = null

    override val storageKey = "a_drmID"

    override fun id(): String {
        // A failed read caches the empty string, so idFromCache never retries afterwards.
        return getDrmId().also { cached = it }
    }

    override fun idFromCache() = cached ?: id()

    override fun idFromCacheOrNull() = idFromCache()

    override fun idOrNull() = id()

    private fun getDrmId(): String {
        return runCatching {
            // finally releases the MediaDrm session even when reading the property throws.
            val drm = MediaDrm(UUID.fromString(WIDEVINE_UUID))
            try {
                drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID).toHex()
            } finally {
                if (Build.VERSION.SDK_INT >= 28) drm.close() else @Suppress("DEPRECATION") drm.release()
            }
        }.onFailure(::bio).getOrDefault("")
    }
}
