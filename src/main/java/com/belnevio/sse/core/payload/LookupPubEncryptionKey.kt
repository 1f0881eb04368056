package com.belnevio.sse.core.payload

import com.belnevio.sse.ext.base64Decode

/**
 * Reads the stored Base64 public verification key and decodes it.
 */
fun lookupPubEncryptionKey(core: OpaqueObjectCore): ByteArray {
    // Throws NullPointerException if the verification key was never stored; the result comes from
    // that key.
    return core.storage.getPlainText("a_publicVerificationKey")!!.base64Decode()
}
