/*
 * Mutable record of accelerometer and gyroscope readings on three axes, each defaulting to zero.
 */
package com.belnevio.sse.models

data class AccelerometerData(var accelerometerX: Double = 0.00, var accelerometerY: Double = 0.00, var accelerometerZ: Double = 0.00,
                             var gyroscopeX: Double = 0.00, var gyroscopeY: Double = 0.00, var gyroscopeZ: Double = 0.00)
