/*
 * Pairs an integer code with a byte array; the generated equals compares the array by reference.
 */
package com.belnevio.sse.networking

internal data class NetworkResponse(
    val code: Int,
    val data: ByteArray
)
