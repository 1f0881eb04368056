package com.belnevio.sse.core.api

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
import com.belnevio.sse.datacollection.snapshots.Snapshots

internal interface IApiCore {

    /**
     * whiteBoxCreateItem
     *
     * Stores the value associated with the specified name in the contextually default
     * Keychain or KeyStore.  The data will be protected by the specified policies.  Returns
     * success[item stored] or fail[item stored, invalid parameter, or functionality not present]
     *
     * @param name: The item name.
     * @param data: The data to be stored.
     * @param policies:  The set of policies to protect the data at rest.
     */
    suspend fun whiteBoxCreateItem(name : String, data : ByteArray, policies : Array<WhiteboxPolicy>): InMobileResult<String>

    /**
     * whiteBoxDestroyItem
     *
     * Removes the value with the specified name and policies.  Returns success[item destroyed]
     * or fail[item destroyed, or functionality not present].
     *
     * @param name : The item name.
     * @param policies : The set of protection policies on the data at rest.
     */
    suspend fun whiteBoxDestroyItem(name : String, policies : Array<WhiteboxPolicy>): InMobileResult<String>

    /**
     * whiteBoxReadItem
     *
     * Provides the value for an item with the specified name and policies. Returns success[item,
     * value(byte array)] or fail[Failure Code]
     *
     * @param name : The item name.
     * @param policies : The set of protection policies on the data at rest.
     */
    suspend fun whiteBoxReadItem(name : String, policies : Array<WhiteboxPolicy>): InMobileResult<ByteArray>

    /**
     * whiteBoxUpdateItem
     *
     * Updates the contextually default Keychain or KeyStore with the provided value.  The
     * updated value will be store with protection policies provided.  Returns
     * success[item, updated(value)] or fail[item and value, item, Value, or functionality not present ]
     *
     * @param name:  The item name.
     * @param data:  The data to be protected at rest.
     * @param policies: The protection policies to be used for the data at rest.
     *
     */
    suspend fun whiteBoxUpdateItem(
        name : String,
        data : ByteArray,
        policies : Array<WhiteboxPolicy>
    ): InMobileResult<String>

    /**
     * hasEntitlement
     *
     * Asks if the provided entitlement is present in the current license.  Returns true if the
     * entitlement exists in the license otherwise false.
     *
     * @param entitlement : The entitlement being tested.
     * @param defaultToTrue : Result assumed for entitlements that are not listed in the Entitlements enum.  Defaults to true.
     */
    suspend fun hasEntitlement(entitlement : Entitlements, defaultToTrue : Boolean = true): Boolean

    /**
     * generatePendingMessagesRequest
     *
     * Creates message payload that will request all pending messages for this registration.
     * Returns success[requestPayload] or fail[error code]
     */
    suspend fun generatePendingMessagesRequest(): InMobileResult<ByteArray>

    /**
     * generateLogPayload
     *
     * Creates a message payload that contains the device log or a request for a log.
     * Returns success[requestPayload] or fail[error code]
     *
     * @param clientLogConfig: List of logs.
     * @param includeAndroidMessageDigest: Add the Message Digest [Only use when resending payload.]
     * @param customLog: Any extra user defined values.
     * @param transactionId: Transaction ID to identify log to response payload.
     * @param disclosureMap: Disclosure gathered from consent
     */
    suspend fun generateLogPayload(
        clientLogConfig: List<Snapshots>,
        includeAndroidMessageDigest : Boolean,
        customLog : MutableMap<String, String>? = null,
        transactionId : String? = null,
        disclosureMap: MutableMap<MMEConstants.DISCLOSURES, Boolean>? = null
    ) : InMobileResult<ByteArray>

    /**
     * generateListRequestPayload
     *
     * Returns list request payload message.
     * Returns success[requestPayload] or fail[generateList request, disconnected, unresolved network,
     * unresolved server, disallowed request, invalid response, invalid list, or functionality
     * not present]
     *
     * @param requestList: lists requested to update/download.
     * @param version: list version.
     */
    suspend fun generateListRequestPayload(requestList: List<String>?, version : String) : InMobileResult<ByteArray>

    /**
     * generateDeltaRequestPayload
     *
     * Generates a delta-request list payload that will generate a server response with
     * lists that have a newer version.
     * Returns success[Payload] or fail[Invalid Request Payload, Invalid List, no valid lists, or functionality not present]
     *
     * @param requestList: Array of list names pulled from list detection in customer request.
     * @param version: list version.
     */
    suspend fun generateDeltaRequestPayload(requestList: List<String>? , version : String) : InMobileResult<ByteArray>

    /**
     * generateUpdateDeviceTokenPayload
     *
     * Generates a update-device-token payload that can be sent privately to the server.
     * Only applicable for "On Demand" messages.
     * Returns success[payload] or fail[funcional not present]
     *
     * @param deviceToken: update Device Token Value.
     */
    suspend fun generateUpdateDeviceTokenPayload(deviceToken : String? = null) : InMobileResult<ByteArray>

    /**
     * generateUbaPayload
     *
     * Generates a UBA payload that packages Universal Analytics Fingerprint
     * Returns success[payload] or fail[invalid configuration, or functionality not present]
     *
     * @param payload : UBA content payload.
     */
    suspend fun generateUbaPayload(payload : String) : InMobileResult<ByteArray>

    /**
     * generateCustomerResponsePayload
     *
     * Generates a payload that should be sent from a server to the device as a response to
     * a customer message.
     * Returns success[payload] or fail[disconnects, unresolved network, unresolved server,
     * disallowed request, invalid response, invalid list, invalid customer response payload, or functionality not present]
     *
     * @param inAuthenticateMessage : InAuthenticateMessage recieved from prior call using handlePayload.
     * @param response : String response to send back to server.
     * @param eventId : Specifies event Id.
     * @param priority: Specifies the priority.
     */
    suspend fun generateCustomerResponsePayload(inAuthenticateMessage: InAuthenticateMessage,
                                                response: String,
                                                eventId : String,
                                                priority : String) : InMobileResult<ByteArray>

    /**
     * generateUnRegistration
     *
     * Provides the registration payload for the current registration.
     * Returns success[bytearray] function called is not present in the library.
     *
     **/
    suspend fun generateUnRegistration(): InMobileResult<ByteArray>

    /**
     * isRegistered
     *
     * Asks if there is a default registration.
     * Returns success[bool]
     *
     **/
    suspend fun isRegistered(): InMobileResult<Boolean>

    /**
     * generateRegistration
     *
     * Generates a Registration request payload that can be sent to the server for
     * registering this device.
     * Returns success[Registration Data] or fail[invalid account, invalid app ID,
     * unable to initialize the library, functionality not present]
     *
     * @param customLog: Any extra user defined values.
     * @param deviceToken: Firebase Device Token to be included in log.
     * @param includeDeviceToken: If set the true will automatically include device token, or will include the deviceToken, otherwise it will not be registered.
     */
    suspend fun generateRegistration(
        customLog : Map<String, String>?  = null,
        deviceToken : String? = null,
        includeDeviceToken : Boolean = false
    ): InMobileResult<ByteArray>

    /**
     * upgrade
     *
     * Provides the library with the appropriate information to manually upgrade it's persistent
     * data.
     * Returns success[bytearray] or fail[]
     *
     * @param application: application instance.
     **/
    suspend fun upgrade(application : Application, accountGuid : String, serverKeysMessage : ByteArray, applicationId: String? = null, advertisingId: String? = null, deviceToken: String? = null): InMobileResult<ByteArray>

    /**
     * initialize
     *
     * Provides the library with the appropriate account id, application id and server keys to
     * initialize the library.
     * Returns success[registration] or fail[invalid account, invalid app ID, functionality not present]
     *
     * @param accountGuid: account guid string used for registration.
     * @param serverKeysMessage: server keys pulled from account.
     * @param applicationId: Package Name By Default or Custom Identifier.
     * @param advertisingId: Advertising Id.
     */
    suspend fun initialize(accountGuid : String, serverKeysMessage : ByteArray, applicationId: String? = null, advertisingId: String? = null): InMobileResult<String>

    /**
     * getMalwareDetectionState
     *
     * Returns the current state of the devices malware detections.
     *
     */
    suspend fun getMalwareDetectionState(): InMobileResult<MalwareLog>

    /**
     * getRootDetectionState
     *
     *
     * @param detectHiddenBinaries: also detect hidden binaries if true.
     */
    suspend fun getRootDetectionState(detectHiddenBinaries : Boolean): InMobileResult<RootLog>

    /**
     * handlePayload
     *
     * Provides the library with the opaque message from the device. Returns a parsed
     * payload container. The returned string will contain the request to be used in a
     * customer response.
     *
     * @param opaqueObject handlePayload
     * @return [InMobileResult] of type: success Map<String, Object>, fail <code> (does not provide a recovery suggestion)
     */
    suspend fun handlePayload(opaqueObject: ByteArray): InMobileResult<Map<String, Any>>

    /**
     * isDeviceTokenUpdated
     *
     * Verifies whether or not the provided device token matches the stored device tokens.
     * Returns success[Bool]:
     * True: If device token passed matches, False: If null or undefined.
     *
     * @param deviceToken: Firebase device token to check against.
     */
    suspend fun isDeviceTokenUpdated(deviceToken: String): InMobileResult<Boolean>

    /**
     *  Check if Biometrics can be used for a DeviceAccess Callback
     *  @return True if Fingerprint, Voice, or FaceId Authentication can be used otherwise false
     */
    suspend fun isBiometricsEnrolled(): InMobileResult<Boolean>

    /**
     *  Perform DeviceAccess Authentication
     *  @param activity: PromptInfo Dialog Setup and Launch
     */
    suspend fun authenticate(activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo, callback: DeviceAccessBiometricsCallback): InMobileResult<Boolean>

    /**
     * getListVersion
     *
     * Polls for the version of the provided list.  If the list doesn't exist then the
     * response will be and empty string.
     *
     * @param listType: General List Name.
     *
     */
    suspend fun getListVersion(listType : String): InMobileResult<String>
}
