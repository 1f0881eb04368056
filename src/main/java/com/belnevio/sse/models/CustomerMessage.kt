/*
 * Serializable message that pairs a type string with its customer message data.
 */
package com.belnevio.sse.models

import java.io.Serializable

data class CustomerMessage(val type: String, val data: CustomerMessageData) : Serializable
