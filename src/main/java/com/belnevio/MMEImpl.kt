/*
 * Forwards SDK calls from one lazily created MMEImpl to moneo and MMECore. Each call becomes
 * either a callback-driven coroutine or a blocking call. Most asynchronous methods launch on a
 * shared IO scope and pass the outcome to callback.onResult. A completion handler then forwards
 * any failure to callback.onError. Public overloads supply the main dispatcher and delegate to
 * internal overloads that take a callbackDispatcher. The whiteBox, device token, biometric and
 * list-version methods instead block the calling thread with runBlocking and return or throw
 * directly.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats
import android.app.Application
import android.os.Build
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.sse.InMobileResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The private constructor leaves the companion's instance as the only way to obtain an MMEImpl.
 */
internal class MMEImpl private constructor() {

    companion object {

        /**
         * The default lazy mode is synchronized, so concurrent first accesses still create a
         * single MMEImpl.
         */
        @JvmStatic
        internal val instance: MMEImpl by lazy { MMEImpl() }

        /**
         * The shared scope runs all async work on Dispatchers.IO. SupervisorJob keeps one failed
         * launch from cancelling sibling jobs, and the handler logs uncaught throwables through
         * bio().
         */
        private val scope: CoroutineScope = CoroutineScope(
            Dispatchers.IO.plus(SupervisorJob()).plus(CoroutineExceptionHandler { _, t -> t.bio() })
        )

        /**
         * Callbacks use the main thread whenever the public overloads supply this dispatcher and
         * the internal path applies it.
         */
        private val defaultDispatcher: MainCoroutineDispatcher = Dispatchers.Main
    }

    fun init(
        application: Application?,
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String? = null,
        advertisingId: String? = null,
        callback: InMobileCallback<String>
    ) {
        init(application, accountGuid, serverKeysMessage, applicationId, advertisingId, defaultDispatcher, callback)
    }

    internal fun init(
        application: Application?,
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String? = null,
        advertisingId: String? = null,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileCallback<String>
    ) {
        // The call returns at once, and the callback is the only way to learn the result.
        val job = scope.launch {
            val result = application.moneo().init(
                accountGuid, serverKeysMessage, applicationId, advertisingId
            )
            // Only the callback is switched to callbackDispatcher. An exception thrown by onResult
            // also fails the job, so it reaches onError as well.
            withContext(callbackDispatcher) { callback.onResult(result) }
        }
        // A non-null throwable means the job failed or was cancelled. onError is then posted on
        // callbackDispatcher through a new launch on the same scope, not run inside the completion
        // handler.
        job.invokeOnCompletion { throwable ->
            if (throwable != null) scope.launch(callbackDispatcher) { callback.onError(throwable) }
        }
    }

    fun upgrade(
        application: Application?,
        accountGUID: String?,
        serverKeysMessage: ByteArray?,
        applicationID: String? = null,
        advertisingID: String? = null,
        deviceToken: String? = null,
        callback: InMobileCallback<ByteArray>
    ) {
        upgrade(
            application,
            accountGUID,
            serverKeysMessage,
            applicationID,
            advertisingID,
            deviceToken,
            defaultDispatcher,
            callback
        )
    }

    internal fun upgrade(
        application: Application?,
        accountGUID: String?,
        serverKeysMessage: ByteArray?,
        applicationID: String? = null,
        advertisingID: String? = null,
        deviceToken: String? = null,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileCallback<ByteArray>
    ) {
        val job = scope.launch {
            val result = application.moneo().upgrade(
                accountGUID,
                serverKeysMessage,
                applicationID,
                advertisingID,
                deviceToken
            )
            // Exceptions from the callback's onResult are only logged here. The job therefore
            // fails, and onError fires, only when the upgrade call itself throws or the job is
            // cancelled.
            try {
                callback.onResult(result)
            } catch (t: Exception) {
                t.bio()
            }
        }
        // Unlike init, onError runs directly in the completion handler, on whichever thread
        // completed the job.
        job.invokeOnCompletion { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun unRegister(callback: InMobileByteArrayCallback) {
        unRegister(defaultDispatcher, callback)
    }

    internal fun unRegister(
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileByteArrayCallback
    ) {
        val job = scope.launch {
            // An empty array is returned when moneo.INSTANCE is null, when getOrNull yields null,
            // or when the value is not a ByteArray. For example, a null INSTANCE produces
            // onResult(byteArrayOf()), not an error.
            callback.onResult((moneo.INSTANCE?.unregister()?.getOrNull() as? ByteArray)
                ?: byteArrayOf())
        }
        job.invokeOnCompletion { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun whiteBoxReadItem(name: String?, vararg policies: WhiteboxPolicy): ByteArray? {
        // runBlocking holds the calling thread until the read finishes. The value from getOrThrow
        // is cast, so null passes through as null.
        return runBlocking { moneo.whiteBoxRead(name, *policies).getOrThrow() } as ByteArray?
    }

    fun whiteBoxCreateItem(name: String?, data: ByteArray?, vararg policies: WhiteboxPolicy): String {
        // Unlike the other whiteBox methods, the result is inspected here rather than through
        // getOrThrow.
        val result = runBlocking { moneo.whiteBoxCreate(name, data, *policies) } as InMobileResult<*>
        // Success needs both isSuccess and a non-null result. A success carrying a null result
        // falls through to the error path.
        if (result.isSuccess && result.result != null) {
            Bio.trace()
            return result.result as String
        }
        Bio.trace()
        val error = result.error
        // The error gets code "6015" prepended before being thrown. If the error is null, the !!
        // throws NullPointerException instead.
        error?.prependCode("6015")
        throw error!!
    }

    fun whiteBoxUpdateItem(name: String?, data: ByteArray?, vararg policies: WhiteboxPolicy): String? {
        // Blocks the caller; the value from getOrThrow is cast to String?.
        return runBlocking { moneo.whiteBoxUpdate(name, data, *policies).getOrThrow() } as String?
    }

    fun whiteBoxDestroyItem(name: String?, vararg policies: WhiteboxPolicy): String? {
        return runBlocking { moneo.whiteBoxDestroy(name, *policies).getOrThrow() } as String?
    }

    internal fun handlePayload(
        byteArray: ByteArray?,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileCallback<Map<String, Any>>
    ) {
        // Calls moneo.handlePayload, not the suspend overload below, and hands its map to
        // onResult. Failures reach onError through the completion handler.
        val job = scope.launch {
            callback.onResult(moneo.handlePayload(byteArray))
        }
        job.invokeOnCompletion { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun generateLogPayload(
        logSelectionList: List<String>? = null,
        transactionId: String? = null,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        callback: InMobileCallback<ByteArray>
    ) {
        // Public log requests never carry a custom log: customLog is null and isCustomLog is
        // false.
        generateLogPayload(
            logSelectionList,
            transactionId,
            null,
            false,
            disclosureMap,
            defaultDispatcher,
            callback
        )
    }

    fun generateCustomLogPayload(
        customLog: Map<String, String>? = null,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        callback: InMobileByteArrayCallback
    ) {
        // Custom logs use the same internal path with isCustomLog true and no selection list or
        // transaction id. The byte array callback is accepted where InMobileCallback<ByteArray> is
        // expected.
        generateLogPayload(null, null, customLog, true, disclosureMap, callback = callback)
    }

    internal fun generateLogPayload(
        logSelectionList: List<String>? = null,
        transactionId: String? = null,
        customLog: Map<String, String>? = null,
        isCustomLog: Boolean = false,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileCallback<ByteArray>
    ) {
        val job = scope.launch {
            // moneo takes transactionId before logSelectionList, the reverse of this method's
            // parameter order.
            callback.onResult(
                moneo.generateLogPayload(transactionId, logSelectionList, customLog, isCustomLog, disclosureMap)
            )
        }
        job.invokeOnCompletion { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun generateRegistrationPayload(
        customLog: Map<String, String>? = null,
        deviceToken: String? = null,
        callback: InMobileCallback<ByteArray>
    ) {
        generateRegistrationPayload(customLog, deviceToken, defaultDispatcher, callback)
    }

    internal fun generateRegistrationPayload(
        customLog: Map<String, String>? = null,
        deviceToken: String? = null,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileCallback<ByteArray>
    ) {
        val job = scope.launch {
            callback.onResult(
                moneo.generateRegistrationPayload(customLog, deviceToken))
        }
        job.invokeOnCompletion { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }


    /**
     * Here callbackDispatcher comes after the callback, unlike in the sibling methods, so
     * positional callers must order the arguments accordingly.
     */
    internal fun generateUpdateDeviceTokenPayload(
        deviceToken: String? = null,
        callback: InMobileCallback<ByteArray>,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher
    ) {
        val job = scope.launch {
            callback.onResult(moneo.generateUpdateDeviceTokenPayload(deviceToken))
        }
        job.invokeOnCompletion { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun isDeviceTokenUpdated(deviceToken: String?): Boolean {
        // Returns whatever moneo.isDeviceTokenSame yields, cast to Boolean while the caller is
        // blocked. A null value would fail the cast.
        return runBlocking { moneo.isDeviceTokenSame(deviceToken) } as Boolean
    }

    fun isBiometricsEnrolled(): Boolean {
        // A null moneo.INSTANCE is reported as not enrolled rather than as an error.
        return runBlocking { moneo.INSTANCE?.isBiometricsEnrolled() ?: false } as Boolean
    }

    fun authenticate(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: DeviceAccessBiometricsCallback
    ) {
        // Below API 23 (M), this throws InMobileException with code "1510" before any biometric
        // work starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw InMobileException("UNSUPPORTED_OS_VERSION", "1510", "Device API is not supported")
        }
        // Blocks the calling thread until moneo.authenticate returns. Nothing is returned here;
        // the DeviceAccessBiometricsCallback is handed on to moneo.
        runBlocking { moneo.authenticate(activity, promptInfo, callback) }
    }

    /**
     * Request the list version for a list type
     */
    fun getListVersion(listType: String?): String? {
        // Blocks the caller; a null listType is forwarded as is.
        return runBlocking { moneo.listVersion(listType) } as String?
    }

    fun generateDeltaRequestPayload(
        requestList: List<String>,
        version: String? = null,
        callback: InMobileByteArrayCallback
    ) {
        // The public overload requires a non-null list. The internal one also accepts null and
        // forwards it unchanged.
        generateDeltaRequestPayload(requestList, version, defaultDispatcher, callback)
    }

    internal fun generateDeltaRequestPayload(
        requestList: List<String>?,
        version: String? = null,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileByteArrayCallback
    ) {
        val job = scope.launch {
            callback.onResult(moneo.deltaRequestPayload(requestList, version))
        }
        job.invokeOnCompletion { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun generateListRequestPayload(
        requestList: List<String>,
        version: String? = null,
        callback: InMobileByteArrayCallback
    ) {
        // Same nullability split as the delta request: only the internal overload accepts a null
        // list.
        generateListRequestPayload(requestList, version, defaultDispatcher, callback)
    }

    internal fun generateListRequestPayload(
        requestList: List<String>?,
        version: String? = null,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileByteArrayCallback
    ) {
        val job = scope.launch {
            callback.onResult(
                moneo.listRequestPayload(requestList, version)
            )
        }
        job.invokeOnCompletion { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    internal fun generateCustomerResponsePayload(
        message: InAuthenticateMessage?, response: String,
        deviceToken: String?, applicationId: String?, callback: InMobileCallback<ByteArray>
    ) {
        // There is no dispatcher parameter, so onResult runs on an IO scope thread.
        val job = scope.launch {
            callback.onResult(moneo.customerResponsePayload(message, response, deviceToken, applicationId))
        }
        job.invokeOnCompletion { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    /**
     * Request list of pending in authenticate message
     */
    internal fun generatePendingMessagesRequest(callback: InMobileCallback<ByteArray>) {
        val job = scope.launch {
            callback.onResult(moneo.pendingInAuthenticateMessageRequest())
        }
        job.invokeOnCompletion { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    internal fun getRootDetectionState(
        detectHiddenBinaries: Boolean = false,
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileRootLogCallback
    ) {
        val job = scope.launch {
            // detectHiddenBinaries defaults to false in both overloads and is passed straight to
            // moneo.getRootState.
            callback.onResult(moneo.getRootState(detectHiddenBinaries))
        }
        job.invokeOnCompletion { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun getRootDetectionState(detectHiddenBinaries: Boolean = false, callback: InMobileRootLogCallback) {
        getRootDetectionState(detectHiddenBinaries, defaultDispatcher, callback)
    }

    internal fun getMalwareDetectionState(
        callbackDispatcher: CoroutineDispatcher = defaultDispatcher,
        callback: InMobileMalwareLogCallback
    ) {
        val job = scope.launch {
            callback.onResult(moneo.getMalwareState())
        }
        job.invokeOnCompletion { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun getMalwareDetectionState(callback: InMobileMalwareLogCallback) {
        getMalwareDetectionState(defaultDispatcher, callback)
    }

    internal suspend fun isRegistered(): Boolean? {
        Bio.trace()
        // Reads the registration flag directly from MMECore rather than through moneo.
        val mme = MMECore.instance.mme
        // Only a result exactly equal to true counts. False or null both give false, so the
        // declared Boolean? is never null here.
        val result = mme.isRegistered().result == true
        // A failure to record the call statistics is logged and does not change the returned
        // value.
        try {
            ApiStats.store("MME:isRegistered:", "MME:isRegistered:")
        } catch (t: Exception) {
            t.bio()
        }
        return result
    }

    internal suspend fun handlePayload(opaqueObject: ByteArray?, callback: InMobileCallback<Map<String, Any>>) {
        try {
            // Null or empty input is rejected with InvalidParameterException code "1253",
            // delivered through onComplete, without reaching MMECore.
            if ((opaqueObject == null) || opaqueObject.isEmpty()) {
                Bio.trace()
                callback.onComplete(null, InvalidParameterException("MISSING_PARAMETER : OPAQUE_OBJECT", "1253", "OpaqueObject is null or empty"))
                return
            }
        } catch (t: Exception) {
            t.bio()
        }
        Bio.trace()
        val mme = MMECore.instance.mme
        val result = mme.handlePayload(opaqueObject!!)
        Bio.trace()
        // ApiStats.store sits outside any try, so its exceptions propagate to the suspend caller,
        // unlike in isRegistered.
        ApiStats.store("MME:handlePayload:", "MME:handlePayload:")
        Bio.trace()
        try {
            // The result and error are delivered together through onComplete; a non-null error
            // first gets code "6009" prepended.
            callback.onComplete(result.result, result.error?.also { it.prependCode("6009") })
        } catch (t: Exception) {
            t.bio()
        }
    }

    // Reports a failure to the callback once the work has finished.
    internal fun callbackErrorHandler(callback: InMobileCallback<*>): (Throwable?) -> Unit = { e ->
        Bio.trace()
        e.bio()
        if (e != null) {
            // Only a non-null e reaches the callback. Its message, or toString() when the message
            // is null, is wrapped in InMobileException with code "4013". An exception thrown by
            // onComplete is logged, not rethrown.
            try {
                callback.onComplete(null, InMobileException("INMOBILE_EXCEPTION", "4013", e.message ?: e.toString()))
            } catch (t: Exception) {
                t.bio()
            }
        }
    }

    // Reports a failure to the byte array callback once the work has finished.
    internal fun byteArrayCallbackErrorHandler(callback: InMobileByteArrayCallback): (Throwable?) -> Unit = { e ->
        Bio.trace()
        if (e != null) {
            // Works like callbackErrorHandler but uses code "6006" and does not log e itself.
            try {
                callback.onComplete(null, InMobileException("INMOBILE_EXCEPTION", "6006", e.message ?: e.toString()))
            } catch (t: Exception) {
                t.bio()
            }
        }
    }
}
