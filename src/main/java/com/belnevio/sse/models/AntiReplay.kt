/*
 * Pairs a message identifier with a timestamp held as a Long.
 */
package com.belnevio.sse.models

data class AntiReplay(val messageId: String, val messageTs: Long)
