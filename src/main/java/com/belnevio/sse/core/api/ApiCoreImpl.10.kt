package com.belnevio.sse.core.api

import androidx.appcompat.widget.f_2
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.models.Payload
import kotlin.text.Charsets

// Implements the API core. This section covers generating the pending-messages request,
// the registration payload, and the UBA payload.
// Members used here but declared elsewhere in the class:
//   opaqueObjectCore
class ApiCoreImpl : IApiCore {

    override suspend fun generatePendingMessagesRequest(): InMobileResult<ByteArray?> {
        // Checked on every call, so a request made before initialization returns error "1136" and
        // no worker is created.
        return if (MMECore.instance.isInitialized()) {
            val core = MMECore.instance
            f_2.i {
                RequestWorker(core, null, this@ApiCoreImpl)
                    .performAction()
            }
        } else {
            InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1136", "Device is not initialized")
        }
    }

    override suspend fun generateRegistration(
        customLog: Map<String, String>,
        deviceToken: String,
        includeDeviceToken: Boolean
    ): InMobileResult<ByteArray?> {
        // Uses the same initialization guard and "1136" error as the pending-messages request.
        return if (MMECore.instance.isInitialized()) {
            val core = MMECore.instance
            f_2.i {
                RegistrationWorker(core, null, this@ApiCoreImpl, customLog, deviceToken).performAction()
            }
        } else {
            InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1136", "Device is not initialized")
        }
    }

    override suspend fun generateUbaPayload(payload: String): InMobileResult<ByteArray?>  {
        // A whitespace-only payload counts as blank and is rejected before opaqueObjectCore is
        // called.
        return if (payload.isNotBlank()) {

            val obj = opaqueObjectCore.generateUbaPayload(payload) as InMobileResult<Payload>

            // Serialize the payload as UTF-8 JSON; a missing payload yields a null result.
            val ubaResult: InMobileResult<ByteArray?> = InMobileResult(
                result = when (val p = obj.result) {
                    null -> null
                    else -> MMECore.instance.serializer
                        .serialize(p, Payload::class.java)
                        .toByteArray(Charsets.UTF_8)
                }
            )

            ubaResult
        } else {
            // This error has an empty code and detail, unlike the "1136" errors returned before
            // initialization.
            InMobileResult.errorResult("Uba Payload is empty", "", "")
        }
    }

}
