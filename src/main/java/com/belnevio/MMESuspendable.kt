/*
 * Declares the payload-only API. Most methods return byte arrays that the caller sends itself or
 * through networking, and handlePayload turns the bytes the server returns into a map. Unlike
 * MMEControllerSuspendable, no method here takes a server URL, so this API never picks a
 * destination for the bytes it builds. getInstance reads the instance from the object that
 * CoreHelper.coreStartup returns for the context.
 */
package com.belnevio

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.sse.core.CoreHelper

/**
 * The payload-only API: it builds the opaque objects and reads the server's answers, and the
 * caller sends the bytes itself (or through [networking]).
 */
interface MMESuspendable {
    /**
     * A suspending multipart sender that the caller may use to post the payloads built here.
     */
    val networking: MMENetworkingSuspendable

    /**
     * init returns nothing, while upgrade returns a payload. All parameters are nullable, and the
     * last two default to null.
     */
    suspend fun init(accountGUID: String?, serverKeysMessage: ByteArray?, applicationID: String? = null, advertisingID: String? = null)
    suspend fun upgrade(accountGUID: String?, serverKeysMessage: ByteArray?, applicationID: String? = null, advertisingID: String? = null, deviceToken: String? = null): ByteArray
    suspend fun isRegistered(): Boolean
    suspend fun generateRegistrationPayload(customMap: Map<String, String>? = null, deviceToken: String? = null): ByteArray
    /**
     * Every parameter has a default, so a call with no arguments asks for an empty log selection.
     */
    suspend fun generateLogPayload(logSelectionList: List<String> = emptyList(), transactionId: String? = null, disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null, customMap: Map<String, String>? = null): ByteArray
    suspend fun generateListRequestPayload(requestList: List<String>, version: String? = null): ByteArray
    suspend fun generateDeltaRequestPayload(requestList: List<String>, version: String? = null): ByteArray
    /**
     * This may return null, so callers must handle a missing version.
     */
    suspend fun getListVersion(listType: String): String?
    suspend fun handlePayload(opaqueObject: ByteArray): Map<String, Any>
    /**
     * The result is nullable, so unregistering can yield no payload to send.
     */
    suspend fun unRegister(): ByteArray?
    suspend fun getRootDetectionState(detectHiddenBinaries: Boolean = false): RootLog
    suspend fun getMalwareDetectionState(): MalwareLog
    /**
     * Policies are passed as varargs here, where MMEControllerSuspendable takes an Array.
     */
    suspend fun whiteBoxCreateItem(name: String, data: ByteArray, vararg policies: WhiteboxPolicy)
    suspend fun whiteBoxReadItem(name: String, vararg policies: WhiteboxPolicy): ByteArray
    suspend fun whiteBoxUpdateItem(name: String, data: ByteArray, vararg policies: WhiteboxPolicy)
    suspend fun whiteBoxDestroyItem(name: String, vararg policies: WhiteboxPolicy)
    suspend fun authenticate(activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo, callback: BiometricPrompt.AuthenticationCallback)
    suspend fun isBiometricsEnrolled(): Boolean
    suspend fun generatePendingMessagesRequest(uID: String): ByteArray
    suspend fun generateCustomerResponsePayload(message: InAuthenticateMessage, response: String, eventId: String, priority: String): ByteArray
    suspend fun generateUpdateDeviceTokenPayload(deviceToken: String): ByteArray
    /**
     * The token argument is nullable.
     */
    suspend fun isDeviceTokenUpdated(deviceToken: String?): Boolean

    companion object {
        @JvmStatic
        fun getInstance(context: Context): MMESuspendable = CoreHelper.coreStartup(context).mmeSuspendable
    }
}
