package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal class MMEImpl {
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
