package com.belnevio.sse.core.events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Producer object responsible for updating the App lifecycle changes
 * if an "event" type of listener is used other than os-defined observed interfaces
 * @see [onAppStart]
 * @see [onAppStop]
 */
object AppLifecycleEvents : LifecycleObserver {

    /**
     * Registration happens in init, so the first access to this object must be on the main thread,
     * which androidx Lifecycle requires for addObserver.
     */
    val onAppStart = Event<Unit>()

    val onAppStop = Event<Unit>()

    init { ProcessLifecycleOwner.get().lifecycle.addObserver(this) }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppStart() { onAppStart.invoke(Unit) }

    /**
     * Process-wide ON_STOP arrives only after the last activity stops, not per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppStopped() { onAppStop.invoke(Unit) }
}
