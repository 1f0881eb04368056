/*
 * Turns a biometric error code and message into an InMobileException with code "1514", keeping
 * both raw values as properties.
 */
package com.belnevio

import com.belnevio.sse.utilities.BiometricUtil

class BiometricAuthException(val biometricErrorCode: Int, val biometricErrorMessage: CharSequence) :
    InMobileException(
        BiometricUtil.biometricErrorString(biometricErrorCode),
        "1514",
        biometricErrorMessage.toString()
    )
