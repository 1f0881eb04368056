package com.belnevio.sse.core.payload

import com.belnevio.sse.models.EmulatorData
import com.belnevio.sse.utilities.EmulatorDetection

suspend fun lookupEmulatorData(core: OpaqueObjectCore): EmulatorData {
    // Suspends while emulator data is gathered from the core's Android context.
    return EmulatorDetection.getEmulatorData(core.context)
}
