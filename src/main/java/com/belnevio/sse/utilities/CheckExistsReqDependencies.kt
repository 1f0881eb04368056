/*
 * Looks up each required class by name and stops at the first one that is missing.
 */
package com.belnevio.sse.utilities

import com.belnevio.InMobileException

/** Checks that the libraries the SDK needs are on the class path. */
object CheckExistsReqDependencies {
    private val required = listOf(
        "com.google.gson.Gson",
        "okhttp3.OkHttpClient",
        "kotlinx.coroutines.CoroutineScope",
        "kotlinx.serialization.json.Json",
    )

    fun checkSDKDependencies() {
        for (name in required) {
            try {
                // Class.forName also initialises the class it finds.
                Class.forName(name)
            } catch (e: ClassNotFoundException) {
                // The exception has type MISSING_DEPENDENCY and code 1109. Names after the missing
                // one are not checked.
                throw InMobileException("MISSING_DEPENDENCY", "1109", "Required dependency $name is missing")
            }
        }
    }
}
