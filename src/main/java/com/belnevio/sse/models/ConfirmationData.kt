/*
 * Serializable confirmation record whose text is read from and written to the JSON field
 * "message".
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ConfirmationData(val type: String, val confirmationId: String, @SerializedName("message") val confirmationMessage: String): Serializable
