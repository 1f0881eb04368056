/*
 * Exposes the suspendable controller API by forwarding each call to one of two collaborators:
 * apiCore handles biometric authentication, root and malware checks, list versions and whitebox
 * storage, while delegate handles the server exchanges such as initiate, logs, messages, list
 * updates, token updates and unregistering. Every method runs its body inside runWrapping with its
 * own code string and a "MMEControllerSuspendable:" label. A few methods check their input first
 * and throw InMobileException before anything is forwarded. sendLogs first uploads any UBA data
 * under the lock shared with MMEController, then sends the logs.
 */
package com.belnevio.sse

import android.os.Build
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.errorIM
import com.belnevio.InAuthenticateMessage
import com.belnevio.InMobileException
import com.belnevio.MMEConstants
import com.belnevio.MMEController
import com.belnevio.MMEControllerSuspendable
import com.belnevio.MalwareLog
import com.belnevio.RootLog
import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.core.api.ApiCore
import com.belnevio.sse.utilities.runWrapping
import com.belnevio.uba.UbaProvider

/**
 * delegate is internal rather than private, so other code in this module can reach the same
 * MMECommon this wrapper forwards to.
 */
internal class MMEControllerSuspendableImpl(private val apiCore: ApiCore, internal val delegate: MMECommon) :
    MMEControllerSuspendable {

    override suspend fun authenticate(activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo, callback: BiometricPrompt.AuthenticationCallback) = runWrapping("7018", "MMEControllerSuspendable:authenticate") {
        // On devices below API 23 (M) this throws code "1510" and apiCore.authenticate is never
        // reached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw InMobileException("UNSUPPORTED_OS_VERSION", "1510", "Device API is not supported")
        }
        apiCore.authenticate(activity, promptInfo, callback)
    }

    override suspend fun getMalwareDetectionState(): MalwareLog =
        runWrapping("7008", "MMEControllerSuspendable:getMalwareDetectionState") {
             apiCore.getMalwareDetectionState()
        }

    override suspend fun getPendingMessagesFromServer(
        serverURL: String,
        uID: String
    ): List<InAuthenticateMessage> =
        runWrapping("3008", "MMEControllerSuspendable:getPendingMessagesFromServer") {
            // The order is swapped here: callers pass serverURL then uID, but the delegate takes
            // uID first, so keep this order when editing.
            delegate.getPendingMessagesFromServer(uID, serverURL)
        }

    override suspend fun getRootDetectionState(findHiddenBinaries: Boolean): RootLog =
        runWrapping("7007", "MMEControllerSuspendable:getRootDetectionState") {
             apiCore.getRootDetectionState(findHiddenBinaries)
        }

    override suspend fun initiate(
        accountGUID: String,
        advertisingID: String,
        applicationID: String,
        customMap: Map<String, String>,
        deviceToken: String,
        serverKeysMessage: ByteArray,
        serverUrl: String
    ): Map<String, Any> = runWrapping("7000", "MMEControllerSuspendable:initiate") {
        // The arguments are passed positionally in the delegate's order, which differs from this
        // method's order (serverKeysMessage moves to second place, deviceToken to last).
        delegate.initiate(accountGUID, serverKeysMessage, applicationID, advertisingID, customMap, serverUrl, deviceToken)
    }

    override suspend fun requestListUpdate(
        serverURL: String,
        requestSelectionList: List<String>,
        deltaVersion: String
    ): Map<String, Any> = runWrapping("7005", "MMEControllerSuspendable:requestListUpdate") {
        // The delegate takes the selection list and delta version before the URL, the reverse of
        // this method's parameter order.
        delegate.requestListUpdate(requestSelectionList, deltaVersion, serverURL)
    }

    override suspend fun requestListVersion(signatureFile: String) =
        runWrapping("7004", "MMEControllerSuspendable:requestListVersion") {
            // A null list version is turned into a MISSING_SIGFILE error with code "1241", so
            // callers never get null back.
            apiCore.getListVersion(signatureFile) ?: throw errorIM("MISSING_SIGFILE", "1241", "Could not find a valid sigfile")
        }

    override suspend fun sendCustomLog(
        serverURL: String,
        customLogMap: Map<String, String>,
        transactionId: String,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>
    ): Map<String, Any> = runWrapping("7003", "MMEControllerSuspendable:sendCustomLog") {
        // An empty map is rejected with code "2139" before the delegate is called.
        if (customLogMap.isEmpty()) {
            throw InMobileException("MISSING_PARAMETER : CUSTOM_LOG", "2139", "CustomLogMap is null")
        }
        // An empty selection list means no built-in logs are requested and only the custom map is
        // sent.
        delegate.sendLogs(emptyList(), customLogMap, transactionId, serverURL, disclosureMap)
    }

    override suspend fun sendCustomerResponse(
        response: String,
        inAuthenticateMessage: InAuthenticateMessage,
        serverURL: String,
        eventId: String,
        priority: String
    ): Map<String, Any> = runWrapping("3001", "MMEControllerSuspendable:sendCustomerResponse") {
        delegate.sendCustomerResponse(response, inAuthenticateMessage, serverURL, eventId, priority)
    }

    override suspend fun sendLogs(
        serverURL: String,
        logSelectionList: List<String>?,
        customMap: Map<String, String>,
        transactionId: String,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>
    ): Map<String, Any> = runWrapping("7002", "MMEControllerSuspendable:sendLogs") {
        // UBA data is uploaded before the logs are sent, under MMEController.lockUba, so it cannot
        // run at the same time as other code that holds that lock.
        if (UbaProvider.instance != null) {
            synchronized(MMEController.lockUba) {
                try {
                    // The safe call checks instance again inside the lock. Any upload exception is
                    // caught, so a failed upload never stops the logs from being sent.
                    UbaProvider.instance?.upload()
                } catch (e: Exception) {
                    // upload errors are ignored
                }
            }
        }
        // A null logSelectionList is passed on as an empty list.
        delegate.sendLogs(
            logSelectionList ?: emptyList(),
            customMap,
            transactionId,
            serverURL,
            disclosureMap
        )
    }

    override suspend fun unregister(serverURL: String) {
        runWrapping("7001", "MMEControllerSuspendable:unregister") {
            // The delegate's result is discarded and only an exception thrown by getResultOrThrow
            // reaches the caller, so this method returns Unit.
            delegate.unregister(serverURL).getResultOrThrow()
        }
    }

    override suspend fun updateDeviceToken(deviceToken: String, serverURL: String) =
        runWrapping("3008", "MMEControllerSuspendable:updateDeviceToken") {
            delegate.updateDeviceToken(deviceToken, serverURL)
        }

    override suspend fun whiteBoxCreateItem(
        filename: String,
        data: ByteArray,
        policies: Array<WhiteboxPolicy>
    ) = runWrapping("7011", "MMEControllerSuspendable:whiteBoxCreateItem") {
        // The policies array is spread into apiCore's vararg parameter; the other whitebox methods
        // do the same.
        return@runWrapping apiCore.whiteBoxCreateItem(filename, data, *policies)
    }

    override suspend fun whiteBoxDestroyItem(filename: String, policies: Array<WhiteboxPolicy>) =
        runWrapping("7014", "MMEControllerSuspendable:whiteBoxDestroyItem") {
            return@runWrapping apiCore.whiteBoxDestroyItem(filename, *policies)
        }

    override suspend fun whiteBoxReadItem(filename: String, policies: Array<WhiteboxPolicy>): ByteArray =
        runWrapping("7012", "MMEControllerSuspendable:whiteBoxReadItem") {
            // This returns the stored bytes for filename as apiCore reads them under the given
            // policies.
            return@runWrapping apiCore.whiteBoxReadItem(filename, *policies)
        }

    override suspend fun whiteBoxUpdateItem(
        filename: String,
        data: ByteArray,
        policies: Array<WhiteboxPolicy>
    ) = runWrapping("7013", "MMEControllerSuspendable:whiteBoxUpdateItem") {
        return@runWrapping apiCore.whiteBoxUpdateItem(filename, data, *policies)
    }
}
