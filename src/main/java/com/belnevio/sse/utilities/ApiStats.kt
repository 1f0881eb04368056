/*
 * Records which SDK entry points have been used by passing string keys through an unbounded
 * coroutine channel and writing each key into the grey box of SecurePreferencesImpl, with the key
 * as its own value. store only queues a key. Nothing reaches storage until startEventProcessing
 * has launched a consumer in some scope, but keys sent earlier wait in the channel and are written
 * once a consumer runs. getStoredApiStats reads the box back later and returns one NameValuePair
 * per listed key that has been written. Keys are matched by exact string, so any change to a
 * constant orphans values already stored under the old text.
 */
package com.belnevio.sse.utilities

import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.core.storage.SecurePreferencesImpl
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.models.NameValuePair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * A class used to store a list of the SDK methods that were called
 */
object ApiStats {
	/**
	 * Keys in this first group begin with a shared a_apiStats text. Each value is used both as the
	 * storage key and as the stored value, so two constants must never share the same text.
	 */
	const val MME_CONTROLLER_GET_UBA_INSTANCE_KEY =
		"a_apiStatsMMEControllerGetUbaInstance"
	const val MME_CONTROLLER_SEND_LOGS_KEY = "a_apiStatsMmeControllerSendLogs"
	const val MME_CONTROLLER_SEND_CUSTOM_LOG_KEY = "a_apiStatsMmeControllerSendCustomLogs"
	const val MME_CONTROLLER_REQUEST_LIST_VERSION_KEY = "a_apiStatsMmeControllerRequestListVersion"
	const val MME_CONTROLLER_REQUEST_LIST_UPDATE_KEY = "a_apiStatsMmeControllerRequestListUpdate"
	const val MME_CONTROLLER_SEND_LOGS_OVERLOADS_KEY = "a_apiStatsSendLogsOverloads"
	const val MME_CONTROLLER_SEND_CUSTOM_LOG_OVERLOADS_KEY = "a_apiStatsSendLogsCustomOverloads"
	const val MME_CONTROLLER_REQUEST_LIST_UPDATE_OVERLOADS_KEY = "a_apiStatsrequestListUpdateOverloads"
	const val MME_CONTROLLER_INITIATE_OVERLOADS_KEY = "a_apiStatsInitiateOverloads"
	const val MME_CONTROLLER_MALWARE_DETECTION_KEY = "a_apiStatsMmeControllerGetMalwareDetection"
	const val MME_CONTROLLER_UNREGISTER_KEY = "a_apiStatsMMEControllerUnregister"
	const val MME_CONTROLLER_ROOT_DETECTION_KEY = "a_apiStatsgetRootDetectionState"
	const val MME_CONTROLLER_WHITEBOX_CREATE_KEY = "a_apiStatsMMEControllerwhiteBoxCreateItem"
	const val MME_CONTROLLER_WHITEBOX_READ_KEY = "a_apiStatsMMEControllerwhiteBoxReadItem"
	const val MME_CONTROLLER_WHITEBOX_UPDATE_KEY = "a_apiStatsMMEControllerwhiteBoxUpdateItem"
	const val MME_CONTROLLER_WHITEBOX_DESTROY_KEY = "a_apiStatsMMEControllerwhiteBoxDestroyItem"
	const val MME_CONTROLLER_AUTHENTICATE_KEY: String = "a_apiStatsMMEControllerauthenticate"
	const val MME_CONTROLLER_INITIATE_KEY = "a_apiStatsInitiate"
	/**
	 * From here on most keys follow a Class:method: text pattern. A few end with a qualifier such
	 * as sequential, callback, Callback or Future, which keeps their stored entries apart from
	 * those of the same method reached another way.
	 */
	const val MME_PRINT_DEVICE_DESCRIPTION_KEY = "MME:printDeviceDescription:"
	const val MME_INIT_KEY = "MME:init:"
	const val MME_INIT_OVERLOADS_KEY = "MME:Overloads:init:"
	const val MME_UPGRADE_KEY = "MME:upgrade:"
	const val MME_UPGRADE_OVERLOADS_KEY = "MME:Overloads:upgrade:"
	const val MME_GEN_REG_PAYLOAD_KEY = "MME:generateRegistrationPayload:"
	const val MME_GEN_REG_PAYLOAD_OVERLOADS_KEY = "MME:Overloads:generateRegistrationPayload:"
	const val MME_IS_REGISTERED_KEY = "MME:isRegistered:"
	const val MME_GENERATE_LOG_PAYLOAD_KEY = "MME:generateLogPayload:"
	const val MME_GENERATE_CUSTOM_LOG_PAYLOAD_KEY = "MME:generateCustomLogPayload:"
	const val MME_GENERATE_LIST_REQUEST_PAYLOAD_KEY = "MME:generateListRequestPayload:"
	const val MME_GENERATE_DELTA_REQUEST_PAYLOAD_KEY = "MME:generateDeltaRequestPayload:"
	const val MME_GET_LIST_VERSION_KEY = "MME:getListVersion:"
	const val MME_HANDLE_PAYLOAD_KEY = "MME:handlePayload:"
	const val MME_UNREGISTER_KEY = "MME:unRegister:"
	const val MME_CONTROL_DEBUG_KEY = "MME:controlDebug:"
	const val MME_GET_ROOT_DETECTION_STATE_KEY = "MME:getRootDetectionState:"
	const val MME_GET_MALWARE_DETECTION_STATE_KEY = "MME:getMalwareDetectionState:"
	const val MME_WHITEBOX_CREATE_ITEM_KEY = "MME:whiteBoxCreateItem:"
	const val MME_WHITEBOX_READ_ITEM_KEY = "MEManager:whiteBoxReadItem:"
	const val MME_WHITEBOX_UPDATE_ITEM_KEY = "MME:whiteBoxUpdateItem:"
	const val MME_WHITEBOX_DESTROY_ITEM_KEY = "MME:whiteBoxDestroyItem:"
	const val MME_AUTHENTICATE_KEY = "MME:authenticate:"
	const val MME_GEN_PENDING_MESSAGES_REQUEST_KEY: String =
		"MME:generatePendingMessagesRequest:"
	const val MME_CONTROLLER_GET_PENDING_MESSAGES_FROM_SERVER_KEY: String =
		"MMEController:getPendingMessagesFromServer:"
	const val MME_GEN_CUSTOMER_RESPONSE_PAYLOAD_KEY: String =
		"MME:generateCustomerResponsePayload:"
	const val MME_IS_BIOMETRICS_ENABLED_KEY = "MME:isBiometricsEnrolled:"
	const val MME_CONTROLLER_SEND_CUSTOMER_RESPONSE_KEY: String =
		"MMEController:sendCustomerResponse:"
	const val MME_CONTROLLER_UPDATE_DEVICE_TOKEN_KEY: String =
		"MMEController:updateDeviceToken:"
	const val MME_GEN_UPDATE_DEVICE_TOKEN_KEY: String =
		"MME:generateUpdateDeviceTokenPayload:"
	const val MME_IS_DEVICE_TOKEN_UPDATED_KEY: String =
		"MME:isDeviceTokenUpdated:"
	/**
	 * These keys carry only a method name and a trailing colon with no class part, so their text
	 * must stay distinct from every other key in the box.
	 */
	const val UBA_UPLOAD_KEY = "upload:"
	const val UBA_SCREEN_START_KEY = "screenStart:"
	const val UBA_SCREEN_END_KEY = "screenEnd:"
	const val UBA_DISPATCH_EVENTS_KEY = "dispatchEvents:"
	const val UBA_RAND_LARGE_LONG_KEY = "randomLargeLong:"
	const val UBA_GET_SESSION_ID_KEY = "getSessionId:"
	const val UBA_SET_SESSION_ID_KEY = "setSessionId:"
	const val UBA_GET_UBA_SESSION_ID_KEY = "getUbaSessionId:"
	/**
	 * This group records calls made through the suspendable variants. getStoredApiStats checks
	 * these keys in the list loop at its end rather than one by one.
	 */
	const val MMESUSPEND_INIT: String = "MMESuspendable:init:"
	const val MMESUSPEND_UPGRADE = "MMESuspendable:upgrade:"
	const val MMESUSPEND_ISREGISTERED = "MMESuspendable:isRegistered:"
	const val MMESUSPEND_GETMALWAREDETECTIONSTATE = "MMESuspendable:getMalwareDetectionState:"
	const val MMESUSPEND_GETROOTDETECTIONSTATE = "MMESuspendable:getRootDetectionState:"
	const val MMESUSPEND_GENERATELOGPAYLOAD = "MMESuspendable:generateLogPayload:"
	const val MMESUSPEND_GENERATELISTREQUESTPAYLOAD = "MMESuspendable:generateListRequestPayload:"
	const val MMESUSPEND_GENERATEDELTAREQUESTPAYLOAD =
		"MMESuspendable:generateDeltaRequestPayload:"
	const val MMESUSPEND_GETLISTVERSION = "MMESuspendable:getListVersion:"
	const val MMESUSPEND_HANDLEPAYLOAD = "MMESuspendable:handlePayload:"
	const val MMESUSPEND_UNREGISTER = "MMESuspendable:unRegister:"
	const val MMESUSPEND_WHITEBOXCREATEITEM = "MMESuspendable:whiteBoxCreateItem:"
	const val MMESUSPEND_WHITEBOXUPDATEITEM = "MMESuspendable:whiteBoxUpdateItem:"
	const val MMESUSPEND_WHITEBOXREADITEM = "MMESuspendable:whiteBoxReadItem:"
	const val MMESUSPEND_WHITEBOXDESTROYITEM = "MMESuspendable:whiteBoxDestroyItem:"
	const val MMESUSPEND_AUTHENTICATE_SEQUENTIAL: String = "MMESuspendable:authenticate:sequential"
	const val MMESUSPEND_AUTHENTICATE_CALLBACK: String = "MMESuspendable:authenticate:callback"
	const val MMESUSPEND_ISBIOMETRICSENROLLED: String = "MMESuspendable:isBiometricsEnrolled:"
	const val MMESUSPEND_GENERATEREGISTRATIONPAYLOAD: String = "MMESuspendable:generateRegistrationPayload:"
	const val MMESUSPEND_GENERATEPENDINGMESSAGESREQUEST: String =
		"MMESuspendable:generatePendingMessagesRequest:"
	const val MMESUSPEND_GENERATECUSTOMERRESPONSEPAYLOAD =
		"MMESuspendable:generateCustomerResponsePayload:"
	const val MMESUSPEND_GENERATEUPDATEDEVICETOKENPAYLOAD: String =
		"MMESuspendable:generateUpdateDeviceTokenPayload:"
	const val MMESUSPEND_ISDEVICETOKENUPDATED: String =
		"MMESuspendable:isDeviceTokenUpdated:"
	/**
	 * getStoredApiStats never reads the networking, wrapper-suspendable, multipart and
	 * controller-suspendable keys declared from here down. A value written under one of them is
	 * stored but never appears in its result unless it is added there.
	 */
	const val MMENETWORKING_SENDPAYLOADMULTIPART_CALLBACK: String =
		"MMENetworking:sendPayloadMultipart:Callback"
	const val MMENETWORKING_SENDPAYLOADMULTIPART_FUTURE: String =
		"MMENetworking:sendPayloadMultipart:Future"
	const val MMEWRAPPER_START = "MMEWrapper:start:"
	const val MMEWRAPPERSUSPENDABLE_START = "MMEWrapperSuspendable:start:"
	const val MMEWRAPPER_SENDDEVICEDATA  = "MMEWrapper:sendDeviceData:"
	const val MMEWRAPPERSUSPENDABLE_SENDDEVICEDATA = "MMEWrapperSuspendable:sendDeviceData:"
	const val MULTIPARTREQUESTUTIL_SENDBYTES: String = "MultipartRequestUtil:sendBytes:"
	const val MULTIPARTREQUESTUTIL_SENDUBABYTES: String = "MultipartRequestUtil:sendUbaBytes:"
	const val MULTIPARTREQUESTUTIL_SENDOBJECT: String = "MultipartRequestUtil:sendObject:"
	const val MMENETWORKINGSUSPENDABLE_SENDPAYLOADMULTIPART: String =
		"MMENetworkingSuspendable:sendPayloadMultipart:"
	const val MMECONTROLLERSUSPENDABLE_INITIATE = "MMEControllerSuspendable:initiate"
	const val MMECONTROLLERSUSPENDABLE_REQUESTLISTVERSION: String =
		"MMEControllerSuspendable:requestListVersion"
	const val MMECONTROLLERSUSPENDABLE_REQUESTLISTUPDATE: String =
		"MMEControllerSuspendable:requestListUpdate"
	const val MMECONTROLLERSUSPENDABLE_GETROOTDETECTIONSTATE: String =
		"MMEControllerSuspendable:getRootDetectionState"
	const val MMECONTROLLERSUSPENDABLE_GETMALWAREDETECTIONSTATE: String =
		"MMEControllerSuspendable:getMalwareDetectionState"
	const val MMECONTROLLERSUSPENDABLE_WHITEBOXREADITEM = "MMEControllerSuspendable:whiteBoxReadItem"
	const val MMECONTROLLERSUSPENDABLE_WHITEBOXUPDATEITEM: String =
		"MMEControllerSuspendable:whiteBoxUpdateItem"
	const val MMECONTROLLERSUSPENDABLE_WHITEBOXCREATEITEM: String =
		"MMEControllerSuspendable:whiteBoxCreateItem"
	const val MMECONTROLLERSUSPENDABLE_WHITEBOXDESTROYITEM: String =
		"MMEControllerSuspendable:whiteBoxDestroyItem"
	const val MMECONTROLLERSUSPENDABLE_AUTHENTICATE = "MMEControllerSuspendable:authenticate"
	const val MMECONTROLLERSUSPENDABLE_UNREGISTER  = "MMEControllerSuspendable:unregister"
	const val MMECONTROLLERSUSPENDABLE_SENDLOGS: String = "MMEControllerSuspendable:sendLogs"
	const val MMECONTROLLERSUSPENDABLE_SENDCUSTOMLOG: String =
		"MMEControllerSuspendable:sendCustomLog"
	const val MMECONTROLLERSUSPENDABLE_GETPENDINGMESSAGESFROMSERVER: String =
		"MMEControllerSuspendable:getPendingMessagesFromServer"
	const val MMECONTROLLERSUSPENDABLE_SENDCUSTOMERRESPONSE: String =
		"MMEControllerSuspendable:sendCustomerResponse"
	const val MMECONTROLLERSUSPENDABLE_UPDATEDEVICETOKEN: String =
		"MMEControllerSuspendable:updateDeviceToken"

	// Unbounded queue of API keys waiting to be persisted
	private val apiUsageEvents = Channel<String>(Channel.UNLIMITED)

	/**
	 * Builds the result by probing the grey box for each listed key in a fixed order. The list
	 * therefore follows the order of these checks, not the order of the calls, and holds each key
	 * at most once. If nothing has been stored, it returns an empty list. Example: after
	 * store("MME:init:") has been processed, getString returns "MME:init:", and the list gains
	 * NameValuePair("MME:init:") at the position of the MME_INIT_KEY check.
	 */
	fun getStoredApiStats(storage: SecurePreferencesImpl) = mutableListOf<NameValuePair>().apply {
		// A null from getString means the key was never written, and that entry is skipped.
		// Otherwise the stored value is wrapped, and that value equals the key because the
		// consumer writes the key as its own value.
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_GET_UBA_INSTANCE_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_UNREGISTER_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_SEND_LOGS_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_SEND_CUSTOM_LOG_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_REQUEST_LIST_VERSION_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_REQUEST_LIST_UPDATE_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_SEND_LOGS_OVERLOADS_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(
			ColorBoxes.COLORBOX_GREY,
			MME_CONTROLLER_SEND_CUSTOM_LOG_OVERLOADS_KEY
		)?.let { add(NameValuePair(it)) }
		storage.getString(
			ColorBoxes.COLORBOX_GREY,
			MME_CONTROLLER_REQUEST_LIST_UPDATE_OVERLOADS_KEY
		)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_INITIATE_OVERLOADS_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_ROOT_DETECTION_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY,  MME_CONTROLLER_MALWARE_DETECTION_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_WHITEBOX_CREATE_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_WHITEBOX_READ_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_WHITEBOX_UPDATE_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_WHITEBOX_DESTROY_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_AUTHENTICATE_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_INITIATE_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_PRINT_DEVICE_DESCRIPTION_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_INIT_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_INIT_OVERLOADS_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_UPGRADE_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_UPGRADE_OVERLOADS_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_GEN_REG_PAYLOAD_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(
			ColorBoxes.COLORBOX_GREY,
			MME_GEN_REG_PAYLOAD_OVERLOADS_KEY
		)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_GET_ROOT_DETECTION_STATE_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_GET_MALWARE_DETECTION_STATE_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_WHITEBOX_CREATE_ITEM_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_WHITEBOX_READ_ITEM_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_WHITEBOX_UPDATE_ITEM_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_WHITEBOX_DESTROY_ITEM_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_AUTHENTICATE_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_IS_BIOMETRICS_ENABLED_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_IS_REGISTERED_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_GENERATE_LOG_PAYLOAD_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_GENERATE_CUSTOM_LOG_PAYLOAD_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_GENERATE_LIST_REQUEST_PAYLOAD_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_GENERATE_DELTA_REQUEST_PAYLOAD_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_GET_LIST_VERSION_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_HANDLE_PAYLOAD_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_UNREGISTER_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROL_DEBUG_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_GET_PENDING_MESSAGES_FROM_SERVER_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_GEN_CUSTOMER_RESPONSE_PAYLOAD_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_GEN_UPDATE_DEVICE_TOKEN_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_IS_DEVICE_TOKEN_UPDATED_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_SEND_CUSTOMER_RESPONSE_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_GEN_PENDING_MESSAGES_REQUEST_KEY)
			?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MME_CONTROLLER_UPDATE_DEVICE_TOKEN_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, UBA_SCREEN_START_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, UBA_SCREEN_END_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, UBA_UPLOAD_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, UBA_DISPATCH_EVENTS_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, UBA_RAND_LARGE_LONG_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, UBA_GET_SESSION_ID_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, UBA_SET_SESSION_ID_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, UBA_GET_UBA_SESSION_ID_KEY)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MMEWRAPPER_START)?.let { add(NameValuePair(it)) }
		storage.getString(ColorBoxes.COLORBOX_GREY, MMEWRAPPER_SENDDEVICEDATA)?.let { add(NameValuePair(it)) }
		// This block gives the same result as the single checks above, but with less repetition.
		// It tests each key for presence and wraps the key itself, not the returned value. The two
		// approaches agree only while values are stored equal to their keys.
		listOf(
			MMESUSPEND_INIT,
			MMESUSPEND_UPGRADE,
			MMESUSPEND_ISREGISTERED,
			MMESUSPEND_GENERATELOGPAYLOAD,
			MMESUSPEND_GENERATELISTREQUESTPAYLOAD,
			MMESUSPEND_GENERATEDELTAREQUESTPAYLOAD,
			MMESUSPEND_GETLISTVERSION,
			MMESUSPEND_HANDLEPAYLOAD,
			MMESUSPEND_UNREGISTER,
			MMESUSPEND_GETROOTDETECTIONSTATE,
			MMESUSPEND_GETMALWAREDETECTIONSTATE,
			MMESUSPEND_WHITEBOXCREATEITEM,
			MMESUSPEND_WHITEBOXUPDATEITEM,
			MMESUSPEND_WHITEBOXREADITEM,
			MMESUSPEND_WHITEBOXDESTROYITEM,
			MMESUSPEND_AUTHENTICATE_CALLBACK,
			MMESUSPEND_AUTHENTICATE_SEQUENTIAL,
			MMESUSPEND_ISBIOMETRICSENROLLED,
			MMESUSPEND_GENERATEREGISTRATIONPAYLOAD,
			MMESUSPEND_GENERATECUSTOMERRESPONSEPAYLOAD,
			MMESUSPEND_GENERATEPENDINGMESSAGESREQUEST,
			MMESUSPEND_GENERATEUPDATEDEVICETOKENPAYLOAD,
			MMESUSPEND_ISDEVICETOKENUPDATED
		).forEach {
			// Only presence matters here. Any non-null value, even one that differs from the key,
			// adds the key.
			if (storage.getString(ColorBoxes.COLORBOX_GREY, it) != null) add(NameValuePair(it)) }
	}

	/**
	 * Launches one consumer coroutine in the given scope and returns its Job. Each call starts a
	 * separate consumer with its own savedEvents set. If two are active at once, each queued key
	 * goes to only one of them, so both still write to the same storage, but neither sees the
	 * other's dedupe set.
	 */
	fun startEventProcessing(scope: CoroutineScope, storage: SecurePreferencesImpl) =
		scope.launch {
			// This set lives only as long as the coroutine, so duplicates are skipped within one
			// run. After a restart, a repeated key is written again, which overwrites the entry
			// with the same value.
			val savedEvents = mutableSetOf<String>()

			// The loop ends when the scope is cancelled, but apiUsageEvents stays open, so later
			// store calls still queue and a new startEventProcessing receives them.
			apiUsageEvents.run {
				// Iteration suspends while the channel is empty. It resumes as each key arrives,
				// in the order keys were sent.
				for (event in this) {
					// Example: store("upload:") called twice yields two channel entries. The first
					// is written and remembered, and the second is skipped here without touching
					// storage.
					if (!savedEvents.contains(event)) {
						try {
							// Writing the key as the value lets getStoredApiStats return the value
							// directly, and lets it treat any non-null result as "called".
							storage.putString(ColorBoxes.COLORBOX_GREY, event, event)
							// The key is remembered only after putString returns. A key whose
							// write threw stays out of the set, so a later send of the same key
							// tries again.
							savedEvents.add(event)
						} catch (t: Throwable) {
							// A failed write is logged and then dropped. The key is not requeued,
							// and the loop continues with the next key, so one storage error does
							// not stop the consumer.
							Bio.w("ApiStats could not be captured", t)
						}
					}
				}
			}
		}

	/**
	 * Channel is UNLIMITED, so this send never suspends for capacity; keys pile up in memory until
	 * startEventProcessing drains them. The channel is never cancelled by the consumer, so send
	 * keeps queueing across restarts of the processor.
	 */
	suspend fun store(key: String) {
		// The function is suspend only because Channel.send is, so callers must be inside a
		// coroutine. They may call it before any consumer has started, since queued keys wait
		// until one runs.
		apiUsageEvents.send(key)
	}
}
