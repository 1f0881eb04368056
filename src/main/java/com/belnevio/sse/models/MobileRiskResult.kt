/*
 * Holds one risk-model result as Gson maps it from JSON: the model's id, version and prediction,
 * the processing time, the event type, when it occurred and an error text, with every field
 * non-null.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class MobileRiskResult(
    val occurredAt: String,
    @SerializedName("predictionValue")
    val predictionValue: String,
    @SerializedName("processingTime")
    val processingTime: Int,
    @SerializedName("modelId")
    val modelId: Int,
    @SerializedName("modelVersion")
    val modelVersion: String,
    @SerializedName("eventType")
    val eventType: String,
    @SerializedName("error")
    val error: String
) {
    /**
     * Lists all seven fields in declaration order as name=value pairs inside
     * MobileRiskResult(...).
     */
    override fun toString(): String {
        return "MobileRiskResult(" +
                "occurredAt=$occurredAt, " +
                "predictionValue=$predictionValue, " +
                "processingTime=$processingTime, " +
                "modelId=$modelId, " +
                "modelVersion=$modelVersion, " +
                "eventType=$eventType, " +
                "error=$error" +
                ")"
    }
}
