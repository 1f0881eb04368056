/*
 * Builds a SHA-256 hex digest from the Android id, the DRM id and this app's uid, so the result
 * changes when any of the three changes. Every computation overwrites the in-memory cached digest.
 */
package com.belnevio.sse.core.ids

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.toSha256Hex

class AnomalyIdImpl(
    private val context: Context,
    private val ids: DeviceIdRepository,
) : IDeviceId {

    companion object {

        fun getAnomalyId(context: Context, ids: DeviceIdRepository): String {
            var appUid = 0
            try {
                // API 33 and above need the ApplicationInfoFlags overload, and older releases use
                // the int overload. Both pass no flags.
                val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.ApplicationInfoFlags.of(0)
                    )
                } else {
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        0
                    )
                }
                appUid = info.uid
            } catch (e: Exception) {
                // When the lookup fails, appUid stays 0 and a digest is still produced.
                bio(e)
            }
            val androidId = ids.get(IDs.Android).idFromCache()
            val drmId = ids.get(IDs.Drm).idFromCache()
            // The parts are joined with no separators. For example, android id "ab", drm id "" and
            // uid 10123 hash the string "ab10123".
            return "$androidId$drmId$appUid".toSha256Hex()
        }
    }

    private var cached: String? = null

    override val storageKey = "a_anomalyID"

    override fun id() = getAnomalyId(context, ids).also { cached = it }

    override fun idFromCache() = cached ?: id()

    override fun idFromCacheOrNull() = cached ?: id()

    /**
     * Never returns null and always recomputes. Only idFromCache and idFromCacheOrNull reuse the
     * cached digest.
     */
    override fun idOrNull() = id()
}
