package com.belnevio.sse.core.api

import com.google.gson.reflect.TypeToken
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.models.ErrorData
import com.belnevio.sse.models.RegistrationResponse
import com.belnevio.sse.models.Response
import com.belnevio.sse.models.ServerInstructionSet
import com.belnevio.sse.models.SigFileVersions
import com.belnevio.sse.models.SignatureData
import java.util.HashMap
import java.util.LinkedHashMap

private const val SIG_FILE_MALWARE = "malware"

private const val SIG_FILE_MALWARE_V2 = "malwareV2"

@Suppress("all")
class ApiCoreImpl : IApiCore {
    override suspend fun handlePayload(opaqueObject: ByteArray): InMobileResult<Map<String, Any>> {
        // The initialization check runs first, so an uninitialized SDK reports 1254 even for an
        // empty payload.
        if (!MMECore.getInstance().isInitialized) {
            return InMobileResult.errorResult(
                type = "SDK_NOT_INITIALIZED",
                message = "Device is not initialized",
                errorCode = "1254",
            )
        }
        if (opaqueObject.isEmpty()) {
            return InMobileResult.errorResult(
                type = "MISSING_PARAMETER : OPAQUE_OBJECT",
                message = "OpaqueObject is null or empty",
                errorCode = "1253",
            )
        }
        val mmeCore = MMECore.getInstance()
        val result = getOpaqueObjectCore().handlePayload(opaqueObject)
        // Processing stops here only when the call failed and carried no body; a failed result
        // that still has a body is handled like a success.
        if (!result.isSuccess && result.result == null) {
            return InMobileResult(error = result.error)
        }

        // Insertion order follows the order of the objects in the response.
        val retMap = LinkedHashMap<String, Any>()
        val resp = result.result!! as Response
        // Object types not listed below are ignored.
        resp.objs.forEach { obj: Response.Obj ->
            when (obj.type) {
                "server_signature_list_version" -> {
                    val versions = mmeCore.serializer.deserialize(
                        obj.data.toString(),
                        SigFileVersions::class.java,
                    )
                    mmeCore.storage.run {
                        putPlainText("remoteRootSigVersion", versions.latestRootVersion)
                        putPlainText("remoteMwSigVersion", versions.latestMalwareVersion)
                        putPlainText(
                            "remoteLogConfigVersion",
                            versions.latestLogConfigVersion,
                        )
                    }
                }
                "server_instruction_set" -> {
                    val instructionSet = mmeCore.serializer.deserialize(
                        obj.data.toString(),
                        ServerInstructionSet::class.java,
                    )
                    mmeCore.storage.run {
                        putString(
                            ColorBoxes.COLORBOX_GREY,
                            "entitlements",
                            instructionSet.license.entitlements.toString(),
                        )

                        putString(
                            ColorBoxes.COLORBOX_GREY,
                            "disabledLogs",
                            instructionSet.settings.disabledLogs.toString(),
                        )

                        putString(
                            ColorBoxes.COLORBOX_BLACK,
                            "replayDetectionStatus",
                            instructionSet.settings.replayDetection.status,
                        )

                        // Scaled by 1000 before storing, e.g. a thresholdTime of 5 is stored as
                        // "5000".
                        putString(
                            ColorBoxes.COLORBOX_BLACK,
                            "replayDetectionThreshold",
                            (instructionSet.settings.replayDetection.thresholdTime * 1000).toString(),
                        )
                    }
                }
                "customer_messages" -> {
                    // An empty items array adds nothing to the result map.
                    val isEmpty = obj.data.asJsonObject["items"].asJsonArray.size() <= 0
                    if (!isEmpty) {
                        // "result" holds the raw JSON text, and "messages" holds the text form of
                        // the parsed list.
                        retMap.putAll(mapOf("result" to obj.data.toString()))
                        val typeToken = object : TypeToken<ArrayList<ApiCustomerMessages?>?>() {}.type
                        val messages = mmeCore.serializer.deserialize(
                            obj.data.toString(),
                            typeToken,
                        )
                        retMap["messages"] = messages.toString()
                    }
                }
                "signature_list" -> {
                    val list = mmeCore.serializer.deserialize(
                        obj.data.toString(),
                        SignatureData::class.java,
                    )
                    saveSignatureData(list)
                    // Both malware list types are reported under one key, e.g. "malwareV2" becomes
                    // "malware". Every occurrence of "malwareV2" in the type is replaced.
                    retMap[list.type.replace(SIG_FILE_MALWARE_V2, SIG_FILE_MALWARE)] =
                        list.version
                }
                "response_delta" -> {
                    retMap.putAll(updateMalwareSigList(obj))
                }
                "error" -> {
                    val errorData = mmeCore.serializer.deserialize(
                        obj.data.toString(),
                        ErrorData::class.java,
                    )
                    if (errorData.type == "license_expired") {
                        // Returns at once, so later objects are skipped and the device is not
                        // marked registered, but storage writes from earlier objects stay.
                        return InMobileResult.errorResult(
                            type = "SDK_LICENSE: NOT FOUND",
                            message = "SDK license is expired or does not exist",
                            errorCode = "1257",
                        )
                    } else {
                        // Any other error type is only logged, and the loop carries on to
                        // registration below.
                        Bio.e("HandlePayload error: ${errorData.type}")
                    }
                }
                "broadcast_key_set" -> {
                    val typeToken = object : TypeToken<HashMap<String, String>>() {}.type
                    val broadcastSet = mmeCore.serializer.deserialize(
                        obj.data.toString(),
                        typeToken,
                    ) as java.util.HashMap<String, String>
                    // Each key is written under its own name in the black box. A later object with
                    // the same key overwrites the earlier value.
                    for ((key, value) in broadcastSet) {
                        mmeCore.storage.putString(ColorBoxes.COLORBOX_BLACK, key, value)
                    }
                }
                "registration_response" -> {
                    val registration = mmeCore.serializer.deserialize(
                        obj.data.toString(),
                        RegistrationResponse::class.java,
                    )

                    // Save signature list data
                    registration.signatureList.forEach { saveSignatureData(it.data) }

                    // Add version data to the result
                    retMap.putAll(registration.versions)

                    // Save broadcast key data
                    registration.broadcastkey?.data?.forEach { (key, value) ->
                        mmeCore.storage.putString(ColorBoxes.COLORBOX_BLACK, key, value)
                    }
                }
            }
        }
        // Reached after every object is handled, unless a license_expired error returned earlier.
        mmeCore.storage.putString(ColorBoxes.COLORBOX_GREY, "a_registeredState", "true")
        mmeCore.isRegistered = true

        return InMobileResult(true, retMap)
    }
}
