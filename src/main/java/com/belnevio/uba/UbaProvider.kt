/*
 * Checks whether UBA may start: init throws unless the core SDK reports the device as registered
 * and the UBA entitlement lookup returns true. Registration is checked first, so the entitlement
 * lookup runs only for registered devices.
 */
package com.belnevio.uba

import android.content.Context
import android.content.pm.PackageManager
import com.belnevio.SDKLicenseException
import com.belnevio.SdkNotRegisteredException
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.api.Entitlements
import kotlinx.coroutines.runBlocking

object UbaProvider {

    @JvmStatic
    val instance: Uba?
    get() {
        // The getter returns null on every call, so callers must handle a missing Uba.
        return null
    }

    @Throws(
        SdkNotRegisteredException::class,
        SDKLicenseException::class,
        UbaUrlNotSetException::class,
        PackageManager.NameNotFoundException::class,
        InterruptedException::class,
    )
    /**
     * Returns normally only when both checks pass, and the entitlement lookup keeps the calling
     * thread waiting until it finishes.
     */
    internal fun init(context: Context) {
        if (MMECore.getInstance().isRegistered == false) {
            throw SdkNotRegisteredException(
                "INMOBILE_SDK_NOT_REGISTERED",
                "60001",
                "Device is not registered. Please ensure InMobile is registered before using Uba.",
            )
        }
        // Blocks until the entitlement lookup for UBA completes
        val isProvisioned = runBlocking { MMECore.getInstance().api.hasEntitlement(Entitlements.UBA, false) }
        if (!isProvisioned) {
            throw SDKLicenseException(
                "SDK_LICENSE: UBA_NOT_PROVISIONED",
                "60002",
                "Uba is not provisioned for the SDK",
            )
        }
    }
}
