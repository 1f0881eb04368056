package com.belnevio.sse.core.payload

import com.belnevio.sse.models.IApplicationObject

fun generateLogPayloadDigest(core: OpaqueObjectCore): IApplicationObject {
    // Synchronous; generateLogPayload runs this inside async so callers need not block.
    return core.generateAndroidMessageDigestAppObj()
}
