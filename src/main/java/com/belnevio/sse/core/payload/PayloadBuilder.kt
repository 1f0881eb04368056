/*
 * Builds an encrypted, signed request payload from the application objects, adding a gdis object
 * when that entitlement is present, plus metadata from the impl. The serialized JSON is optionally
 * gzipped according to a stored flag, AES-encrypted, and the AES key is RSA-wrapped with a public
 * verification key read from storage. A header is then serialized, holding anti-replay values, the
 * SDK key hash, a newly generated signing public key, the wrapped key, the IV and the base64 of
 * the plain JSON. The SHA-256 of the header is signed with the new private key. Independent
 * encodings run as async jobs in the caller's scope and are awaited before assembly.
 */
package com.belnevio.sse.core.payload

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.api.Entitlements
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.ext.base64Encode
import com.belnevio.sse.ext.sha256
import com.belnevio.sse.ext.toHex
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.HeaderData
import com.belnevio.sse.models.HeaderDataAntiReplay
import com.belnevio.sse.models.HeaderDataCrypto
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.OpaqueObject
import com.belnevio.sse.models.Payload
import com.belnevio.sse.models.PayloadHeader
import com.belnevio.sse.models.PayloadIntegrity
import com.belnevio.sse.models.appobjectdata.GdisAppObjData
import com.belnevio.sse.models.appobjects.GdisApplicationObject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class PayloadBuilder(
    private val core: IMMECore,
    private val impl: OpaqueObjectImpl,
    private val applicationObject: IApplicationObject?,
    private val appObjects: List<IApplicationObject>?,
    private val serviceName: String,
    private val logs: DisabledLogs,
    private val extraObjects: List<IApplicationObject>,
) {
    suspend fun build(scope: CoroutineScope): InMobileResult<Payload> {
        val appObjects = mutableListOf<IApplicationObject>()
        applicationObject?.let { appObjects.add(it) }
        // The caller's list is appended after the single applicationObject, so the single object
        // always comes first in appData.
        if ((this.appObjects?.isNotEmpty()) == true) appObjects.addAll(this.appObjects!!)
        if (MMECore.getInstance().api.hasEntitlement(Entitlements.GDIS, false)) {
            appObjects.add(
                GdisApplicationObject(
                    type = "gdis",
                    data = MMECore.getInstance().ids.run {
                        GdisAppObjData(
                            drmId = get(IDs.Drm).idFromCacheOrNull(),
                            gdisId = get(IDs.Gdis).idFromCacheOrNull(),
                        )
                    },
                ),
            )
        }
        val opaqueObject = OpaqueObject(
            appData = appObjects,
            metadata = impl.getMetadata(serviceName, logs, extraObjects)
        )

        val json = core.serializer.serialize(opaqueObject, OpaqueObject::class.java)
        val bytes = json.toByteArray()
        var compressedBytes: ByteArray? = null

        val signatureJob = scope.async { bytes.base64Encode() }
        // Only a stored value of "true", ignoring case, enables compression; a missing or other
        // value leaves the JSON uncompressed.
        val gzipEnabled = core.storage.getString(ColorBoxes.COLORBOX_GREY, "gzipSupport").toBoolean()

        if (gzipEnabled) {
            val result = impl.gzipCompress(bytes)
            // When compression yields no result, the builder returns that error before any
            // encryption work starts.
            if (result.isSuccess || result.result != null) compressedBytes = result.result!!
            else return InMobileResult(error = result.error)
        }

        val dataBytes = compressedBytes ?: bytes

        // Encrypt the data to be sent
        val encryptionResult = core.crypto.encryptAes(dataBytes)
        val ivJob = scope.async { encryptionResult.iv.base64Encode() }
        val encryptedDataJob = scope.async { encryptionResult.encryptedData.base64Encode() }
        val aesKey = encryptionResult.aesKey

        val publicKeyJob = scope.async { getPublicVerificationKey() }
        val publicKeyHashJob = scope.async { getSdkKeyHash() }
        // The AES key is encrypted with the stored public verification key
        val publicKeyEncryptedJob = scope.async {
            val crypto = core.crypto
            crypto.encryptRsa(publicKeyJob.await(), aesKey.encoded).base64Encode()
        }

        // Create the antiReplay Value
        val rand = "0." + impl.getRandomString()
        // Produces a second-precision UTC timestamp with a literal Z suffix; the default locale is
        // not used, so digits and separators do not vary with the device language.
        val timeStamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).run {
            timeZone = TimeZone.getTimeZone("UTC")
            format(Date())
        }
        val antiReplayHeader = HeaderDataAntiReplay(rand, timeStamp)

        // Generate RSA key-pair for signing
        val rsaKeyPair = MMECore.getInstance().crypto.generateRsaKeyPair("SDK_RSA_KEYS")

        val publicKey = rsaKeyPair.publicKey.encoded.base64Encode()
        // The header expects an array, so the single SDK key hash is wrapped as a one-element
        // array.
        val keyHashes = arrayOf(publicKeyHashJob.await())

        // Setup the HeaderData crypto contents
        val encryptedHeaderContent = publicKeyEncryptedJob.await()
        val iv = ivJob.await()
        val signature = signatureJob.await()

        val headerContent = serializeHeader(
            antiReplayHeader, keyHashes, publicKey, encryptedHeaderContent, iv, signature,
        )
        val headerJob = scope.async { headerContent.base64Encode() }

        // Sign the hashContent
        val hashContent = headerContent.sha256().base64Encode()
        val signedContent = core.crypto.signWithRsa(
            rsaKeyPair.privateKey,
            hashContent.toByteArray()
        ).base64Encode()

        // The gzip flag travels in the header so the receiver knows whether the decrypted data
        // must be decompressed.
        val header = PayloadHeader(headerJob.await(), hashContent, gzipEnabled)

        val integrity = PayloadIntegrity(signedContent)

        val dataString = encryptedDataJob.await()

        return InMobileResult(
            success = true,
            result = Payload(dataString, header, integrity)
        )
    }

    /**
     * Serialize the HeaderData
     */
    private fun serializeHeader(
        antiReplay: HeaderDataAntiReplay, keyHashes: Array<String>,
        publicKey: String, encryptedKey: String, iv: String, signature: String,
    ): ByteArray {
        return core.serializer.serialize(
            HeaderData(
                antiReplay,
                HeaderDataCrypto(keyHashes, publicKey, encryptedKey, iv, signature),
            ),
            HeaderData::class.java
        ).toByteArray()
    }

    private suspend fun getPublicVerificationKey(): ByteArray {
        // Throws if no verification key has been stored, which aborts build through the awaiting
        // job.
        return core.storage.getPlainText("a_publicVerificationKey")!!.base64Decode()
    }

    private suspend fun getSdkKeyHash(): String {
        // The hash is the hex of SHA-256 over the decoded key bytes, which gives a 64-character
        // lowercase or uppercase hex string depending on toHex.
        return core.storage.getPlainText("a_publicSDKToServerKey")!!.base64Decode().sha256().toHex()
    }
}
