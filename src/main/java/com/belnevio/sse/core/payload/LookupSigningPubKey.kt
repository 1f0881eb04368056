package com.belnevio.sse.core.payload

import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.ext.sha256
import com.belnevio.sse.ext.toHex

/**
 * Hex SHA-256 fingerprint of the stored SDK-to-server public key.
 */
fun lookupSigningPubKey(core: OpaqueObjectCore): String {
    // Throws if the key is absent; 32 digest bytes become 64 hex characters.
    return core.storage.getPlainText("a_publicSDKToServerKey")!!
        .base64Decode()
        .sha256()
        .toHex()
}
