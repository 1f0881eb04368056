/*
 * Callable object that resets AccelerometerSource.appStopped to false when invoked with Unit.
 */
package com.belnevio.sse.datacollection.sources

internal object AccelerometerStopReset : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        AccelerometerSource.appStopped = false
    }
}
