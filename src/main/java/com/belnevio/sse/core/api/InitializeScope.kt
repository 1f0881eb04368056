/*
 * Starts five concurrent initialization coroutines with no order between them: RSA key creation if
 * missing, init-parameter storage, and device identifier, device access and advertising ID
 * handling.
 */
package com.belnevio.sse.core.api

import com.belnevio.sse.models.ServerKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Launches each initialization step as its own coroutine in the given scope
internal fun ApiCore.initializeScope(
    scope: CoroutineScope,
    appId: String,
    accGuid: String,
    serverKeys: String,
    keys: ServerKeys,
    advertisingId: String
) : Job = with(scope) {

    launch {
        if (!crypto.keyAliasExists("SDK_RSA_KEYS")) {
            crypto.generateRsaKeyPair("SDK_RSA_KEYS")
        }
    }

    launch {
        storeInitParams(appId, accGuid, serverKeys, keys)
    }

    launch {
        handleDeviceIdentifiers()
    }

    launch {
        handleDeviceAccess()
    }

    // Only this last Job is returned, so joining the result does not wait for the other four
    // launches.
    launch {
        handleAdvertisingId(advertisingId)
    }
}
