/*
 * Sends a user's device token to the core controller and reports the value and the prefixed error
 * through the callback.
 */
package com.belnevio

import android.content.pm.PackageManager

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal suspend fun updateDeviceToken(
    userId: String?,
    token: String?,
    callback: InMobileCallback
) {
    ApiStats.store("MMEController:updateDeviceToken:", "MMEController:updateDeviceToken:")
    Bio.trace()
    // A null token throws NullPointerException here, before the try block, so it reaches the
    // caller rather than the callback.
    val result = MMECore.instance.mmeController.updateDeviceToken(userId, token!!)
    Bio.trace()
    try {
        val value = result.result
        val error = result.error
        error?.prependCode("3008")
        callback.onComplete(value, error)
    } catch (e: PackageManager.NameNotFoundException) {
        // not logged
    } catch (e: Exception) {
        e.bio()
    }
}
