package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.sources.DataSources
import com.belnevio.sse.datacollection.sources.values.MalwareValues
import com.belnevio.sse.models.Payload

/**
 * A class that builds a delta request payload and serializes it to bytes
 * @param apiCore - Reference to an ApiCoreImpl instance
 * @param items - List of items passed on to the delta request payload
 * @param requestId - String passed on to the delta request payload
 * @constructor Creates a new instance of DeltaRequestSerializer
 */
class DeltaRequestSerializer(
    private val apiCore: ApiCoreImpl,
    private val items: List<Any?>,
    private val requestId: String
) {

    /**
     * Builds the delta request payload and serializes it
     * @return InMobileResult wrapper containing the payload, or it may contain an error
     */
    suspend operator fun invoke(): InMobileResult<ByteArray> {
        // Get sigfile version, and use it as a value in request payload.
        val sigVersion = MMECore.getInstance().dataSources.get(
            DataSources.MALWARE)[MalwareValues.SIGFILE_VERSION] as String?
        val result =
            apiCore.opaqueObjectCore.generateDeltaRequestPayload(items, sigVersion, requestId)
        // Serialization runs only when payload generation succeeded, so result.result is never
        // read from a failed result.
        return if (result.isSuccess) {
            val serializer = MMECore.getInstance().serializer
            // The payload is serialized as the Payload class and then turned into bytes to match
            // the declared return type.
            InMobileResult(
                true,
                serializer.serialize(
                    result.result,
                    Payload::class.java
                ).toByteArray()
            )
        } else {
            // The generation error is forwarded unchanged, so callers see the original cause.
            InMobileResult(error = result.error)
        }
    }
}
