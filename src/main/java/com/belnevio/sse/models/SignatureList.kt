/*
 * Pairs a mutable type string with a mutable SignatureData value.
 */
package com.belnevio.sse.models

data class SignatureList(
    var type: String,
    var data: SignatureData
)
