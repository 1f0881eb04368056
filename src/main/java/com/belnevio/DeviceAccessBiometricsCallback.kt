/*
 * Declares an open, empty BiometricPrompt authentication callback, marked for API level M, for
 * subclasses to extend.
 */
package com.belnevio

import android.annotation.TargetApi
import android.os.Build

import androidx.biometric.BiometricPrompt

@TargetApi(Build.VERSION_CODES.M)
open class DeviceAccessBiometricsCallback : BiometricPrompt.AuthenticationCallback()
