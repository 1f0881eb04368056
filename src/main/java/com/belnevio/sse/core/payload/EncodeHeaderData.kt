package com.belnevio.sse.core.payload

import com.belnevio.sse.ext.base64Encode

fun encodeHeaderData(headerDataBytes: ByteArray): String {
    // Base64 output is 4·ceil(n/3) characters, e.g. 10 header bytes give 16.
    return headerDataBytes.base64Encode()
}
