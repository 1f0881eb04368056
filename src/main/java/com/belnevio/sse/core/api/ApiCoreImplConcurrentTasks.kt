/*
 * Runs three jobs concurrently in the given scope and suspends until all finish:
 * ApiCoreImplConcurrentFirstTask, saving the fingerprint list, and saving advertisingId. Each job
 * gets this object as owner and reads apiCore and advertisingId from it, and the results come back
 * in launch order.
 */
package com.belnevio.sse.core.api

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class ApiCoreImplConcurrentTasks(private val scope: CoroutineScope, val apiCore: ApiCoreImpl,
                                 val ref: Ref.ObjectRef<String>,
                                 val advertisingId: String) {

    // Starts the three tasks concurrently and waits until all of them have finished.
    suspend fun run(): List<Any?> {
        val deferreds: Array<Deferred<Any?>?> = arrayOfNulls(3)
        var a=14
        var b=1
        var d=14
        var c1=2
        // Opaque arithmetic, its value is never used
        var set = d*(a+b)%c1
        deferreds[0] = scope.async { ApiCoreImplConcurrentFirstTask(this@ApiCoreImplConcurrentTasks).run() }
        deferreds[1] = scope.async { ApiCoreImplSaveFingerprintsTask(this@ApiCoreImplConcurrentTasks).run() }
        deferreds[2] = scope.async { ApiCoreImplSaveAdvertisingIdTask(this@ApiCoreImplConcurrentTasks).run() }
        set = (b+a)*d%c1

        // All three slots are filled above, so requireNoNulls only narrows the element type to
        // non-null.
        val deferredList = listOf(*deferreds).requireNoNulls()

        // If any job fails, awaitAll throws that job's exception.
        return deferredList.awaitAll()
    }
}
