/*
 * Samples the device's accelerometer, and optionally the gyroscope, for a short window and reduces
 * the readings to per-axis running averages. Each provide call runs collectData, which starts one
 * capture coroutine per sensor type. The listener callbacks push copied readings into a shared
 * channel, and a single consumer coroutine folds them into sensorData while holding dataMutex.
 * When every capture has finished, the channel is closed so the consumer ends, and only then does
 * provide read the averages under the same mutex. The averages keep accumulating across calls
 * until invalidate replaces sensorData.
 */
package com.belnevio.sse.datacollection.core

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.belnevio.sse.datacollection.providers.DataIdentifier
import com.belnevio.sse.datacollection.providers.DataIdentifiers
import com.belnevio.sse.datacollection.providers.DataProvider
import com.belnevio.sse.datacollection.snapshots.models.AccelerometerModel
import com.belnevio.sse.models.AccelerometerData
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import kotlin.math.sqrt
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Captures data from the accelerometer and gyroscope.
 */
internal class AccelerometerDataProvider(private val appContext: Context) : DataProvider {

    /**
     * Guards sensorData between the consumer that writes readings and provide, which reads them.
     */
    private val dataMutex = Mutex()
    private var sensorData = AccelerometerSensorData()

    override val dataProvided = listOf(
        DataIdentifiers.ACCELEROMETER_SNAPSHOT,
        DataIdentifiers.ACCELEROMETER_GYRO_DATA
    )

    /**
     * Registers a listener for the default sensor of sensorType, lets it run for
     * SENSOR_CAPTURE_DURATION milliseconds, then unregisters it; the finally block also
     * unregisters if the coroutine is cancelled during the delay.
     */
    private suspend fun captureSensorData(sensorType: Int, channel: Channel<Pair<Int, FloatArray>>) {
        val sensorManager = appContext.getSystemService(SensorManager::class.java)
            ?: error("SensorManager unavailable")

        val sensor = sensorManager.getDefaultSensor(sensorType)

        val sensorListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                if (event.sensor.type == sensorType) {
                    // The callback is not a coroutine, so runBlocking bridges to the suspending
                    // send and blocks the callback thread while the channel's 100 slots are full.
                    // The values are copied so the queued reading is independent of the event
                    // object.
                    runBlocking { channel.send(sensorType to event.values.copyOf()) }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                // No Implementation
            }
        }

        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME)

        try {
            delay(SENSOR_CAPTURE_DURATION)
        } finally {
            sensorManager.unregisterListener(sensorListener)
        }
    }

    private suspend fun collectData(sensorTypes: List<Int>) {
        coroutineScope {
            val channel = Channel<Pair<Int, FloatArray>>(100)

            // The single consumer holds the lock for the whole loop, so provide cannot read until
            // every queued reading has been applied; values[0], [1] and [2] are the x, y and z
            // axes.
            launch {
                dataMutex.withLock {
                    for ((type, values) in channel) {
                        when (type) {
                            Sensor.TYPE_ACCELEROMETER -> {
                                sensorData.setAccelerometerData(values[0], values[1], values[2])
                            }
                            Sensor.TYPE_GYROSCOPE -> {
                                sensorData.setGyroscopeData(values[0], values[1], values[2])
                            }
                        }
                    }
                }
            }

            // This inner scope returns only after every capture coroutine has finished its delay
            // and unregistered its listener.
            coroutineScope {
                sensorTypes.forEach { sensorType ->
                    launch {
                        captureSensorData(sensorType, channel)
                    }
                }
            }

            // Closing ends the consumer's for loop; without it, the outer coroutineScope would
            // wait forever.
            channel.close()
        }
    }

    override suspend fun invalidate() {
        sensorData = AccelerometerSensorData()
    }

    override suspend fun provide(id: DataIdentifier<*>): Any? = when (id) {
        DataIdentifiers.ACCELEROMETER_SNAPSHOT -> {
            collectData(listOf(Sensor.TYPE_ACCELEROMETER))

            // The total is built from the averages since the last invalidate, not only from this
            // capture's readings.
            val totalAcceleration = dataMutex.withLock {
                sensorData.getTotalAcceleration()
            }
            // A reading near gravity means the device was at rest
            val isMoving = !(totalAcceleration > IS_MOVING_MIN && totalAcceleration < IS_MOVING_MAX)

            // Both values are handed over as strings.
            AccelerometerModel(
                totalAcceleration = totalAcceleration.toString(),
                isMoving = isMoving.toString()
            )
        }

        DataIdentifiers.ACCELEROMETER_GYRO_DATA -> {
            collectData(listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE))
            dataMutex.withLock {
                sensorData.getData()
            }
        }

        else -> null
    }

    /**
     * Keeps separate incremental means for the accelerometer and gyroscope axes; after each update
     * the Previous and Current fields of an axis hold the same value.
     */
    class AccelerometerSensorData {
        private var aPreviousX: Double = 0.0
        private var aCurrentX: Double = 0.0
        private var aPreviousY: Double = 0.0
        private var aCurrentY: Double = 0.0
        private var aPreviousZ: Double = 0.0
        private var aCurrentZ: Double = 0.0
        private var aSamples = 0

        private var gPreviousX: Double = 0.0
        private var gCurrentX: Double = 0.0
        private var gPreviousY: Double = 0.0
        private var gCurrentY: Double = 0.0
        private var gPreviousZ: Double = 0.0
        private var gCurrentZ: Double = 0.0
        private var gSamples = 0

        private val data = AccelerometerData()

        /**
         * Rounds its input to PRECISION significant digits with HALF_UP, for example 9.8066 to
         * 9.81; with no accelerometer samples it returns the value unrounded.
         */
        private fun mean(value: Double): Double {
            return if (aSamples == 0) {
                value
            } else {
                BigDecimal(value).round(MathContext(PRECISION, RoundingMode.HALF_UP)).toDouble()
            }
        }

        /**
         * Copies the current averages into the single data instance and returns that same object,
         * so every caller shares it and later calls overwrite it.
         */
        fun getData(): AccelerometerData {
            data.accelerometerX = aCurrentX
            data.accelerometerY = aCurrentY
            data.accelerometerZ = aCurrentZ

            data.gyroscopeX = gCurrentX
            data.gyroscopeY = gCurrentY
            data.gyroscopeZ = gCurrentZ

            return data
        }

        fun getTotalAcceleration(): Double {
            val x = mean(aCurrentX)
            val y = mean(aCurrentY)
            val z = mean(aCurrentZ)

            return sqrt(x * x + y * y + z * z)
        }

        /**
         * Incremental mean, new = old + (x - old) / n. Readings of 9.0 and then 10.0 give 9.0
         * after the first call and 9.0 + 1.0 / 2 = 9.5 after the second.
         */
        fun setAccelerometerData(x: Float, y: Float, z: Float) {
            aSamples++

            aCurrentX = aPreviousX + (x - aPreviousX) / aSamples
            aPreviousX = aCurrentX

            aCurrentY = aPreviousY + (y - aPreviousY) / aSamples
            aPreviousY = aCurrentY

            aCurrentZ = aPreviousZ + (z - aPreviousZ) / aSamples
            aPreviousZ = aCurrentZ
        }

        /**
         * Uses the same incremental mean as the accelerometer, counted separately in gSamples.
         */
        fun setGyroscopeData(x: Float, y: Float, z: Float) {
            gSamples++

            gCurrentX = gPreviousX + (x - gPreviousX) / gSamples
            gPreviousX = gCurrentX

            gCurrentY = gPreviousY + (y - gPreviousY) / gSamples
            gPreviousY = gCurrentY

            gCurrentZ = gPreviousZ + (z - gPreviousZ) / gSamples
            gPreviousZ = gCurrentZ
        }

        private companion object {
            @Deprecated("")
            private const val PRECISION = 3
        }
    }

    companion object {
        /**
         * Milliseconds that each sensor listens per collectData call.
         */
        private const val SENSOR_CAPTURE_DURATION = 100L
        /**
         * Exclusive bounds, in m/s², around the magnitude expected from gravity alone.
         */
        private const val IS_MOVING_MIN = 9.4
        private const val IS_MOVING_MAX = 10.2
    }
}
