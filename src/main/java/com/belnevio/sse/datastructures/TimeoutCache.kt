package com.belnevio.sse.datastructures

import com.belnevio.sse.core.events.MemoryUsageEvents
import com.belnevio.sse.logging.Bio

/**
 * This Cache class is used as an in-memory Cache for values that should be considered stale if not pulled quickly enough from the [cachedValue] field.
 *
 * this [cachedValue] field will play a role in the "get" when clearing out a stale value every time [cachedValue] is gotten from the Cache.
 */
@Suppress("MemberVisibilityCanBePrivate")
open class TimeoutCache<T>(val timeout: Long, cachedVal: T? = null) {
    /**
     * The initializer writes the field directly and skips the setter, so staleTime stays 0 and a
     * constructor value reads as null.
     */
    open var cachedValue: T? = cachedVal
        get() {
            // The comparison is strict, so a value is still returned at exactly staleTime.
            if (System.currentTimeMillis() > staleTime) {
                field = null
            }
            return field
        }
        set(value) {
            staleTime = System.currentTimeMillis() + timeout
            field = value
        }
    private var staleTime: Long = 0

    companion object {
        private fun clearMemRequest(self: TimeoutCache<*>, level: Int) {
            Bio.d("TimeoutCache clearMemRequest level: $level")
            self.cachedValue = null
        }
    }

    private val clearMemFunc: (Int) -> Unit = {
        clearMemRequest(this, it)
    }

    /**
     * This must follow clearMemFunc's declaration, or a null handler would be registered.
     */
    init {
        MemoryUsageEvents.onClearMemoryRequest += clearMemFunc
    }
}
