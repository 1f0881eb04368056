/*
 * Finds the network interface named p2p0 through java.net.NetworkInterface and formats its
 * hardware address as a lowercase, colon-separated MAC string. The IDeviceId methods cache each
 * non-null result.
 */
package com.belnevio.sse.core.ids

import com.belnevio.sse.ext.bio
import java.net.NetworkInterface
import java.util.Locale

object P2PAddressFromNetImpl: IDeviceId {

    override val storageKey = "a_p2pNetInterface"

    private var cached: String? = null

    private fun getNetInterfaceP2PAddress(): String? {
        return try {
            val p2p = NetworkInterface.getNetworkInterfaces().asSequence().firstOrNull {
                it.name == "p2p0"
            }
            // If no p2p0 interface exists, or it reports no hardware address, mac is null and so
            // is the whole result.
            val mac = p2p?.hardwareAddress
            // Each byte is masked to 0..255 before hex conversion, so byte -2 becomes fe rather
            // than a negative value, and padding turns a into 0a.
            mac?.joinToString(separator = ":") { (it.toInt() and 0xff).toString(16).padStart(2, '0').lowercase(Locale.ENGLISH) }
        } catch (e: Exception) {
            bio(e)
            null
        }
    }

    override fun id(): String {
        return getNetInterfaceP2PAddress()?.also {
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
        return getNetInterfaceP2PAddress()?.also {
            cached = it
        }
    }
}
