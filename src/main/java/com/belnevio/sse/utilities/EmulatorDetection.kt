/*
 * Computes two separate results from android.os.Build fields: a 0–100 score from six yes/no
 * checks, and an emulator type from an ordered match. A build can score above zero and still have
 * a null type, or the reverse. Each call builds a new EmulatorData.
 */
package com.belnevio.sse.utilities

import android.content.Context
import android.os.Build
import com.belnevio.sse.models.EmulatorData

/** Scores the build properties that betray an emulator and names the emulator when it can. */
object EmulatorDetection {
    fun getEmulatorData(context: Context): EmulatorData {
        val data = EmulatorData()
        // A null fingerprint becomes an empty string, so both fingerprint tests are false.
        val fingerprint = Build.FINGERPRINT ?: ""
        val checks = listOf(
            fingerprint.startsWith("generic") || fingerprint.contains("emulator"),
            Build.MODEL?.contains("Emulator") == true || Build.MODEL?.contains("Android SDK built for") == true,
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu",
            Build.PRODUCT?.contains("sdk") == true,
            Build.MANUFACTURER?.contains("Genymotion") == true,
            Build.BRAND?.startsWith("generic") == true && Build.DEVICE?.startsWith("generic") == true,
        )
        // The score is the percentage of true checks, using integer division. For example, 2 of 6
        // gives 200 / 6 = 33, and all 6 give 100.
        data.emulatorScore = checks.count { it } * 100 / checks.size
        // The first matching branch wins. A Genymotion manufacturer on goldfish hardware reports
        // GENYMOTION, and no match leaves the type null.
        data.emulatorType = when {
            Build.MANUFACTURER?.contains("Genymotion") == true -> EmulatorData.EmulatorType.GENYMOTION
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" -> EmulatorData.EmulatorType.ANDROID_STUDIO
            Build.BRAND?.contains("bluestacks", true) == true -> EmulatorData.EmulatorType.BLUE_STACKS
            Build.BOARD?.contains("nox", true) == true -> EmulatorData.EmulatorType.NOX_PLAYER
            else -> null
        }
        return data
    }
}
