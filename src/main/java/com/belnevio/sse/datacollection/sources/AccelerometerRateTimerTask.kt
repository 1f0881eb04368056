/*
 * Adapts a lambda into a java.util.TimerTask whose run passes the task itself to the lambda.
 */
package com.belnevio.sse.datacollection.sources

import java.util.TimerTask

internal class AccelerometerRateTimerTask(private val action: (TimerTask) -> Unit): TimerTask() {
    override fun run() {
        try {
            this.action(this)
        } catch (e: Exception) {
            throw e
        }
    }
}
