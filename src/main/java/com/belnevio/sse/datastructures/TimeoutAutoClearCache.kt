package com.belnevio.sse.datastructures

import com.belnevio.sse.core.events.MemoryUsageEvents
import com.belnevio.sse.logging.Bio
import java.util.Timer
import java.util.TimerTask

/**
 * This Cache class is used as an in-memory Cache for values that should be considered stale if not pulled quickly enough from either the [cachedValue] field,
 * or after a Timer ends, stopping any chance of the value being reused without a fetch once the Timer has ended.
 *
 * The main difference between this and [TimeoutCache] is that there is a [timerTask] that is adjusted and started every time [cachedValue] is changed. (even adjusted when set to NULL)
 * This Timer will allow the [cachedValue] to not have to be gotten to clear out a stale value.
 *
 * @param timeout this is used as the Timer length that is set by every [cachedValue] set/update
 * @param cachedVal this is the first value that will be saved into the [cachedValue] field
 */
class TimeoutAutoClearCache<T>(timeout: Long, cachedVal: T? = null) : TimeoutCache<T>(timeout, cachedVal) {
    /**
     * Only the task from the latest set stays scheduled. A constructor value schedules none, but
     * it already reads as stale.
     */
    private var timerTask: TimerTask? = null

    override var cachedValue: T?
        @Synchronized get() {
            return super.cachedValue
        }
        @Synchronized set(value) {
            // cancel the TimerTask if there is one running, and stop it
            timerTask?.cancel()

            // set the newly requested TimerTask; a null value has nothing left to clear
            timerTask = if (value == null) null else object : TimerTask() {
                override fun run() {
                    // Goes through the synchronized setter, so this clear cannot interleave with a
                    // concurrent set.
                    cachedValue = null
                }
            }
            // schedule the TimerTask to run after timeout milliseconds
            timerTask?.let { timer.schedule(it, timeout) }
            // The base setter also moves staleTime, so the read check and the timer expire
            // together.
            super.cachedValue = value
        }


    companion object {
        private val timer = Timer(true)

        private fun clearMemRequest(self: TimeoutAutoClearCache<*>, level: Int) {
            Bio.d("TimeoutAutoClearCache clearMemRequest level: $level")
            self.timerTask?.cancel()
            self.timerTask = null
            self.cachedValue = null
        }
    }

    private val clearMemFunc: (Int) -> Unit = {
        clearMemRequest(this, it)
    }

    init {
        // The base class registers its own handler too, so one clear request runs both, and each
        // ends in this class's setter.
        MemoryUsageEvents.onClearMemoryRequest += clearMemFunc
    }
}
