/*
 * Routes controller calls to MMECore.instance, whose api builds payloads and reads list versions
 * and whose network.sendBytes posts bytes to a server URL. Most server-bound methods follow one
 * chain: generate a request, stop on its error, send it, stop on a send failure, then hand the
 * reply bytes to a payload handler. The class keeps no state of its own, so all shared state sits
 * behind MMECore.instance. requestListUpdate drops list types whose local and remote versions
 * already match and merges the server reply with local version numbers. initiate chooses between a
 * locally built response, an upgrade and a new registration, based on the init outcome and the
 * registration flag.
 */
package com.belnevio.sse.mmecontroller

import android.app.Application
import kotlinx.coroutines.coroutineScope
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.belnevio.DeviceAccessBiometricsCallback
import com.belnevio.InAuthenticateMessage
import com.belnevio.MMEConstants
import com.belnevio.MalwareLog
import com.belnevio.RootLog
import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.logging.Bio
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Each public method returns an InMobileResult, so callers check isSuccess and error rather than
 * catching exceptions; only the pending-message and customer-response parsing catch exceptions
 * here.
 */
internal class MMEControllerImpl : IMMEController {

    /*
     * Response map keys...
     *
     * root - root_sig version
     * malware - mw_sig version
     * log_config - log_config version
     *
     */

    suspend fun getFakeListRequestResponse(
        requestList: List<String>,
        serverResponse: Map<String, Any>? = null
    ): InMobileResult<Map<String, Any>> {

        // The copy keeps the caller's map unchanged, and version entries added below overwrite any
        // server values under the same keys; for example, serverResponse {"root": "5"} with
        // requestList ["root"] ends with "root" set to the local ROOT_SIG version.
        val hmap = serverResponse?.toMutableMap() ?: mutableMapOf()

        // Either the request-type name or the response key selects an entry, so ["root"] and
        // ["ROOT_SIG"] both yield the "root" key.
        if (requestList.contains("ROOT_SIG") || requestList.contains("root")) {
            val lRoot = MMECore.instance.api.getListVersion("ROOT_SIG")
            // The first failing version lookup ends the method, and any entries gathered so far
            // are discarded.
            lRoot.error?.let {
                return InMobileResult(error = it)
            }
            // The non-null assertion relies on getListVersion returning a result whenever error is
            // null; a null result would throw here.
            hmap["root"] = lRoot.result!!
        }

        if (requestList.contains("MW_SIG") || requestList.contains("malware")) {
            val lMalware = MMECore.instance.api.getListVersion("MW_SIG")
            lMalware.error?.let {
                return InMobileResult(error = it)
            }
            hmap["malware"] = lMalware.result!!
        }

        // Only the type name "LOG_CONFIG" selects this entry, because "log_config" is not checked.
        if (requestList.contains("LOG_CONFIG")) {
            val lLog = MMECore.instance.api.getListVersion("LOG_CONFIG")
            lLog.error?.let {
                return InMobileResult(error = it)
            }
            hmap["log_config"] = lLog.result!!
        }

        // An empty requestList gives success with the copied serverResponse, or with an empty map
        // when none was passed.
        return InMobileResult(true, hmap)
    }

    /**
     * Reads all three versions every time, so a device that is already registered gets the root,
     * malware and log_config keys without a server round trip.
     */
    suspend fun getFakeRegistrationResponse(): InMobileResult<Map<String, Any>> {
        val hmap = hashMapOf<String, Any>()

        val lRoot = MMECore.instance.api.getListVersion("ROOT_SIG")
        lRoot.error?.let {
            return InMobileResult(error = it)
        }
        hmap["root"] = lRoot.result!!

        val lMalware = MMECore.instance.api.getListVersion("MW_SIG")
        lMalware.error?.let {
            return InMobileResult(error = it)
        }
        hmap["malware"] = lMalware.result!!

        val lLog = MMECore.instance.api.getListVersion("LOG_CONFIG")
        lLog.error?.let {
            return InMobileResult(error = it)
        }
        hmap["log_config"] = lLog.result!!

        return InMobileResult(true, hmap)
    }

    override suspend fun authenticate(
        application: Application,
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: DeviceAccessBiometricsCallback
    ): InMobileResult<Boolean> {
        // The application argument is not forwarded; only the activity, promptInfo and callback
        // reach the core.
        return MMECore.instance.api.authenticate(activity, promptInfo, callback)
    }

    override suspend fun getMalwareDetectionState(): InMobileResult<MalwareLog> {
        return MMECore.instance.api.getMalwareDetectionState()
    }

    override suspend fun getPendingMessagesFromServer(serverURL: String): InMobileResult<List<InAuthenticateMessage>> {
        val request = MMECore.instance.api
            .generatePendingMessagesRequest()
        // The three stages (build request, send, decode reply) each return their own error as soon
        // as they fail.
        if (!request.isSuccess) {
            return InMobileResult(error = request.error)
        }

        val response = MMECore.instance.network
            .sendBytes(serverURL, request.result!!)
        if (!response.isSuccess) {
            return InMobileResult(false, null, response.error)
        }

        val payload = MMECore.instance.api
            .handlePayload(response.result!!.data)
        if (!payload.isSuccess) {
            return InMobileResult(error = payload.error)
        }

        val payloadMap = payload.result

        // A missing map or a map without "messages" is reported as error 3182, the same code used
        // below when parsing fails.
        if (payloadMap == null || !payloadMap.containsKey("messages")) {
            return InMobileResult.errorResult(
                "ERROR_DECRYPTING_OBJECT",
                "3182",
                "Failed to handle pending messages payload"
            )
        }

        return try {
            // The value is turned into text with toString, and the Gson TypeToken keeps the
            // List<InAuthenticateMessage> element type, which would otherwise be erased at
            // runtime.
            val messages = payloadMap["messages"].toString()
            val typeToken = object : TypeToken<List<InAuthenticateMessage>>() {}.type
            InMobileResult(true, MMECore.instance.serializer.deserialize<List<InAuthenticateMessage>>(messages, typeToken))
        } catch (exception: Exception) {
            // Any parsing exception is logged through Bio.e and mapped to the same 3182 error
            // result.
            Bio.e("getPendingMessagesFromServer", exception)
            InMobileResult.errorResult(
                "ERROR_DECRYPTING_OBJECT",
                "3182",
                "Failed to handle pending messages payload"
            )
        }
    }

    override suspend fun getRootDetectionState(detectHiddenBinaries: Boolean): InMobileResult<RootLog> {
        return MMECore.instance.api
            .getRootDetectionState(detectHiddenBinaries)
    }

    override suspend fun handlePayload(opaqueObject: ByteArray): InMobileResult<Map<String, Any>> {
        return MMECore.instance.api
            .handlePayload(opaqueObject)
    }

    override suspend fun initiate(
        application: Application,
        accountGuid: String,
        serverKeysMessage: ByteArray?,
        applicationId: String,
        advertisingId: String?,
        customMap: Map<String, String>,
        serverUrl: String,
        deviceToken: String?
    ): InMobileResult<Map<String, Any>> {

        val initResult = MMECore.instance.api
            .initialize(accountGuid, serverKeysMessage, applicationId, advertisingId)
        // The exact localizedMessage values INIT_PARAMETER_CHANGED_ERROR and SDK_VERSION_CHANGED
        // are treated as recoverable and lead to an upgrade instead of a failure.
        val initStatusError = !initResult.isSuccess && (
                initResult.error?.localizedMessage == "INIT_PARAMETER_CHANGED_ERROR" || initResult.error?.localizedMessage == "SDK_VERSION_CHANGED")

        // Any other initialization failure stops the method with that error.
        if (!initResult.isSuccess && !initStatusError) {
            return InMobileResult(error = initResult.error)
        }

        // check if registered
        var registrationResult: InMobileResult<*>?
        val isRegistered = MMECore.instance.api
            .isRegistered()
            .result as Boolean?

        if (isRegistered == true && !initStatusError)
            // An already registered device with unchanged init settings gets locally read list
            // versions, and no server call is made.
            return getFakeRegistrationResponse()
        else if (initStatusError) {
            // Changed parameters or a changed SDK version trigger an upgrade whether or not the
            // device reports itself as registered.
            registrationResult =
                MMECore.instance.api.upgrade(application, accountGuid, serverKeysMessage, applicationId)
        } else {
            if (!initStatusError && isRegistered == false)
                // The last argument tells generateRegistration whether a device token is present.
                registrationResult = MMECore.instance.api.generateRegistration(
                    customMap,
                    deviceToken,
                    deviceToken != null
                )
            else
                registrationResult = null
        }
        // A null registrationResult, which happens when isRegistered is null, reaches
        // sendAndHandleRegistration and becomes a failed result with a null error.
        return sendAndHandleRegistration(serverUrl, registrationResult as InMobileResult<ByteArray>?)
    }

    override suspend fun requestListUpdate(
        requestSelectionList: List<String>,
        deltaVersion: String?,
        serverURL: String
    ): InMobileResult<Map<String, Any>> {
        // A mutable copy is pruned below, while the untouched requestSelectionList is still used
        // for the local-version half of the response.
        val mutableRequestSelectionList = requestSelectionList.toMutableList()

        // With an empty selection, getFakeListRequestResponse yields success with an empty map and
        // no network call.
        if (requestSelectionList.isEmpty()) {
            return getFakeListRequestResponse(requestSelectionList)
        }

        // check to see if remote or local version is the same
        if (mutableRequestSelectionList.contains("ROOT_SIG") || mutableRequestSelectionList.contains("root")) {
            val sig = MMECore.instance.api.getListVersion("ROOT_SIG")
            val remoteSig = MMECore.instance.api.getListVersion("REMOTE_ROOT_SIG")
            // For example, local "12" and remote "12" remove the entry, while a null remote
            // version keeps it. Only the "ROOT_SIG" string is removed, so a "root" entry stays in
            // the list.
            if (remoteSig.result != null && remoteSig.result == sig.result) {
                mutableRequestSelectionList.remove("ROOT_SIG")
            }
        }

        // requestAvailable becomes true only when MW_SIG stays in the request and a plain-text
        // "mwSigListVersion" is stored; it is then passed to generateListRequest.
        var requestAvailable = false
        if (mutableRequestSelectionList.contains("MW_SIG") || mutableRequestSelectionList.contains("malware")) {
            val localMalware = MMECore.instance.api.getListVersion("MW_SIG")
            val remoteMalware = MMECore.instance.api.getListVersion("REMOTE_MW_SIG")
            // A null remote version keeps MW_SIG in the request.
            if (remoteMalware.result != null && remoteMalware.result == localMalware.result) {
                mutableRequestSelectionList.remove("MW_SIG")
            } else if (MMECore.instance.storage.getPlainText("mwSigListVersion") != null) {
                requestAvailable = true
            }
        }

        if (mutableRequestSelectionList.contains("LOG_CONFIG")) {
            val log = MMECore.instance.api.getListVersion("LOG_CONFIG")
            val remoteLog = MMECore.instance.api.getListVersion("REMOTE_LOG_CONFIG")
            // Works the same way as the root check: equal non-null versions drop LOG_CONFIG from
            // the server request.
            if (remoteLog.result != null && remoteLog.result == log.result) {
                mutableRequestSelectionList.remove("LOG_CONFIG")
            }
        }

        // When every requested type is already current, only local versions are returned and
        // nothing is sent.
        if(mutableRequestSelectionList.isEmpty())
            return getFakeListRequestResponse(requestSelectionList)

        var deferredResults: List<Deferred<InMobileResult<Map<String, Any>>>> = ArrayList()
        // coroutineScope waits for both async children, so deferredResults holds finished work
        // once the scope returns; the server round trip and the local version lookup run
        // concurrently.
        coroutineScope {
            deferredResults = listOf(
                async<InMobileResult<Map<String, Any>>> {
                    val request = MMECore.instance.api.generateListRequest(
                        mutableRequestSelectionList,
                        deltaVersion,
                        requestAvailable
                    )
                    if (!request.isSuccess) {
                        InMobileResult(error = request.error)
                    } else {
                        val response = MMECore.instance.network.sendBytes(serverURL, request.result!!)
                        if (!response.isSuccess) {
                            InMobileResult(false, null, response.error)
                        } else {
                            handlePayload(response.result!!.data)
                        }
                    }
                },
                async<InMobileResult<Map<String, Any>>> {
                    // This uses the original selection, so versions of types pruned as current
                    // still appear in the merged map.
                    getFakeListRequestResponse(requestSelectionList)
                }
            )
        }

        // merge the maps of all results into one result; a failed list request is returned as is
        return deferredResults.awaitAll().reduce { accumulated, next ->
            if (!accumulated.isSuccess) return@reduce accumulated
            // The server result comes first and the local versions come second, so putAll lets
            // local versions overwrite server entries under the same keys. If only the local
            // lookup fails, its map is left out and the merge still reports success.
            val merged = LinkedHashMap<String, Any>()
            val accumulatedMap = accumulated.result
            if (!accumulatedMap.isNullOrEmpty()) {
                merged.putAll(accumulatedMap)
            }
            val nextMap = next.result
            if (!nextMap.isNullOrEmpty()) {
                merged.putAll(nextMap)
            }
            InMobileResult(true, merged)
        }
    }

    override suspend fun requestListVersion(signatureFile: String): InMobileResult<String> {
        return MMECore.instance.api
            .getListVersion(signatureFile)
    }

    suspend fun sendAndHandleRegistration(
        serverUrl: String,
        payload: InMobileResult<ByteArray>?
    ): InMobileResult<Map<String, Any>> {
        // A null payload or a failed payload ends the method; a failed payload's error gets
        // prependCode("2000") before it is returned.
        if (payload == null || !payload.isSuccess) {
            payload?.error?.prependCode("2000")
            return InMobileResult(false, null, payload?.error)
        }

        val response = MMECore.instance.network.sendBytes(serverUrl, payload.result!!)
        if (!response.isSuccess) {
            return InMobileResult(false, null, response.error)
        }

        // The reply goes through the controller held by MMECore.instance rather than through this
        // instance directly.
        return MMECore.instance.mmeController.handlePayload(response.result!!.data)
    }

    override suspend fun sendCustomLog(
        customLogMap: Map<String, String>,
        transactionId: String,
        serverURL: String,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>
    ): InMobileResult<Map<String, Any>> {
        // With an empty selection, sendLogs skips the unknown-log check and sends only the custom
        // map.
        return sendLogs(listOf(), customLogMap, transactionId, serverURL, disclosureMap)
    }

    override suspend fun sendCustomerResponse(
        response: String,
        inAuthenticateMessage: InAuthenticateMessage,
        serverURL: String,
        customMap: Map<String, String>,
        eventId: String,
        priority: String
    ): InMobileResult<Map<String, Any>> {
        val customerResponse = MMECore.instance.api.generateCustomerResponsePayload(
            inAuthenticateMessage,
            response,
            eventId,
            priority
        )

        if (!customerResponse.isSuccess) {
            return InMobileResult(error = customerResponse.error)
        }

        return try {
            val response = MMECore.instance.network.sendBytes(serverURL, customerResponse.result!!)
            if (response.isSuccess) {
                // The reply bytes are decoded with the platform default charset, which is UTF-8 on
                // Android, and parsed straight into a map without going through handlePayload.
                val string = String(response.result!!.data)

                val typeToken = object : TypeToken<Map<String, Any>>() {}.type
                InMobileResult(
                    true,
                    MMECore.instance.serializer.deserialize<Map<String, Any>>(
                        string, typeToken
                    )
                )
            } else {
                InMobileResult(false, null, response.error)
            }
        } catch (ex: Exception) {
            // Exceptions from sending or from parsing are logged and mapped to error 3117.
            Bio.e("sendCustomerResponse", ex)
            InMobileResult.errorResult(
                "ERROR_DECRYPTING_OBJECT",
                "3117", "Failed to send payload"
            )
        }
    }

    override suspend fun sendLogs(
        logSelectionList: List<String>,
        customMap: Map<String, String>,
        transactionId: String,
        serverURL: String,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>
    ): InMobileResult<Map<String, Any>> {

        // Names that snapshotFromClientName cannot resolve are dropped by mapNotNull.
        val selectedLogs = logSelectionList
            .mapNotNull { logSnapName ->
                MMECore.instance.snapshots.snapshotFromClientName(logSnapName)
            }
        // This flag depends only on the raw list, so "android_message_digest" sets it even if no
        // snapshot resolves for it.
        val macStatus = logSelectionList.contains("android_message_digest")

        // The error fires only when every name is unresolved; for example, ["a","b"] with both
        // unknown gives 1166, while ["a", known] goes on with just the known log.
        if (selectedLogs.isEmpty() && logSelectionList.isNotEmpty()) {
            return InMobileResult.errorResult(
                "THE SELECTED LOGS ARE NOT IN THE SERVER LOG CONFIGURATION",
                "1166", "Selected logs are not in the server log config: $logSelectionList"
            )
        }

        val payload = MMECore.instance.api.generateLogPayload(
            selectedLogs,
            macStatus,
            customMap,
            transactionId,
            disclosureMap
        )
        if (!payload.isSuccess) {
            return InMobileResult(error = payload.error)
        }
        val logResponse = MMECore.instance.network.sendBytes(serverURL, payload.result!!)
        if (!logResponse.isSuccess) {
            return InMobileResult(false, null, logResponse.error)
        }

        return MMECore.instance.api.handlePayload(logResponse.result!!.data)
    }

    override suspend fun unregister(serverUrl: String): InMobileResult<Map<String, Any>> {
        val unregisteredPayload = MMECore.instance.api.generateUnRegistration()
        if (!unregisteredPayload.isSuccess) {
            return InMobileResult(error = unregisteredPayload.error)
        }

        // A successful generation with no payload means there is nothing to send, so success is
        // returned without contacting the server.
        if (unregisteredPayload.result == null && unregisteredPayload.error == null) {
            return InMobileResult(true, mapOf<String, Any>())
        }

        val response = MMECore.instance.network.sendBytes(serverUrl, unregisteredPayload.result!!)
        if (response.isSuccess) {
            // The body of the server reply is not examined; only the send status decides the
            // outcome.
            return InMobileResult(true, mapOf<String, Any>())
        } else {
            return InMobileResult(false, null, response.error)
        }
    }

    override suspend fun updateDeviceToken(
        deviceToken: String,
        serverURL: String
    ): InMobileResult<Map<String, Any>> {
        val response = MMECore.instance.api.generateUpdateDeviceTokenPayload(deviceToken)
        if (!response.isSuccess) {
            return InMobileResult(error = response.error)
        }

        val payLoad = MMECore.instance.network.sendBytes(serverURL, response.result!!)
        // As with unregister, a successful send returns an empty map and the reply body is
        // ignored.
        return if (payLoad.isSuccess) {
            InMobileResult(true, mapOf<String, Any>())
        } else {
            InMobileResult(false, null, payLoad.error)
        }
    }

    override suspend fun whiteBoxCreateItem(
        filename: String,
        data: ByteArray,
        vararg policies: WhiteboxPolicy
    ): InMobileResult<String> {
        // The spread operator passes the vararg policies on as separate arguments, and the
        // white-box methods below forward them the same way.
        return MMECore.instance.api
            .whiteBoxCreateItem(filename, data, *policies)
    }

    override suspend fun whiteBoxDestroyItem(
        filename: String,
        vararg policies: WhiteboxPolicy
    ): InMobileResult<String> {
        return MMECore.instance.api
            .whiteBoxDestroyItem(filename, *policies)
    }

    override suspend fun whiteBoxReadItem(
        filename: String,
        vararg policies: WhiteboxPolicy
    ): InMobileResult<ByteArray> {
        return MMECore.instance.api
            .whiteBoxReadItem(filename, *policies)
    }

    override suspend fun whiteBoxUpdateItem(
        filename: String,
        data: ByteArray,
        vararg policies: WhiteboxPolicy
    ): InMobileResult<String> {
        return MMECore.instance.api
            .whiteBoxUpdateItem(filename, data, *policies)
    }
}
