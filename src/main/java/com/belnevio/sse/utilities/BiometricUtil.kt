/*
 * Derives a digest of the enrolled fingerprint IDs and keeps a capped log of biometric outcomes.
 * getDeviceAccessStatus runs only on API 23 through 27. It reads the enrolled fingerprints from
 * FingerprintManager by reflection and returns toSha256Hex of their ID list, or an empty string.
 * storeAuthenticationResult runs on the main dispatcher. It adds a timestamped BiometricResult to
 * a serialized array stored under one key in the grey storage box. biometricErrorString turns
 * numeric error codes into names.
 */
package com.belnevio.sse.utilities

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.ext.toSha256Hex
import com.belnevio.sse.models.BiometricResult
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object BiometricUtil {

    /**
     * Shared scope whose launches run on the main dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private fun getIsoDateTime(): String {
        // Gives local time with a space before a numeric zone offset such as +0100. Locale.ENGLISH
        // keeps the digits ASCII whatever the device locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z", Locale.ENGLISH)

        val date = Date()
        return dateFormat.format(date)
    }

    internal fun biometricErrorString(errorCode: Int): String {
        // Codes outside this set, including 6, get the unknown name.
        return when (errorCode) {
            5 -> "BIOMETRIC_ERROR_CANCELED"
            1 -> "BIOMETRIC_ERROR_HW_UNAVAILABLE"
            7 -> "BIOMETRIC_ERROR_LOCKOUT"
            9 -> "BIOMETRIC_ERROR_LOCKOUT_PERMANENT"
            13 -> "BIOMETRIC_ERROR_NEGATIVE_BUTTON"
            11 -> "BIOMETRIC_ERROR_NO_BIOMETRICS"
            14 -> "BIOMETRIC_ERROR_NO_DEVICE_CREDENTIAL"
            4 -> "BIOMETRIC_ERROR_NO_SPACE"
            12 -> "BIOMETRIC_ERROR_HW_NOT_PRESENT"
            15 -> "BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED"
            3 -> "BIOMETRIC_ERROR_TIMEOUT"
            2 -> "BIOMETRIC_ERROR_UNABLE_TO_PROCESS"
            10 -> "BIOMETRIC_ERROR_USER_CANCELED"
            8 -> "BIOMETRIC_ERROR_VENDOR"
            else -> "BIOMETRIC_ERROR_UNKNOWN"
        }
    }

    @SuppressLint("MissingPermission")
    fun getDeviceAccessStatus(): String {
        val core = MMECore.instance
        var result = ""

        // Outside this API window the method returns the empty string at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
        {
           try {
                val fingerprintManager = core.appContext.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager
                if (fingerprintManager?.isHardwareDetected == true) {
                    // The method is found by reflection, so if it is missing the call throws, the
                    // catch below takes it, and the result stays empty.
                    val getEnrolledFingerprints: Method = fingerprintManager.javaClass.getMethod("getEnrolledFingerprints")
                    val fingerprints = getEnrolledFingerprints.invoke(fingerprintManager)

                    if (fingerprints is List<*>) {
                        val fingerPrint = fingerprints.firstOrNull()
                        // The getter is resolved from the first element's class only. An empty
                        // list gives null here, which leaves the result empty.
                        val fingerIdMethod = fingerPrint?.javaClass?.getMethod("getFingerId")

                        if (fingerIdMethod != null) {
                            // Non-Int returns are dropped. For example, IDs 3 and 7 become the
                            // string "[3, 7]" before it is hashed.
                            val fingerIdList = fingerprints.mapNotNull { fingerprint ->
                                fingerIdMethod.invoke(fingerprint) as? Int
                            }

                            result = fingerIdList.toString().toSha256Hex()
                        }
                    }
                }
            } catch (ex: Exception) {
                // Failures while reading the enrolled fingerprints leave the result empty
            }
        }
        return result
    }

    fun storeAuthenticationResult(result: String) {
        scope.launch {
            val core = MMECore.instance

            val fpResultKey = "a_fpResult"
            // When the key is missing, the list starts empty, so the first call stores a
            // one-element array.
            var biometricResultList = core.storage
                .getString(ColorBoxes.COLORBOX_GREY, fpResultKey)
                ?.let {
                    core.serializer.deserialize(
                        it,
                        Array<BiometricResult>::class.java
                    ).toMutableList()
                }
                ?: mutableListOf()

            // Once 20 entries are stored, new results are dropped and never replace older ones.
            if (biometricResultList.size < MAX_BIOMETRIC_RESULTS) {
                biometricResultList.add(
                    BiometricResult(
                        result = result,
                        date = getIsoDateTime()
                    )
                )

                val biometricResultString = core.serializer.serialize(biometricResultList)
                core.storage.putString(ColorBoxes.COLORBOX_GREY, fpResultKey, biometricResultString)
            }
        }
    }

    private const val MAX_BIOMETRIC_RESULTS: Int = 20
}
