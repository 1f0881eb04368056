/*
 * Runs each client-to-server exchange: apiCore builds the request bytes, network.sendBytes posts
 * them, and the reply is decoded either by apiCore.handlePayload or, for customer responses,
 * straight into a map by the serializer. initiate calls apiCore.initialize and then either
 * registers over the network or, when a persisted registration exists, returns locally built list
 * versions. List and registration answers are completed from apiCore's stored list versions, so
 * locally known versions appear even for lists that were never sent. storage is read only to
 * decide whether a malware list update goes out as a separate delta request.
 */
package com.belnevio.sse

import com.google.gson.reflect.TypeToken
import com.belnevio.InAuthenticateMessage
import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import com.belnevio.errorIM
import com.belnevio.sse.core.api.ApiCore
import com.belnevio.sse.core.storage.SecurePreferencesImpl
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.networking.NetworkRequestService
import com.belnevio.sse.serialization.JsonSerializationService
import com.belnevio.sse.utilities.containsAny
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class MMECommon(
	private val network: NetworkRequestService,
	internal val apiCore: ApiCore,
	private val serializer: JsonSerializationService,
	private val storage: SecurePreferencesImpl
) {
	//region Get Pending Messages
	suspend fun getPendingMessagesFromServer(
		uID: String,
		serverURL: String
	): List<InAuthenticateMessage> {
		val requestObj = apiCore.generatePendingMessagesRequest(uID)
		// The request is built, sent and decoded in one step; the decoded map must carry a
		// "messages" entry, whose toString form is what gets parsed into the message list.
		val responsePayloadMap = sendAndHandlePayload(serverURL, requestObj)
		if (responsePayloadMap.containsKey("messages")) {
			val messages = responsePayloadMap["messages"].toString()
			val typeToken = object : TypeToken<List<InAuthenticateMessage>>() {}.type
			return serializer.deserialize(
				messages,
				typeToken
			)
		} else
			throw errorIM(
				"ERROR_DECRYPTING_OBJECT",
				"3182",
				"Failed to handle pending messages payload"
			)
	}
	//endregion

	//region Send Customer Response
	suspend fun sendCustomerResponse(
		response: String,
		inAuthenticateMessage: InAuthenticateMessage,
		serverURL: String,
		eventId: String,
		priority: String = inAuthenticateMessage.priority
	): Map<String, Any> {
		//Error checks
		if (response.isEmpty()) throw InvalidParameterException(
			"MISSING_PARAMETER : RESPONSE",
			"3187",
			"Specified response message is null or empty"
		)
		// A message without a confirmation ID is rejected before any payload is built.
		if (inAuthenticateMessage.confirmationID.isNullOrEmpty()) throw InvalidParameterException(
			"INVALID INAUTHENTICATE MESSAGE",
			"3114",
			"InAuthenticateMessage is null or empty"
		)
		if (serverURL.isEmpty()) throw InvalidParameterException(
			"MISSING PARAMETER: SERVER URL",
			"3115",
			"Server url is null or empty"
		)
		val requestObj =
			apiCore.generateCustomerResponsePayload(
				inAuthenticateMessage,
				response,
				eventId,
				priority
			)
		val responsePayloadByteArray: ByteArray
		// Send failures are logged and rethrown as code 3117, the same code used below for parse
		// failures, so callers see one error for both cases.
		try {
			responsePayloadByteArray = network.sendBytes(serverURL, requestObj)
		} catch (e: Exception) {
			Bio.e("sendCustomerResponse", e)
			throw errorIM("ERROR_DECRYPTING_OBJECT", "3117", "Failed to send payload")
		}
		// The reply is read as UTF-8 text and parsed as a plain JSON map, without going through
		// apiCore.handlePayload.
		return try {
			val typeToken = object : TypeToken<Map<String, Any>>() {}.type
			serializer.deserialize(
				responsePayloadByteArray.decodeToString(),
				typeToken
			)
		} catch (e: Exception) {
			Bio.e("sendCustomerResponse", e)
			throw errorIM("ERROR_DECRYPTING_OBJECT", "3117", "Failed to send payload")
		}
	}
	//endregion

	//region List Request
	internal suspend fun getFakeListRequestResponse(
		requestList: List<String>,
		serverResponse: Map<String, Any>? = null
	): Map<String, Any> {
		// Server entries are kept, but local versions overwrite matching keys; e.g. requestList
		// ["root"] sets "root" to the stored ROOT_SIG version. Each !! throws if that version is
		// not stored.
		val responseMap = serverResponse?.toMutableMap() ?: mutableMapOf()

		if (requestList.containsAny("ROOT_SIG", "root")) {
			responseMap["root"] = apiCore.getListVersion("ROOT_SIG")!!
		}

		if (requestList.containsAny("MW_SIG", "malware")) {
			responseMap["malware"] = apiCore.getListVersion("MW_SIG")!!
		}

		// Unlike root and malware, the log config is matched only by its constant name.
		if (requestList.contains("LOG_CONFIG")) {
			responseMap["log_config"] = apiCore.getListVersion("LOG_CONFIG")!!
		}

		return responseMap
	}

	/**
	 * Used when registration is already persisted, so all three list versions must be stored or
	 * the !! throws.
	 */
	private suspend fun getFakeRegistrationResponse(): Map<String, Any> {
		return mutableMapOf<String, Any>().apply {
			put("root", apiCore.getListVersion("ROOT_SIG")!!)
			put("malware", apiCore.getListVersion("MW_SIG")!!)
			put("log_config", apiCore.getListVersion("LOG_CONFIG")!!)
		}
	}
	//endregion

	//region Common Request Helper
	internal suspend fun sendAndHandlePayload(
		serverURL: String,
		data: ByteArray
	): Map<String, Any> {
		val responseBytes = network.sendBytes(serverURL, data)
		return apiCore.handlePayload(responseBytes)
	}
	//endregion

	// Outwards Facing APIs
	//region Initiate, Register and Request List
	suspend fun initiate(
		accountGuid: String,
		serverKeysMessage: ByteArray,
		applicationId: String?,
		advertisingId: String?,
		customMap: Map<String, String>?,
		serverUrl: String,
		deviceToken: String?
	): Map<String, Any> {
		apiCore.initialize(accountGuid, serverKeysMessage, applicationId, advertisingId)

		// A persisted registration skips the network entirely and answers from stored versions.
		return if (apiCore.isRegisteredPersistent()) {
			getFakeRegistrationResponse()
		} else {
			//Register
			val requestObj = apiCore.generateRegistration(customMap, deviceToken)
			val responseBytes = network.sendBytes(serverUrl, requestObj)
			apiCore.handlePayload(responseBytes)
		}
	}

	suspend fun requestListUpdate(
		requestSelectionList: List<String>,
		deltaVersion: String?,
		serverURL: String
	): Map<String, Any> {
		// A copy is trimmed so that requestSelectionList stays intact for filling in the final
		// answer.
		val requestList = requestSelectionList.toMutableList()
		var deltaRequest = false
		if (requestList.isNotEmpty()) {
			// if either list is already up to date then remove it from the request list
			if (requestList.containsAny("ROOT_SIG","root")) {
				val mRootSig = apiCore.getListVersion("ROOT_SIG")
				val mRemoteRootSig = apiCore.getListVersion("REMOTE_ROOT_SIG")
				// With no remote version recorded, the list is always requested. remove drops only
				// the "ROOT_SIG" entry; an alias "root" stays in the list.
				if (mRemoteRootSig != null) run {
					if (mRemoteRootSig == mRootSig) requestList.remove("ROOT_SIG")
				}
			}
			if (requestList.containsAny("MW_SIG","malware")) {
				val mMwSig = apiCore.getListVersion("MW_SIG")
				val mRemoteMwSig = apiCore.getListVersion("REMOTE_MW_SIG")

				// As with ROOT_SIG and LOG_CONFIG, MW_SIG is only dropped when a remote version
				// exists and matches the local one.
				if (mRemoteMwSig != null && mRemoteMwSig == mMwSig) requestList.remove("MW_SIG")
				else {
					//Check if a local MW_SIG list version exists, to potentially split up into a delta request
					storage.getPlainText("mwSigListVersion")?.let {
						// Any stored value triggers a delta request; it is only reached when
						// MW_SIG is not already current.
						deltaRequest = true
					}
				}
			}
			if (requestList.contains("LOG_CONFIG")) {
				val mLogSig = apiCore.getListVersion("LOG_CONFIG")
				val mRemoteLogSig = apiCore.getListVersion("REMOTE_LOG_CONFIG")

				if (mRemoteLogSig != null) run {
					if (mRemoteLogSig == mLogSig) requestList.remove("LOG_CONFIG")
				}
			}
		}

		// When every list is up to date, nothing is sent and the answer comes from stored versions
		// alone.
		return if (requestList.isNotEmpty()) {
			coroutineScope {
				val asyncTasks = mutableListOf<Deferred<Map<String, Any>>>()

				// MW_SIG moves to its own request; e.g. ["ROOT_SIG","MW_SIG"] with a delta sends
				// ["ROOT_SIG"] as a list request and MW_SIG as a concurrent delta request.
				if (deltaRequest) requestList.remove("MW_SIG")
				if (deltaRequest) asyncTasks.add(
					async {
						//If MW_SIG is present, perform delta request
						val requestObj =
							apiCore.generateDeltaRequestPayload(listOf("MW_SIG"), deltaVersion)
						val responseMap = sendAndHandlePayload(serverURL, requestObj)

						//If MW_SIG was the only requested list, complete the response here; otherwise the list request below handles the rest
						if (requestList.isNotEmpty()) responseMap
						else getFakeListRequestResponse(requestSelectionList, responseMap)
					}
				)

				// Both requests run concurrently inside coroutineScope, so a failure in one
				// cancels the other.
				if (requestList.isNotEmpty()) asyncTasks.add(
					async {
						val requestObj = apiCore.generateListRequestPayload(requestList, null)
						val responseMap = sendAndHandlePayload(serverURL, requestObj)
						getFakeListRequestResponse(requestSelectionList, responseMap)
					}
				)

				// Results are merged in launch order, so on duplicate keys the list-request map,
				// including its locally filled versions, overrides the delta map.
				val resultMap = mutableMapOf<String, Any>()
				for (task in asyncTasks) {
					resultMap.putAll(task.await())
				}
				resultMap
			}
		} else getFakeListRequestResponse(requestSelectionList)
	}
	//endregion

	//region Logs
	suspend fun sendLogs(
		logSelectionList: List<String>,
		customMap: Map<String, String>?,
		transactionId: String?,
		serverURL: String,
		disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?
	): Map<String, Any> {
		val selectedLogList = mutableListOf<Snapshots>()
		for (snapClientName in logSelectionList) {
			// Client names with no matching snapshot are skipped.
			selectedLogList.add(
				Snapshots.snapshotFromClientName(snapClientName) ?: continue
			)
		}
		//Check if any of the provided logs were valid
		val sendMessageDigest = logSelectionList.contains("android_message_digest")
		if (
			!sendMessageDigest &&
			selectedLogList.isEmpty() &&
			logSelectionList.isNotEmpty()
		) errorIM("THE SELECTED LOGS ARE NOT IN THE SERVER LOG CONFIGURATION",
			"1166",
			"Selected logs are not in the server log config: $logSelectionList"
		)

		// A fresh UUID is used when none is given, so the returned ID always matches the one sent
		// in the payload.
		val logTransactionId =
			if (transactionId.isNullOrEmpty()) UUID.randomUUID().toString() else transactionId
		val requestObj =
			apiCore.generateLogPayload(
				selectedLogList,
				sendMessageDigest,
				customMap,
				logTransactionId,
				disclosureMap
			)
		val responseBytes = network.sendBytes(serverURL, requestObj)

		// The decoded reply is discarded; callers receive only the transaction ID.
		apiCore.handlePayload(responseBytes)
		return mapOf("transactionId" to logTransactionId)
	}
	//endregion

	// Server Unregistration
	//region Unregister
	suspend fun unregister(serverUrl: String): InMobileResult<Map<String, Any>> {
		val result = apiCore.generateUnRegistration()
		// A failed payload build is passed back with its error instead of being thrown.
		if (!result.isSuccess) return InMobileResult.ambiguous(false, null, result.error)
		// No payload and no error is treated as nothing to send and reported as success.
		if (result.result == null && result.error == null)
			return InMobileResult.success(emptyMap())
		val requestPayload = result.result!!
		// The server reply is ignored; only an exception from sendBytes stops the success result.
		network.sendBytes(serverUrl, requestPayload)
		return InMobileResult.success(emptyMap())
	}
	//endregion

	// Server Device Token
	// region Update Device Token
	suspend fun updateDeviceToken(deviceToken: String, serverURL: String) {
		// The reply is not read; send errors propagate to the caller.
		val requestPayload = apiCore.generateUpdateDeviceTokenPayload(deviceToken)
		network.sendBytes(serverURL, requestPayload)
	}
	//endregion
}
