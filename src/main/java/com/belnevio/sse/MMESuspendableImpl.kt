/*
 * Implements MMESuspendable by forwarding each call to ApiCore inside runWrapping. Each call
 * passes runWrapping a four-digit method code and an ApiStats key, so the error codes and stats
 * for every method are set in this one place. Most bodies are direct delegations. Only two bodies
 * add logic: generateLogPayload converts client log names into snapshots, and authenticate checks
 * the OS version first. The networking sender is taken in through the constructor and exposed
 * unchanged.
 */
package com.belnevio.sse

import android.os.Build
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.InAuthenticateMessage
import com.belnevio.InMobileException
import com.belnevio.MMEConstants
import com.belnevio.MMENetworkingSuspendable
import com.belnevio.MMESuspendable
import com.belnevio.MalwareLog
import com.belnevio.RootLog
import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.core.api.ApiCore
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.utilities.ApiStats
import com.belnevio.sse.utilities.runWrapping

/** [MMESuspendable] over the core API: each call runs in runWrapping with its code and stats key. */
internal class MMESuspendableImpl(
    private val api: ApiCore,
    override val networking: MMENetworkingSuspendable,
) : MMESuspendable {

    /**
     * Expression bodies let each method's return type follow whatever runWrapping yields for its
     * block.
     */
    override suspend fun init(accountGUID: String?, serverKeysMessage: ByteArray?, applicationID: String?, advertisingID: String?) =
        runWrapping("6000", ApiStats.MMESUSPEND_INIT) { api.initialize(accountGUID, serverKeysMessage, applicationID, advertisingID) }

    override suspend fun upgrade(accountGUID: String?, serverKeysMessage: ByteArray?, applicationID: String?, advertisingID: String?, deviceToken: String?) =
        runWrapping("6001", ApiStats.MMESUSPEND_UPGRADE) { api.upgrade(accountGUID, serverKeysMessage, applicationID, advertisingID, deviceToken) }

    /**
     * This reads the persisted registration state through isRegisteredPersistent.
     */
    override suspend fun isRegistered() =
        runWrapping("6006", ApiStats.MMESUSPEND_ISREGISTERED) { api.isRegisteredPersistent() }

    override suspend fun generateRegistrationPayload(customMap: Map<String, String>?, deviceToken: String?) =
        runWrapping("6002", ApiStats.MMESUSPEND_GENERATEREGISTRATIONPAYLOAD) { api.generateRegistration(customMap, deviceToken) }

    override suspend fun generateLogPayload(logSelectionList: List<String>, transactionId: String?, disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?, customMap: Map<String, String>?) =
        runWrapping("6003", ApiStats.MMESUSPEND_GENERATELOGPAYLOAD) {
            // Client names become snapshots through Snapshots.snapshotFromClientName, and names it
            // maps to null are dropped. The name "android_message_digest" is also passed on as its
            // own boolean. For example, ["android_message_digest"] yields true, plus a snapshot
            // only if that name maps to one. The default empty list yields no snapshots and false.
            api.generateLogPayload(
                logSelectionList.mapNotNull { Snapshots.snapshotFromClientName(it) },
                logSelectionList.contains("android_message_digest"),
                customMap,
                transactionId,
                disclosureMap,
            )
        }

    override suspend fun generateListRequestPayload(requestList: List<String>, version: String?) =
        runWrapping("6006", ApiStats.MMESUSPEND_GENERATELISTREQUESTPAYLOAD) { api.generateListRequestPayload(requestList, version) }

    override suspend fun generateDeltaRequestPayload(requestList: List<String>, version: String?) =
        runWrapping("6007", ApiStats.MMESUSPEND_GENERATEDELTAREQUESTPAYLOAD) { api.generateDeltaRequestPayload(requestList, version) }

    override suspend fun getListVersion(listType: String) =
        runWrapping("6008", ApiStats.MMESUSPEND_GETLISTVERSION) { api.getListVersion(listType) }

    override suspend fun handlePayload(opaqueObject: ByteArray) =
        runWrapping("6009", ApiStats.MMESUSPEND_HANDLEPAYLOAD) { api.handlePayload(opaqueObject) }

    /**
     * getResultOrThrow unwraps the result of generateUnRegistration, so a failed result surfaces
     * as a throw inside runWrapping rather than as a returned value.
     */
    override suspend fun unRegister() =
        runWrapping("6010", ApiStats.MMESUSPEND_UNREGISTER) { api.generateUnRegistration().getResultOrThrow() }

    /**
     * The return type is written out, which pins runWrapping's result to RootLog.
     */
    override suspend fun getRootDetectionState(detectHiddenBinaries: Boolean): RootLog =
        runWrapping("6013", ApiStats.MMESUSPEND_GETROOTDETECTIONSTATE) { api.getRootDetectionState(detectHiddenBinaries) }

    override suspend fun getMalwareDetectionState(): MalwareLog =
        runWrapping("6014", ApiStats.MMESUSPEND_GETMALWAREDETECTIONSTATE) { api.getMalwareDetectionState() }

    /**
     * The spread operator passes the caller's vararg policies on to ApiCore unchanged.
     */
    override suspend fun whiteBoxCreateItem(name: String, data: ByteArray, vararg policies: WhiteboxPolicy) =
        runWrapping("6015", ApiStats.MMESUSPEND_WHITEBOXCREATEITEM) { api.whiteBoxCreateItem(name, data, *policies) }

    override suspend fun whiteBoxReadItem(name: String, vararg policies: WhiteboxPolicy) =
        runWrapping("6017", ApiStats.MMESUSPEND_WHITEBOXREADITEM) { api.whiteBoxReadItem(name, *policies) }

    override suspend fun whiteBoxUpdateItem(name: String, data: ByteArray, vararg policies: WhiteboxPolicy) =
        runWrapping("6016", ApiStats.MMESUSPEND_WHITEBOXUPDATEITEM) { api.whiteBoxUpdateItem(name, data, *policies) }

    override suspend fun whiteBoxDestroyItem(name: String, vararg policies: WhiteboxPolicy) =
        runWrapping("6018", ApiStats.MMESUSPEND_WHITEBOXDESTROYITEM) { api.whiteBoxDestroyItem(name, *policies) }

    override suspend fun authenticate(activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo, callback: BiometricPrompt.AuthenticationCallback) =
        runWrapping("6011", ApiStats.MMESUSPEND_AUTHENTICATE_CALLBACK) {
            // The version test runs inside runWrapping, so the resulting exception goes through
            // the same wrapping as errors from ApiCore. Below API 23, api.authenticate is never
            // reached.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // The type is UNSUPPORTED_OS_VERSION, with the numeric code 1510.
                throw InMobileException("UNSUPPORTED_OS_VERSION", "1510", "Device API is not supported")
            }
            api.authenticate(activity, promptInfo, callback)
        }

    override suspend fun isBiometricsEnrolled() =
        runWrapping("6012", ApiStats.MMESUSPEND_ISBIOMETRICSENROLLED) { api.isBiometricsEnrolled() }

    override suspend fun generatePendingMessagesRequest(uID: String) =
        runWrapping("4013", ApiStats.MMESUSPEND_GENERATEPENDINGMESSAGESREQUEST) { api.generatePendingMessagesRequest(uID) }

    override suspend fun generateCustomerResponsePayload(message: InAuthenticateMessage, response: String, eventId: String, priority: String) =
        runWrapping("4006", ApiStats.MMESUSPEND_GENERATECUSTOMERRESPONSEPAYLOAD) { api.generateCustomerResponsePayload(message, response, eventId, priority) }

    override suspend fun generateUpdateDeviceTokenPayload(deviceToken: String) =
        runWrapping("4013", ApiStats.MMESUSPEND_GENERATEUPDATEDEVICETOKENPAYLOAD) { api.generateUpdateDeviceTokenPayload(deviceToken) }

    /**
     * A null token is passed straight through to ApiCore.
     */
    override suspend fun isDeviceTokenUpdated(deviceToken: String?) =
        runWrapping("4014", ApiStats.MMESUSPEND_ISDEVICETOKENUPDATED) { api.isDeviceTokenUpdated(deviceToken) }
}
