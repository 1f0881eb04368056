/*
 * Caches the heap ceiling in megabytes once, on first use, and derives remaining heap from current
 * usage on each read.
 */
package com.belnevio.sse.utilities

import com.belnevio.sse.ext.bio

internal object MemoryInfo {
    private const val MEGABYTE = 1048576L

    private var heapMaxMb: Long = 0

    init {
        heapMaxMb = try {
            Runtime.getRuntime().maxMemory() / MEGABYTE
        } catch (e: Exception) {
            e.bio()
            0
        }
    }

    internal fun getHeapSizeMb(): Long {
        return heapMaxMb
    }

    internal val remainingHeapMb: Long
        get() {
            val runtime = Runtime.getRuntime()
            val heapUsedMb = (runtime.totalMemory() - runtime.freeMemory()) / MEGABYTE
            // E.g. a 256 MB ceiling with 96 MB in use gives 160; a failed ceiling read leaves 0,
            // so this goes negative.
            return heapMaxMb - heapUsedMb
        }
}
