/*
 * Hands out one IDeviceId per IDs key. It creates each one on first request and reuses it
 * afterwards, so every implementation's in-memory cache lasts as long as the repository.
 */
package com.belnevio.sse.core.ids

import android.content.Context
import com.belnevio.sse.core.storage.SecurePreferencesImpl

class DeviceIdRepository(
    private val context: Context,
    private val storage: SecurePreferencesImpl,
) {

    private val cache: MutableMap<IDs, IDeviceId> = mutableMapOf()

    operator fun get(id: IDs): IDeviceId = cache.getOrPut(id) {
        when (id) {
            IDs.Android -> AndroidIdImpl(context)
            IDs.Gsf -> GsfIdImpl(context)
            IDs.P2PAddressFromOS -> P2PAddressFromOsImpl(context)
            IDs.P2PAddressFromIpCmd -> P2PAddressFromIpCmdImpl
            IDs.P2PAddressFromNetInterface -> P2PAddressFromNetImpl
            IDs.P2PAddressFromFileLoc -> P2PAddressFromFileImpl
            // HardwareIdImpl and AnomalyIdImpl get this repository and look up other ids through
            // it, so they share the same instances.
            IDs.Hardware -> HardwareIdImpl(this)
            IDs.Anomaly -> AnomalyIdImpl(context, this)
            // DrmIdImpl is an object, so its cached value is shared across repositories.
            IDs.Drm -> DrmIdImpl
            IDs.Resilient -> ResilientImpl(storage)
            // Any IDs value not matched above throws IllegalArgumentException, and nothing is
            // stored for it.
            IDs.Advertising -> AdvertisingIdImpl(storage)
            else -> throw IllegalArgumentException("No source for device id $id")
        }
    }
}
