/*
 * Declares the SDK's suspending, server-facing API and how callers obtain the shared instance.
 * Most methods take a server URL and return the server's answer, either as a map or as a typed
 * value. The root, malware, white-box and biometric methods take no URL. getInstance reads the
 * instance from the object that CoreHelper.coreStartup returns for the given context, so callers
 * make no other setup call before the first use.
 */
package com.belnevio

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.sse.core.CoreHelper

/** The SDK's suspending API: each call talks to the server URL it is given, or works locally. */
interface MMEControllerSuspendable {
    /**
     * The prompt is attached to the given activity, and the outcome reaches the caller through the
     * BiometricPrompt callback, not through a return value.
     */
    suspend fun authenticate(activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo, callback: BiometricPrompt.AuthenticationCallback)
    suspend fun getMalwareDetectionState(): MalwareLog
    suspend fun getPendingMessagesFromServer(serverURL: String, uID: String): List<InAuthenticateMessage>
    suspend fun getRootDetectionState(findHiddenBinaries: Boolean): RootLog
    /**
     * This is the only method here that takes the server-keys message together with the account,
     * app and advertising identifiers and the device token.
     */
    suspend fun initiate(
        accountGUID: String,
        advertisingID: String,
        applicationID: String,
        customMap: Map<String, String>,
        deviceToken: String,
        serverKeysMessage: ByteArray,
        serverUrl: String
    ): Map<String, Any>
    suspend fun requestListUpdate(serverURL: String, requestSelectionList: List<String>, deltaVersion: String): Map<String, Any>
    suspend fun requestListVersion(signatureFile: String): String
    /**
     * The disclosure map is keyed by MMEConstants.DISCLOSURES, and the transaction id travels with
     * the custom log.
     */
    suspend fun sendCustomLog(serverURL: String, customLogMap: Map<String, String>, transactionId: String, disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>): Map<String, Any>
    suspend fun sendCustomerResponse(response: String, inAuthenticateMessage: InAuthenticateMessage, serverURL: String, eventId: String, priority: String): Map<String, Any>
    /**
     * Unlike the other list arguments, logSelectionList may be null here.
     */
    suspend fun sendLogs(serverURL: String, logSelectionList: List<String>?, customMap: Map<String, String>, transactionId: String, disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>): Map<String, Any>
    suspend fun unregister(serverURL: String)
    suspend fun updateDeviceToken(deviceToken: String, serverURL: String)
    /**
     * The four white-box methods address an item by filename together with its policy array, so
     * callers pass the same policies to create, read, update and destroy one item.
     */
    suspend fun whiteBoxCreateItem(filename: String, data: ByteArray, policies: Array<WhiteboxPolicy>)
    suspend fun whiteBoxDestroyItem(filename: String, policies: Array<WhiteboxPolicy>)
    suspend fun whiteBoxReadItem(filename: String, policies: Array<WhiteboxPolicy>): ByteArray
    suspend fun whiteBoxUpdateItem(filename: String, data: ByteArray, policies: Array<WhiteboxPolicy>)

    companion object {
        // @JvmStatic lets Java code call MMEControllerSuspendable.getInstance(context) directly.
        @JvmStatic
        fun getInstance(context: Context): MMEControllerSuspendable = CoreHelper.coreStartup(context).mmeControllerSuspendable
    }
}
