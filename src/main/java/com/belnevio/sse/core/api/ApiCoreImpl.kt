package com.belnevio.sse.core.api

import androidx.appcompat.widget.f_2
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.b_2

import com.belnevio.DeviceAccessBiometricsCallback
import com.belnevio.MMEConstants
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.payload.OpaqueObjectImpl
import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.models.ServerKeys

/**
 * ApiCore implementation.
 *
 * @property opaqueObject Handles tasks related to opaque objects.
 */
class ApiCoreImpl : IApiCore {

    private val opaqueObject by lazy { OpaqueObjectImpl() }

    /**
     * The result reports the check outcome as a value, so a mismatch does not come back as an
     * error result.
     */
    private fun verifyServerKeys(keys: ServerKeys): InMobileResult<String> {
        val inmobilePublicKeyBytes =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtWAU5R4madXmWy+9j0oUvJU6g0+2e3YZHAFOoYwj55g0j9f2FIbgdKWzSu/6re7NodctM+uuDV2WPp1s9t1Z+eJnvxU6Xv0mkM4wHbD78aqw+HHPQrw2JSbbQZcUzUgjwrBgca2cyEWnxuXeGt3SJDJJGvt6t5xWYApZLxH7x+Wf51LWHSaDME1I/aMKD+UbweN/ZH8QlO1dfXDaCzfB1ZPegpoIXV1NkrYBrA5tWsqVwaI725RMo7Lxy8Fb9T7nn8Hx76/SwysNVfMIQkDcBywWPPMfetuPZCeLiVgCClrpfyzz80cHVlK4UO+XPLmYgiTiRdoAPg2qj0IPKNvqrQIDAQAB".base64Decode()

        // compare the public keys with the signature to ensure we are using the correct keys
        val signature = keys.signature.base64Decode()
        // The signed bytes are signingPubKey then encryptionPubKey, joined with no separator and
        // ending in a newline, encoded as UTF-8. Changing that order or encoding makes valid
        // signatures fail.
        var isSignatureValid = MMECore.instance.crypto.verifySignature(
            inmobilePublicKeyBytes,
            "${keys.signingPubKey}${keys.encryptionPubKey}\n".toByteArray(),
            signature
        )

        // retry over the keys without the trailing newline
        if (!isSignatureValid) {
            val keySwap = "${keys.signingPubKey}${keys.encryptionPubKey}"
            isSignatureValid = MMECore.instance.crypto.verifyOpaqueObjectSignature(
                inmobilePublicKeyBytes,
                keySwap.toByteArray(),
                signature
            )
        }

        return InMobileResult(isSignatureValid)
    }

    /**
     * The checks run in order and the first failure is returned, so the prompt is reached only
     * when every check passes.
     */
    override suspend fun authenticate(
        activity: b_2,
        promptInfo: BiometricPrompt.d_2,
        callback: DeviceAccessBiometricsCallback
    ): InMobileResult<Boolean> {
        if (!MMECore.instance.isInitialized()) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1501",
                "Device is not initialized"
            )
        }

        if (!MMECore.instance.isRegistered()) {
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1462",
                "Device is not registered"
            )

        }

        // Either entitlement is enough; the error is returned only when both are missing.
        if (!hasEntitlement(Entitlements.INMOBILE) &&
            !hasEntitlement(Entitlements.INAUTHENTICATE)
        ) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        // This is required on top of the InMobile or InAuthenticate entitlement.
        if (!hasEntitlement(Entitlements.BIOMETRICS)) {
            return InMobileResult.errorResult(
                "INMOBILE_SDK_LICENSE: BIOMETRICS_NOT_PROVISIONED",
                "1465",
                "Biometrics is not provisioned for the SDK"
            )
        }

        return f_2.i {
            AuthenticateBlock(activity, callback, promptInfo).perform()
        }
    }

    companion object {
        const val PREF_ACCOUNT_GUID = "K9M4b(q"
        const val PREF_SERVER_KEYS_MSG = "Q@843cU"

        /**
         * This stays null until something assigns it.
         */
        var disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null

        // matches "x.y.z", "x.y" or "x" version numbers
        private val versionRegex = Regex("((\\d+)\\.(\\d+)\\.(\\d+))|((\\d+)\\.(\\d+))|(\\d+)")
    }

}
