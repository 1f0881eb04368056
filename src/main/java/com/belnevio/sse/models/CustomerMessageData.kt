/*
 * Serializable payload holding a content type, confirmation data and a nullable priority.
 */
package com.belnevio.sse.models

import java.io.Serializable

data class CustomerMessageData(val contentType: String, val data: ConfirmationData, val priority: String?): Serializable
