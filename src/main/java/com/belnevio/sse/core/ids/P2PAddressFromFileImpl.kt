/*
 * Reads the Wi-Fi Direct interface's MAC address from its sysfs file and exposes it through the
 * IDeviceId methods. Every id or idOrNull call reads the file again. A valid result is kept in
 * cached, and the cache-first methods return that value before any new read.
 */
package com.belnevio.sse.core.ids

import android.content.pm.PackageManager
import com.belnevio.sse.ext.bio
import java.io.File

object P2PAddressFromFileImpl: IDeviceId {

    override val storageKey = "a_p2pFile"
    /**
     * Requires six hex pairs joined by one repeated separator. The capture group and backreference
     * reject mixed separators, so 02:1a:2b:3c:4d:5e passes and 02:1a-2b:3c:4d:5e fails.
     */
    private val validMacRegex = Regex("^(?:[[a-fA-F0-9]]{2}([-:]))(?:[[a-fA-F0-9]]{2}\\1){4}[[a-fA-F0-9]]{2}\$")
    private const val path = "/sys/class/net/p2p0/address"

    private var cached: String? = null

    private fun getFileP2PAddress():String? {
        return try {
            val f = File(path)
            if (f.exists() && f.canRead()) {
                val id = f.readText().trim()
                // Any content beyond one trimmed address, such as two lines, fails the match and
                // yields null.
                if (id.matches(validMacRegex)) id else null
            } else null
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } catch (e: Exception) {
            bio(e)
            null
        }
    }

    override fun id(): String {
        // Only non-null results update cached, so a failed read returns an empty string and leaves
        // any earlier cached value in place.
        return getFileP2PAddress()?.also {
            cached = it
        } ?: ""
    }

    override fun idFromCache(): String {
        return cached ?: id()
    }

    override fun idFromCacheOrNull(): String? {
        return cached ?: idOrNull()
    }

    override fun idOrNull(): String? {
        return getFileP2PAddress()?.also {
            cached = it
        }
    }
}
