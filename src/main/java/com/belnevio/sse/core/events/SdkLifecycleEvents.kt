package com.belnevio.sse.core.events

import android.content.Context

/**
 * Producer object responsible for emitting SDK lifecycle events
 * @see onAppContextSet
 */
object SdkLifecycleEvents {

    /**
     * Emits the Context given to invoke to each subscriber.
     */
    val onAppContextSet = Event<Context>()
}
