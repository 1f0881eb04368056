/*
 * Suspending wrapper around the core controller's biometric authentication: it records an API
 * statistic, passes every constructor argument through, and returns the Boolean result or throws
 * the error.
 */
package com.belnevio

import android.app.Application
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal class AuthenticateCoroutine(
    private val application: Application,
    private val fragment: FragmentActivity,
    private val promptCallback: BiometricPrompt.PromptInfo,
    private val callback: DeviceAccessBiometricsCallback?
) {
    suspend fun run(): Boolean {
        ApiStats.store("a_apiStatsMMEControllerauthenticate", "MMEController:authenticate:")
        // Call to Core
        return MMECore.getInstance().mmeController.authenticate(application, fragment, promptCallback, callback)
            .let {
                // Success needs both the flag and a non-null result, so a success carrying null
                // still throws.
                if (it.isSuccess && it.result != null) {
                    Bio.trace()
                    it.result!!
                } else {
                    Bio.trace()
                    // Code 7018 is prepended before rethrowing to tag the failure's origin.
                    it.error?.prependCode("7018")
                    throw it.error!!
                }
            }
    }
}
