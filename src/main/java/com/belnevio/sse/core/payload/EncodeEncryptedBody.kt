package com.belnevio.sse.core.payload

import com.belnevio.sse.core.crypto.AesEncryptionResult
import com.belnevio.sse.ext.base64Encode

fun encodeEncryptedBody(encryptionResult: AesEncryptionResult): String {
    // Only the ciphertext is encoded; the IV is encoded separately by encodeIv.
    return encryptionResult.encryptedData.base64Encode()
}
