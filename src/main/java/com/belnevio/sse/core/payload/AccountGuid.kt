package com.belnevio.sse.core.payload

/**
 * Can be null, so callers must handle a missing GUID.
 */
internal fun OpaqueObjectCore.accountGuid(): String? =
    storage.getPlainText("K9M4b(q")
