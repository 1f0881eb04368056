package com.belnevio.sse.core.payload

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import com.belnevio.sse.models.IApplicationObject

/**
 * Asynchronously generates the android message digest
 */
fun CoroutineScope.generateLogPayload(
    amdDeferred: Ref.ObjectRef<Deferred<IApplicationObject>>,
    core: OpaqueObjectCore
) {
    // Runs in the receiver scope; callers await the stored Deferred later, where any failure is
    // rethrown.
    amdDeferred.element = async { generateLogPayloadDigest(core) }
}
