package com.belnevio.sse.core.crypto

import javax.crypto.SecretKey

/**
 * Result of AES encryption.
 *
 * Contains the IV, the AES key, and the encrypted data.
 */
data class AesEncryptionResult(
    val iv: ByteArray,
    val aesKey: SecretKey,
    val encryptedData: ByteArray,
)
