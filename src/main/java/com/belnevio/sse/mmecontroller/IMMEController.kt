/*
 * Declares the suspend operations a controller exposes, and every one wraps its outcome in
 * InMobileResult. The contract covers setup with account and server keys, payload handling,
 * detection state queries, server messaging and logs, biometric authentication, list updates,
 * unregistering, and item storage guarded by WhiteboxPolicy arrays. Most network-facing methods
 * take a nullable server URL.
 */
package com.belnevio.sse.mmecontroller

import android.app.Application
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.DeviceAccessBiometricsCallback
import com.belnevio.InAuthenticateMessage
import com.belnevio.MMEConstants
import com.belnevio.MalwareLog
import com.belnevio.RootLog
import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.InMobileResult

interface IMMEController {

    /**
     * The application, account GUID and raw server key bytes are required. The identifiers, custom
     * map, URL and device token are all nullable. Success carries a map with string keys.
     */
    suspend fun initiate(
        application: Application,
        accountGuid: String,
        serverKeysMessage: ByteArray,
        applicationId: String?,
        advertisingId: String?,
        customMap: Map<String, String>?,
        serverUrl: String?,
        deviceToken: String?
    ): InMobileResult<Map<String, Any>>

    suspend fun handlePayload(opaqueObject: ByteArray): InMobileResult<Map<String, Any>>

    suspend fun getMalwareDetectionState(): InMobileResult<MalwareLog>

    suspend fun getRootDetectionState(detectHiddenBinaries: Boolean): InMobileResult<RootLog>

    suspend fun updateDeviceToken(deviceToken: String, serverURL: String?): InMobileResult<Map<String, Any>>

    /**
     * The list inside the result is itself nullable, so a success may still carry null rather than
     * an empty list.
     */
    suspend fun getPendingMessagesFromServer(serverURL: String?): InMobileResult<List<InAuthenticateMessage>?>

    /**
     * Unlike sendLogs, this takes a MutableMap, so an implementation is allowed to change the
     * caller's map.
     */
    suspend fun sendCustomerResponse(response: String?, inAuthenticateMessage: InAuthenticateMessage, serverURL: String?, customMap: MutableMap<String, String>, eventId: String?, priority: String?): InMobileResult<Map<String, Any>>

    suspend fun sendLogs(logSelectionList: List<String>, customMap: Map<String, String>?, transactionId: String?, serverURL: String?, disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?): InMobileResult<Map<String, Any>>

    /**
     * Needs a FragmentActivity because androidx BiometricPrompt is hosted by one. The result
     * carries a Boolean while the callback receives biometric events.
     */
    suspend fun authenticate(application: Application, activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo, callback: DeviceAccessBiometricsCallback): InMobileResult<Boolean>

    suspend fun requestListVersion(signatureFile: String): InMobileResult<String>

    suspend fun requestListUpdate(requestSelectionList: List<String>, deltaVersion: String, serverURL: String?): InMobileResult<Map<String, Any>>

    suspend fun sendCustomLog(customLogMap: Map<String, String>?, transactionId: String?, serverURL: String?, disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?): InMobileResult<Map<String, Any>>

    suspend fun unregister(serverUrl: String?): InMobileResult<Map<String, Any>>

    suspend fun whiteBoxUpdateItem(filename: String?, data: ByteArray, policies: Array<WhiteboxPolicy>?): InMobileResult<String>

    suspend fun whiteBoxCreateItem(filename: String?, data: ByteArray, policies: Array<WhiteboxPolicy>?): InMobileResult<String>

    /**
     * Destroy differs from the other item methods because its policy array may hold null elements.
     * Read alone returns the item's bytes, while create, update and destroy return a String.
     */
    suspend fun whiteBoxDestroyItem(filename: String?, policies: Array<WhiteboxPolicy?>?): InMobileResult<String>

    suspend fun whiteBoxReadItem(filename: String?, policies: Array<WhiteboxPolicy>?): InMobileResult<ByteArray>
}
