package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats
import android.app.Application
import android.os.Build
import androidx.appcompat.widget.f_2
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.b_2
import com.belnevio.sse.InMobileResult
import kotlinx.coroutines.a_2
import mb.e0_2
import mb.g0_2
import mb.n1_2
import mb.q0_2
import mb.r1_2
import rb.l_2

internal class MMEImpl private constructor() {

    companion object {

        /**
         * The constructor is private, so this lazy value is the only MMEImpl. It is built on first
         * access.
         */
        @JvmStatic
        internal val instance: MMEImpl by lazy { MMEImpl() }

        /**
         * A single scope held in the companion is shared by every asynchronous call below.
         */
        private val scope: g0_2 = f_2.a(q0_2.b.plus(a_2.a(null, 1)))

        private val defaultDispatcher: r1_2 = l_2.a
    }

    fun init(
        application: Application?,
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String? = null,
        advertisingId: String? = null,
        callback: InMobileCallback<String>
    ) {
        // The public overloads all forward defaultDispatcher, so outside callers cannot choose
        // one.
        init(application, accountGuid, serverKeysMessage, applicationId, advertisingId, defaultDispatcher, callback)
    }

    internal fun init(
        application: Application?,
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String? = null,
        advertisingId: String? = null,
        callbackDispatcher: e0_2 = defaultDispatcher,
        callback: InMobileCallback<String>
    ) {
        val job = a_2.b(scope, null, null, {
            callback.onResult(
                application.moneo().init(
                    accountGuid, serverKeysMessage, applicationId, advertisingId
                )
            )
        }, 3, null)
        (job as n1_2).o(false, true) { throwable ->
            if (throwable != null) callback.onError(throwable)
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
        callbackDispatcher: e0_2 = defaultDispatcher,
        callback: InMobileCallback<ByteArray>
    ) {
        val job = a_2.b(scope, null, null, {
            callback.onResult(
                application.moneo().upgrade(
                    accountGUID,
                    serverKeysMessage,
                    applicationID,
                    advertisingID,
                    deviceToken
                )
            )
        }, 3, null)
        (job as n1_2).o(false, true) { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun unRegister(callback: InMobileByteArrayCallback) {
        unRegister(defaultDispatcher, callback)
    }

    internal fun unRegister(
        callbackDispatcher: e0_2 = defaultDispatcher,
        callback: InMobileByteArrayCallback
    ) {
        val job = a_2.b(scope, null, null, {
            // Never hands null to onResult. With no INSTANCE, a failed unregister, or a
            // non-ByteArray value, the callback gets an empty array.
            callback.onResult((moneo.INSTANCE?.unregister()?.getOrNull() as? ByteArray)
                ?: byteArrayOf())
        }, 3, null)
        (job as n1_2).o(false, true) { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun whiteBoxReadItem(name: String?, vararg policies: WhiteboxPolicy): ByteArray? {
        // A failed read surfaces as an exception from this call, not through a callback.
        return a_2.e(null, { moneo.whiteBoxRead(name, *policies).getOrThrow() }, 1, null) as ByteArray?
    }

    fun whiteBoxCreateItem(name: String?, data: ByteArray?, vararg policies: WhiteboxPolicy): String {
        val result = a_2.e(null, { moneo.whiteBoxCreate(name, data, *policies) }, 1, null) as InMobileResult<*>
        // Success needs both the flag and a non-null result. A successful result holding null is
        // treated as a failure.
        if (result.isSuccess && result.result != null) {
            // Traced on both the success and the failure path, so every create call leaves a
            // trace.
            Bio.trace()
            return result.result as String
        }
        Bio.trace()
        val error = result.error
        // When the result fails or carries a null value, the error gets "6015" prepended and is
        // thrown to the caller. If no error object is present either, throw error!! raises
        // NullPointerException instead.
        error?.prependCode("6015")
        throw error!!
    }

    fun whiteBoxUpdateItem(name: String?, data: ByteArray?, vararg policies: WhiteboxPolicy): String? {
        return a_2.e(null, { moneo.whiteBoxUpdate(name, data, *policies).getOrThrow() }, 1, null) as String?
    }

    fun whiteBoxDestroyItem(name: String?, vararg policies: WhiteboxPolicy): String? {
        return a_2.e(null, { moneo.whiteBoxDestroy(name, *policies).getOrThrow() }, 1, null) as String?
    }

    internal fun handlePayload(
        byteArray: ByteArray?,
        callbackDispatcher: e0_2 = defaultDispatcher,
        callback: InMobileCallback<Map<String, Any>>
    ) {
        val job = a_2.b(scope, null, null, {
            callback.onResult(moneo.handlePayload(byteArray))
        }, 3, null)
        (job as n1_2).o(false, true) { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun generateLogPayload(
        logSelectionList: List<String>? = null,
        transactionId: String? = null,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        callback: InMobileCallback<ByteArray>
    ) {
        // The standard log path has no custom map, so customLog is null and isCustomLog is false.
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
        // callback must be passed by name, because callbackDispatcher sits before it with a
        // default. An InMobileByteArrayCallback is accepted here as InMobileCallback<ByteArray>.
        generateLogPayload(null, null, customLog, true, disclosureMap, callback = callback)
    }

    internal fun generateLogPayload(
        logSelectionList: List<String>? = null,
        transactionId: String? = null,
        customLog: Map<String, String>? = null,
        isCustomLog: Boolean = false,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?,
        callbackDispatcher: e0_2 = defaultDispatcher,
        callback: InMobileCallback<ByteArray>
    ) {
        val job = a_2.b(scope, null, null, {
            // The engine takes transactionId before logSelectionList, the reverse of this method's
            // parameter order. Keep the two orders apart when editing.
            callback.onResult(
                moneo.generateLogPayload(transactionId, logSelectionList, customLog, isCustomLog, disclosureMap)
            )
        }, 3, null)
        (job as n1_2).o(false, true) { throwable ->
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
        callbackDispatcher: e0_2 = defaultDispatcher,
        callback: InMobileCallback<ByteArray>
    ) {
        val job = a_2.b(scope, null, null, {
            callback.onResult(
                moneo.generateRegistrationPayload(customLog, deviceToken))
        }, 3, null)
        (job as n1_2).o(false, true) { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }


    /**
     * Unlike the other internal methods, callback comes before callbackDispatcher here. Callers
     * that pass a dispatcher must name it.
     */
    internal fun generateUpdateDeviceTokenPayload(
        deviceToken: String? = null,
        callback: InMobileCallback<ByteArray>,
        callbackDispatcher: e0_2 = defaultDispatcher
    ) {
        val job = a_2.b(scope, null, null, {
            callback.onResult(moneo.generateUpdateDeviceTokenPayload(deviceToken))
        }, 3, null)
        (job as n1_2).o(false, true) { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun isDeviceTokenUpdated(deviceToken: String?): Boolean {
        return a_2.e(null, { moneo.isDeviceTokenSame(deviceToken) }, 1, null) as Boolean
    }

    fun isBiometricsEnrolled(): Boolean {
        // Gives false when no INSTANCE exists.
        return a_2.e(null, { moneo.INSTANCE?.isBiometricsEnrolled() ?: false }, 1, null) as Boolean
    }

    fun authenticate(
        activity: b_2,
        promptInfo: BiometricPrompt.d_2,
        callback: DeviceAccessBiometricsCallback
    ) {
        // This check must stay first. Below API 23 the call throws InMobileException with code
        // "1510" before moneo is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw InMobileException("UNSUPPORTED_OS_VERSION", "1510", "Device API is not supported")
        }
        a_2.e(null, { moneo.authenticate(activity, promptInfo, callback) }, 1, null)
    }

    /**
     * Request the list version for a list type
     */
    fun getListVersion(listType: String?): String? {
        return a_2.e(null, { moneo.listVersion(listType) }, 1, null) as String?
    }

    fun generateDeltaRequestPayload(
        requestList: List<String>,
        version: String? = null,
        callback: InMobileByteArrayCallback
    ) {
        generateDeltaRequestPayload(requestList, version, defaultDispatcher, callback)
    }

    internal fun generateDeltaRequestPayload(
        requestList: List<String>?,
        version: String? = null,
        callbackDispatcher: e0_2 = defaultDispatcher,
        callback: InMobileByteArrayCallback
    ) {
        val job = a_2.b(scope, null, null, {
            callback.onResult(moneo.deltaRequestPayload(requestList, version))
        }, 3, null)
        (job as n1_2).o(false, true) { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun generateListRequestPayload(
        requestList: List<String>,
        version: String? = null,
        callback: InMobileByteArrayCallback
    ) {
        generateListRequestPayload(requestList, version, defaultDispatcher, callback)
    }

    internal fun generateListRequestPayload(
        requestList: List<String>?,
        version: String? = null,
        callbackDispatcher: e0_2 = defaultDispatcher,
        callback: InMobileByteArrayCallback
    ) {
        val job = a_2.b(scope, null, null, {
            callback.onResult(
                moneo.listRequestPayload(requestList, version)
            )
        }, 3, null)
        (job as n1_2).o(false, true) { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    internal fun generateCustomerResponsePayload(
        message: InAuthenticateMessage?, response: String,
        deviceToken: String?, applicationId: String?, callback: InMobileCallback<ByteArray>
    ) {
        val job = a_2.b(scope, null, null, {
            callback.onResult(moneo.customerResponsePayload(message, response, deviceToken, applicationId))
        }, 3, null)
        (job as n1_2).o(false, true) { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    /**
     * Request list of pending in authenticate message
     */
    internal fun generatePendingMessagesRequest(callback: InMobileCallback<ByteArray>) {
        val job = a_2.b(scope, null, null, {
            callback.onResult(moneo.pendingInAuthenticateMessageRequest())
        }, 3, null)
        (job as n1_2).o(false, true) { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    internal fun getRootDetectionState(
        detectHiddenBinaries: Boolean = false,
        callbackDispatcher: e0_2 = defaultDispatcher,
        callback: InMobileRootLogCallback
    ) {
        val job = a_2.b(scope, null, null, {
            callback.onResult(moneo.getRootState(detectHiddenBinaries))
        }, 3, null)
        (job as n1_2).o(false, true) { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    /**
     * Public entry point that fills in defaultDispatcher. detectHiddenBinaries defaults to false
     * here as well.
     */
    fun getRootDetectionState(detectHiddenBinaries: Boolean = false, callback: InMobileRootLogCallback) {
        getRootDetectionState(detectHiddenBinaries, defaultDispatcher, callback)
    }

    internal fun getMalwareDetectionState(
        callbackDispatcher: e0_2 = defaultDispatcher,
        callback: InMobileMalwareLogCallback
    ) {
        val job = a_2.b(scope, null, null, {
            callback.onResult(moneo.getMalwareState())
        }, 3, null)
        (job as n1_2).o(false, true) { throwable ->
            if (throwable != null) callback.onError(throwable)
        }
    }

    fun getMalwareDetectionState(callback: InMobileMalwareLogCallback) {
        getMalwareDetectionState(defaultDispatcher, callback)
    }

    internal suspend fun isRegistered(): Boolean? {
        Bio.trace()
        val mME = MMECore.instance.mme
        // A null result counts as not registered, so this never returns null despite the nullable
        // type.
        val result = mME.isRegistered().result == true
        // A failure to record stats is only logged and does not change the answer.
        try {
            ApiStats.store("MME:isRegistered:", "MME:isRegistered:")
        } catch (t: Exception) {
            t.bio()
        }
        return result
    }

    internal suspend fun handlePayload(opaqueObject: ByteArray?, callback: InMobileCallback) {
        try {
            if ((opaqueObject == null) || opaqueObject.isEmpty()) {
                Bio.trace()
                // Null or empty input is reported as code 1253.
                callback.onComplete(null, InvalidParameterException("MISSING_PARAMETER : OPAQUE_OBJECT", "1253", "OpaqueObject is null or empty"))
                return
            }
        } catch (t: Exception) {
            t.bio()
        }
        Bio.trace()
        val mME = MMECore.instance.mme
        val rm = mME.handlePayload(opaqueObject!!)
        val result = rm
        Bio.trace()
        ApiStats.store("MME:handlePayload:", "MME:handlePayload:")
        Bio.trace()
        try {
            val secondObj = result
            // Any error gets code 6009 prepended before delivery; an exception thrown by the
            // callback is logged, not propagated.
            callback.onComplete(secondObj.result, result.error?.also { it.prependCode("6009") })
        } catch (t: Exception) {
            t.bio()
        }
    }

    // Reports a failure to the callback once the work has finished.
    internal fun callbackErrorHandler(callback: InMobileCallback): (Throwable?) -> Unit = { e ->
        Bio.trace()
        e.bio()
        if (e != null) {
            try {
                // A null throwable reports nothing; a missing message falls back to toString.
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
            try {
                callback.onComplete(null, InMobileException("INMOBILE_EXCEPTION", "6006", e.message ?: e.toString()))
            } catch (t: Exception) {
                t.bio()
            }
        }
    }
}
