package com.belnevio.sse.core.payload

import com.belnevio.sse.ext.base64Encode
import com.belnevio.sse.ext.sha256

/**
 * Base64-encoded SHA-256 digest of the opaque object bytes.
 */
fun computeBodyDigest(opaqueObjectBytes: ByteArray): String {
    // A SHA-256 digest is always 32 bytes, so this is 44 Base64 characters.
    return opaqueObjectBytes.sha256().base64Encode()
}
