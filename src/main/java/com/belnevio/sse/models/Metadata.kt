package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

/** The metadata part of every opaque object. */
open class Metadata(
    @SerializedName("jailbreak_detection") val jailbreakDetection: String,
    @SerializedName("emulator_score") val emulatorScore: Int,
    @SerializedName("emulator_detection") val emulatorDetection: String?,
    @SerializedName("version") val version: String,
    @SerializedName("hardware_ids") val hardwareIds: Array<NameValuePair>,
    @SerializedName("device_info") val deviceInfo: Array<NameValuePair>,
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("instruction_set_impacted") val instructionSetImpacted: DisabledLogs?,
    @SerializedName("local_log_config") val localLogConfig: List<String>?,
    @SerializedName("api_stats") val apiStats: List<NameValuePair>,
)

/** [Metadata] that also carries the stored resilient id. */
class MetadataWithSku(
    @SerializedName("resilient_id") val resilientId: String,
    jailbreakDetection: String,
    emulatorScore: Int,
    emulatorDetection: String?,
    version: String,
    hardwareIds: Array<NameValuePair>,
    deviceInfo: Array<NameValuePair>,
    transactionId: String?,
    instructionSetImpacted: DisabledLogs?,
    localLogConfig: List<String>?,
    apiStats: List<NameValuePair>,
) : Metadata(
    jailbreakDetection, emulatorScore, emulatorDetection, version, hardwareIds, deviceInfo,
    transactionId, instructionSetImpacted, localLogConfig, apiStats,
)
