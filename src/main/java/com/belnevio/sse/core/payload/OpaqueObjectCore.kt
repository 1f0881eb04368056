/*
 * Builds the payloads the SDK sends to its server and opens the opaque objects the server sends
 * back. Each generate method assembles application objects, such as registration, logs,
 * signature-file requests, deltas, acknowledgements, device-token updates, UBA data or unregister.
 * It hands them to the private generatePayload, which passes this instance as the factory to
 * OpaqueObjectUtils. handlePayload works the other way: it parses the JSON envelope, recovers the
 * AES key, decrypts and optionally gunzips the body, then runs validatePayload before
 * deserializing a Response. Replay history, thresholds, broadcast keys and the gzip flag live in
 * SecurePreferencesImpl colour boxes shared across calls.
 */
package com.belnevio.sse.core.payload

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.belnevio.errorIM
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.belnevio.FlavorHelper
import com.belnevio.InMobileException
import com.belnevio.sse.core.api.Entitlements
import com.belnevio.sse.core.api.EntitlementsService
import com.belnevio.sse.core.crypto.ICrypto
import com.belnevio.sse.core.ids.DeviceIdRepository
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.core.storage.SecurePreferencesImpl
import com.belnevio.sse.datacollection.providers.DataManager
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.ext.base64Encode
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.sha256
import com.belnevio.sse.ext.toHex
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.models.AndroidMessageDigest
import com.belnevio.sse.models.AndroidMessageDigestContainer
import com.belnevio.sse.models.AntiReplay
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.EmulatorData
import com.belnevio.sse.models.HeaderData
import com.belnevio.sse.models.HeaderDataAntiReplay
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.Metadata
import com.belnevio.sse.models.MetadataWithSku
import com.belnevio.sse.models.NameValuePair
import com.belnevio.sse.models.Payload
import com.belnevio.sse.models.Response
import com.belnevio.sse.models.ServerKeys
import com.belnevio.sse.models.UbaData
import com.belnevio.sse.models.appobjectdata.CustomLogAppObjData
import com.belnevio.sse.models.appobjectdata.DeltaAppObjData
import com.belnevio.sse.models.appobjectdata.InAuthenticateAppObjData
import com.belnevio.sse.models.appobjectdata.InAuthenticatePendingMessageAppObjData
import com.belnevio.sse.models.appobjectdata.InAuthenticateUniqueID
import com.belnevio.sse.models.appobjectdata.RegistrationAppObjData
import com.belnevio.sse.models.appobjectdata.SigFileAppObjData
import com.belnevio.sse.models.appobjects.AmdApplicationObject
import com.belnevio.sse.models.appobjects.ApplicationObject
import com.belnevio.sse.models.appobjects.CustomApplicationObject
import com.belnevio.sse.models.appobjects.LogsApplicationObject
import com.belnevio.sse.models.appobjects.UbaApplicationObject
import com.belnevio.sse.serialization.JsonSerializationService
import com.belnevio.sse.utilities.ApiStats
import com.belnevio.sse.utilities.OperatingSystemInfo
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import signing.EnvelopeFactory

/**
 * Holds the collaborators every path uses: crypto for RSA, AES and signature checks, serializer
 * for JSON, storage for keys and replay state, ids for cached device identifiers, dataManager for
 * snapshot generation and entitlementsService to gate the enrollment object.
 */
class OpaqueObjectCore(
    internal val context: Context,
    internal val crypto: ICrypto,
    internal val serializer: JsonSerializationService,
    internal val storage: SecurePreferencesImpl,
    internal val ids: DeviceIdRepository,
    internal val dataManager: DataManager,
    internal val entitlementsService: EntitlementsService,
) {
    companion object {
        /**
         * The quoted 'Z' is a literal character, not a zone pattern, so a parser must set UTC
         * itself, as runReplayDetection does.
         */
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        private const val REPLAY_DETECTION_VERSION = 0
        /**
         * Twelve hours in milliseconds: 1000 × 60 × 60 × 12 = 43,200,000. It is used whenever no
         * threshold is stored.
         */
        private const val REPLAY_DETECTION_DEFAULT_THRESHOLD = (1000 * 60 * 60 * 12)
        /**
         * replace strips a -SNAPSHOT suffix; the literal has none, so the value sent in metadata,
         * registration and logs equals the literal as written.
         */
        private val sdkVersion: String =
            "Android-MME-ST-10.6.0".replace("-SNAPSHOT", "")
    }

    /**
     * Gathers device identifiers, device info, emulator results and stored API stats into the
     * metadata block; the optional arguments are copied through unchanged.
     */
    internal suspend fun generateMetadata(
        transactionId: String? = null,
        instructionSetImpact: DisabledLogs? = null,
        localLogConfig: List<String>? = null
    ): Metadata = coroutineScope {
        // Started first so the emulator lookup runs while the IDs and device info below are
        // collected; it is awaited further down.
        val deferredEmulatorData: Deferred<EmulatorData> =
            async {
                lookupEmulatorData(this@OpaqueObjectCore)
            }

        // A blank stored value or the literal text "null" counts as absent, which selects plain
        // Metadata instead of MetadataWithSku.
        val resilientId = storage.getPlainText("L0D4^32", null).let {
            if (it.isNullOrBlank() || "null" == it) {
                null
            } else {
                it
            }
        }

        // Each optional ID is added only when already cached, and filterNotNull removes the gaps
        // later; resilientID is always present because it uses idFromCache rather than
        // idFromCacheOrNull.
        val hardwareIds = listOf(
            ids.get(IDs.Android).idFromCacheOrNull()?.let {
                NameValuePair("androidID", it)
            },
            ids.get(IDs.Gsf).idFromCacheOrNull()?.let {
                NameValuePair("ia_id_3", it)
            },
            ids.get(IDs.Hardware).idFromCacheOrNull()?.let {
                NameValuePair("hardwareID", it)
            },
            ids.get(IDs.Advertising).idFromCacheOrNull()?.let {
                NameValuePair("ia_id_2", it)
            },
            ids.get(IDs.Anomaly).idFromCacheOrNull()?.let {
                NameValuePair("anomaly_id_1", it)
            },
            ids.get(IDs.Drm).idFromCacheOrNull()?.let {
                NameValuePair("device_id_1", it)
            },
            NameValuePair("resilientID", ids.get(IDs.Resilient).idFromCache()),
        )

        // The first entry of SUPPORTED_ABIS is the device's preferred ABI.
        val primaryArchitecture = Build.SUPPORTED_ABIS[0]

        // Suspends until the lookup ends; a failure inside it is rethrown here and leaves the
        // coroutineScope.
        val emulatorData = deferredEmulatorData.await()
        val detection = emulatorData.emulatorName
        val emulatorScore = emulatorData.emulatorScore

        val deviceInfo = arrayOf(
            NameValuePair("api_level", Build.VERSION.SDK_INT.toString()),
            NameValuePair("manufacturer", Build.MANUFACTURER),
            NameValuePair("os_rom", OperatingSystemInfo.customRomScan()),
            NameValuePair("model", Build.MODEL),
            NameValuePair("device_type", Build.ID),
            NameValuePair("architecture", primaryArchitecture),
        )

        val apiStats = ApiStats.getStoredApiStats(storage)
        // The only difference between the two branches is whether resilientId is set; all other
        // fields are identical.
        if (null != resilientId) {
            MetadataWithSku(
                resilientId = resilientId,
                jailbreakDetection = "ARXAN",
                emulatorScore = emulatorScore,
                emulatorDetection = detection,
                version = sdkVersion,
                hardwareIds = hardwareIds.filterNotNull().toTypedArray(),
                deviceInfo = deviceInfo,
                transactionId = transactionId,
                instructionSetImpacted = instructionSetImpact,
                localLogConfig = localLogConfig,
                apiStats = apiStats
            )
        } else {
            Metadata(
                jailbreakDetection = "ARXAN",
                emulatorScore = emulatorScore,
                emulatorDetection = detection,
                version = sdkVersion,
                hardwareIds = hardwareIds.filterNotNull().toTypedArray(),
                deviceInfo = deviceInfo,
                transactionId = transactionId,
                instructionSetImpacted = instructionSetImpact,
                localLogConfig = localLogConfig,
                apiStats = apiStats
            )
        }
    }

    /**
     * Builds the android message digest app object from the package's signing digest
     * and the SHA-256 of the installed APK.
     */
    internal fun generateAndroidMessageDigestAppObj(): IApplicationObject {
        val packageName = context.packageName
        val signingDigest = try {
            EnvelopeFactory.signingDigest(
                if (Build.VERSION.SDK_INT >= 33) {
                    context.packageManager.getPackageInfo(
                        packageName,
                        PackageManager.PackageInfoFlags.of(0L)
                    )
                } else {
                    context.packageManager.getPackageInfo(packageName, 0)
                }
            ).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package gives null without logging; any other exception is logged through
            // bio first.
            null
        } catch (e: Exception) {
            e.bio()
            null
        }
        // The signing digest is mandatory: null or empty ends here with 25294. The APK digest
        // below is optional.
        if (signingDigest.isNullOrEmpty()) {
            throw errorIM("ERROR_GENERATING_OBJECT", "25294", "Failed to parse collection payload")
        }

        val sourceDir = try {
            context.applicationInfo.sourceDir
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } catch (e: Exception) {
            e.bio()
            null
        }

        // apkDigest has three states: a hex SHA-256 of the APK, an empty string when the file does
        // not exist, or null when sourceDir is unavailable or reading fails.
        val apkDigest = if (sourceDir != null) {
            try {
                val file = File(sourceDir)
                if (file.exists()) {
                    file.readBytes().sha256().toHex()
                } else {
                    ""
                }
            } catch (e: PackageManager.NameNotFoundException) {
                null
            } catch (e: Exception) {
                e.bio()
                null
            }
        } else {
            null
        }

        // Worked cases: null gives an empty list; an empty string gives a list with one empty
        // entry; a hex digest gives a list with that one entry.
        val apkDigests = apkDigest?.let { listOf(it) } ?: emptyList()
        val digest = AndroidMessageDigest(packageName, signingDigest, apkDigests)
        return AmdApplicationObject(
            "android_message_digest",
            AndroidMessageDigestContainer(listOf(digest))
        )
    }

    /**
     * The inner use closes the GZIPOutputStream, which writes the gzip trailer, before
     * b.toByteArray runs. Reading the buffer inside that block would return an incomplete stream.
     * Any failure is logged and reported as ERROR_GENERATING_OBJECT 8003.
     */
    internal fun gzipCompress(data: ByteArray): ByteArray {
        return try {
            ByteArrayOutputStream().use { b ->
                (GZIPOutputStream(b)).use { gzip ->
                    data.let { gzip.write(it, 0, it.size) }
                }
                b.toByteArray()
            }
        } catch (e: Exception) {
            Bio.e("GZIP_COMPRESS_ERROR", e)
            throw errorIM(
                "ERROR_GENERATING_OBJECT",
                "8003",
                "Failed to generate payload"
            )
        }
    }

    /**
     * Reads in 1024-byte chunks until read returns -1. Input that is corrupt or not gzip throws
     * inside the loop and is reported as INVALID_OPAQUE_OBJECT 8004.
     */
    private fun gzipDecompress(data: ByteArray): ByteArray {
        return try {
            // Create an output stream for the decompressed data
            ByteArrayOutputStream().use { outputStream ->

                // Wrap the byte array in a ByteArrayInputStream and then in a GZIPInputStream
                GZIPInputStream(ByteArrayInputStream(data)).use { gzipInputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (gzipInputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }

                // Return the decompressed data as a byte array
                outputStream.toByteArray()
            }
        } catch (e: Exception) {
            Bio.e("GZIP_DECOMPRESS_ERROR", e)
            throw errorIM(
                "INVALID_OPAQUE_OBJECT",
                "8004",
                "Failed to handle payload"
            )
        }
    }

    /**
     * Draws 16 characters from 62 letters and digits using SecureRandom, which gives 62^16
     * possible strings.
     */
    internal fun getRandomString(): String {
        val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom()
        return CharArray(16) { allowedChars[random.nextInt(allowedChars.size)] }
            .joinToString("")
    }

    /**
     * Checks the header's anti-replay block against its version, its age and the stored message-ID
     * history, then prunes expired history and records this message in the black box.
     */
    private fun runReplayDetection(
        antiReplayObj: HeaderDataAntiReplay
    ) {
        try {
            // Type Token
            val type = object : TypeToken<ArrayDeque<AntiReplay>>() {}.type

            // messageId has the form version.id: "0.abc" gives version 0 and msgId "abc". A value
            // without a dot fails on index 1, and the catch below handles it.
            val msgIdSplit: List<String> = antiReplayObj.messageId.split(".")
            val version = msgIdSplit[0].toInt()
            val msgId = msgIdSplit[1]

            // Compares against REPLAY_DETECTION_VERSION, which is 0.
            if (version < REPLAY_DETECTION_VERSION) {
                errorIM(
                    "INVALID_OPAQUE_OBJECT", "8005",
                    "Message version outdated"
                )
            }

            // The threshold is in milliseconds. A stored value that is not a number throws
            // NumberFormatException, which the outer catch handles.
            val thresholdTime: Int =
                storage.getString(
                    ColorBoxes.COLORBOX_BLACK,
                    "replayDetectionThreshold"
                )?.toInt() ?: REPLAY_DETECTION_DEFAULT_THRESHOLD

            // UTC is set because DATE_FORMAT treats Z as literal text.
            val dateFormatter = SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH)
            dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
            // A null parse result is treated as epoch 0, which puts the message far past any
            // threshold.
            val msgTs = dateFormatter.parse(antiReplayObj.time)?.time ?: 0L

            val currentTime = System.currentTimeMillis()
            // With the default threshold of 43,200,000 ms, a message stamped 13 hours ago is
            // 46,800,000 ms old, meets the condition and reaches 8006.
            if (currentTime - msgTs >= thresholdTime) {
                errorIM(
                    "INVALID_OPAQUE_OBJECT", "8006",
                    "Message expired"
                )
            }

            // History is stored as JSON; the TypeToken keeps the element type so entries come back
            // as AntiReplay.
            val msgHistory: ArrayDeque<AntiReplay>? =
                storage.getString(ColorBoxes.COLORBOX_BLACK, "replayDetectionList")
                    ?.let {
                        @Suppress("UNCHECKED_CAST")
                        serializer.deserialize(it, type) as ArrayDeque<AntiReplay>
                    }

            (msgHistory ?: emptyList()).forEach {
                // Only the part after the dot is compared, so "0.abc" and "1.abc" count as the
                // same ID.
                if (it.messageId == msgId) {
                    errorIM(
                        "INVALID_OPAQUE_OBJECT", "8007",
                        "Duplicate message ID"
                    )
                }
            }

            // Clear out outdated items and add message
            val retainedMessages = mutableListOf<AntiReplay>()
            (msgHistory ?: emptyList()).forEach {
                // Once one entry is young enough, every later entry is kept without checking its
                // age. New entries are appended at the end, so the list is in arrival order.
                // Example with a 12 h threshold and ages [20 h, 5 h, 15 h]: the first is dropped,
                // 5 h is kept, and 15 h is kept because the list is no longer empty.
                if (retainedMessages.isNotEmpty()
                    || currentTime - it.messageTs < thresholdTime
                ) {
                    retainedMessages.add(it)
                }
            }
            // Stored with the server's message timestamp, not currentTime, so its later expiry is
            // measured from when the server stamped it.
            retainedMessages.add(AntiReplay(msgId, msgTs))

            val msgData = serializer.serialize(retainedMessages)

            storage.putString(ColorBoxes.COLORBOX_BLACK, "replayDetectionList", msgData)

        } catch (e: Exception) { // Anti Replay failures should kill the payload
            // Every failure in the block, including parse, index and number errors, is logged and
            // then reported as 8008.
            e.bio()
            errorIM("INVALID_OPAQUE_OBJECT", "8008", "Invalid payload")
        }
    }

    /**
     * Runs in this order: deserialize the stored server keys, run replay detection unless disabled
     * or broadcast, verify the server signature over the header digest, then compare the body
     * digest.
     */
    @Throws(InMobileException::class)
    private fun validatePayload(
        serverKeysString: String,
        decryptedBody: ByteArray,
        headerData: HeaderData,
        payload: Payload
    ) {
        val serverKeys = serverKeysString.let {
            serializer.deserialize(it, ServerKeys::class.java)
        }

        val serverSigningKey = serverKeys.signingPubKey.base64Decode()
        // The signature covers the digest string's UTF-8 bytes as sent, not a decoded form.
        val digest = payload.header.digest.toByteArray()
        val signature = payload.integrity.signature.base64Decode()

        // Elvis binds tighter than ==, so a missing or blank status is read as "enable". Broadcast
        // messages skip replay detection whatever the status is.
        if (storage.getString(
                ColorBoxes.COLORBOX_BLACK,
                "replayDetectionStatus"
            )?.takeIf { it.isNotBlank() } ?: "enable" == "enable"
            && !headerData.headerDataCrypto.broadcastMessage
        ) {
            runReplayDetection(headerData.headerDataAntiReplay)
        }

        // Verify the server's signature over the header digest
        if (!crypto.verifyOpaqueObjectSignature(
                publicKeyBytes = serverSigningKey,
                data = digest,
                signatureBytes = signature
            )
        ) {
            throw InMobileException("INVALID_OPAQUE_OBJECT", "8001", "Invalid payload")
        }

        // Compare the body digest from the header with the decrypted body
        if (headerData.headerDataCrypto.bodyMd != decryptedBody.sha256().base64Encode()) {
            // decryptedBody is the gunzipped plaintext when gzip is set, so the header's bodyMd
            // must be the Base64 SHA-256 of the uncompressed body.
            throw InMobileException("INVALID_OPAQUE_OBJECT", "8002", "Invalid payload")
        }
    }

    /**
     * Wraps the caller's values into a single acknowledge_inauthenticate_message object.
     */
    suspend fun generateCustomerResponsePayload(
        confirmationId: String?,
        response: String?,
        eventId: String?,
        priority: String?
    ): Payload {
        val data = InAuthenticateAppObjData(
            confirmationId = confirmationId,
            response = response,
            priority = priority,
            eventId = eventId
        )
        return generatePayload(
            applicationObject = ApplicationObject("acknowledge_inauthenticate_message", data)
        )
    }

    /**
     * Builds the registration request, plus an optional custom event and InAuthenticate
     * enrollment, all in one payload.
     */
    suspend fun generateRegistrationPayload(
        customLog: Map<String, String>?,
        deviceToken: String?
    ): Payload {
        return coroutineScope {
            val appObjects = mutableListOf<IApplicationObject>()
            // The three lookups run concurrently with the ID list and key work below, and are
            // awaited only while building RegistrationAppObjData.
            val accountGuid = async {
                accountGuid()
            }
            val deviceId = async {
                deviceId()
            }
            val gsfId = async {
                gsfId()
            }

            // Same rule as generateMetadata: cached IDs only and resilientID always present, but
            // with no DRM ID in this list.
            val hardwareIds = listOf(
                ids.get(IDs.Android).idFromCacheOrNull()?.let {
                    NameValuePair("androidID", it)
                },
                ids.get(IDs.Gsf).idFromCacheOrNull()?.let {
                    NameValuePair("ia_id_3", it)
                },
                ids.get(IDs.Hardware).idFromCacheOrNull()?.let {
                    NameValuePair("hardwareID", it)
                },
                ids.get(IDs.Advertising).idFromCacheOrNull()?.let {
                    NameValuePair("ia_id_2", it)
                },
                ids.get(IDs.Anomaly).idFromCacheOrNull()?.let {
                    NameValuePair("anomaly_id_1", it)
                },
                NameValuePair("resilientID", ids.get(IDs.Resilient).idFromCache()),
            )

            // The RSA public key is sent both as the device token and as the request public key
            val encodedKey = crypto.generateRsaKeyPair("SDK_RSA_KEYS").publicKey.encoded.base64Encode()

            // handlePayload later unwraps response keys with the private half of the same
            // SDK_RSA_KEYS alias whose public half is sent here.
            val applicationObj = ApplicationObject(
                type = "registration_request",
                data = RegistrationAppObjData(
                    publicSigningKey = encodedKey,
                    publicEncryptionKey = encodedKey,
                    accountGUID = accountGuid.await(),
                    broadcastSupported = true,
                    supportsRegResponse = true,
                    sdkVersion = sdkVersion,
                    p2pAddress = deviceId.await(),
                    iaId3 = gsfId.await(),
                    requireSiglist = true,
                    pid = hardwareIds.filterNotNull().toTypedArray()
                )
            )

            // Local time with the zone offset from the "Z" pattern embedded as quoted text, giving
            // a time such as 14:05:09+0100 after the T.
            val timestamp = Calendar.getInstance().run {
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss'${
                        SimpleDateFormat("Z", Locale.ENGLISH).format(time)
                    }'",
                    Locale.ENGLISH
                ).format(time)
            }

            /**
             * Add custom logs if available
             * */
            customLog?.let {
                // When present, the custom event goes before the registration object in the list.
                appObjects.add(
                    CustomApplicationObject(
                        type = "custom_event",
                        data = CustomLogAppObjData(
                            occurredAt = timestamp,
                            vars = it
                        )
                    )
                )
            }

            appObjects.add(applicationObj)

            // Enrollment is added only with the INAUTHENTICATE entitlement; a null token is sent
            // as the literal text "deviceToken".
            if (entitlementsService.hasEntitlement(Entitlements.INAUTHENTICATE)) {
                appObjects.add(
                    ApplicationObject(
                        type = "inauthenticate_enrollment",
                        data = InAuthenticateAppObjData(
                            deviceToken = deviceToken ?: "deviceToken"
                        )
                    )
                )
            }

            generatePayload(
                applicationObjects = appObjects
            )
        }
    }

    /**
     * Collects snapshots and, optionally, the message digest object into a logs payload. It also
     * builds the localLogConfig list naming everything that was collected.
     */
    suspend fun generateLogPayload(
        snapshots: List<Snapshots>,
        includeAndroidMessageDigest: Boolean,
        customLog: Map<String, String>? = null,
        transactionId: String? = null,
        instructionSetImpact: DisabledLogs? = null
    ): Payload {
        val applicationObjects = mutableListOf<IApplicationObject>()

        var androidMessageDigestAppObj: Deferred<IApplicationObject>? = null

        // The start time for collectionTime, which therefore covers both digest generation and
        // snapshot generation.
        val current = System.currentTimeMillis()

        // Compute the android message digest app object
        if (includeAndroidMessageDigest) {
            // coroutineScope returns only after its child finishes. The digest is therefore
            // computed before snapshot generation starts, a failure in it (8067) leaves this
            // method here, and the later await just returns the finished value.
            coroutineScope {
                androidMessageDigestAppObj = async {
                    try {
                        generateAndroidMessageDigestAppObj()
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown as is, so a cancelled job is not reported as
                        // 8067.
                        throw e
                    } catch (e: Exception) {
                        e.bio()
                        throw InMobileException(
                            "ERROR_GENERATING_OBJECT",
                            "8067",
                            "Failed to generate log"
                        )
                    }
                }
            }
        }

        val snapshotDeferred = generateSnapshots(snapshots)

        val timestamp = Calendar.getInstance().run {
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'${
                    SimpleDateFormat("Z", Locale.ENGLISH).format(time)
                }'",
                Locale.ENGLISH
            ).format(time)
        }

        // Elapsed milliseconds as fractional seconds: 2350 ms gives 2.35.
        val collectionTime = (System.currentTimeMillis() - current).let {
            it / 1000f // Convert ms to seconds with decimal points
        }

        /**
         * Add custom event if available
         * */
        customLog?.let {
            // The custom event shares the timestamp used for the logs object's checkedAt.
            applicationObjects.add(
                CustomApplicationObject(
                    type = "custom_event",
                    data = CustomLogAppObjData(
                        occurredAt = timestamp,
                        vars = customLog
                    )
                )
            )
        }

        // Logs application object carrying the collected snapshots
        applicationObjects.add(
            LogsApplicationObject(
                data = snapshotDeferred,
                transactionId = transactionId,
                checkedAt = timestamp,
                sdkVersion = sdkVersion,
                iaId3 = ids.get(IDs.Gsf).idFromCacheOrNull(),
                logCollectionTime = collectionTime
            )
        )

        // One entry per snapshot's clientLogName, in snapshot order.
        val localLogsConfig: MutableList<String> = snapshots.map {
            it.clientLogName
        }.toMutableList()

        // The digest object goes last, after the custom event and logs; this flag guarantees the
        // Deferred was assigned above.
        if (includeAndroidMessageDigest) {
            localLogsConfig.add("android_message_digest")
            applicationObjects.add(androidMessageDigestAppObj!!.await())
        }

        return generatePayload(
            applicationObjects = applicationObjects,
            transactionId = transactionId,
            instructionSetImpact = instructionSetImpact,
            localLogConfig = localLogsConfig
        )
    }

    /**
     * A null uID sends a default pending-message object with no unique ID.
     */
    suspend fun generatePendingMessagesRequest(uID: String?): Payload {
        val data = uID?.let {
            InAuthenticatePendingMessageAppObjData(data = InAuthenticateUniqueID(it))
        }
        return generatePayload(
            applicationObject = data ?: InAuthenticatePendingMessageAppObjData()
        )
    }

    /**
     * Maps request names to signature-file names and drops unknown names. Aliases are not merged,
     * so ["MW_SIG", "malware"] yields two "malware" requests.
     */
    suspend fun generateListRequestPayload(
        requestList: List<String>,
        version: String?
    ): Payload {
        val appObjectName = "request"

        val sigFixes =
            requestList.map {
                when (it) {
                    "LOG_CONFIG" -> "log_config"
                    "MW_SIG" -> "malware"
                    "malware" -> "malware"
                    "ROOT_SIG" -> "root"
                    "root" -> "root"
                    else -> null
                }
            }.filterNotNull()

        val applicationObjects = mutableListOf<IApplicationObject>()

        // The version is attached only when the original requestList has exactly one entry.
        // ["MW_SIG", "foo"] yields one object with a null version even though only one name
        // mapped.
        sigFixes.forEach { sigFile ->
            applicationObjects.add(
                ApplicationObject(
                    type = appObjectName,
                    data = SigFileAppObjData(
                        sigFile,
                        if (1 == requestList.size) version else null
                    )
                )
            )
        }

        return generatePayload(
            applicationObjects = applicationObjects
        )
    }

    /**
     * Unknown names map to an empty type and are kept, so there is one object per input entry.
     * MW_SIG maps to "MalwareSigfile" here, not "malware" as in generateListRequestPayload.
     */
    suspend fun generateDeltaRequestPayload(
        requestList: List<String>,
        fromVersion: String,
        toVersion: String?
    ): Payload {
        val appObjectName = "request_delta"

        val sigFixes =
            requestList.map {
                when (it) {
                    "LOG_CONFIG" -> "log_config"
                    "MW_SIG" -> "MalwareSigfile"
                    "malware" -> "MalwareSigfile"
                    "ROOT_SIG" -> "root"
                    "root" -> "root"
                    else -> ""
                }
            }

        return generatePayload(
            applicationObjects = sigFixes.map { sigFile ->
                ApplicationObject(
                    type = appObjectName,
                    data = DeltaAppObjData(
                        type = sigFile,
                        fromVersion = fromVersion,
                        toVersion = toVersion
                    )
                )
            }
        )
    }

    /**
     * Decodes and decrypts a server opaque object into a Response. The checks in validatePayload
     * must pass before the body is deserialized.
     */
    fun handlePayload(
        opaqueObject: ByteArray
    ): Response {
        // A cheap substring check runs before any JSON parsing; it is outside the try, so it is
        // not rewrapped as 8010.
        val jsonResponseString = String(opaqueObject)
        if (!jsonResponseString.contains("encryptedBody")) {
            errorIM(
                "INVALID_OPAQUE_OBJECT", "8000",
                "Invalid response: $jsonResponseString"
            )
        }

        try {
            val payload = serializer.deserialize(
                jsonResponseString, Payload::class.java
            )

            // The header's data field is Base64-encoded JSON describing crypto and anti-replay
            // details.
            val header64Decoded = payload.header.data.base64Decode()
            val headerData = serializer.deserialize(
                String(header64Decoded), HeaderData::class.java
            )

            // The stored server keys are required; if they are missing, !! throws and the catch
            // reports 8010.
            val serverPublicKeyData = storage.getPlainText("Q@843cU")!!

            // Chooses the AES key: a stored broadcast key when the header names one and storage
            // has it, otherwise the RSA-wrapped key in this object.
            val decryptedSymmetricKey: ByteArray = run {
                /**
                 * Opaque object is broadcast message, fetch the key data
                 * from storage instead of the individual opaque object
                 */
                if (headerData.headerDataCrypto.broadcastMessage
                    && headerData.headerDataCrypto.broadcastKey != null
                ) {
                    // The broadcast key is stored as Base64 text bytes; if nothing is stored under
                    // that name, control falls through to the wrapped key.
                    storage.getBytes(
                        ColorBoxes.COLORBOX_BLACK,
                        headerData.headerDataCrypto.broadcastKey
                    )?.let {
                        return@run it.run {
                            String(this)
                        }.run {
                            base64Decode()
                        }
                    }
                }

                /**
                 * Opaque object normally passes the AES key encrypted via
                 * RSA in its own field
                 */
                val wrappedSymEnckey = headerData.headerDataCrypto.wrappedSymEnckey
                    ?: errorIM(
                        "INVALID_OPAQUE_OBJECT", "8009",
                        "Invalid response - missing key"
                    )

                // Uses the private key of the SDK_RSA_KEYS alias, whose public half
                // generateRegistrationPayload sent as both signing and encryption key.
                val keys = crypto.generateRsaKeyPair("SDK_RSA_KEYS")
                crypto.decryptRsa(
                    key = keys.privateKey,
                    data = wrappedSymEnckey.base64Decode()
                )
            }

            // The whole decrypted array becomes the AES key, so its length decides the AES key
            // size.
            val secretKeySpec = SecretKeySpec(
                decryptedSymmetricKey, 0, decryptedSymmetricKey.size, "AES"
            )
            val iv = headerData.headerDataCrypto.iv.base64Decode()

            // The body is gunzipped only when the header's gzip flag is set, so digest and JSON
            // parsing always see plaintext.
            val decryptedBody = crypto.decryptAes(
                secretKey = secretKeySpec,
                iv = iv,
                data = payload.encryptedBody.base64Decode()
            ).run {
                return@run if (payload.header.gzip) {
                    gzipDecompress(this)
                } else {
                    this
                }
            }.also {
                // Records whether the server used gzip; this is written before validation, so it
                // is stored even if validation then fails.
                storage.putString(
                    ColorBoxes.COLORBOX_GREY,
                    "gzipSupport",
                    payload.header.gzip.toString()
                )

                // Runs inside also, so a validation failure throws before the Response is
                // deserialized.
                validatePayload(
                    serverPublicKeyData,
                    it, headerData, payload
                )
            }

            return serializer.deserialize(
                String(decryptedBody), Response::class.java
            )

        } catch (e: Exception) {
            // Every failure in the block is logged and reported as 8010, whatever its source.
            Bio.e("Handle payload error", e)
            throw errorIM("INVALID_OPAQUE_OBJECT", "8010", "Invalid payload")
        }
    }

    /**
     * Accepts either a single object or a list and forwards everything to OpaqueObjectUtils with
     * this instance as the factory; the parameter names change from instructionSetImpact and
     * localLogConfig to instructionSetImpacted and localLogsConfig.
     */
    private suspend fun generatePayload(
        applicationObject: IApplicationObject? = null,
        applicationObjects: List<IApplicationObject>? = null,
        transactionId: String? = null,
        instructionSetImpact: DisabledLogs? = null,
        localLogConfig: List<String>? = null
    ): Payload = coroutineScope {
        OpaqueObjectUtils.generatePayload(
            applicationObject = applicationObject,
            applicationObjects = applicationObjects,
            factory = this@OpaqueObjectCore,
            transactionId = transactionId,
            instructionSetImpacted = instructionSetImpact,
            localLogsConfig = localLogConfig
        )
    }

    /**
     * FlavorHelper.handleDisclosures runs first, so only its result reaches OpaqueObjectUtils
     * along with dataManager.
     */
    internal suspend fun generateSnapshots(snapshots: List<Snapshots>): Map<String, List<*>> {
        val disclosedSnapshots = FlavorHelper.handleDisclosures(snapshots)
        return coroutineScope {
            OpaqueObjectUtils.generateSnapshots(disclosedSnapshots, dataManager)
        }
    }

    /**
     * Gson's parseString throws on malformed JSON before any payload is built.
     */
    suspend fun generateUbaPayload(payload: String): Payload {
        val element = JsonParser.parseString(payload)
        val data = UbaData(element)
        return generatePayload(
            applicationObjects = listOf(UbaApplicationObject("uba", data))
        )
    }

    suspend fun generateUnregisterPayload(): Payload {
        return generatePayload(
            applicationObject = ApplicationObject("unregister")
        )
    }

    /**
     * A null token is sent as the literal text "deviceToken", as in registration enrollment.
     */
    suspend fun generateUpdateDeviceTokenPayload(deviceToken: String?): Payload {
        val data = InAuthenticateAppObjData(
            deviceToken = deviceToken ?: "deviceToken"
        )
        return generatePayload(
            applicationObject = ApplicationObject("update_inauthenticate_enrollment", data)
        )
    }
}
