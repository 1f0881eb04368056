package com.belnevio.sse.core.events

/** An event: handlers subscribe, and invoke hands the value to each of them. */
class Event<T> {
    private val handlers = mutableListOf<(T) -> Unit>()

    fun subscribe(handler: (T) -> Unit) {
        synchronized(handlers) { handlers.add(handler) }
    }

    operator fun plusAssign(handler: (T) -> Unit) = subscribe(handler)

    operator fun invoke(value: T) {
        synchronized(handlers) { handlers.toList() }.forEach { it(value) }
    }
}
