/*
 * Serves as the internal core behind the SDK's public calls. Each call first checks the
 * initialized and registered flags held on the MMECore singleton and the licence entitlements.
 * Request calls then build a payload through OpaqueObjectCore and serialize it to UTF-8 JSON
 * bytes. handlePayload goes the other way: it decodes server responses and writes signature lists,
 * versions, keys and settings into SecurePreferencesImpl, which the later request and status calls
 * read back. initialize must succeed before almost anything else, because it validates the signed
 * server keys message, stores the init parameters and sets the initialized flag; a handled server
 * payload then sets the registered flag. The malware signature file is kept as one serialized
 * MalwareSigFile that storeSigList replaces whole and handleDeltaResponse patches in place.
 */
package com.belnevio.sse.core.api

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager.NameNotFoundException
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.errorIM
import com.google.gson.reflect.TypeToken
import com.belnevio.FlavorHelper
import com.belnevio.InAuthenticateMessage
import com.belnevio.InMobileException
import com.belnevio.MMEConstants.DISCLOSURES
import com.belnevio.MalwareCategory
import com.belnevio.MalwareLog
import com.belnevio.RootLog
import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.crypto.ICrypto
import com.belnevio.sse.core.ids.DeviceIdRepository
import com.belnevio.sse.core.ids.IDeviceId
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.core.payload.OpaqueObjectCore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.core.storage.SecurePreferencesImpl
import com.belnevio.sse.datacollection.providers.DataIdentifiers
import com.belnevio.sse.datacollection.providers.DataManager
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.stripIsoControlChars
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.models.DeltaResponse
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.ErrorData
import com.belnevio.sse.models.MalwareSigFile
import com.belnevio.sse.models.RegistrationResponse
import com.belnevio.sse.models.Response
import com.belnevio.sse.models.ServerInstructionSet
import com.belnevio.sse.models.ServerKeys
import com.belnevio.sse.models.SigFileVersions
import com.belnevio.sse.models.SignatureData
import com.belnevio.sse.serialization.JsonSerializationService
import com.belnevio.sse.utilities.BiometricUtil
import com.belnevio.sse.utilities.CheckExistsReqDependencies
import com.belnevio.sse.utilities.RootDetection
import com.belnevio.sse.utilities.WhiteBoxUtil
import com.belnevio.sse.utilities.asInMobileException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.Executors

/**
 * Holds no mutable state of its own apart from the companion fields: the initialized and
 * registered flags live on MMECore, and persisted values live in storage. The scope is used only
 * to launch the biometric prompt on the main dispatcher.
 */
internal class ApiCore(
    private val context: Context,
    internal val crypto: ICrypto,
    internal val opaqueObjectCore: OpaqueObjectCore,
    internal val serializer: JsonSerializationService,
    internal val storage: SecurePreferencesImpl,
    internal val deviceIdRepo: DeviceIdRepository,
    private val dataManager: DataManager,
    private val entitlementsService: EntitlementsService,
    private val scope: CoroutineScope
) {

    /**
     * Makes sure each device identifier has a stored copy in the black box. The Android id is
     * handled first and synchronously; stages 0 to 4 then run concurrently, and stages 5 and 6 run
     * only after those finish. An identifier already stored is never overwritten.
     */
    suspend fun handleDeviceIdentifiers() {
        // Maps a stage number to one identifier type and stores it if absent; any number outside
        // 0..6 does nothing.
        suspend fun handleStage(boxToStoreTo: ColorBoxes, stage: Int) {
            if (stage == 0) {
                Bio.trace()
                storeIdIfNeeded(boxToStoreTo, deviceIdRepo.get(IDs.AppManifestID))
            } else if (stage == 1) {
                Bio.trace()
                storeIdIfNeeded(boxToStoreTo, deviceIdRepo.get(IDs.NonResettableID))
            } else if (stage == 2) {
                Bio.trace()
                storeIdIfNeeded(boxToStoreTo, deviceIdRepo.get(IDs.ResettableID))
            } else if (stage == 3) {
                Bio.trace()
                storeIdIfNeeded(boxToStoreTo, deviceIdRepo.get(IDs.Android))
            } else if (stage == 4) {
                Bio.trace()
                storeIdIfNeeded(boxToStoreTo, deviceIdRepo.get(IDs.GSFID))
            } else if (stage == 5) {
                Bio.trace()
                storeIdIfNeeded(boxToStoreTo, deviceIdRepo.get(IDs.ASID))
            } else if (stage == 6) {
                Bio.trace()
                storeIdIfNeeded(boxToStoreTo, deviceIdRepo.get(IDs.ODID))
            }
        }

        val boxToStoreTo = ColorBoxes.COLORBOX_BLACK
        val cachedAndroidId: IDeviceId = deviceIdRepo.get(IDs.Android)
        // Storing the Android id up front is what makes stage 3 below a no-op on success, because
        // storeIdIfNeeded then finds the key present.
        if (!storage.exists(boxToStoreTo, cachedAndroidId.storageKey)) {
            // A null idOrNull means the id cannot be obtained at all, and without it
            // initialization is aborted with code 25209; the value written comes from idFromCache.
            if (cachedAndroidId.idOrNull() != null) {
                storage.putString(
                    boxToStoreTo, cachedAndroidId.storageKey, cachedAndroidId.idFromCache()
                )
            } else {
                throw errorIM(
                    "EXCEPTION: INITIALIZATION FAILED",
                    "25209",
                    "Failed to initialize"
                )
            }
        }
        // coroutineScope waits for every child; if one stage throws, its siblings are cancelled
        // and the exception is rethrown to the caller.
        coroutineScope {
            listOf(
                async { handleStage(boxToStoreTo, 0) },
                async { handleStage(boxToStoreTo, 1) },
                async { handleStage(boxToStoreTo, 2) },
                async {
                    handleStage(boxToStoreTo, 3)
                },
                async {
                    handleStage(boxToStoreTo, 4)
                }
            ).awaitAll()
            // This second batch starts only after awaitAll on the first batch has returned, so
            // ASID and ODID are never fetched alongside the first five.
            listOf(
                async { handleStage(boxToStoreTo, 5) },
                async { handleStage(boxToStoreTo, 6) }
            ).awaitAll()
        }
    }

    /**
     * Passes when either entitlement is reported, and throws 7001 when neither is. Both checks use
     * hasEntitlement's default defaultToTrue = true, so the outcome for an entitlement the service
     * has no record of depends on how the service treats that flag.
     */
    private fun requireEntitlement() {
        if (hasEntitlement(Entitlements.INMOBILE) || hasEntitlement(Entitlements.INAUTHENTICATE)) {
            return
        }
        throw errorIM(
            "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
            "7001",
            "Entitlement for InMobile or InAuthentication could not be confirmed"
        )
    }

    /**
     * Reads the in-memory flag on MMECore, not the persisted registered state, so after a process
     * restart it stays false until initialize runs again.
     */
    private fun requireInitialized() {
        if (!isInitialized()) {
            throw errorIM(
                "SDK_NOT_INITIALIZED",
                "7000",
                "SDK_NOT_INITIALIZED"
            )
        }
    }

    /**
     * Like requireInitialized, this checks the in-memory flag that initialize restores from
     * storage and handlePayload sets.
     */
    private fun requireRegistered() {
        if (!isRegistered()) {
            throw errorIM(
                "INMOBILE_SDK_NOT_REGISTERED",
                "7004",
                "Device is not registered"
            )
        }
    }

    /**
     * Parses the server keys message and checks its signature against the embedded public key
     * before any of its keys are trusted. It returns the parsed ServerKeys, or throws 1512 when
     * neither signature form verifies.
     */
    private fun validateKeys(serverKeysMessageString: String): ServerKeys {
        val deserialized = runCatching<ServerKeys> {
            serializer.deserialize<ServerKeys>(serverKeysMessageString, ServerKeys::class.java)
        }

        // Only logs the parse failure; getOrThrow below then rethrows the original deserialization
        // exception.
        deserialized.onFailure {
            it.bio()
            errorIM("INTERNAL_ERROR", "1511", "ServerKeyMessage is invalid")
        }

        val serverKeys: ServerKeys = deserialized.getOrThrow()
        // Key that verifies the signature of the server keys message
        val publicKey =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtWAU5R4madXmWy+9j0oUvJU6g0+2e3YZHAFOoYwj55g0j9f2FIbgdKWzSu/6re7NodctM+uuDV2WPp1s9t1Z+eJnvxU6Xv0mkM4wHbD78aqw+HHPQrw2JSbbQZcUzUgjwrBgca2cyEWnxuXeGt3SJDJJGvt6t5xWYApZLxH7x+Wf51LWHSaDME1I/aMKD+UbweN/ZH8QlO1dfXDaCzfB1ZPegpoIXV1NkrYBrA5tWsqVwaI725RMo7Lxy8Fb9T7nn8Hx76/SwysNVfMIQkDcBywWPPMfetuPZCeLiVgCClrpfyzz80cHVlK4UO+XPLmYgiTiRdoAPg2qj0IPKNvqrQIDAQAB".base64Decode()
        val signature = serverKeys.signature.base64Decode()
        // The signed message is the two public key strings joined and followed by a newline: with
        // signingPubKey "A" and encryptionPubKey "B", the bytes are those of "A" + "B" + "\n",
        // that is "AB\n".
        val message = (serverKeys.signingPubKey + serverKeys.encryptionPubKey + "\n").toByteArray()

        var verified = crypto.verifySignature(publicKey, message, signature)

        // Second verification attempt without the trailing newline if the first fails
        if (!verified) {
            // The fallback checks the same concatenation without the newline ("AB" in the example
            // above) and uses verifyOpaqueObjectSignature rather than verifySignature.
            val message2 = (serverKeys.signingPubKey + serverKeys.encryptionPubKey).toByteArray()
            verified = crypto.verifyOpaqueObjectSignature(publicKey, message2, signature)
        }

        if (!verified) {
            throw errorIM("INTERNAL_ERROR", "1512", "ServerKeyMessage is invalid")
        }
        return serverKeys
    }


    /**
     * Shows the system biometric prompt after the SDK guards and device checks pass. Failures are
     * thrown synchronously to the caller, while the authentication outcome arrives later through
     * the caller's callback.
     */
    fun authenticate(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: BiometricPrompt.AuthenticationCallback
    ) {


        requireInitialized()
        requireRegistered()
        requireEntitlement()

        // This licence check comes after the general guards, so an uninitialized SDK reports 7000
        // even when biometrics is also missing.
        if (!hasEntitlement(Entitlements.BIOMETRICS)) {
            throw errorIM(
                "INMOBILE_SDK_LICENSE: BIOMETRICS_NOT_PROVISIONED",
                "1465",
                "Biometrics is not provisioned for the SDK"
            )
        }

        // Callbacks run on a shared single-thread executor, not the main thread, so the caller's
        // callback must not touch views directly.
        val biometricPrompt = BiometricPrompt(
            activity,
            BIOMETRIC_EXECUTOR,
            object : BiometricPrompt.AuthenticationCallback() {
                // Each override forwards its arguments unchanged to the caller's callback, on the
                // BIOMETRIC_EXECUTOR thread.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    callback.onAuthenticationError(errorCode, errString)
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    callback.onAuthenticationSucceeded(result)
                }

                override fun onAuthenticationFailed() {
                    callback.onAuthenticationFailed()
                }
            }
        )

        val biometricManager = BiometricManager.from(context)
        // The status is read once and reused for both the hardware check and the enrollment check
        // below.
        val status = biometricManager.canAuthenticate()
        if (status == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
            || status == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
            throw InMobileException(
                "HW_UNAVAILABLE_OR_UNSUPPORTED_DEVICE",
                "1469",
                "Biometric hardware is not available"
            )
        }

        // A null system service is reported with the same 1470 lock-screen code as an insecure
        // keyguard.
        val keyGuardManager = context.getSystemService(Context.KEYGUARD_SERVICE)
            ?: throw InMobileException(
                "LOCK_SCREEN_SECURITY_NOT_ENABLED", "1470",
                "Lock screen is not enabled"
            )

        val state = (keyGuardManager as KeyguardManager)
        if (!state.isKeyguardSecure) {
            throw InMobileException(
                "LOCK_SCREEN_SECURITY_NOT_ENABLED", "1470",
                "Lock screen is not enabled"
            )
        }

        // Enrollment is checked only after the lock screen, so a device with no secure lock
        // reports 1470 even when nothing is enrolled either.
        if (status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            throw InMobileException(
                "NO_ENROLLED_BIOMETRIC", "1471",
                "There is no enrolled supported biometrics on the device"
            )
        }

        // The prompt is shown on the main dispatcher, so this method returns before the prompt
        // appears, and any exception thrown while showing it goes to the scope rather than to this
        // caller.
        scope.launch(Dispatchers.Main) {
            biometricPrompt.authenticate(promptInfo)
        }
    }

    /**
     * Builds a request for malware signature changes since the locally stored version. When a
     * legacy-format signature file marker is present, it sends a full list request instead.
     */
    suspend fun generateDeltaRequestPayload(
        requestList: List<String>, version: String?
    ): ByteArray {
        // The parameter checks run before the SDK guards, so an empty list reports 1215 even on an
        // uninitialized SDK.
        if (requestList.isEmpty()) {
            throw errorIM(
                "MISSING_PARAMETER : REQUEST_SELECTION_LIST",
                "1215",
                "RequestSelectionList is null or empty"
            )
        }
        if (!requestList.contains("MW_SIG") && !requestList.contains(
                "malware"
            )
        ) {
            throw errorIM(
                "INVALID_REQUEST_SELECTION",
                "1216",
                "Selection list does not contain a valid value"
            )
        }
        requireInitialized()
        requireRegistered()
        requireEntitlement()

        if (version != null && !version.matches(VERSION_REGEX)) throw errorIM(
            "INVALID_VERSION_FORMAT",
            "1202",
            "Invalid version format"
        )

        // a legacy malware sigfile needs a full list request instead of a delta
        val key = MALWARE_V_1

        // The marker is written only by storeSigList for the legacy "malware" type. It is removed
        // before generateListRequestPayload runs, so the next call takes the delta path even if
        // this one throws.
        val oldMalwareSigfile = storage.getPlainText(key)
        if (oldMalwareSigfile != null) {
            storage.removePlainText(key)
            return generateListRequestPayload(requestList, version)
        }
        return coroutineScope {
            // The current local version comes from the data manager, and getOrThrow throws when no
            // version is available, so a delta request is never sent without a base version.
            val versionData = dataManager.run {
                getData(
                    listOf(
                        DataIdentifiers.MALWARE_SIGFILE_VERSION
                    )
                ).getOrThrow<String>(DataIdentifiers.MALWARE_SIGFILE_VERSION)
            }
            val r = opaqueObjectCore.generateDeltaRequestPayload(
                requestList, versionData, version
            )
            serializer.serialize(r).toByteArray()
        }
    }

    /**
     * Builds a full-list request. Here the empty-list check (1196) runs before the guards, but the
     * selection check (1197) runs after the guards and the version check. The selection check
     * passes when at least one of the five accepted names is present.
     */
    suspend fun generateListRequestPayload(
        requestList: List<String>,
        version: String?
    ): ByteArray {
        if (requestList.isEmpty()) {
            throw errorIM(
                "MISSING_PARAMETER : REQUEST_SELECTION_LIST",
                "1196",
                "RequestSelectionList is null or empty"
            )
        }
        requireInitialized()
        requireRegistered()
        requireEntitlement()

        if (version != null && !version.matches(VERSION_REGEX)) throw errorIM(
            "INVALID_VERSION_FORMAT",
            "1202",
            "Invalid version format"
        )

        if (!requestList.contains("LOG_CONFIG") && !requestList.contains(
                "ROOT_SIG"
            ) && !requestList.contains("root") && !requestList.contains(
                "MW_SIG"
            ) && !requestList.contains("malware")
        ) {
            throw errorIM(
                "INVALID_REQUEST_SELECTION",
                "1197",
                "Selection list does not contain a valid value"
            )
        }
        return coroutineScope {
            val r =
                opaqueObjectCore.generateListRequestPayload(
                    requestList,
                    version
                )
            serializer.serialize(r).toByteArray()
        }
    }

    /**
     * Has no initialized, registered or entitlement checks; only a blank payload is rejected, and
     * that error carries empty code and description strings.
     */
    suspend fun generateUbaPayload(payload: String): ByteArray {
        if (payload.isBlank()) {
            throw errorIM("Uba Payload is empty", "", "")
        }
        val r = opaqueObjectCore.generateUbaPayload(payload)
        return serializer.serialize(r).toByteArray()
    }

    /**
     * Builds an unregistration payload on the IO dispatcher and then always wipes the local SDK
     * state. This happens whether the payload was built or not.
     */
    suspend fun generateUnRegistration(): InMobileResult<ByteArray> {
        return withContext(Dispatchers.IO) {
            // Any failure while building the payload becomes an ambiguous result instead of an
            // exception, so the wipe below still runs.
            val result: InMobileResult<ByteArray> = try {
                val payload = runCatching { opaqueObjectCore.generateUnregisterPayload() }
                    .getOrElse { throw it.asInMobileException() }
                InMobileResult.success(serializer.serialize(payload).toByteArray())
            } catch (ex: Exception) {
                InMobileResult.ambiguous(true, null, null)
            }
            // initialize always writes PREF_APPLICATION_ID, storing the string "null" when no id
            // is given, so a missing entry here means initialize never completed on this storage.
            var init = false
            // set values and remove shared prefs
            if (storage.getPlainText(PREF_APPLICATION_ID) == null) {
                init = true
            }
            // The wipe removes the stored parameters, clears both in-memory flags, destroys the
            // storage and deletes the key pair. After it the SDK needs a fresh initialize.
            storage.removePlainText(PREF_ACCOUNT_GUID)
            storage.removePlainText(PREF_APPLICATION_ID)
            storage.removePlainText(PREF_SERVER_KEYS_MSG)
            setInitialized(false)
            setRegistered(false)

            // delete the stored data and the SDK key
            storage.destroy()
            crypto.destroyKey("SDK_RSA_KEYS")
            // a device that was never initialized cannot be unregistered
            if (init) {
                // This throw comes after the wipe, so a never-initialized device still ends up
                // cleared, and the result built above is discarded.
                throw errorIM(
                    "SDK_NOT_INITIALIZED",
                    "1269",
                    "Device is not initialized"
                )
            }

            result
        }
    }

    /**
     * Returns the stored version of one list type, or null when that version was never stored.
     * Empty input gives 1235 and an unknown type gives 1241. The entitlement is not checked here.
     */
    suspend fun getListVersion(listType: String): String? {
        if (listType.isEmpty()) {
            throw errorIM(
                "MISSING_PARAMETER : LIST_TYPE",
                "1235",
                "ListType is null or empty"
            )
        }

        requireInitialized()
        requireRegistered()
        return when (listType) {
            "MW_SIG" -> {
                // The local malware version comes from the data manager, the same source
                // generateDeltaRequestPayload uses, and it throws when no version is present.
                val versionFromSigList =
                    dataManager.getData(listOf(DataIdentifiers.MALWARE_SIGFILE_VERSION))
                        .getOrThrow<String>(DataIdentifiers.MALWARE_SIGFILE_VERSION)
                versionFromSigList
            }

            "REMOTE_ROOT_SIG" -> storage.getPlainText(REMOTE_ROOT_SIG_VERSION_KEY)
            "REMOTE_LOG_CONFIG" -> storage.getPlainText(
                REMOTE_LOG_CONFIG_VERSION_KEY
            )

            "ROOT_SIG" -> RootDetection.getSigFileVersion()
            "LOG_CONFIG" -> storage.getPlainText(
                LOG_SIG_LIST_VERSION_KEY
            )

            "REMOTE_MW_SIG" -> storage.getPlainText(REMOTE_MW_SIG_VERSION_KEY)
            else -> throw errorIM(
                "MISSING_SIGFILE",
                "1241",
                "Could not find a valid sigfile"
            )
        }
    }

    /**
     * Root detection runs on the IO dispatcher because it performs file and system checks off the
     * caller's thread.
     */
    suspend fun getRootDetectionState(detectHiddenBinaries: Boolean): RootLog {
        requireInitialized()
        requireRegistered()
        requireEntitlement()
        return withContext(Dispatchers.IO) {
            RootDetection.getRootDetectionLog(context, detectHiddenBinaries)
        }
    }

    /**
     * Decodes a server opaque object and processes each contained object by its type, storing what
     * it carries. It returns the collected version and message entries. Types not listed here are
     * skipped silently, and a later object overwrites an earlier one's key in the result map.
     */
    fun handlePayload(
        opaqueObject: ByteArray
    ): Map<String, Any> {

        requireInitialized()
        if (opaqueObject.isEmpty()) {
            throw errorIM(
                "MISSING_PARAMETER : OPAQUE_OBJECT",
                "1253",
                "OpaqueObject is null or empty"
            )
        }
        val payloadJson = opaqueObjectCore.handlePayload(opaqueObject)
        val payloadMap = mutableMapOf<String, Any>()
        for (obj in payloadJson.objs) {
            when (obj.type) {

                "signature_list" -> {
                    val json = obj.data.toString()
                    val signatureData = serializer.deserialize(json, SignatureData::class.java)
                    storeSigList(signatureData)
                    // The map key is the signature type with "malwareV2" replaced by "malware":
                    // type "malwareV2" with version "5" yields "malware" -> "5".
                    payloadMap[signatureData.type.replace("malwareV2", "malware")] =
                        signatureData.version
                }

                "registration_response" -> {

                    val json = obj.data.toString()
                    val registrationResponse =
                        serializer.deserialize(json, RegistrationResponse::class.java)
                    // Every signature bundled in a registration response is stored exactly as a
                    // standalone signature_list would be.
                    registrationResponse.signatureList.forEach { s -> storeSigList(s.data) }
                    payloadMap.putAll(registrationResponse.versions) // sigfileVersion
                    // Broadcast key entries are copied into the black box under the keys the
                    // server sent, overwriting any existing values.
                    registrationResponse.broadcastkey?.run {
                        val dict = data
                        if (dict != null) {
                            for (entry in dict) {
                                storage.putString(
                                    ColorBoxes.COLORBOX_BLACK, entry.key, entry.value
                                )
                            }
                        }
                    }
                }

                "response_delta" -> payloadMap.putAll(handleDeltaResponse(obj))

                "customer_messages" -> {
                    // Messages are copied out only when "items" is a JSON array. The whole data
                    // object goes under "result" and the items array text under "messages".
                    if (obj.data.asJsonObject.get("items").isJsonArray) {
                        payloadMap.putAll(mapOf("result" to obj.data.toString()))
                        payloadMap["messages"] = obj.data.asJsonObject.get("items").toString()
                    }
                }

                "server_signature_list_version" -> {
                    val versionsJson = obj.data.toString()
                    val versions = serializer.deserialize(versionsJson, SigFileVersions::class.java)
                    // These are the server's latest versions. getListVersion reads them back
                    // through the REMOTE_* types, so callers can compare them with the local
                    // versions.
                    storage.putPlainText(REMOTE_ROOT_SIG_VERSION_KEY, versions.latestRootVersion)
                    storage.putPlainText(REMOTE_MW_SIG_VERSION_KEY, versions.latestMalwareVersion)
                    storage.putPlainText(
                        REMOTE_LOG_CONFIG_VERSION_KEY, versions.latestLogConfigVersion
                    )
                }

                "broadcast_key_set" -> {
                    // The anonymous TypeToken subclass keeps the generic type HashMap<String,
                    // String> at runtime so the deserializer can build the right map.
                    val type = object : TypeToken<HashMap<String, String>>() {}.type
                    val serial = obj.data.toString()
                    serializer.deserialize<HashMap<String, String>>(serial, type).run {
                        for (entry in entries) {
                            storage.putString(
                                ColorBoxes.COLORBOX_BLACK, entry.key, entry.value
                            )
                        }
                    }
                }

                "server_instruction_set" -> {
                    val json = obj.data.toString()
                    serializer.deserialize(json, ServerInstructionSet::class.java).let {
                        // Entitlements and the disabled-log list are stored as the string form of
                        // the parsed values. generateLogPayload reads DISABLED_LOGS_KEY back and
                        // parses it as a list of strings.
                        storage.putString(
                            ColorBoxes.COLORBOX_GREY, ENTITLEMENTS_KEY, it.license.entitlements.toString()
                        )
                        storage.putString(
                            ColorBoxes.COLORBOX_GREY, DISABLED_LOGS_KEY, it.settings.disabledLogs.toString()
                        )
                        storage.putString(
                            ColorBoxes.COLORBOX_BLACK, REPLAY_DETECTION_STATUS_KEY, it.settings.replayDetection.status
                        )
                        // The threshold is stored as the string form of thresholdTime multiplied
                        // by 1000.
                        storage.putString(
                            ColorBoxes.COLORBOX_BLACK, REPLAY_DETECTION_THRESHOLD_KEY, (it.settings.replayDetection.thresholdTime * 1000).toString()
                        )
                    }
                }

                "error" -> {
                    val json = obj.data.toString()
                    serializer.deserialize(json, ErrorData::class.java).run {

                        // Only an expired licence aborts processing. The throw leaves the rest of
                        // the objects unprocessed and skips the registered update below; other
                        // error types are only logged.
                        if (type == "license_expired") {
                            throw errorIM(
                                "SDK_LICENSE: NOT FOUND",
                                "1257",
                                "SDK license is expired or does not exist"
                            )
                        } else {
                            Bio.e("HandlePayload error: $type")
                        }
                    }
                }
            }

        }
        // The device is marked registered, both persistently and in memory, once the loop finishes
        // without a throw, whatever object types the payload held.
        storage.putString(ColorBoxes.COLORBOX_GREY, PREF_REGISTERED_STATE, "true")
        setRegistered(true)
        return payloadMap
    }

    /**
     * Sets the SDK up with the account and the signed server keys. The steps run in order: the
     * dependency and tool-file checks, parameter validation, storage initialization, comparison
     * with the previous parameters, key signature validation, storage of the new parameters, and
     * finally the in-memory flags.
     */
    suspend fun initialize(
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String? = null,
        advertisingId: String? = null
    ) {
        Bio.trace()
        CheckExistsReqDependencies.checkSDKDependencies()

        // When either of these two fixed files exists, the initialized flag is cleared and the
        // call fails with 1110, before any parameter is examined.
        if (File("/data/local/tmp/frida-server").exists() || File("/data/local/tmp/re.frida.server").exists()) {
            Bio.trace()
            setInitialized(false)
            throw errorIM(
                "INITIALIZE_FAILED",
                "1110",
                "Initialize failed"
            )
        }
        if (accountGuid.isNullOrEmpty()) {
            throw errorIM(
                "MISSING_PARAMETER : ACCOUNT_GUID",
                "1102",
                "AccountGUID is null or empty during initialize"
            )
        }
        if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            throw errorIM(
                "MISSING_PARAMETER : SERVER_KEYS_MESSAGE",
                "1103",
                "ServerKeysMessage is null or empty during initialize"
            )
        }

        // The !! cannot fail on a non-empty guid unless stripIsoControlChars returns null;
        // applicationId may stay null.
        val accountGuidInSecurePrefs = accountGuid.stripIsoControlChars()!!
        val applicationIdInSecurePrefs = applicationId.stripIsoControlChars()

        // Trimming here makes the stored copy and the compared copy ignore surrounding whitespace,
        // so the same message with a trailing newline counts as unchanged.
        val serverKeysMessageString = serverKeysMessage.decodeToString().trim()

        storage.initialize()
        var isReg = false

        // The comparison must run before storeInitParams overwrites the previous values. Any
        // change resets the persisted registered state to "false", which forces a new
        // registration.
        val isDifferent =
            compareInitParamsToPrevious(applicationIdInSecurePrefs, accountGuidInSecurePrefs, serverKeysMessageString)
        if (isDifferent) {
            storage.putString(ColorBoxes.COLORBOX_GREY, PREF_REGISTERED_STATE, "false")
        } else {
            isReg = storage.getString(ColorBoxes.COLORBOX_GREY, PREF_REGISTERED_STATE, "false").toBoolean()
        }

        // Signature validation runs after the registered state may already have been reset, but
        // before the new parameters are stored, so a rejected message leaves the previous
        // parameters in place.
        val serverKeys = validateKeys(serverKeysMessageString)

        coroutineScope {
            storeInitParams(applicationIdInSecurePrefs, accountGuidInSecurePrefs, serverKeysMessageString, serverKeys)
            handleAdvertisingId(advertisingId)
        }
        setInitialized(true)
        // The registered flag is restored from storage only when the parameters are unchanged;
        // otherwise it becomes false.
        setRegistered(isReg)
    }

    /**
     * Returns true only on API 23 or later and only when canAuthenticate reports
     * BIOMETRIC_SUCCESS; every other status, including no enrolled biometrics, gives false.
     */
    fun isBiometricsEnrolled(): Boolean {

        requireInitialized()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val biometricManager = BiometricManager.from(context)
            if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces the current setup with a new account and server keys, then returns a fresh
     * registration payload. It wipes the same state that unregistration does, without sending an
     * unregistration.
     */
    suspend fun upgrade(
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String? = null,
        advertisingId: String? = null,
        deviceToken: String? = null
    ): ByteArray {
        if (accountGuid.isNullOrEmpty()) {
            throw errorIM(
                "MISSING_PARAMETER : ACCOUNT_GUID",
                "1123",
                "AccountGUID is null or empty during initialize"
            )
        }
        if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            throw errorIM(
                "MISSING_PARAMETER : SERVER_KEYS_MESSAGE",
                "1124",
                "ServerKeysMessage is null or empty during initialize"
            )
        }

        // Remove current sdk keys and values
        setInitialized(false)
        setRegistered(false)

        storage.run {
            removePlainText(PREF_APPLICATION_ID)
            removePlainText(PREF_ACCOUNT_GUID)
            removePlainText(PREF_SERVER_KEYS_MSG)
            putString(ColorBoxes.COLORBOX_GREY, PREF_REGISTERED_STATE, "false")
            destroy()
            crypto.destroyKey("SDK_RSA_KEYS")
        }

        // Add new values to prefs
        initialize(accountGuid, serverKeysMessage, applicationId, advertisingId)
        return generateRegistration(null, deviceToken)
    }

    /**
     * Deletes one white-box item. The tag is derived with the "removed" operation, and a missing
     * tag throws 1398 rather than passing silently.
     */
    suspend fun whiteBoxDestroyItem(name: String, vararg policies: WhiteboxPolicy) {

        requireInitialized()
        requireEntitlement()

        // The tag is derived from the name and the policies; the operation goes to the policy log.
        val encryptedTag = WhiteBoxUtil.handlePolicies(name, "removed", *policies)
        //First check if item already exists
        if (!storage.exists(ColorBoxes.COLORBOX_WHITE, encryptedTag)) {
            throw errorIM(
                "FILE_DOES_NOT_EXIST",
                "1398",
                "File does not exist in white box"
            )
        }

        storage.remove(ColorBoxes.COLORBOX_WHITE, encryptedTag)
    }

    suspend fun whiteBoxReadItem(name: String, vararg policies: WhiteboxPolicy): ByteArray {
        requireInitialized()
        requireEntitlement()

        // Reading derives the tag with the "allowed" operation, the same one whiteBoxUpdateItem
        // uses.
        val encryptedTag = WhiteBoxUtil.handlePolicies(name, "allowed", *policies)

        if (!storage.exists(ColorBoxes.COLORBOX_WHITE, encryptedTag)) {
            throw errorIM(
                "FILE_DOES_NOT_EXIST",
                "1398",
                "File does not exist in white box"
            )
        }

        // The default is compared by identity (===). A zero-length array read from storage is a
        // different object, so only a read that fell back to SENTINEL_READ, or a null, throws
        // 7003.
        return storage.getBytes(ColorBoxes.COLORBOX_WHITE, encryptedTag, SENTINEL_READ).let { bytes ->
            if (bytes === SENTINEL_READ || bytes == null) {
                throw errorIM(
                    "INTERNAL_ERROR",
                    "7003",
                    "Failed to read value from the white box"
                )
            }
            bytes
        }
    }

    /**
     * Overwrites an existing item only: the item must already exist under the "allowed" tag,
     * otherwise 1398 is thrown and nothing is written.
     */
    suspend fun whiteBoxUpdateItem(name: String, data: ByteArray, vararg policies: WhiteboxPolicy) {

        requireInitialized()

        requireEntitlement()

        val encryptedTag = WhiteBoxUtil.handlePolicies(name, "allowed", *policies)
        if (!storage.exists(ColorBoxes.COLORBOX_WHITE, encryptedTag)) {
            throw errorIM(
                "FILE_DOES_NOT_EXIST",
                "1398",
                "File does not exist in white box"
            )
        } else {
            storage.putBytes(ColorBoxes.COLORBOX_WHITE, encryptedTag, data)
        }
    }


    /*
    Compares the init parameters with the ones stored by the previous initialize.
     */
    private fun compareInitParamsToPrevious(
        bundleIdInSecurePrefs: String?,
        accountGuidNumberInSecurePrefs: String?,
        serverKeysMessageStringInSecurePrefs: String?
    ): Boolean {
        // A null application id is compared as DEFAULT_NULL_STRING, the same form storeInitParams
        // writes. Example: on a first run nothing is stored, the application id check sees "null"
        // on both sides, but the guid differs from the stored null, so the result is true.
        val storedApplicationId =
            storage.getPlainText(PREF_APPLICATION_ID, DEFAULT_NULL_STRING)
        // if any value differs from what is stored, the data is different
        return (bundleIdInSecurePrefs ?: DEFAULT_NULL_STRING) != storedApplicationId || accountGuidNumberInSecurePrefs != storage.getPlainText(
            PREF_ACCOUNT_GUID
        ) || serverKeysMessageStringInSecurePrefs != storage.getPlainText(
            PREF_SERVER_KEYS_MSG
        )
    }

    /**
     * Requires initialization but not registration or an entitlement, since this payload is what
     * leads to registration.
     */
    suspend fun generateRegistration(
        customLog: Map<String, String>? = null, deviceToken: String? = null
    ): ByteArray {
        requireInitialized()
        val r = opaqueObjectCore.generateRegistrationPayload(customLog, deviceToken)
        return serializer.serialize(r).toByteArray()
    }

    /**
     * A null id removes the stored value, so an advertising id from an earlier initialize does not
     * persist.
     */
    internal fun handleAdvertisingId(advertisingId: String?) {
        Bio.trace()
        Bio.trace()
        if (advertisingId == null) {
            storage.remove(ColorBoxes.COLORBOX_GREY, "a_advertId")
        } else {
            storage.putString(ColorBoxes.COLORBOX_GREY, "a_advertId", advertisingId)
        }
    }

    /**
     * Applies a malware delta to the stored signature file and returns the type-to-version entry
     * for handlePayload. When the versions match, or no signature file is stored, it returns the
     * map without touching storage.
     */
    private fun handleDeltaResponse(obj: Response.Obj): MutableMap<String, String> {

        val json = obj.data.toString()
        val delta = serializer.deserialize(json, DeltaResponse::class.java)
        //Map to hold map { <sigfile name : version> }
        val deltaVersionMap =
            mutableMapOf<String, String>(
                (delta.type?.replace(
                    "malwareV2", "malware"
                )
                    ?: "malware") to delta.currentVersion
            )

        if (delta.previousVersion == delta.currentVersion) return deltaVersionMap

        //Since we are only concerned with malware delta's
        //use stored sig file
        val serializedData = storage.getSigfile(MW_SIG_LIST_KEY)
            ?: // if no sigfile stored, return version
            return deltaVersionMap
        val malwareSigFile =
            serializer.deserialize(serializedData, MalwareSigFile::class.java) //the original sigfile

        /*
    Deletions
     */
        delta.groupDeltas.applications?.deletions?.let { list ->
            for (deletedCatigory in list) {
                // Removes categories equal to the deleted one. For example, a key holding [A, B]
                // with A deleted keeps [B], and a key left with nothing is removed from the map.
                val newCategoryList =
                    malwareSigFile.malwareMap[deletedCatigory.name]?.filter { category -> category != deletedCatigory }
                        ?.toMutableList()
                if (newCategoryList.isNullOrEmpty()) {
                    malwareSigFile.malwareMap.remove(deletedCatigory.name)
                } else {
                    malwareSigFile.malwareMap[deletedCatigory.name] =
                        newCategoryList.toMutableList()
                }
            }
        }

        delta.groupDeltas.apps?.deletions?.let { deletions ->
            for (deletion in deletions) {
                // App deletions remove the listed hashes from the sigList of every category under
                // that key; the categories themselves stay.
                malwareSigFile.malwareMap[deletion.key]?.let {
                    it.forEach { category -> category.sigList.removeAll(deletion.value) }
                    if (it.isEmpty()) {
                        malwareSigFile.malwareMap.remove(deletion.key)
                    } else {
                        malwareSigFile.malwareMap[deletion.key] = it.toMutableList()
                    }
                }
            }
        }
        delta.groupDeltas.dexApps?.deletions?.let { deletions ->
            for (deletion in deletions) {
                malwareSigFile.malwareMap[deletion.key]?.let {
                    // Dex deletions work the same way on dexSigList.
                    it.forEach { category -> category.dexSigList.removeAll(deletion.value) }
                    if (it.isEmpty()) {
                        malwareSigFile.malwareMap.remove(deletion.key)
                    } else {
                        malwareSigFile.malwareMap[deletion.key] = it.toMutableList()
                    }
                }
            }
        }
        /*
      Additions
     */

        delta.groupDeltas.applications?.additions?.let { additions ->
            for (addition in additions) {
                // A category is added only when no equal category already exists under its name;
                // new names get a one-element list.
                if (malwareSigFile.malwareMap.containsKey(addition.name)) {
                    val existingCategory: MalwareCategory? = malwareSigFile.malwareMap[addition.name]?.find {
                        it == addition
                    }
                    if (existingCategory == null) {
                        malwareSigFile.malwareMap[addition.name]?.add(addition)
                    } else continue
                } else { // need to add this
                    malwareSigFile.malwareMap[addition.name] = mutableListOf(addition)
                }
            }
        }
        delta.groupDeltas.apps?.additions?.let { additions ->
            for (addition in additions) {
                // App additions are wrapped in a category with empty category and riskLevel. A key
                // whose existing categories already contain any of the new hashes is left
                // unchanged: with [h1] stored and [h1, h2] added, nothing is added.
                val category = MalwareCategory(
                    addition.key,
                    category = "",
                    riskLevel = "",
                    sigList = addition.value.toMutableList(),
                    dexSigList = mutableListOf()
                )
                if (malwareSigFile.malwareMap.containsKey(addition.key)) {
                    val existingCategory = malwareSigFile.malwareMap[addition.key]?.find { category ->
                        addition.value.any { sigHash ->
                            sigHash in category.sigList
                        }
                    }
                    if (existingCategory == null) {
                        malwareSigFile.malwareMap[addition.key]?.add(category)
                    } else continue
                } else {
                    malwareSigFile.malwareMap[addition.key] = mutableListOf(category)
                }
            }
        }

        // new dex apps
        delta.groupDeltas.dexApps?.additions?.let { dexAdditions ->
            for (dexAddition in dexAdditions) {
                // Dex additions follow the same rule against dexSigList.
                val category = MalwareCategory(
                    dexAddition.key,
                    category = "",
                    riskLevel = "",
                    sigList = mutableListOf(),
                    dexSigList = dexAddition.value.toMutableList()
                )
                if (malwareSigFile.malwareMap.containsKey(dexAddition.key)) {
                    val existingCategory = malwareSigFile.malwareMap[dexAddition.key]?.find { category ->
                        dexAddition.value.any { sigHash ->
                            sigHash in category.dexSigList
                        }
                    }
                    if (existingCategory == null) {
                        malwareSigFile.malwareMap[dexAddition.key]?.add(category)
                    } else continue
                } else {
                    malwareSigFile.malwareMap[dexAddition.key] = mutableListOf(category)
                }
            }
        }

        // The patched file and its version are persisted together. REMOTE_MW_SIG_VERSION_KEY is
        // not touched here.
        malwareSigFile.version = delta.currentVersion
        val serializedDateSigfileData = serializer.serialize(malwareSigFile)
        storage.putSigfile(MW_SIG_LIST_KEY, serializedDateSigfileData)
        storage.putPlainText(MW_SIG_LIST_VERSION_KEY, malwareSigFile.version)
        return deltaVersionMap
    }

    /**
     * Records the device access status once. When the status map is empty, nothing is stored and
     * the next call tries again.
     */
    fun handleDeviceAccess() {
        Bio.trace()
        if (!storage.exists(ColorBoxes.COLORBOX_GREY, LOCAL_DEVICE_ACCESS_KEY)) {
            Bio.trace()
            val devicePinMap = BiometricUtil.getDeviceAccessStatus()
            if (devicePinMap.isNotEmpty()) {
                Bio.trace()
                storage.putString(ColorBoxes.COLORBOX_GREY, LOCAL_DEVICE_ACCESS_KEY, devicePinMap)
            }
        }
    }

    /**
     * The flag lives on the MMECore singleton, so every ApiCore instance sees and changes the same
     * state.
     */
    private fun isInitialized(): Boolean {
        return MMECore.getInstance().isInitialized
    }

    private fun isRegistered(): Boolean {
        return MMECore.getInstance().isRegistered
    }

    private fun setInitialized(state: Boolean) {
        MMECore.getInstance().isInitialized = state
    }

    private fun setRegistered(state: Boolean) {
        MMECore.getInstance().isRegistered = state
    }

    /**
     * Delegates to EntitlementsService. defaultToTrue is passed through, and it defaults to true
     * here.
     */
    fun hasEntitlement(entitlement: Entitlements, defaultToTrue: Boolean = true): Boolean {
        return entitlementsService.hasEntitlement(entitlement, defaultToTrue)
    }

    /**
     * Never overwrites an existing entry, and an id that cannot be obtained (null) is skipped
     * without error.
     */
    internal fun storeIdIfNeeded(box: ColorBoxes, deviceId: IDeviceId) {
        if (!storage.exists(box, deviceId.storageKey)) {
            val id = deviceId.idOrNull()
            id?.let {
                storage.putString(
                    box, deviceId.storageKey, id
                )
            }
        }
    }

    /**
     * A null applicationId is stored as DEFAULT_NULL_STRING so that compareInitParamsToPrevious
     * can match it. The two verified public keys are stored for later payload work.
     */
    fun storeInitParams(
        applicationId: String?,
        accountGuid: String?,
        serverKeysMessageString: String,
        serverKeys: ServerKeys
    ) {
        storage.putPlainText(PREF_APPLICATION_ID, applicationId ?: DEFAULT_NULL_STRING)
        storage.putPlainText(PREF_ACCOUNT_GUID, accountGuid)
        storage.putPlainText(PREF_SERVER_KEYS_MSG, serverKeysMessageString.trim())
        storage.putPlainText(PUBLIC_SDK_TO_SERVER_KEY, serverKeys.signingPubKey)
        storage.putPlainText(PUBLIC_VERIFICATION_KEY, serverKeys.encryptionPubKey)
    }

    /**
     * Converts one signature list into its stored form by type. "malwareV2" and the legacy
     * "malware" both become a serialized MalwareSigFile keyed by name; "log_config" becomes a
     * joined string; and "root" becomes the serialized SignatureData. Unknown types are ignored.
     */
    private fun storeSigList(signature: SignatureData) {
        val listString = when (signature.type) {
            "malwareV2" -> {
                val dataArr = try {
                    // A missing first entry or a non-object entry throws; the catch turns that
                    // into null, and the return below then leaves storage untouched.
                    signature.entry[0].asJsonObject["applications"]
                } catch (name: NameNotFoundException) {
                    null
                } catch (t: Exception) {
                    t.bio()
                    null
                }
                val normalisedCategoriesArr = dataArr ?: return
                val categories = serializer.deserialize(
                    normalisedCategoriesArr.toString(), Array<MalwareCategory>::class.java
                )
                // Categories are grouped by name, so two entries named "x" end up in one list
                // under "x".
                val catMap: MutableMap<String, MutableList<MalwareCategory>> = mutableMapOf()
                for (category in categories) {

                    if (catMap.containsKey(category.name)) {
                        catMap[category.name]?.add(category)
                    } else {
                        catMap[category.name] = mutableListOf(category) // add category items to listHolder[category.name]
                    }
                }
                // The local and the remote version keys are both set to the received version, so
                // they match right after a full download.
                storage.putPlainText(MW_SIG_LIST_VERSION_KEY, signature.version)
                storage.putPlainText(REMOTE_MW_SIG_VERSION_KEY, signature.version)
                val sig = MalwareSigFile(signature.version, catMap)
                val serializedSig = serializer.serialize(sig)
                storage.putSigfile(MW_SIG_LIST_KEY, serializedSig)
                return
            }

            "malware" -> {
                val normalisedAppsArr = try {
                    // entry[0] is tried first. If it lacks "apps", get returns null and the elvis
                    // operator tries entry[1]; dexApps are looked up in the opposite order.
                    signature.entry[0].asJsonObject["apps"] ?: signature.entry[1].asJsonObject["apps"]
                } catch (name: NameNotFoundException) {
                    null
                } catch (t: Exception) {
                    t.bio()
                    null
                }
                val normalisedDexAppsArr = try {
                    signature.entry[1].asJsonObject["dexApps"]
                        ?: // if its not first entry
                        signature.entry[0].asJsonObject["dexApps"] // fallback
                } catch (name: NameNotFoundException) {
                    null
                } catch (t: Exception) {
                    t.bio()
                    null
                }
                val catMap: MutableMap<String, MutableList<MalwareCategory>> = mutableMapOf()

                // Each array element is an object whose first member maps a name to a hash. All
                // hashes for one name collect in the sigList of the category at index 0:
                // [{"n":"h1"},{"n":"h2"}] gives "n" -> one category with sigList [h1, h2].
                normalisedAppsArr?.asJsonArray?.forEach { el ->
                    val map = el.asJsonObject.entrySet().iterator().next()
                    val k = map.key
                    val v = map.value.asString

                    val listHolder: MutableList<MalwareCategory> = if (catMap.containsKey(k)) {
                        catMap[k]!![0].sigList.add(v)
                        catMap[k]!!
                    } else {
                        mutableListOf(
                            MalwareCategory(
                                k,
                                category = "",
                                riskLevel = "",
                                sigList = mutableListOf(v),
                                dexSigList = mutableListOf()
                            )
                        )
                    }
                    catMap[k] = listHolder
                }
                normalisedDexAppsArr?.asJsonArray?.forEach { dexApp ->
                    val map = dexApp.asJsonObject.entrySet().iterator().next()
                    val k = map.key
                    val v = map.value.asString

                    // get entry for computed k, otherwise create new list
                    val listHolder: MutableList<MalwareCategory> = if (catMap.containsKey(k)) {
                        // An existing name gets the dex hash added to its first category, so app
                        // and dex hashes for the same name share one category.
                        catMap[k]!![0].dexSigList.add(v) // if category exists, add dexSHA
                        catMap[k]!!.toMutableList()
                    } else {
                        mutableListOf(
                            MalwareCategory(
                                k,
                                category = "",
                                riskLevel = "",
                                sigList = mutableListOf(),
                                dexSigList = mutableListOf(v) // first entry
                            )
                        )
                    }
                    catMap[k] = listHolder
                }

                // The legacy marker makes the next generateDeltaRequestPayload fall back to a full
                // list request.
                storage.putPlainText(MALWARE_V_1, "malwareV1")
                storage.putPlainText(MW_SIG_LIST_VERSION_KEY, signature.version)
                storage.putPlainText(REMOTE_MW_SIG_VERSION_KEY, signature.version)
                val sig = MalwareSigFile(signature.version, catMap)
                val serializedSig = serializer.serialize(sig)
                storage.putSigfile(MW_SIG_LIST_KEY, serializedSig)
                return
            }

            "log_config" -> {
                // joinToString uses ", " by default, and generateLogPayload splits on "," and
                // trims, so ["a", "b"] is stored as "a, b" and read back as [a, b].
                val logConfigList = signature.entry.joinToString { it.asString }
                storage.putPlainText(LOG_SIG_LIST_VERSION_KEY, signature.version)
                storage.putPlainText(REMOTE_LOG_CONFIG_VERSION_KEY, signature.version)
                storage.putPlainText(LOG_SIG_LIST_VERSION_KEY, signature.version)
                storage.putPlainText(REMOTE_LOG_CONFIG_VERSION_KEY, signature.version)
                storage.putSigfile(
                    LOG_SIG_LIST_KEY, logConfigList
                )
                return
            }

            "root" -> {
                // The whole SignatureData is serialized. This is the only branch that does not
                // return, so it alone reaches the write after the when.
                val serialized = serializer.serialize(signature)
                storage.putPlainText(ROOT_SIG_LIST_VERSION_KEY, signature.version)
                storage.putPlainText(REMOTE_ROOT_SIG_VERSION_KEY, signature.version)
                serialized
            }

            else -> return
        }
        // For "root" the condition picks ROOT_SIG_LIST_KEY, and the serialized signature is
        // written there.
        storage.putSigfile(
            if (signature.type == "root") ROOT_SIG_LIST_KEY else LOG_SIG_LIST_KEY,
            listString
        )
    }

    /**
     * Only the confirmation id of the message is passed on, together with the caller's response,
     * event id and priority.
     */
    suspend fun generateCustomerResponsePayload(
        inAuthenticateMessage: InAuthenticateMessage,
        response: String,
        eventId: String,
        priority: String
    ): ByteArray {
        requireInitialized()
        val r = opaqueObjectCore.generateCustomerResponsePayload(
            inAuthenticateMessage.confirmationID, response, eventId, priority
        )

        return serializer.serialize(r).toByteArray()
    }

    /**
     * Builds a log payload from the log names the caller asks for plus those in the stored log
     * configuration. Entitlement limits and the server's disabled logs are applied, and the result
     * is mapped to snapshots. The disclosure map is kept in the companion object, so the last
     * value set applies to every instance.
     */
    suspend fun generateLogPayload(
        clientLogConfig: List<Snapshots>,
        includeAndroidMessageDigest: Boolean,
        customLog: Map<String, String>? = null,
        transactionId: String? = null,
        disclosureMap: Map<DISCLOSURES, Boolean>? = null
    ): ByteArray {
        requireInitialized()
        requireRegistered()
        requireEntitlement()
        ApiCore.disclosureMap = disclosureMap

        //get default values available in the sigfile
        val origConfigList = storage.getSigfile(LOG_SIG_LIST_KEY)?.split(",")?.map {
            it.trim()
        }?.filter { it.isNotBlank() } ?: emptyList()
        val disabledLogs =
            storage.getString(ColorBoxes.COLORBOX_GREY, DISABLED_LOGS_KEY)?.let {
                try {
                    serializer.deserialize<List<String>>(it, object : TypeToken<List<String>>() {}.type)
                } catch (name: NameNotFoundException) {
                    //doesn't exist, return null so the elvis operator (?:) can operate correctly
                    null
                } catch (t: Exception) {
                    t.bio()
                    null
                }
            } ?: emptyList()

        // append sigfile configs to the client configs if available
        val configList = if (clientLogConfig.isEmpty()) {
            origConfigList
        } else {
            // Client names come first, then the configured ones, so [c] with [a, b] gives [c, a,
            // b]; duplicates are kept.
            clientLogConfig.map { it.clientLogName } + origConfigList
        }

        val completeList = configList.toMutableList()
        if (!hasEntitlement(Entitlements.INMOBILE)) {
            // When that entitlement is absent, only names in FlavorHelper.inAuthenticateLogs are
            // kept.
            completeList.retainAll(FlavorHelper.inAuthenticateLogs)
        }

        // When both root checks are requested, only the deep check stays.
        if (completeList.contains("root_check_logs") && completeList.contains(
                "root_deep_check_logs"
            )
        ) {
            completeList.remove("root_check_logs")
        }

        // minus removes every occurrence of each disabled name. With [c, a, b] and disabled [b],
        // both this list and filteredConfigList become [c, a].
        val requestConfigList = (completeList - disabledLogs).toList()


        val filteredConfigList = completeList.filterNot { disabledLogs.contains(it) }

        // set list of sigfile Snapshots based on their client facing names
        val logConfigList = filteredConfigList.map {
            // Names with no matching snapshot map to null and are dropped by mapNotNull.
            Snapshots.snapshotFromClientName(it)
        }.mapNotNull { it }

        // Invalidating before and after collection means the payload uses fresh data and the
        // collected values are not reused by later calls.
        dataManager.invalidate()

        val payloadConfigList = DisabledLogs(requestConfigList)

        // The message digest is included when the caller asks for it or when the combined list,
        // before disabled logs are removed, names it.
        val hasAndroidMsgDigest = includeAndroidMessageDigest || completeList.contains(
            "android_message_digest"
        )


        val r =
            opaqueObjectCore.generateLogPayload(
                logConfigList, hasAndroidMsgDigest, customLog, transactionId, payloadConfigList
            )
        dataManager.invalidate()

        return serializer.serialize(r).toByteArray()
    }

    suspend fun generatePendingMessagesRequest(uID: String): ByteArray {
        requireInitialized()
        val r = opaqueObjectCore.generatePendingMessagesRequest(uID)
        return serializer.serialize(r).toByteArray()
    }

    /**
     * A null deviceToken makes the !! throw before anything is stored. The token is saved in the
     * grey box before the payload is built, so it stays saved even if building fails.
     */
    suspend fun generateUpdateDeviceTokenPayload(deviceToken: String? = null): ByteArray {
        requireInitialized()
        storage.putBytes(
            ColorBoxes.COLORBOX_GREY, IA_DEVICE_TOKEN, deviceToken!!.toByteArray()
        )
        val r = opaqueObjectCore.generateUpdateDeviceTokenPayload(deviceToken)
        return serializer.serialize(r).toByteArray()
    }

    /**
     * Collects a fresh malware report; an unavailable report yields MalwareLog.empty() rather than
     * an exception.
     */
    suspend fun getMalwareDetectionState(): MalwareLog {
        requireInitialized()
        requireRegistered()
        requireEntitlement()

        dataManager.invalidate()
        val data = dataManager.getData(listOf(DataIdentifiers.MALWARE_REPORT)).getOrElse(
            DataIdentifiers.MALWARE_REPORT
        ) {
            MalwareLog.empty()
        }
        dataManager.invalidate()
        return data
    }

    /**
     * Returns true when the stored token equals the given one, including when both are null, and
     * false when they differ.
     */
    fun isDeviceTokenUpdated(deviceToken: String?): Boolean {
        requireInitialized()
        val oldDeviceToken = storage.getString(ColorBoxes.COLORBOX_GREY, IA_DEVICE_TOKEN)
        return oldDeviceToken == deviceToken
    }

    /**
     * Reads the persisted registered state rather than the in-memory flag; a missing value counts
     * as "false".
     */
    fun isRegisteredPersistent(): Boolean {

        requireInitialized()
        return storage.getString(
            ColorBoxes.COLORBOX_GREY, PREF_REGISTERED_STATE, "false"
        ).toBoolean()
    }

    /**
     * Writes under the "unread" tag with no existence check, so creating the same item twice
     * overwrites the first.
     */
    suspend fun whiteBoxCreateItem(name: String, data: ByteArray, vararg policies: WhiteboxPolicy) {
        requireInitialized()
        requireEntitlement()
        val encryptedTag = WhiteBoxUtil.handlePolicies(name, "unread", *policies)

        storage.putBytes(ColorBoxes.COLORBOX_WHITE, encryptedTag, data)
    }

    companion object {
        /**
         * Storage key names; the plain-text, box and sigfile entries above are all addressed
         * through these constants.
         */
        private const val PREF_APPLICATION_ID = "L0D4^32"
        const val PREF_ACCOUNT_GUID = "K9M4b(q"
        private const val PREF_REGISTERED_STATE = "a_registeredState"
        const val PREF_SERVER_KEYS_MSG = "Q@843cU"
        private const val MALWARE_V_1 = "malwareV1"
        private const val MW_SIG_LIST_KEY = "mwSigList"
        private const val MW_SIG_LIST_VERSION_KEY = "mwSigListVersion"
        private const val PUBLIC_SDK_TO_SERVER_KEY = "a_publicSDKToServerKey"
        private const val PUBLIC_VERIFICATION_KEY = "a_publicVerificationKey"
        private const val REMOTE_LOG_CONFIG_VERSION_KEY = "remoteLogConfigVersion"
        private const val REMOTE_MW_SIG_VERSION_KEY = "remoteMwSigVersion"
        private const val REMOTE_ROOT_SIG_VERSION_KEY = "remoteRootSigVersion"
        private const val ROOT_SIG_LIST_KEY = "rootSigList"
        private const val ROOT_SIG_LIST_VERSION_KEY = "rootSigListVersion"
        private const val LOG_SIG_LIST_KEY = "logConfigList"
        private const val LOG_SIG_LIST_VERSION_KEY = "logConfigListVersion"
        private const val LOCAL_DEVICE_ACCESS_KEY = "a_fingerprintList"
        private const val IA_DEVICE_TOKEN = "ia_device_token"
        /**
         * The string form of a null application id, shared by storeInitParams and
         * compareInitParamsToPrevious so that they agree.
         */
        private const val DEFAULT_NULL_STRING = "null"

        private const val ENTITLEMENTS_KEY = "entitlements"
        private const val DISABLED_LOGS_KEY = "disabledLogs"
        private const val REPLAY_DETECTION_STATUS_KEY = "replayDetectionStatus"
        private const val REPLAY_DETECTION_THRESHOLD_KEY = "replayDetectionThreshold"

        /**
         * Accepts one, two or three dot-separated numeric groups when matched against the whole
         * string.
         */
        private val VERSION_REGEX = """((\d+)\.(\d+)\.(\d+))|((\d+)\.(\d+))|(\d+)""".toRegex()
        /**
         * A private empty array passed as the read default, so that a fallback can be detected by
         * identity.
         */
        private val SENTINEL_READ = ByteArray(0)
        /**
         * One thread shared by all instances for biometric callbacks; nothing in this class shuts
         * it down.
         */
        private val BIOMETRIC_EXECUTOR = Executors.newSingleThreadExecutor()

        /**
         * Set by every generateLogPayload call, including with null, and holds the latest value
         * process-wide.
         */
        internal var disclosureMap: Map<DISCLOSURES, Boolean>? = null

    }
}
