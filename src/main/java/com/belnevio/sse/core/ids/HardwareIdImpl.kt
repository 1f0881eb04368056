package com.belnevio.sse.core.ids

import com.belnevio.sse.ext.toSha256Hex

/**
 * It doesn't imply hardware in the intended sense.
 * It is a sha256 of the first available P2P id, tried in order:
 * OS, ip command, network interface, file
 * Graceful operation if the primary fails
 */
internal class HardwareIdImpl(
    private val ids: DeviceIdRepository,
) : IDeviceId {

    private var cached: String? = null

    override val storageKey = "a_hardId"

    override fun id() = idOrNull() ?: ""

    override fun idFromCache() = cached ?: id()

    override fun idFromCacheOrNull() = cached ?: idOrNull()

    /**
     * Returns null when all four sources give nothing.
     */
    override fun idOrNull() = findHardwareId(ids)?.also { cached = it }

    companion object {

        /**
         * Order decides priority: the first source with a value wins, and the chosen source is
         * queried again for it.
         */
        fun findHardwareId(ids: DeviceIdRepository) = listOf(
            ids.get(IDs.P2PAddressFromOS),
            ids.get(IDs.P2PAddressFromIpCmd),
            ids.get(IDs.P2PAddressFromNetInterface),
            ids.get(IDs.P2PAddressFromFileLoc),
        ).firstOrNull { idImpl ->
            idImpl.idFromCacheOrNull() != null
        }?.idFromCacheOrNull()?.toSha256Hex()?.reversed()?.toString()?.toSha256Hex()
    }
}
