package com.belnevio.sse.core.events

/**
 * Producer object responsible for emitting memory clear requests
 * @see MemoryUsageEvents.onClearMemoryRequest
 */
internal object MemoryUsageEvents {

    /**
     * Internal Sse event requesting memory related collections to free their caches
     */
    internal val onClearMemoryRequest = Event<Int>()
}
