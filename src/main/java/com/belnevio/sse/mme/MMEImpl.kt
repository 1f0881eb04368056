package com.belnevio.sse.mme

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
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.snapshots.Snapshots

/**
 * This is the class that implements the [IMME] abstraction.
 * This works as a proxy that forwards the calls to the API of [MMECore].
 */
class MMEImpl : IMME {

    /**
     * Suspended function that returns the version of the list of the given type.
     */
    override suspend fun getListVersion(listType: String): InMobileResult<String> = MMECore.getInstance().api.getListVersion(listType)

    /**
     * Method that initializes the MME with the account and server key data.
     *
     * @param application the application instance.
     * @param accountGuid the guid assigned for the customer.
     * @param serverKeysMessage the server keys needed.
     * @param applicationId the application identification within the server
     * @param advertisingId the advertising id of the device.
     * @return the result of the initialization, or a description of the error that happened.
     */
    override suspend fun init(
        application : Application,
        accountGuid: String,
        serverKeysMessage: ByteArray,
        applicationId: String,
        advertisingId: String
    ): InMobileResult<String> {
        // Every method fetches MMECore.getInstance() on each call, so this class holds no state of
        // its own. Only the four account values are forwarded to initialize here.
        return MMECore.getInstance().api.initialize(accountGuid,
            serverKeysMessage,
            applicationId,
            advertisingId)

    }

    override suspend fun authenticate(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: DeviceAccessBiometricsCallback
    ): InMobileResult<Boolean> = MMECore.getInstance().api.authenticate(activity, promptInfo, callback)

    /**
     * Suspended function that generates the InAuthenticate response for a customer message as an encrypted payload.
     *
     * @param inAuthenticateMessage is the inAuthenticate message received from SSE.
     * @param response is the value from the customer response action.
     * @return an encrypted payload, or the error that happened.
     */
    override suspend fun generateCustomerResponsePayload(inAuthenticateMessage: InAuthenticateMessage,
                                                         response: String ,
                                                         eventId: String,
                                                         priority: String): InMobileResult<ByteArray>
        = MMECore.getInstance().api.generateCustomerResponsePayload(inAuthenticateMessage, response, eventId, priority)

    /**
     * Method that tells if the device was registered.
     */
    override suspend fun isRegistered(): InMobileResult<Boolean> = MMECore.getInstance().api.isRegistered()

    /**
     * Method that creates the registration message.
     * Returns the message in [ByteArray] if all were ok, otherwise the error that happened.
     *
     * @param customLog is the metadata to be attached to the message.
     * @param deviceToken is the device token.
     * @return [ByteArray] that represents the message, or the error that happened.
     */
    override suspend fun generateRegistrationPayload(
        customLog: Map<String, String>,
        deviceToken: String
    ): InMobileResult<ByteArray>
        = MMECore.getInstance().api.generateRegistration(customLog, deviceToken)

    /**
     * Method that creates the list request message from the given list names.
     * Returns the message in [ByteArray] if all were ok, otherwise the error that happened.
     */
    override suspend fun generateListRequestPayload(requestList: List<String>, version: String): InMobileResult<ByteArray>
            = MMECore.getInstance().api.generateListRequestPayload(requestList, version)

    /**
     * Method that creates the delta request message from the given list names.
     * Returns the message in [ByteArray] if all were ok, otherwise the error that happened.
     */
    override suspend fun generateDeltaRequestPayload(requestList: List<String>, version: String): InMobileResult<ByteArray>
            = MMECore.getInstance().api.generateDeltaRequestPayload(requestList, version)

    /**
     * Method that creates the log message from the snapshots selected in [logSelectionList].
     * Returns an error if none of the selected logs is in the server log configuration.
     */
    override suspend fun generateLogPayload(
        logSelectionList: List<String>,
        customLog: Map<String, String>?,
        transactionId: String, disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>
    ): InMobileResult<ByteArray> {
        // This collects only the snapshots that the lookup resolved. It is later used to decide
        // whether the selection matched anything at all.
        val logList: MutableList<Snapshots> = mutableListOf()

        //populating the logList with the respective log selection.
        for (name in logSelectionList) {
            // Names unknown to the snapshot lookup come back null and are skipped. The list keeps
            // the request order, and a name given twice adds its snapshot twice.
            val snapshots: Snapshots? = MMECore.getInstance().snapshots.snapshotFromClientName(name)
            snapshots?.let {
                logList.add(it)
            }
        }

        // The metadata flag comes from the raw selection list, not from the resolved snapshots. It
        // is set whenever "android_message_digest" was requested, even if that name did not
        // resolve to a snapshot.
        val hasMetadata = logSelectionList.contains("android_message_digest")
        // An error is returned only when names were given and none of them resolved. An empty
        // selection list skips the error and reaches the core API with an empty log list. A
        // partial match also passes, with the unresolved names silently dropped.
        return if (logList.isEmpty() && logSelectionList.isNotEmpty()) InMobileResult.errorResult(
            "THE SELECTED LOGS ARE NOT IN THE SERVER LOG CONFIGURATION",
            "1166",
            "Selected logs are not in the server log config: $logSelectionList"
        ) else
            return MMECore.getInstance().api.generateLogPayload(
                logList,
                hasMetadata,
                customLog,
                transactionId,
                disclosureMap
            )
    }

    /**
     * Method that creates the pending messages request.
     */
    override suspend fun generatePendingMessagesRequest(): InMobileResult<ByteArray> = MMECore.getInstance().api.generatePendingMessagesRequest()

    /**
     * Unlike init, upgrade also forwards the application and a device token. It returns a message
     * payload rather than a status string.
     */
    override suspend fun upgrade(application : Application,
                                 accountGUID: String,
                                 serverKeysMessage: ByteArray,
                                 applicationID: String,
                                 advertisingID: String,
                                 deviceToken:String): InMobileResult<ByteArray> = MMECore.getInstance().api.upgrade(application, accountGUID, serverKeysMessage, applicationID, advertisingID, deviceToken)

    /**
     * The opaque bytes go to the core API unchanged. The result is a mutable map of whatever
     * values the core extracts.
     */
    override suspend fun handlePayload(opaqueObject: ByteArray) : InMobileResult<MutableMap<String,Any>> = MMECore.getInstance().api.handlePayload(opaqueObject)

    /**
     * The detectHiddenBinaries flag is passed through unchanged to the core root check.
     */
    override suspend fun getRootDetectionState(detectHiddenBinaries: Boolean): InMobileResult<RootLog> = MMECore.getInstance().api.getRootDetectionState(detectHiddenBinaries)

    override suspend fun getMalwareDetectionState(): InMobileResult<MalwareLog> = MMECore.getInstance().api.getMalwareDetectionState()

    /**
     * This returns the unregistration message produced by generateUnRegistration. No local state
     * is changed by this class.
     */
    override suspend fun unRegister(): InMobileResult<ByteArray> = MMECore.getInstance().api.generateUnRegistration()

    override suspend fun isBiometricsEnrolled(): InMobileResult<Boolean> = MMECore.getInstance().api.isBiometricsEnrolled()

    override suspend fun isDeviceTokenUpdated(deviceToken: String): InMobileResult<Boolean> = MMECore.getInstance().api.isDeviceTokenUpdated(deviceToken)

    /*
    Update Device Token
    Generates the payload to update the device token given on the parameter.
     */
    override suspend fun generateUpdateDeviceTokenPayload(deviceToken: String): InMobileResult<ByteArray> = MMECore.getInstance().api.generateUpdateDeviceTokenPayload(deviceToken)

    /*
    White Box Methods
    */
    override suspend fun whiteBoxUpdateItem(
        name: String,
        data: ByteArray,
        policies: Array<WhiteboxPolicy>
    ): InMobileResult<String>
            = MMECore.getInstance().api.whiteBoxUpdateItem(name, data, *policies)

    /**
     * The policies array is spread into the core API's vararg parameter. An empty array passes no
     * policies.
     */
    override suspend fun whiteBoxCreateItem(
        name: String,
        data: ByteArray,
        policies: Array<WhiteboxPolicy>
    ): InMobileResult<String>
            = MMECore.getInstance().api.whiteBoxCreateItem(name, data, *policies)

    /**
     * The policies are spread into the vararg call the same way as for create and update.
     */
    override suspend fun whiteBoxDestroyItem(name: String, policies: Array<WhiteboxPolicy>): InMobileResult<String> = MMECore.getInstance().api.whiteBoxDestroyItem(name, *policies)

    /**
     * The item bytes are returned as given by the core API, or the error it reported.
     */
    override suspend fun whiteBoxReadItem(name: String, policies: Array<WhiteboxPolicy>): InMobileResult<ByteArray> = MMECore.getInstance().api.whiteBoxReadItem(name, *policies)
}
