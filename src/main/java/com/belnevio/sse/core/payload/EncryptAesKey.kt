package com.belnevio.sse.core.payload

import com.belnevio.sse.ext.base64Encode
import javax.crypto.SecretKey
import kotlinx.coroutines.Deferred

/**
 * Encrypts the AES key with the awaited RSA public key and Base64-encodes the result.
 */
suspend fun encryptAesKey(core: OpaqueObjectCore, pubEncryptionKey: Deferred<ByteArray>, aesKey: SecretKey): String {
    // Suspends until the public key is ready; only the raw AES key bytes are encrypted.
    return core.crypto.encryptRsa(pubEncryptionKey.await(), aesKey.encoded).base64Encode()
}
