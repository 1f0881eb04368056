package com.belnevio.sse.core.payload

import com.belnevio.sse.core.ids.IDs

/**
 * Reads only a cached value, so the result may be null.
 */
internal fun OpaqueObjectCore.gsfId(): String? {
    return ids[IDs.Gsf].idFromCacheOrNull()
}
