package com.belnevio.sse.core.payload

import com.belnevio.sse.core.crypto.AesEncryptionResult
import com.belnevio.sse.ext.base64Encode

fun encodeIv(encryptionResult: AesEncryptionResult): String {
    // The receiver needs this same IV alongside the ciphertext to decrypt it.
    return encryptionResult.iv.base64Encode()
}
