package com.belnevio.sse.core.payload

import com.belnevio.sse.core.api.Entitlements
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.ext.base64Encode
import com.belnevio.sse.ext.sha256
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

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Serializes the body, gzips it if enabled, AES-encrypts it, then builds and RSA-signs a header
 * holding the key material and the body digest.
 */
internal suspend fun OpaqueObjectCore.buildPayload(
    applicationObject: IApplicationObject?,
    applicationObjects: List<IApplicationObject>?,
    transactionId: String?,
    instructionSetImpact: DisabledLogs?,
    localLogConfig: List<String>?
): Payload = coroutineScope {
    // The single object goes first, then the list. A null or empty list adds nothing.
    val allApplicationObjects = mutableListOf<IApplicationObject>()
    applicationObject?.let(allApplicationObjects::add)
    if (!applicationObjects.isNullOrEmpty()) {
        allApplicationObjects.addAll(applicationObjects)
    }

    // The GDIS object is appended last and only with the entitlement. drmId may be null.
    if (entitlementsService.hasEntitlement(Entitlements.GDIS, false)) {
        val drmId = ids[IDs.Drm].idFromCacheOrNull()
        val appObjData = GdisAppObjData(drmId)
        allApplicationObjects.add(GdisApplicationObject("gdis", appObjData))
    }

    val metadata = generateMetadata(
        transactionId,
        instructionSetImpact,
        localLogConfig
    )

    val opaqueObject = OpaqueObject(
        metadata = metadata,
        objs = allApplicationObjects,
    )

    val opaqueString = serializer.serialize(opaqueObject)
    val bodyBytes = opaqueString.toByteArray(Charsets.UTF_8)
    // The digest is taken over the uncompressed UTF-8 body, before gzip and encryption.
    val bodyDigest = async { computeBodyDigest(bodyBytes) }

    // Any stored value other than "true" (case-insensitive) leaves the body uncompressed. The same
    // flag goes into the header so the receiver knows whether to gunzip.
    val gzipSupport = storage.getString(ColorBoxes.COLORBOX_GREY, "gzipSupport").toBoolean()
    val writeBytes = if (gzipSupport) gzipCompress(bodyBytes) else bodyBytes

    val aesResult = crypto.encryptAes(writeBytes)

    val ivEncoded = async { encodeIv(aesResult) }
    val encryptedBodyEncoded = async { encodeEncryptedBody(aesResult) }
    val aesKey = aesResult.aesKey

    val pubEncryptionKeyDeferred = async { lookupPubEncryptionKey(this@buildPayload) }
    val signingPublicKeyEncodedDeferred = async { lookupSigningPubKey(this@buildPayload) }
    // This receives the deferred key, not its value, so it can wait on that key itself.
    val encryptedAesKeyDeferred = async { encryptAesKey(this@buildPayload, pubEncryptionKeyDeferred, aesKey) }

    val randomString = "0.${getRandomString()}"
    val dateFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    // The 'Z' is a literal, so the zone must be UTC for the suffix to hold. A fixed locale keeps
    // the digits ASCII.
    val sdf = SimpleDateFormat(dateFormat, Locale.ENGLISH)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    val timeStamp = sdf.format(Date())
    val antiReplayHeader = HeaderDataAntiReplay(
        messageId = randomString,
        time = timeStamp
    )

    val keyPairAlias = "SDK_RSA_KEYS"
    val rsaKeyPair = crypto.generateRsaKeyPair(keyPairAlias)

    val pubEncryptionKeyEncoded = base64Encode(rsaKeyPair.publicKey.encoded)

    val headerDataCrypto = HeaderDataCrypto(
        kmsKeyId = arrayOf(signingPublicKeyEncodedDeferred.await()),
        asymPubKey = pubEncryptionKeyEncoded,
        wrappedSymEnckey = encryptedAesKeyDeferred.await(),
        iv = ivEncoded.await(),
        bodyMd = bodyDigest.await(),
    )

    val headerData = HeaderData(
        headerDataAntiReplay = antiReplayHeader,
        headerDataCrypto = headerDataCrypto
    )

    val headerJson = serializer.serialize(headerData)
    val headerJsonBytes = headerJson.toByteArray(Charsets.UTF_8)

    val headerDataEncoded = async { encodeHeaderData(headerJsonBytes) }

    // The Base64 text of the SHA-256, not the raw hash, is what gets RSA-signed below.
    val headerSignature = base64Encode(sha256(headerJsonBytes))

    val headerSignatureBytes = headerSignature.toByteArray(Charsets.UTF_8)

    val headerString = base64Encode(crypto.signWithRsa(rsaKeyPair.privateKey, headerSignatureBytes))

    val payloadHeader = PayloadHeader(
        data = headerDataEncoded.await(),
        digest = headerSignature,
        gzip = gzipSupport
    )

    val payloadIntegrity = PayloadIntegrity(headerString)

    // coroutineScope returns only after every async child finishes. A failure in any of them fails
    // the whole build.
    Payload(
        encryptedBody = encryptedBodyEncoded.await(),
        header = payloadHeader,
        integrity = payloadIntegrity
    )
}
