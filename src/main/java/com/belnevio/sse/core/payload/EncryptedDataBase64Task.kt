/*
 * Passes only the encryptedData field of an AesEncryptionResult to the base64Encode extension and
 * returns that string.
 */
package com.belnevio.sse.core.payload

import com.belnevio.sse.core.crypto.AesEncryptionResult
import com.belnevio.sse.ext.base64Encode

class EncryptedDataBase64Task(private val result: AesEncryptionResult) {
    fun encode(): String {
        return result.encryptedData.base64Encode()
    }
}
