/*
 * Exposes the SDK's operations through one lazily created singleton, and splits them into
 * callback-style asynchronous calls and blocking calls. Each callback-style operation launches a
 * coroutine in a shared scope backed by a SupervisorJob. The work runs on a dispatcher the caller
 * chooses, which is the main thread for the public overloads. The success result is delivered from
 * inside the coroutine, and a completion handler turns an exception into an error callback.
 * Biometric authentication, the list version lookup and the whitebox calls instead run their block
 * with runBlocking and return or report from it directly.
 */
package com.belnevio

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.sse.core.MMECore
import com.belnevio.uba.Uba
import com.belnevio.uba.UbaProvider
import com.belnevio.uba.UbaUrlNotSetException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The private constructor leaves the companion's lazy instance as the only way to obtain an
 * object. Every instance would share the companion's scope, lock and dispatcher in any case.
 */
class MMEControllerImpl private constructor() {

    /**
     * The malware provider reports the success result itself, so this method supplies only the
     * failure result. The completion cause is null on normal completion, so the `is Exception`
     * test fires only for a failed or cancelled job. CancellationException is an Exception, so a
     * cancelled job also produces an error callback.
     */
    internal fun getMalwareDetectionState(
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileMalwareLogCallback
    ) {
        // The scan runs on callbackDispatcher, so the callback is invoked there: on the main thread
        // through the public overload.
        scope.launch(callbackDispatcher) {
            MalwareProvider.getInstance().onDemandDeviceScan(callback)
        }.apply {
            invokeOnCompletion {
                // If onDemandDeviceScan throws, the callback receives an MMEMalwareInfo built from
                // true, this fixed message, the thrown exception and null.
                if (it is Exception) {
                    callback.onComplete(
                        MMEMalwareInfo(
                            true,
                            "error getting onDemandDeviceScan result",
                            it,
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * The coroutine itself calls onComplete with the fetched list and a null error. A thrown
     * exception skips that call and reaches the completion handler, which wraps it in
     * SDKError.PendingMessageRetrievalFailed together with the exception's message.
     */
    internal fun getPendingMessagesFromServer(
        serverURL: String?, callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileCallback<List<InAuthenticateMessage>>
    ) {
        // The whole block runs on callbackDispatcher, including the fetch, because the launch
        // context replaces the scope's Dispatchers.Default.
        val job =
            scope.launch(callbackDispatcher) {
                val pendingMessages = InMobileManagerBase.getInstance()
                    .getPendingMessage(serverURL)
                callback.onComplete(pendingMessages, null)
            }
        job.invokeOnCompletion {
            if (it is Exception) {
                callback.onComplete(
                    null,
                    SDKError.PendingMessageRetrievalFailed(
                        it, localizedMessage = it.message
                    )
                )
            }
        }
    }

    /**
     * Follows the same split as getMalwareDetectionState. RootProvider reports success through the
     * callback, and the handler reports only failures, as MMERootInfo. findHiddenBinaries is
     * passed through unchanged and defaults to false.
     */
    internal fun getRootDetectionState(
        findHiddenBinaries: Boolean = false,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileRootLogCallback
    ) {
        scope.launch(callbackDispatcher) {
            RootProvider.getInstance().onDemandDeviceScan(
                findHiddenBinaries,
                callback
            )
        }.apply {
            invokeOnCompletion {
                if (it is Exception) {
                    callback.onComplete(
                        MMERootInfo(
                            true,
                            "error getting onDemandDeviceScan result",
                            it,
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * Runs AuthenticateCoroutine as the coroutine body, and the callback receives its map result
     * from inside that block. A failure is first passed to ExceptionReportingProvider. It is then
     * handed to the callback as the raw exception, with no SDKError wrapper.
     */
    internal fun initiate(
        application: Application,
        accountGuid: String,
        serverKeysMessage: ByteArray,
        brands: String? = null,
        customData: String? = null,
        customMap: Map<String, String>? = null,
        serverUrl: String,
        deviceToken: String? = null,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileCallback<Map<String, Any>>
    ) {
        scope.launch(
            context = callbackDispatcher,
            block = AuthenticateCoroutine(
                customData,
                customMap,
                deviceToken,
                application,
                accountGuid,
                serverKeysMessage,
                brands,
                serverUrl,
                callback
            )
        ).apply {
            invokeOnCompletion {
                if (it is Exception) {
                    ExceptionReportingProvider.getInstance()
                        .reportIntermediateError(it)
                    callback.onComplete(null, it)
                }
            }
        }
    }

    /**
     * The success path lives in RequestListUpdateLambda, which is given the callback. This method
     * adds only the failure path, which wraps the cause in SDKError.RequestListUpdateFailed.
     */
    internal fun requestListUpdate(
        requestSelectionList: List<String>,
        deltaVersion: String? = null,
        serverURL: String,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileStringObjectMapCallback
    ) {
        val job =
            scope.launch(
                context = callbackDispatcher,
                block = RequestListUpdateLambda(
                    deltaVersion, requestSelectionList,
                    serverURL, callback
                )
            )
        job.invokeOnCompletion {
            if (it is Exception) {
                callback.onComplete(
                    null,
                    SDKError.RequestListUpdateFailed(it, it.message)
                )
            }
        }
    }

    /**
     * Sends the log through InMobileManagerBase.logCustom and passes the returned map to the
     * callback. All four inputs are forwarded unchanged, nulls included.
     */
    internal fun sendCustomLog(
        customLogMap: Map<String, String>?,
        transactionId: String? = null,
        serverURL: String?,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileStringObjectMapCallback
    ) {
        val job =
            scope.launch(callbackDispatcher) {
                val message = InMobileManagerBase.getInstance().logCustom(
                    customLogMap, transactionId, serverURL,
                    disclosureMap
                )
                // This line is reached only after logCustom returns. If logCustom throws, the
                // error path in the handler runs instead.
                callback.onComplete(message, null)
            }
        job.invokeOnCompletion {
            if (it is Exception) {
                callback.onComplete(
                    null,
                    SDKError.SendCustomLogFailed(it, it.message)
                )
            }
        }
    }

    /**
     * MMEControllerCustomerResponse holds the callback and reports success. This method turns
     * failures into SDKError.SendCustomerResponseFailed.
     */
    internal fun sendCustomerResponse(
        response: String?,
        inAuthenticateMessage: InAuthenticateMessage?,
        serverURL: String?,
        customMap: Map<String, String>?,
        eventId: String?,
        priority: String?,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileCallback<Map<String, Any>>
    ) {
        val job =
            scope.launch(
                context = callbackDispatcher,
                block = MMEControllerCustomerResponse(
                    response, callback, inAuthenticateMessage, serverURL, customMap,
                    eventId,
                    priority
                )
            )
        job.invokeOnCompletion {
            if (it is Exception) {
                callback.onComplete(
                    null,
                    SDKError.SendCustomerResponseFailed(it, it.message)
                )
            }
        }
    }

    /**
     * Sends the selected logs via trackUserData. Every argument, including a null
     * logSelectionList, is forwarded as it is, and the map trackUserData returns goes to the
     * callback.
     */
    internal fun sendLogs(
        logSelectionList: List<String>? = null,
        customMap: Map<String, String>? = null,
        transactionId: String? = null,
        serverURL: String?,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileStringObjectMapCallback
    ) {
        val job =
            scope.launch(callbackDispatcher) {
                val message = InMobileManagerBase.getInstance()
                    .trackUserData(
                        logSelectionList,
                        customMap,
                        transactionId,
                        serverURL,
                        disclosureMap
                    )
                callback.onComplete(message, null)
            }
        job.invokeOnCompletion {
            if (it is Exception) {
                callback.onComplete(
                    null,
                    SDKError.SendLogsFailed(it, it.message)
                )
            }
        }
    }

    /**
     * UnregisterLambda performs the request and reports success. A failure is wrapped in
     * SDKError.RequestListUpdateFailed.
     */
    internal fun unregister(
        serverUrl: String,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileCallback<Map<String, Any>>
    ) {
        val job =
            scope.launch(
                context = callbackDispatcher,
                block = UnregisterLambda(serverUrl, callback)
            )
        job.invokeOnCompletion {
            if (it is Exception) {
                callback.onComplete(
                    null,
                    SDKError.RequestListUpdateFailed(it, it.message)
                )
            }
        }
    }

    /**
     * Validates before launching. A null serverURL calls the callback at once, on the caller's
     * thread, with InvalidParameterException code 3196. In that case no coroutine is started.
     */
    internal fun updateDeviceToken(
        deviceToken: String?, serverURL: String?,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileCallback<Map<String, Any>>
    ) {
        if (serverURL == null) {
            callback.onComplete(
                null,
                InvalidParameterException(
                    "MISSING PARAMETER: SERVER URL",
                    "3196",
                    "Server url is null or empty"
                )
            )
            return
        }
        // After the early return, serverURL is smart-cast to a non-null String for
        // UpdateDeviceTokenLambda. Only null is rejected above, so any other string reaches the
        // lambda.
        val job =
            scope.launch(
                context = callbackDispatcher,
                block = UpdateDeviceTokenLambda(
                    deviceToken, serverURL, callback
                )
            )
        job.invokeOnCompletion {
            if (it is Exception) {
                callback.onComplete(
                    null,
                    SDKError.UpdateDeviceTokenFailed(it, it.message)
                )
            }
        }
    }

    /**
     * Runs BiometricAuthenticateLambda with runBlocking, so the calling thread is held until the
     * block finishes, and results go to the callback from within it. Below API 23 nothing runs,
     * and InMobileException code 1510 is thrown instead of calling the callback.
     */
    fun authenticate(
        application: Application,
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: DeviceAccessBiometricsCallback
    ) {
        // Biometric authentication needs API 23 or later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            runBlocking(
                block = BiometricAuthenticateLambda(application, activity, promptInfo, callback)
            )
            return
        }
        throw InMobileException("UNSUPPORTED_OS_VERSION", "1510", "Device API is not supported")
    }

    /**
     * The public overloads fix the dispatcher to Dispatchers.Main, so both the work and the
     * callbacks run on the main thread. Internal callers can pass another dispatcher to the
     * overloads above.
     */
    fun getMalwareDetectionState(callback: InMobileMalwareLogCallback) {
        getMalwareDetectionState(defaultDispatcher, callback)
    }

    fun getPendingMessagesFromServer(
        serverURL: String?,
        callback: InMobileCallback<List<InAuthenticateMessage>>
    ) {
        getPendingMessagesFromServer(serverURL, defaultDispatcher, callback)
    }

    /**
     * findHiddenBinaries still defaults to false here for callers that omit it.
     */
    fun getRootDetectionState(findHiddenBinaries: Boolean = false, callback: InMobileRootLogCallback) {
        getRootDetectionState(findHiddenBinaries, defaultDispatcher, callback)
    }

    val ubaInstance: Uba?
        @Throws(
            PackageManager.NameNotFoundException::class,
            SDKLicenseException::class,
            SdkNotRegisteredException::class,
            UbaUrlNotSetException::class
        )
        get() {
            if (UbaProvider.getInstance() == null) {
                synchronized(lockUba)
                {
                    // The Deferred from async is neither stored nor awaited. UbaInstanceLambda
                    // therefore runs on Dispatchers.Default alongside the rest of this block, and
                    // the getter neither waits for it nor sees its failures.
                    scope.async(
                        block = UbaInstanceLambda()
                    )
                    if (UbaProvider.getInstance() == null) {
                        // init takes its context from MMECore.instance rather than from a
                        // parameter.
                        UbaProvider.init(MMECore.instance.appContext)
                    }
                }
            }
            return UbaProvider.getInstance()
        }

    /**
     * This internal overload has no dispatcher parameter and fixes defaultDispatcher, as the
     * public ones do.
     */
    internal fun initiate(
        application: Application,
        accountGuid: String,
        serverKeysMessage: ByteArray,
        brands: String? = null,
        customData: String? = null,
        customMap: Map<String, String>? = null,
        serverUrl: String,
        deviceToken: String? = null,
        callback: InMobileCallback<Map<String, Any>>
    ) {
        initiate(
            application, accountGuid, serverKeysMessage, brands, customData, customMap, serverUrl,
            deviceToken, defaultDispatcher, callback
        )
    }

    fun requestListUpdate(
        requestSelectionList: List<String>,
        deltaVersion: String? = null,
        serverURL: String,
        callback: InMobileStringObjectMapCallback
    ) {
        requestListUpdate(requestSelectionList, deltaVersion, serverURL, defaultDispatcher, callback)
    }

    /**
     * Blocks the caller until RequestListVersionLambda yields the version string for
     * signatureFile. No callback or dispatcher is involved.
     */
    fun requestListVersion(signatureFile: String): String {
        return runBlocking(block = RequestListVersionLambda(signatureFile))
    }

    fun sendCustomLog(
        customLogMap: Map<String, String>?,
        transactionId: String? = null,
        serverURL: String?,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        callback: InMobileStringObjectMapCallback
    ) {
        sendCustomLog(customLogMap, transactionId, serverURL, disclosureMap, defaultDispatcher, callback)
    }

    fun sendCustomerResponse(
        response: String?,
        inAuthenticateMessage: InAuthenticateMessage?,
        serverURL: String?,
        customMap: Map<String, String>? = null,
        eventId: String? = null,
        priority: String? = null,
        callback: InMobileCallback<Map<String, Any>>
    ) {
        sendCustomerResponse(
            response, inAuthenticateMessage, serverURL, customMap, eventId, priority,
            defaultDispatcher, callback
        )
    }

    fun sendLogs(
        logSelectionList: List<String>? = null,
        customMap: Map<String, String>? = null,
        transactionId: String? = null,
        serverURL: String?,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        callback: InMobileStringObjectMapCallback
    ) {
        sendLogs(
            logSelectionList, customMap, transactionId, serverURL, disclosureMap,
            defaultDispatcher, callback
        )
    }

    fun unregister(serverUrl: String, callback: InMobileCallback<Map<String, Any>>) {
        unregister(serverUrl, defaultDispatcher, callback)
    }

    fun updateDeviceToken(
        deviceToken: String?, serverURL: String?,
        callback: InMobileCallback<Map<String, Any>>
    ) {
        updateDeviceToken(deviceToken, serverURL, defaultDispatcher, callback)
    }

    /**
     * The whitebox operations are synchronous. Each runs its block with runBlocking on the calling
     * thread and returns that block's result. The vararg policies reach the block as an array.
     */
    fun whiteBoxCreateItem(
        filename: String,
        data: ByteArray,
        vararg policies: WhiteboxPolicy
    ): String {
        val result: String
        result = runBlocking(
            block = WhiteboxCreateItemContinuation(filename, data, policies)
        )
        return result
    }

    /**
     * runBlocking throws InterruptedException if the blocked thread is interrupted, and it cancels
     * the block when that happens. The annotation declares this for Java callers.
     */
    @Throws(InterruptedException::class)
    fun whiteBoxDestroyItem(name: String, vararg policies: WhiteboxPolicy): String {
        val result: String
        result = runBlocking(
            block = WhiteboxDestroyCoroutine(name, policies)
        )
        return result
    }

    /**
     * Returns the bytes produced by GetBeaconInstanceContinuation for name and policies,
     * unchanged.
     */
    fun whiteBoxReadItem(name: String, vararg policies: WhiteboxPolicy): ByteArray {
        val result: ByteArray
        result = runBlocking(
            block = GetBeaconInstanceContinuation(name, policies)
        )
        return result
    }

    /**
     * Passes name, data and policies to WhiteBoxUpdateLambda and returns its String result.
     */
    fun whiteBoxUpdateItem(
        name: String,
        data: ByteArray,
        vararg policies: WhiteboxPolicy
    ): String {
        val result: String
        result = runBlocking(
            block = WhiteBoxUpdateLambda(
                name, data,
                policies
            )
        )
        return result
    }

    companion object {
        @JvmStatic
        internal val instance: MMEControllerImpl by lazy { MMEControllerImpl() }
        /**
         * lockUba guards only the UBA initialisation in ubaInstance.
         */
        private val lockUba = Any()
        /**
         * SupervisorJob keeps one failed operation from cancelling the scope or the other
         * operations launched in it. Dispatchers.Default applies only where a launch names no
         * dispatcher, which here is the async in ubaInstance.
         */
        private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        /**
         * This is the dispatcher every public overload passes, which is why their callbacks arrive
         * on the main thread.
         */
        private val defaultDispatcher = Dispatchers.Main
    }
}
