/*
 * Holds a byte array and returns it through the base64Encode extension.
 */
package com.belnevio.sse.core.payload

import com.belnevio.sse.ext.base64Encode

class ByteArrayBase64Task(private val bytes: ByteArray) {
    fun encode(): String {
        return bytes.base64Encode()
    }
}
