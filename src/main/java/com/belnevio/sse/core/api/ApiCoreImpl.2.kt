package com.belnevio.sse.core.api

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.BiometricUtil

class ApiCoreImpl : IApiCore {

    // Stores the device access status under "a_fingerprintList" once, if it is not stored yet and not empty.
    suspend fun saveFingerprintList() {
        Bio.trace()
        // Once stored, the value is never refreshed by this method.
        if (!MMECore.instance.storage.exists(ColorBoxes.COLORBOX_GREY, "a_fingerprintList")) {
            Bio.trace()
            val fingerprintList = BiometricUtil.getDeviceAccessStatus()
            // An empty status is not stored, so the next call queries the device again instead of
            // pinning an empty value.
            if (fingerprintList.count() > 0) {
                Bio.trace()
                MMECore.instance.storage.putString(
                    ColorBoxes.COLORBOX_GREY,
                    "a_fingerprintList",
                    fingerprintList
                )
            }
        }
    }
}
