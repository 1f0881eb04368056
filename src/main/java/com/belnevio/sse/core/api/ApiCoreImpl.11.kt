package com.belnevio.sse.core.api

import androidx.appcompat.widget.f_2
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.models.Payload

class ApiCoreImpl : IApiCore {

    override suspend fun generateUnRegistration(): InMobileResult<ByteArray> = f_2.i {
        val result = try {
            val updatePayloadResult = opaqueObjectCore.generateUnregisterPayload()
            if (!updatePayloadResult.isSuccess) {
                return@i InMobileResult<ByteArray>(false, null, updatePayloadResult.error)
            }
            val json = MMECore.instance.serializer.serialize(updatePayloadResult.result, Payload::class.java)
            val binaryData = json.toByteArray(Charsets.UTF_8)
            InMobileResult(true, binaryData, null)
        } catch (e: Exception) {
            InMobileResult<ByteArray>(true, null, null)
        }

        // Nothing stored under this key means the device was never initialized
        val registrationIdNull = MMECore.instance.storage.getPlainText("L0D4^32") == null
        // The registration check above must run before this block, because it reads a key that is
        // removed here. Local state is wiped whether or not the payload was built.
        with(MMECore.instance) {
            val secureStorage = storage
            secureStorage.removePlainText("L0D4^32")
            secureStorage.removePlainText("K9M4b(q")
            secureStorage.removePlainText("Q@843cU")
            isInitialized = false
            isRegistered = false
            storage.destroy()
            crypto.destroyKey("SDK_RSA_KEYS")
        }
        // Runs after the wipe, so a device that was never initialized still gets its storage and
        // keys cleared before this error is returned.
        if (registrationIdNull) {
            InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1269",
                "Device is not initialized"
            )
        } else result
    }

    override suspend fun generateUpdateDeviceTokenPayload(deviceToken: String?): InMobileResult<ByteArray> {
        if (!MMECore.instance.isInitialized) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1136",
                "Device is not initialized"
            )
        }

        // A null token throws here. The token is stored before the payload is built, so it stays
        // stored even if generation fails.
        MMECore.instance.storage.putBytes(
            ColorBoxes.COLORBOX_GREY,
            "ia_device_token",
            deviceToken!!.toByteArray(Charsets.UTF_8)
        )
        val core = MMECore.instance
        return f_2.i {
            val updatePayloadResult = opaqueObjectCore.generateUpdateDeviceTokenPayload(deviceToken)
            // A failed payload is passed on with its original error.
            if (!updatePayloadResult.isSuccess) {
                return@i InMobileResult<ByteArray>(false, null, updatePayloadResult.error)
            }
            val json = core.serializer.serialize(updatePayloadResult.result, Payload::class.java)
            InMobileResult(true, json.toByteArray(Charsets.UTF_8), null)
        }
    }
}
