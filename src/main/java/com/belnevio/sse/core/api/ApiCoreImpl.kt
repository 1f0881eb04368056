/*
 * Implements the SDK's public operations on top of the MMECore singleton. Each entry point checks
 * initialization, registration and entitlements in a fixed order and returns an InMobileResult
 * error with its own code on the first failed check. It then hands the work to a runner, block,
 * worker or the opaque-object core, usually inside coroutineScope. Server payloads come back
 * through handlePayload, which stores versions, instruction settings and broadcast keys, and
 * passes signature data to saveSignatureData or updateMalwareSigList, whose versions become the
 * caller's result map. Initialization verifies and applies the server keys, checks the stored init
 * parameters and completes setup, while unregistration and upgrade wipe the same stored entries,
 * storage and key.
 */
package com.belnevio.sse.core.api

import kotlinx.coroutines.coroutineScope
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.DeviceAccessBiometricsCallback
import com.belnevio.MMEConstants
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.models.ServerKeys
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.BiometricUtil
import android.content.pm.PackageManager
import com.belnevio.MalwareCategory
import com.belnevio.sse.ext.bio
import com.belnevio.sse.models.MalwareSigFile
import com.belnevio.sse.models.SignatureData
import com.belnevio.sse.models.DeltaResponse
import com.belnevio.sse.models.Response
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.core.ids.IDeviceId
import com.belnevio.sse.core.ids.IDs
import com.belnevio.InAuthenticateMessage
import android.os.Build
import com.google.gson.reflect.TypeToken
import com.belnevio.FlavorHelper
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.Payload
import kotlin.text.Charsets
import com.belnevio.MalwareLog
import com.belnevio.RootLog
import com.belnevio.sse.core.payload.IOpaqueObjectCore
import com.belnevio.sse.models.ErrorData
import com.belnevio.sse.models.RegistrationResponse
import com.belnevio.sse.models.ServerInstructionSet
import com.belnevio.sse.models.SigFileVersions
import java.util.HashMap
import java.util.LinkedHashMap
import com.belnevio.sse.ext.stripIsoControlChars
import java.io.File
import android.app.Application
import com.belnevio.WhiteboxPolicy

/**
 * These are the type names that appear in signature data. handlePayload replaces
 * SIG_FILE_MALWARE_V2 with SIG_FILE_MALWARE when it keys the returned version, so both formats
 * report their version under malware.
 */
private const val SIG_FILE_MALWARE = "malware"

private const val SIG_FILE_MALWARE_V2 = "malwareV2"

/**
 * ApiCore implementation.
 */
class ApiCoreImpl : IApiCore {

    /**
     * Returns a result whose success flag tells whether the signature in keys verifies against the
     * embedded public key, over signingPubKey followed by encryptionPubKey; no result string is
     * set. Two message forms are tried, so a signature made over the text with or without a
     * trailing newline is accepted. applyServerKeys turns a false flag into error 1512.
     */
    private fun verifyServerKeys(keys: ServerKeys): InMobileResult<String> {
        // The key is decoded on every call and serves as the verifying key for both attempts
        // below.
        val inmobilePublicKeyBytes =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtWAU5R4madXmWy+9j0oUvJU6g0+2e3YZHAFOoYwj55g0j9f2FIbgdKWzSu/6re7NodctM+uuDV2WPp1s9t1Z+eJnvxU6Xv0mkM4wHbD78aqw+HHPQrw2JSbbQZcUzUgjwrBgca2cyEWnxuXeGt3SJDJJGvt6t5xWYApZLxH7x+Wf51LWHSaDME1I/aMKD+UbweN/ZH8QlO1dfXDaCzfB1ZPegpoIXV1NkrYBrA5tWsqVwaI725RMo7Lxy8Fb9T7nn8Hx76/SwysNVfMIQkDcBywWPPMfetuPZCeLiVgCClrpfyzz80cHVlK4UO+XPLmYgiTiRdoAPg2qj0IPKNvqrQIDAQAB".base64Decode()

        // compare the public keys with the signature to ensure we are using the correct keys
        val signature = keys.signature.base64Decode()
        // First attempt: the message is the two public key strings joined together with a newline
        // appended, encoded by toByteArray as UTF-8.
        var isSignatureValid = MMECore.instance.crypto.verifySignature(
            inmobilePublicKeyBytes,
            "${keys.signingPubKey}${keys.encryptionPubKey}\n".toByteArray(),
            signature
        )

        // retry over the keys without the trailing newline
        if (!isSignatureValid) {
            // The second attempt runs only when the first one failed. It calls
            // verifyOpaqueObjectSignature rather than verifySignature, with the same key and
            // signature bytes.
            val keySwap = "${keys.signingPubKey}${keys.encryptionPubKey}"
            isSignatureValid = MMECore.instance.crypto.verifyOpaqueObjectSignature(
                inmobilePublicKeyBytes,
                keySwap.toByteArray(),
                signature
            )
        }

        return InMobileResult(isSignatureValid)
    }

    /**
     * The checks run in this order, each with its own code: initialized (1501), registered (1462),
     * InMobile or InAuthenticate entitlement (1285), then the biometrics entitlement (1465). Only
     * when all of them pass is the prompt handed to AuthenticateBlock, and its perform result is
     * returned unchanged.
     */
    override suspend fun authenticate(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: DeviceAccessBiometricsCallback
    ): InMobileResult<Boolean> {
        if (!MMECore.instance.isInitialized()) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1501",
                "Device is not initialized"
            )
        }

        if (!MMECore.instance.isRegistered()) {
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1462",
                "Device is not registered"
            )

        }

        // Either product entitlement is enough. See hasEntitlement for how a missing or empty
        // stored list is treated.
        if (!hasEntitlement(Entitlements.INMOBILE) &&
            !hasEntitlement(Entitlements.INAUTHENTICATE)
        ) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        if (!hasEntitlement(Entitlements.BIOMETRICS)) {
            return InMobileResult.errorResult(
                "INMOBILE_SDK_LICENSE: BIOMETRICS_NOT_PROVISIONED",
                "1465",
                "Biometrics is not provisioned for the SDK"
            )
        }

        // coroutineScope waits for any child coroutines that AuthenticateBlock starts before the
        // result is returned.
        return coroutineScope {
            AuthenticateBlock(activity, callback, promptInfo).perform()
        }
    }

    // Stores the device access status under "a_fingerprintList" once, if it is not stored yet and not empty.
    suspend fun saveFingerprintList() {
        Bio.trace()
        // The exists check makes this a write-once value: a later call never overwrites a stored
        // list, even if the device status has changed since.
        if (!MMECore.instance.storage.exists(ColorBoxes.COLORBOX_GREY, "a_fingerprintList")) {
            Bio.trace()
            val fingerprintList = BiometricUtil.getDeviceAccessStatus()
            // count() on the status text is its length. An empty status is not stored, so a later
            // call tries again.
            if (fingerprintList.count() > 0) {
                Bio.trace()
                MMECore.instance.storage.putString(
                    ColorBoxes.COLORBOX_GREY,
                    "a_fingerprintList",
                    fingerprintList
                )
            }
        }
    }

    /**
     * Persists one signature list according to its type. Only the four types below are handled;
     * any other type returns without storing anything. Both malware branches store the list as a
     * MalwareSigFile under mwSigList and set mwSigListVersion and remoteMwSigVersion to the same
     * version.
     */
    suspend fun saveSignatureData(sigData: SignatureData) {
        when (sigData.type) {
            "malware" -> {
                // The apps array is taken from entry 0, and from entry 1 only when entry 0 lacks
                // it. An entry that is missing or is not an object throws; the exception is logged
                // and aps becomes null, so no plain signatures are read.
                val aps = try {
                    sigData.entry[0].asJsonObject["apps"]
                        ?: sigData.entry[1].asJsonObject["apps"]
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                } catch (e: Exception) {
                    e.bio()
                    null
                }
                // dexApps is looked up in the opposite order, entry 1 first and then entry 0. Any
                // exception on the way again leaves it null.
                val dexAps = try {
                    sigData.entry[1].asJsonObject["dexApps"]
                        ?: sigData.entry[0].asJsonObject["dexApps"]
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                } catch (e: Exception) {
                    e.bio()
                    null
                }
                // Each name maps to a one-element list holding a single category that collects
                // every signature for that name.
                val mwSigList: MutableMap<String, MutableList<MalwareCategory>> = mutableMapOf()
                // Only the first key and value of each array element are read, so {"A":"s1"} gives
                // name A and signature s1, and further keys in the same object are ignored.
                // Example: [{"A":"s1"},{"A":"s2"},{"B":"s3"}] gives A one category with sigList
                // [s1, s2] and B one with [s3].
                aps?.asJsonArray?.forEach { app ->
                    val appSet = app.asJsonObject.entrySet().iterator().next()
                    val name = appSet.key
                    val sig = appSet.value.asString
                    if (mwSigList.containsKey(name)) {
                        // The existing category is changed in place. Putting it back as a fresh
                        // one-element list keeps the list at length one.
                        mwSigList[name]?.get(0)?.let { mwCategory ->
                            mwCategory.sigList.add(sig)
                            mwSigList[name] = mutableListOf(mwCategory)
                        }
                    } else {
                        val mwCategory = MalwareCategory(name, "", "", mutableListOf(sig), mutableListOf())
                        mwSigList[name] = mutableListOf(mwCategory)
                    }
                }
                // Dex signatures merge into the same category per name, so a name present in both
                // arrays ends up with one category that carries both sigList and dexSigList.
                dexAps?.asJsonArray?.forEach { app ->
                    val appSet = app.asJsonObject.entrySet().iterator().next()
                    val name = appSet.key
                    val sig = appSet.value.asString
                    if (mwSigList.containsKey(name)) {
                        mwSigList[name]?.get(0)?.let { mwCategory ->
                            mwCategory.dexSigList.add(sig)
                            mwSigList[name] = mutableListOf(mwCategory)
                        }
                    } else {
                        val mwCategory = MalwareCategory(name, "", "", mutableListOf(), mutableListOf(sig))
                        mwSigList[name] = mutableListOf(mwCategory)
                    }
                }
                // Marks that the stored list came from this older format.
                // generateDeltaRequestPayload checks the marker and, when it is present, removes
                // it and asks for a full list instead of a delta.
                MMECore.getInstance().storage.putPlainText("malwareV1", "malwareV1")
                MMECore.getInstance().storage.putPlainText("mwSigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteMwSigVersion", sigData.version)
                // The whole map is serialized and replaces the stored list; no entry from the
                // previous list is carried over.
                MMECore.getInstance().storage.putSigfile(
                    "mwSigList",
                    MMECore.getInstance().serializer.serialize(
                        MalwareSigFile(sigData.version, mwSigList),
                        MalwareSigFile::class.java
                    )
                )
            }
            "malwareV2" -> {
                // Only entry 0 is read here. If it has no applications array, or reading it
                // throws, the function returns before touching storage, so the previous list and
                // versions stay as they were.
                val aps = try {
                    sigData.entry[0].asJsonObject["applications"]
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                } catch (e: Exception) {
                    e.bio()
                    null
                } ?: return
                // The array is deserialized straight into categories, so each element already
                // carries its own sigList and dexSigList.
                val tmp = MMECore.getInstance().serializer.deserialize(
                    aps.toString(),
                    Array<MalwareCategory>::class.java
                )
                // Unlike the older format, a name may map to several categories, kept in input
                // order; two elements named A give A a two-element list. No malwareV1 marker is
                // written in this branch.
                val mwSigList: MutableMap<String, MutableList<MalwareCategory>> = mutableMapOf()
                tmp.forEach {
                    if (!mwSigList.containsKey(it.name)) {
                        mwSigList[it.name] = mutableListOf(it)
                    } else {
                        mwSigList[it.name]?.add(it)
                    }
                }
                MMECore.getInstance().storage.putPlainText("mwSigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteMwSigVersion", sigData.version)
                MMECore.getInstance().storage.putSigfile(
                    "mwSigList",
                    MMECore.getInstance().serializer.serialize(
                        MalwareSigFile(sigData.version, mwSigList),
                        MalwareSigFile::class.java
                    )
                )
            }
            "root" -> {
                // Root signatures are stored as the serialized SignatureData itself, without
                // conversion into another model.
                val sig = MMECore.getInstance().serializer.serialize(sigData, SignatureData::class.java)
                MMECore.getInstance().storage.putPlainText("rootSigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteRootSigVersion", sigData.version)
                MMECore.getInstance().storage.putSigfile("rootSigList", sig)
            }
            "log_config" -> {
                // joinToString uses its default ", " separator. generateLogPayload later splits
                // this text on commas and trims each part, so entries a and b come back as a and
                // b.
                val sig = sigData
                    .entry
                    .joinToString { it.asString }
                MMECore.getInstance().storage.putPlainText("logConfigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteLogConfigVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("logConfigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteLogConfigVersion", sigData.version)
                MMECore.getInstance().storage.putSigfile("logConfigList", sig)
            }
        }
    }

    /**
     * A null id removes any stored advertising id instead of leaving an older one in place.
     */
    suspend fun saveAdvertisingId(advertisingId: String?) {
        Bio.trace()
        val storage = MMECore.getInstance().storage
        Bio.trace()
        if(advertisingId == null){
            storage.remove(ColorBoxes.COLORBOX_GREY,"a_advertId")
        }else{
            storage.putString(ColorBoxes.COLORBOX_GREY,"a_advertId",advertisingId)
        }
    }

    // Reports an error when any of the given values differs from the one stored at the last initialize
    suspend fun validateInitParameters(applicationId: String?,
                                       accountGuid: String?,
                                       secretKey: String?): InMobileResult<String> {
        Bio.trace()
        val storage = MMECore.getInstance().storage
        // The elvis operator binds tighter than !=, so a null applicationId is compared as the
        // text "null" against the stored value, which also defaults to "null" when nothing is
        // stored. A null applicationId with nothing stored therefore passes. The other two lookups
        // have no default, so a null argument matches only when nothing is stored under that key.
        if (applicationId ?: "null" != storage.getPlainText("L0D4^32", "null") ||
            accountGuid != storage.getPlainText("K9M4b(q") ||
            secretKey != storage.getPlainText("Q@843cU")
        ) {
            Bio.trace()
            // A single mismatch is enough for error 1108. initialize then clears isInitialized and
            // returns this result.
            return InMobileResult.errorResult(
                "INIT_PARAMETER_CHANGED_ERROR",
                "1108",
                "Parameters changed since last initialize"
            )
        }
        Bio.trace()
        return InMobileResult(true)
    }

    /**
     * Parses the key message, verifies its signature and only then hands storage, the two ids, the
     * raw message and the parsed keys to SaveKeysBlock. A parse failure gives 1511, a failed
     * signature check gives 1512, and neither case reaches the save step.
     */
    suspend fun applyServerKeys(applicationId: String?,
                                accountGuid: String?,
                                serverKeyMessage: String?): InMobileResult<String> {
        Bio.trace()
        // A message that fails to deserialize is logged and treated like a missing one, so invalid
        // JSON also ends in 1511.
        val keyMessage: ServerKeys? = try {
            MMECore.getInstance().serializer.deserialize(serverKeyMessage, ServerKeys::class.java)
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            null
        } catch (e: Exception) {
            e.bio()
            null
        }
        // The return inside run leaves applyServerKeys itself, not only the lambda. After this
        // line keyMessage is smart-cast to non-null.
        keyMessage ?: run {
            return InMobileResult.errorResult(
                "INTERNAL_ERROR",
                "1511",
                "ServerKeyMessage is invalid"
            )
        }
        Bio.trace()
        val keysResult = verifyServerKeys(keyMessage)
        if (!keysResult.isSuccess) {
            Bio.trace()
            return InMobileResult.errorResult(
                "INTERNAL_ERROR",
                "1512",
                "ServerKeyMessage is invalid"
            )
        }
        Bio.trace()
        // coroutineScope waits for the save block, so a true result is returned only after that
        // step has finished.
        val storage = MMECore.getInstance().storage
        //Apply the keys
        coroutineScope(SaveKeysBlock(storage,null,applicationId,accountGuid,serverKeyMessage,keyMessage))
        Bio.trace()
        return InMobileResult(true)
    }

    /**
     * Applies a server delta to the stored malware list and returns a one-entry map. The key is
     * the list type, with malwareV2 rewritten to malware, or malware when the type is null; the
     * value is the delta's current version. All deletions run before all additions, each in the
     * order applications, apps, dexApps, and the merged file is written back with the new version.
     * The map is returned even when nothing is applied, so handlePayload still reports the
     * version.
     */
    suspend fun updateMalwareSigList(obj: Response.Obj): Map<String, String> {
        val deltaResponse = MMECore.getInstance().serializer.deserialize(
            obj.data.toString(),
            DeltaResponse::class.java
        )
        // Example: type malwareV2 with currentVersion 12 gives {malware=12}.
        val malwareMap = mutableMapOf((deltaResponse.type?.replace("malwareV2","malware") ?: "malware") to deltaResponse.currentVersion)
        var sigFile: MalwareSigFile

        // Equal versions mean there is nothing to apply, so storage is left untouched.
        if (deltaResponse.previousVersion == deltaResponse.currentVersion) return malwareMap
        var storedSigFile = MMECore.getInstance().storage.getSigfile("mwSigList")
        // With no stored list there is nothing to patch. The delta is dropped, only the version
        // map is returned, and the local version is not advanced.
        if (storedSigFile == null)return malwareMap
        else {
            sigFile = MMECore.getInstance().serializer.deserialize(storedSigFile, MalwareSigFile::class.java)
        }
        if (deltaResponse.groupDeltas.applications!=null){
            if (deltaResponse.groupDeltas.applications!!.deletions!=null) {
                // Each deletion removes the categories equal to it from that name's list. If none
                // remain, or the name was absent, the name is removed from the map.
                deltaResponse.groupDeltas.applications!!.deletions?.forEach() { deletion ->
                    val listToUpdate = sigFile.malwareMap[deletion.name]?.filter {
                        deletion!=it
                    }
                    if(listToUpdate.isNullOrEmpty()){
                        sigFile.malwareMap.remove(deletion.name)
                    } else {
                        sigFile.malwareMap[deletion.name] = listToUpdate.toMutableList()
                    }
                }
            }
        }
        if (deltaResponse.groupDeltas.apps != null){
            if (deltaResponse.groupDeltas.apps!!.deletions!=null){
                // Here each deletion maps a name to signatures. Those signatures are removed in
                // place from every category of that name, categories left with no signatures of
                // either kind are dropped, and an emptied name is removed; names not in the stored
                // map are skipped. Example: A holds one category with sigList [s1, s2] and no dex
                // signatures, so deleting A to [s1, s2] drops that category and then A.
                deltaResponse.groupDeltas.apps!!.deletions?.forEach { (k, v) ->
                    val list = sigFile.malwareMap[k]?.onEach { it.sigList.removeAll(v) }
                        ?.filter { it.sigList.isNotEmpty() || it.dexSigList.isNotEmpty() } ?: return@forEach
                    if (list.isEmpty()) sigFile.malwareMap.remove(k)
                    else sigFile.malwareMap[k] = list.toMutableList()
                }
            }
        }
        if (deltaResponse.groupDeltas.dexApps != null) {
            if (deltaResponse.groupDeltas.dexApps!!.deletions!=null) {
                // Works like the apps deletions but on dexSigList. A category survives as long as
                // it still has plain signatures.
                deltaResponse.groupDeltas.dexApps!!.deletions?.forEach { (k, v) ->
                    val list = sigFile.malwareMap[k]?.onEach { it.dexSigList.removeAll(v) }
                        ?.filter { it.sigList.isNotEmpty() || it.dexSigList.isNotEmpty() } ?: return@forEach
                    if (list.isEmpty()) sigFile.malwareMap.remove(k)
                    else sigFile.malwareMap[k] = list.toMutableList()
                }
            }
        }
        if (deltaResponse.groupDeltas.applications!=null){
            if (deltaResponse.groupDeltas.applications!!.additions!=null){
                // A new name gets a one-element list. For an existing name, the category is
                // appended only if no equal one is already there, so a repeated delta does not add
                // it twice.
                deltaResponse.groupDeltas.applications!!.additions?.forEach() { addition ->
                    if (!sigFile.malwareMap.containsKey(addition.name)) {
                        sigFile.malwareMap[addition.name] = mutableListOf(addition)
                        if (n*(o+n)%w != 0) {n = 3; k=constantNinetyNine()}
                    } else {
                        val list = sigFile.malwareMap[addition.name] ?: return@forEach
                        if (!list.contains(addition)) {
                            sigFile.malwareMap[addition.name]?.add(addition)
                        }
                    }
                }
            }
        }
        if (deltaResponse.groupDeltas.apps!=null){
            if (deltaResponse.groupDeltas.apps!!.additions!=null){
                // Each addition maps a name to plain signatures and becomes a new category with
                // empty processId and packageName and no dex signatures.
                deltaResponse.groupDeltas.apps!!.additions?.forEach() { (name, sigList) ->
                    val malwareCategory = MalwareCategory(
                        name = name,
                        processId = "",
                        packageName = "",
                        sigList = sigList.toMutableList(),
                        dexSigList= mutableListOf()
                    )

                    if (!sigFile.malwareMap.containsKey(name)) {
                        if ((o+n)*n%w != 0) {n = constantNinetyNine(); k=constantNinetyNine()}
                        sigFile.malwareMap[name] = mutableListOf(malwareCategory)
                    } else {
                        val oldCategoryList = sigFile.malwareMap[name] ?: return@forEach

                        // An existing name gains the new category only if none of its categories
                        // shares a signature with it. Example: A holds a category with [s1].
                        // Adding A to [s3] appends a second category, while adding A to [s1, s4]
                        // shares s1 and adds nothing.
                        var sameSigListFound = false
                        for (category in oldCategoryList) {
                            for (sig in category.sigList) {
                                if ((o+n)*n%w != k) {n = 61; k=constantNinetyNine()}
                                if (sigList.contains(sig)) {
                                    sameSigListFound = true
                                    break
                                }
                            }
                            if (sameSigListFound) break
                        }
                        if (!sameSigListFound) {
                            (sigFile.malwareMap[name] ?: return@forEach).add(malwareCategory)

                            if ((o+n)*n%w != 0) {n = constantNinetyNine(); k=constantNinetyNine()}
                        }
                    }
                }
            }
        }
        if (n*(o+n)%w != 0) {n = constantNinetyNine(); k=20}

        if (deltaResponse.groupDeltas.dexApps!=null){
            if (deltaResponse.groupDeltas.dexApps!!.additions!=null){
                // Dex additions follow the same rule against dexSigList: the new dex-only category
                // is appended unless an existing category of that name already holds one of its
                // signatures.
                deltaResponse.groupDeltas.dexApps!!.additions?.forEach() { (name, dexSigList) ->
                    val malwareCategory = MalwareCategory(
                        name = name,
                        processId = "",
                        packageName = "",
                        sigList = mutableListOf(),
                        dexSigList= dexSigList.toMutableList()
                    )

                    if (!sigFile.malwareMap.containsKey(name)) {
                        sigFile.malwareMap[name] = mutableListOf(malwareCategory)
                    } else {
                        val oldCategoryList = sigFile.malwareMap[name] ?: return@forEach

                        var sameSigListFound = false
                        for (category in oldCategoryList) {
                            for (sig in category.dexSigList) {
                                if (dexSigList.contains(sig)) {
                                    sameSigListFound = true
                                    break
                                }
                            }
                            if (sameSigListFound) break
                        }
                        if (!sameSigListFound) {
                            sigFile.malwareMap[name]?.add(malwareCategory)
                        }
                    }
                }
            }
        }
        // The merged file takes the delta's current version. Only mwSigListVersion is written
        // below; remoteMwSigVersion is not changed.
        sigFile.version = deltaResponse.currentVersion
        val serialized =
            MMECore.getInstance().serializer.serialize(sigFile, MalwareSigFile::class.java)
        // The stored list is replaced as a whole by the serialized result.
        MMECore.getInstance().storage.putSigfile("mwSigList", serialized)
        if ((constantOne()+n)*n%constantTwo() != 0) {n = constantNinetyNine(); k=constantNinetyNine()}
        MMECore.getInstance().storage.putPlainText("mwSigListVersion", sigFile.version)
        return malwareMap
    }

    // Stores the id under its storage key in the given box unless an entry is already there.
    suspend fun storeIdIfMissing(box: ColorBoxes, deviceId: IDeviceId) {
        val core: IMMECore = MMECore.instance
        if (!core.storage.exists(box, deviceId.storageKey)) {
            // A null id leaves the key absent, so a later call can still store it.
            deviceId.idOrNull()?.let {
                core.storage.putString(box, deviceId.storageKey, it)
            }
        }
    }

    /**
     * Returns the Android id from the BLACK box, storing it first if it is not there yet. When
     * nothing is stored and idOrNull gives null, the error uses the initialization-failed type and
     * code from the companion object.
     */
    suspend fun loadDeviceId(): InMobileResult<String> {
        val box = ColorBoxes.COLORBOX_BLACK
        val core: IMMECore = MMECore.instance
        val deviceId = core.ids.get(IDs.Android)
        if (!core.storage.exists(box, deviceId.storageKey)) {
            if (deviceId.idOrNull() == null) {
                return InMobileResult.errorResult(
                    ERROR_MESSAGE_INITIALIZATION_FAILED,
                    ERROR_CODE_INITIALIZATION_FAILED,
                    "Failed to initialize"
                )
            }
            // The stored value comes from idFromCache, after idOrNull has shown that an id is
            // available.
            core.storage.putString(box, deviceId.storageKey, deviceId.idFromCache())
        }
        return coroutineScope {
            // The returned string is read back from storage, so an id that was already stored is
            // returned as it is, without comparing it to the current one.
            InMobileResult.successResult(core.storage.getString(box, core.ids.get(IDs.Android).storageKey))
        }
    }

    /**
     * Only initialization is checked here (1136). The message, response, event id and priority go
     * to CustomerResponseRunner together with the core and this instance.
     */
    override suspend fun generateCustomerResponsePayload(
        inAuthenticateMessage: InAuthenticateMessage,
        response: String,
        eventId: String?,
        priority: String?
    ): InMobileResult<ByteArray> {
        if ((predicateOffset() + stateCounter) * stateCounter % constantTwo != 0) {
            stateCounter = nextStateValue()
            checkValue = 24
        }
        if (!MMECore.instance.isInitialized()) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1136",
                "Device is not initialized"
            )
        }

        val customerResponseRunner = CustomerResponseRunner(
            MMECore.instance,
            this,
            inAuthenticateMessage,
            response,
            eventId,
            priority
        )
        // The runner object itself is the block given to coroutineScope. It runs as a suspending
        // function with the new scope as its receiver, and its value is returned.
        return coroutineScope(customerResponseRunner)
    }

    /**
     * Validates the request and then builds either a delta request or a full list request,
     * depending on the malwareV1 marker. The checks run in order: non-empty list (1215), MW_SIG or
     * malware present (1216), initialized (1217), registered (1218), InMobile or InAuthenticate
     * entitlement (1220), version format (1202).
     */
    override suspend fun generateDeltaRequestPayload(
        requestList: List<String>?,
        version: String?
    ): InMobileResult<ByteArray> {
        // Validate the parameters
        if (requestList == null || requestList.isEmpty()) {
            return InMobileResult.errorResult(
                "MISSING_PARAMETER : REQUEST_SELECTION_LIST",
                "1215",
                "RequestSelectionList is null or empty",
            )
        }

        // Other selections may appear alongside, but one of the two malware selections is
        // required, so a list holding only ROOT_SIG fails with 1216.
        if (!requestList.contains("MW_SIG") && !requestList.contains("malware")) {
            return InMobileResult.errorResult(
                "INVALID_REQUEST_SELECTION",
                "1216",
                "Selection list does not contain a valid value",
            )

        }

        if (!MMECore.instance.isInitialized()) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1217",
                "Device is not initialized",
            )
        }
        if (!MMECore.instance.isRegistered()) {
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1218",
                "Device is not registered"
            )
        }

        if ((nextStateValue() + predicateOffset()) * nextStateValue() % constantTwo != checkValue) {
            stateCounter = 9
            checkValue = nextStateValue()
        }
        val isInMobileProvisioned = hasEntitlement(Entitlements.INMOBILE)
        val entitled = isInMobileProvisioned ||
                hasEntitlement(Entitlements.INAUTHENTICATE)

        if (!entitled) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1220",
                "InMobile is not provisioned for the SDK",
            )
        }

        // A null version skips the format check and is passed on as null.
        if (version != null &&
            !versionPattern.matches(version)
        ) {
            return InMobileResult.errorResult(
                "INVALID_VERSION_FORMAT",
                "1202",
                "Invalid version format",
            )
        }

        // Retrieve the malwareV1 marker from the storage
        val oldMalwareSigfile = MMECore.instance.storage.getPlainText("malwareV1")
        // No marker means the stored list is in the newer format, so a delta can be requested
        // against it.
        if (oldMalwareSigfile == null) {
            val deltaRequestRunner = DeltaRequestRunner(this, requestList, version)
            return coroutineScope(deltaRequestRunner)
        }
        // The marker is removed before the full request is built, so only the first call after an
        // older-format save falls back to a full list.
        MMECore.instance.storage.removePlainText("malwareV1")
        return generateListRequestPayload(requestList, version)
    }

    /**
     * Validates a full list request and builds it with createListRequestPayload. The checks run in
     * order: non-empty list (1196), initialized (1198), registered (1199), entitlement (1201),
     * version format (1202), then the selection check (1197).
     */
    override suspend fun generateListRequestPayload(
        requestList: List<String>?,
        version: String?
    ): InMobileResult<ByteArray> {
        if (requestList.isNullOrEmpty()) {
            return InMobileResult.errorResult(
                "MISSING_PARAMETER : REQUEST_SELECTION_LIST",
                "1196",
                "RequestSelectionList is null or empty"
            )
        }

        // Opaque state counter update
        var x = ApiCoreImpl.stateCounter
        if (x * (ApiCoreImpl.constantOne + x) % ApiCoreImpl.constantTwo != 0) {
            ApiCoreImpl.stateCounter = ApiCoreImpl.constantNinetyNine()
            ApiCoreImpl.checkValue = ApiCoreImpl.constantNinetyNine()
        }

        if (!MMECore.instance.isInitialized()) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1198",
                "Device is not initialized"
            )
        }

        if (!MMECore.instance.isRegistered()) {
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1199",
                "Device is not registered"
            )
        }

        if (!hasEntitlement(Entitlements.INMOBILE) && !hasEntitlement(Entitlements.INAUTHENTICATE)) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1201",
                "InMobile is not provisioned for the SDK"
            )
        }

        if (version != null && !ApiCoreImpl.versionPattern.matches(version)) {
            return InMobileResult.errorResult(
                "INVALID_VERSION_FORMAT",
                "1202",
                "Invalid version format"
            )
        }

        // A list that names LOG_CONFIG or ROOT_SIG is accepted as it is; otherwise it must name
        // root, MW_SIG or malware. [LOG_CONFIG] and [ROOT_SIG, other] pass, while [other] fails
        // with 1197.
        if (!("LOG_CONFIG" in requestList ||
                    "ROOT_SIG" in requestList)) {
            x = ApiCoreImpl.stateCounter
            if (x * (ApiCoreImpl.constantOne + x) % ApiCoreImpl.constantTwo != ApiCoreImpl.checkValue) {
                ApiCoreImpl.stateCounter = ApiCoreImpl.constantNinetyNine()
                ApiCoreImpl.checkValue = ApiCoreImpl.constantNinetyNine()
            }

            if (!(requestList.contains("root") ||
                        requestList.contains("MW_SIG") ||
                        requestList.contains("malware"))) {
                return InMobileResult.errorResult(
                    "INVALID_REQUEST_SELECTION",
                    "1197",
                    "Selection list does not contain a valid value"
                )
            }
        }

        return coroutineScope {
            createListRequestPayload(requestList, version)
        }
    }

    /**
     * Builds the log payload from the snapshots allowed by configuration, entitlement, platform
     * level and the server's disabled list, and returns it serialized. The checks run in order:
     * initialized (1161), registered (1162), entitlement (1164).
     */
    override suspend fun generateLogPayload(
        clientLogConfig: List<Snapshots>,
        includeAndroidMessageDigest: Boolean,
        customLog: Map<String, String>,
        transactionId: String,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>,
    ): InMobileResult<ByteArray> {
        if (!MMECore.getInstance()
                .isInitialized
        ) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1161", "Device is not initialized")
        }
        if (!MMECore.getInstance().isRegistered) {
            return InMobileResult.errorResult("INMOBILE_SDK_NOT_REGISTERED", "1162", "Device is not registered")
        }
        if (!hasEntitlement(Entitlements.INMOBILE) &&
            !hasEntitlement(Entitlements.INAUTHENTICATE)
        ) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1164",
                "InMobile is not provisioned for the SDK",
            )
        }

        // Store the Disclosure
        ApiCoreImpl.disclosureMap = disclosureMap

        // Filter Requested snapshots to only those that came from configuration
        val collectConfig = MMECore.getInstance().storage.getSigfile("logConfigList")?.split(",")?.map { it.trim() }?.filter { it.isNotBlank() } ?: listOf()
        // Starts from the configured log names that saveSignatureData stored for log_config. With
        // no stored config the list is empty and no snapshot is collected.
        var snapshots = collectConfig
        // The disabled list comes from the server instruction set saved by handlePayload. Missing
        // or unparseable text gives an empty list, so nothing is disabled.
        val disabledLogs: List<String> = MMECore.getInstance().storage.getString(ColorBoxes.COLORBOX_GREY, "disabledLogs")?.let {
            val typeToken = object : TypeToken<List<String>>() {}.type
            try {
                MMECore.getInstance().serializer.deserialize<List<String>>(it, typeToken)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            } catch (e: Exception) {
                e.bio()
                null
            }
        } ?: emptyList()

        // A non-empty client list narrows the configured names to those the client asked for, in
        // the client's order; names the configuration lacks are dropped. Config [a, b, c] with
        // client [c, x] gives [c]. An empty client list keeps the whole configuration.
        if (clientLogConfig.isNotEmpty()) {
            snapshots = clientLogConfig
                .map{ it.clientLogName }
                .intersect(snapshots.toSet()).toMutableList()
        }
        val allowedSnapshots: MutableList<String> = snapshots.toMutableList()
        // Without the InMobile entitlement, only names in the InAuthenticate log set from
        // FlavorHelper may remain.
        if (!hasEntitlement(Entitlements.INMOBILE)) {
            allowedSnapshots.retainAll(FlavorHelper.inAuthenticateLogs)
        }

        // Drop root checks that don't apply or are covered by the deep check
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            allowedSnapshots.remove("root_deep_check_logs")
        }
        if (allowedSnapshots.contains("root_check_logs") && allowedSnapshots.contains("root_deep_check_logs")) {
            allowedSnapshots.remove("root_check_logs")
        }
        // Allowed names that the server disabled are not collected but are reported in the
        // payload's disabledLogs. Allowed [a, b] with disabled [b] collects a and reports b.
        val clientDisclosedLogsList = allowedSnapshots.intersect(disabledLogs.toSet()).toList()

        val enabledSnapshots = allowedSnapshots.filter { !disabledLogs.contains(it) }

        // Names with no matching snapshot class are dropped. The message digest is included when
        // the caller asks for it or when android_message_digest is among the allowed names, even
        // if the server disabled that name.
        val snapshotClasses = enabledSnapshots.mapNotNull { MMECore.getInstance().snapshots.snapshotFromClientName(it) }

        // Generate the payload
        val result = this.opaqueObjectCore.generateLogPayload(
            snapshots = snapshotClasses,
            includeAndroidMessageDigest = if (!includeAndroidMessageDigest) { allowedSnapshots.contains("android_message_digest") } else true,
            customLog = customLog,
            transactionId = transactionId,
            disclosedLogs = DisabledLogs(
                disabledLogs = clientDisclosedLogsList,
            )
        )
        // A failed generation returns its error without a result.
        if (!result.isSuccess) {
            return InMobileResult(isSuccess = false, error = result.error)
        }
        // Serialize
        val serialized: String = MMECore.getInstance().serializer.serialize(result.result, Payload::class.java)
        // toByteArray without a charset encodes as UTF-8.
        return InMobileResult(isSuccess = true, result = serialized.toByteArray())
    }

    /**
     * Only initialization is checked (1136). RequestWorker receives the core, null and this
     * instance, and its performAction result is returned.
     */
    override suspend fun generatePendingMessagesRequest(): InMobileResult<ByteArray?> {
        return if (MMECore.instance.isInitialized()) {
            val core = MMECore.instance
            coroutineScope {
                RequestWorker(core, null, this@ApiCoreImpl)
                    .performAction()
            }
        } else {
            InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1136", "Device is not initialized")
        }
    }

    /**
     * Only initialization is checked (1136). The custom log and device token are handed to
     * RegistrationWorker together with the core and this instance.
     */
    override suspend fun generateRegistration(
        customLog: Map<String, String>,
        deviceToken: String,
        includeDeviceToken: Boolean
    ): InMobileResult<ByteArray?> {
        return if (MMECore.instance.isInitialized()) {
            val core = MMECore.instance
            coroutineScope {
                RegistrationWorker(core, null, this@ApiCoreImpl, customLog, deviceToken).performAction()
            }
        } else {
            InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1136", "Device is not initialized")
        }
    }

    /**
     * A blank payload gives an error whose type is the message text and whose code and message are
     * empty. Otherwise the opaque-object core builds the payload, and a non-null one is serialized
     * to UTF-8 JSON bytes, while a null one stays null.
     */
    override suspend fun generateUbaPayload(payload: String): InMobileResult<ByteArray?>  {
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
            InMobileResult.errorResult("Uba Payload is empty", "", "")
        }
    }

    /**
     * Builds the unregister payload, then wipes the SDK's local state whatever the outcome. It
     * returns the payload, or an error when no init parameters were stored. Any exception while
     * building the payload gives a success result with no bytes, so the wipe still runs.
     */
    override suspend fun generateUnRegistration(): InMobileResult<ByteArray> = coroutineScope {
        val result = try {
            val updatePayloadResult = opaqueObjectCore.generateUnregisterPayload()
            if (!updatePayloadResult.isSuccess) {
                InMobileResult<ByteArray>(false, null, updatePayloadResult.error)
            } else {
                val json = MMECore.instance.serializer.serialize(updatePayloadResult.result, Payload::class.java)
                val binaryData = json.toByteArray(Charsets.UTF_8)
                InMobileResult(true, binaryData, null)
            }
        } catch (e: Exception) {
            InMobileResult<ByteArray>(true, null, null)
        }

        // Nothing stored under this key means the device was never initialized
        val registrationIdNull = MMECore.instance.storage.getPlainText("L0D4^32") == null
        // Clears the three entries that validateInitParameters compares against, both status
        // flags, the storage as a whole and the SDK_RSA_KEYS key. upgrade runs the same steps.
        with(MMECore.instance) {
            storage.removePlainText("L0D4^32")
            storage.removePlainText("K9M4b(q")
            storage.removePlainText("Q@843cU")
            isInitialized = false
            isRegistered = false
            storage.destroy()
            crypto.destroyKey("SDK_RSA_KEYS")
        }
        // When no init parameters were stored, this error replaces the payload result even though
        // the wipe has already run.
        if (registrationIdNull) {
            InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1269",
                "Device is not initialized"
            )
        } else result
    }

    /**
     * Requires initialization (1136). The token is stored under ia_device_token in the GREY box
     * before the payload is built, so isDeviceTokenUpdated sees it as current even if payload
     * generation then fails. The token must be non-null, as the assertion throws otherwise.
     */
    override suspend fun generateUpdateDeviceTokenPayload(deviceToken: String?): InMobileResult<ByteArray> {
        if (!MMECore.instance.isInitialized) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1136",
                "Device is not initialized"
            )
        }

        MMECore.instance.storage.putBytes(
            ColorBoxes.COLORBOX_GREY,
            "ia_device_token",
            deviceToken!!.toByteArray(Charsets.UTF_8)
        )
        val core = MMECore.instance
        return coroutineScope {
            val updatePayloadResult = opaqueObjectCore.generateUpdateDeviceTokenPayload(deviceToken)
            if (!updatePayloadResult.isSuccess) {
                return@coroutineScope InMobileResult<ByteArray>(false, null, updatePayloadResult.error)
            }
            val json = core.serializer.serialize(updatePayloadResult.result, Payload::class.java)
            // The payload is serialized to JSON and encoded as UTF-8.
            InMobileResult(true, json.toByteArray(Charsets.UTF_8), null)
        }
    }

    /**
     * [getListVersion] Interface for fetching the version of a list
     *
     * @param listType list to fetch version
     * @return [InMobileResult] with [String] list version response
     */
    override suspend fun getListVersion(listType: String): InMobileResult<String> {

        // Validating the input parameters
        if (listType.isEmpty()) {
            return InMobileResult.errorResult(
                "MISSING_PARAMETER : LIST_TYPE",
                "1235",
                "ListType is null or empty"
            )
        }

        // After the empty check (1235) come the initialized (1236) and registered (1237) checks.
        // No entitlement is required to read a list version.
        if (MMECore.instance.isInitialized() == false) {
            // Device is not initialized
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1236",
                "Device is not initialized",
            )
        }

        if (MMECore.instance.isRegistered()==false) {
            // Device is not registered
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1237",
                "Device is not registered"
            )
        }

        // Fetch list version
        return coroutineScope { ListVersionFetch(listType).fetch() }

    }

    /**
     * [getMalwareDetectionState] Interface for fetching malware detection log for the device
     *
     * @return [MalwareLog] entity which holds the malware detection state
     */
    override suspend fun getMalwareDetectionState(): InMobileResult<MalwareLog> {

        // Uses codes 1328 and 1329 for the state checks and the shared 1285 for a missing
        // entitlement, then returns whatever MalwareDetectionFetch produces.
        if (MMECore.instance.isInitialized() == false) {
            // Device is not initialized
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1328",
                "Device is not initialized",
            )
        }

        if (MMECore.instance.isRegistered()==false) {
            // Device is not registered
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1329",
                "Device is not registered"
            )
        }

        // Check if the device is provisioned with the entitlement to perform this request
        if (hasEntitlement(Entitlements.INMOBILE) == false &&
            hasEntitlement(Entitlements.INAUTHENTICATE) == false) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        // Fetch the device malware detection log
        return coroutineScope { MalwareDetectionFetch().fetch() }

    }

    // Lazy delegate for OpaqueObjectCore, initialized on first access
    private val opaqueObject: IOpaqueObjectCore by
        lazy(OpaqueObjectCoreFactory)

    /**
     * Returns the lazily created core, so the factory runs at most once per instance. lazy without
     * a mode argument synchronizes that first creation across threads.
     */
    internal fun getOpaqueObjectCore(): IOpaqueObjectCore {
        return opaqueObject
    }

    /**
     * [getRootDetectionState] Interface for fetching root detection log for the device
     *
     * @param detectHiddenBinaries flag to indicate if hidden binaries for root detection
     * @return [RootLog] entity which holds the root detection state
     */
    override suspend fun getRootDetectionState(detectHiddenBinaries: Boolean): InMobileResult<RootLog> {

        // Uses the same gate as getMalwareDetectionState with codes 1313 and 1314. The flag is
        // passed to RootLogFetcher unchanged.
        if (MMECore.instance.isInitialized() == false) {
            // Device is not initialized
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1313",
                "Device is not initialized",
            )
        }

        if (MMECore.instance.isRegistered()==false) {
            // Device is not registered
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1314",
                "Device is not registered"
            )
        }

        // Check if the device is provisioned with the entitlement to perform this request
        if (hasEntitlement(Entitlements.INMOBILE) == false &&
            hasEntitlement(Entitlements.INAUTHENTICATE) == false) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        // Fetch the device root detection log
        return coroutineScope { RootLogFetcher(detectHiddenBinaries).fetch() }
    }

    /**
     * Processes a server payload: the opaque-object core opens it and each contained object is
     * applied by its type, with versions collected into the returned map. Initialization is
     * checked before the input (1254, then 1253). Unless an expired-license error ends processing
     * early, the device is then marked registered in storage and in the core flag, whatever object
     * types arrived.
     */
    override suspend fun handlePayload(opaqueObject: ByteArray): InMobileResult<Map<String, Any>> {
        if (!MMECore.getInstance().isInitialized) {
            return InMobileResult.errorResult(
                type = "SDK_NOT_INITIALIZED",
                message = "Device is not initialized",
                errorCode = "1254",
            )
        }
        if (opaqueObject.isEmpty()) {
            return InMobileResult.errorResult(
                type = "MISSING_PARAMETER : OPAQUE_OBJECT",
                message = "OpaqueObject is null or empty",
                errorCode = "1253",
            )
        }
        val mmeCore = MMECore.getInstance()
        val result = getOpaqueObjectCore().handlePayload(opaqueObject)
        // Only a failure that also has no result is returned as an error. A failed result that
        // still carries a Response is processed like a success.
        if (!result.isSuccess && result.result == null) {
            return InMobileResult(error = result.error)
        }

        // The map keeps insertion order, and a later object that writes the same key replaces the
        // earlier value.
        val retMap = LinkedHashMap<String, Any>()
        val resp = result.result!! as Response
        resp.objs.forEach { obj: Response.Obj ->
            when (obj.type) {
                "server_signature_list_version" -> {
                    // Records the latest versions the server holds as the remote versions,
                    // alongside those set by saveSignatureData.
                    val versions = mmeCore.serializer.deserialize(
                        obj.data.toString(),
                        SigFileVersions::class.java,
                    )
                    mmeCore.storage.run {
                        putPlainText("remoteRootSigVersion", versions.latestRootVersion)
                        putPlainText("remoteMwSigVersion", versions.latestMalwareVersion)
                        putPlainText(
                            "remoteLogConfigVersion",
                            versions.latestLogConfigVersion,
                        )
                    }
                }
                "server_instruction_set" -> {
                    val instructionSet = mmeCore.serializer.deserialize(
                        obj.data.toString(),
                        ServerInstructionSet::class.java,
                    )
                    // Entitlements and disabled logs are kept as text in the GREY box and read
                    // back by hasEntitlement and generateLogPayload. The replay settings go to the
                    // BLACK box.
                    mmeCore.storage.run {
                        putString(
                            ColorBoxes.COLORBOX_GREY,
                            "entitlements",
                            instructionSet.license.entitlements.toString(),
                        )

                        putString(
                            ColorBoxes.COLORBOX_GREY,
                            "disabledLogs",
                            instructionSet.settings.disabledLogs.toString(),
                        )

                        putString(
                            ColorBoxes.COLORBOX_BLACK,
                            "replayDetectionStatus",
                            instructionSet.settings.replayDetection.status,
                        )

                        // The threshold is multiplied by 1000 before it is stored, so 30 becomes
                        // "30000".
                        putString(
                            ColorBoxes.COLORBOX_BLACK,
                            "replayDetectionThreshold",
                            (instructionSet.settings.replayDetection.thresholdTime * 1000).toString(),
                        )
                    }
                }
                "customer_messages" -> {
                    // An empty items array adds nothing to the map. Otherwise result holds the raw
                    // data and messages holds the text form of the parsed list.
                    val isEmpty = obj.data.asJsonObject["items"].asJsonArray.size() <= 0
                    if (!isEmpty) {
                        retMap.putAll(mapOf("result" to obj.data.toString()))
                        val typeToken = object : TypeToken<ArrayList<ApiCustomerMessages?>?>() {}.type
                        val messages = mmeCore.serializer.deserialize(
                            obj.data.asJsonObject["items"].toString(),
                            typeToken,
                        )
                        retMap["messages"] = messages.toString()
                    }
                }
                "signature_list" -> {
                    val list = mmeCore.serializer.deserialize(
                        obj.data.toString(),
                        SignatureData::class.java,
                    )
                    // The list is saved first, and its version is then reported under malware for
                    // both formats, so type malwareV2 with version 7 gives malware=7.
                    saveSignatureData(list)
                    retMap[list.type.replace(SIG_FILE_MALWARE_V2, SIG_FILE_MALWARE)] =
                        list.version
                }
                "response_delta" -> {
                    // Adds the single type-to-version entry that updateMalwareSigList returns.
                    retMap.putAll(updateMalwareSigList(obj))
                }
                "error" -> {
                    val errorData = mmeCore.serializer.deserialize(
                        obj.data.toString(),
                        ErrorData::class.java,
                    )
                    // An expired license stops processing at once: later objects are skipped and
                    // the registered state is not written. Other error types are only logged.
                    if (errorData.type == "license_expired") {
                        return InMobileResult.errorResult(
                            type = "SDK_LICENSE: NOT FOUND",
                            message = "SDK license is expired or does not exist",
                            errorCode = "1257",
                        )
                    } else {
                        Bio.e("HandlePayload error: ${errorData.type}")
                    }
                }
                "broadcast_key_set" -> {
                    val typeToken = object : TypeToken<HashMap<String, String>>() {}.type
                    val broadcastSet = mmeCore.serializer.deserialize(
                        obj.data.toString(),
                        typeToken,
                    ) as java.util.HashMap<String, String>
                    // Each key and value is stored as it is in the BLACK box, overwriting any
                    // earlier value.
                    for ((key, value) in broadcastSet) {
                        mmeCore.storage.putString(ColorBoxes.COLORBOX_BLACK, key, value)
                    }
                }
                "registration_response" -> {
                    // A registration response combines the same steps: each signature list is
                    // saved, its version map is merged into the result and any broadcast keys are
                    // stored.
                    val registration = mmeCore.serializer.deserialize(
                        obj.data.toString(),
                        RegistrationResponse::class.java,
                    )

                    // Save signature list data
                    registration.signatureList.forEach { saveSignatureData(it.data) }

                    // Add version data to the result
                    retMap.putAll(registration.versions)

                    // Save broadcast key data
                    registration.broadcastkey?.data?.forEach { (key, value) ->
                        mmeCore.storage.putString(ColorBoxes.COLORBOX_BLACK, key, value)
                    }
                }
            }
        }
        // This is reached after every object has been processed, including for a payload with no
        // objects, so a successful handlePayload leaves the device registered.
        mmeCore.storage.putString(ColorBoxes.COLORBOX_GREY, "a_registeredState", "true")
        mmeCore.isRegistered = true

        return InMobileResult(true, retMap)
    }

    /**
     * Decides from the entitlement list stored by handlePayload. With no stored list the answer is
     * defaultToTrue. With a stored list the answer is whether it contains the entitlement's value,
     * except that an empty list with defaultToTrue set gives true. Stored [a] with value b gives
     * false, and a stored empty list gives true only when defaultToTrue is set.
     */
    override suspend fun hasEntitlement(entitlement: Entitlements, defaultToTrue: Boolean): Boolean {
        var result = true
        val storage = MMECore.getInstance().storage
        val storedEntitlements = storage.getString(ColorBoxes.COLORBOX_GREY, "entitlements")
        if (storedEntitlements != null) {
            val type = object : TypeToken<List<String>>() {}.type
            val entitlements = MMECore.getInstance().serializer
                .deserialize<List<String>>(storedEntitlements, type)

            if (!defaultToTrue || (entitlements?.isNotEmpty() == true)) {
                result = entitlements!!.contains(entitlement.value)
            }
        }
        else {
            result = defaultToTrue
        }
        return result
    }

    /**
     * Refuses when a Frida server file exists (1110) and requires an account GUID (1102) and a key
     * message (1103). It then prepares storage, applies and verifies the keys, checks the
     * parameters against the stored ones and runs completeInitialize. isInitialized is set true
     * only when all of these succeed, and the registered flag is then restored from the stored
     * a_registeredState.
     */
    override suspend fun initialize(
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String?,
        advertisingId: String?
    ): InMobileResult<String> {
        Bio.trace()
        // Refuse to initialize while a Frida server binary is present on the device
        val fridaServerPresent = File("/data/local/tmp/frida-server").exists() ||
            File("/data/local/tmp/re.frida.server").exists()
        // This check runs before any argument is examined and also clears isInitialized, so an SDK
        // that was initialized earlier reports not initialized afterwards.
        return if (fridaServerPresent) {
            Bio.trace()
            MMECore.instance.isInitialized = false
            InMobileResult.errorResult(
                "INITIALIZE_FAILED",
                "1110",
                "Initialize failed"
            )
        } else if (accountGuid.isNullOrEmpty()) {
            InMobileResult.errorResult(
                "MISSING_PARAMETER : ACCOUNT_GUID",
                "1102",
                "AccountGUID is null or empty during initialize"
            )
        } else if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            InMobileResult.errorResult(
                "MISSING_PARAMETER : SERVER_KEYS_MESSAGE",
                "1103",
                "ServerKeysMessage is null or empty during initialize"
            )
        } else {
            // Control characters are stripped from both ids before use, so the stripped values are
            // the ones that are saved and compared.
            val strippedAccountGUID = accountGuid.stripIsoControlChars()!!
            val strippedApplicationID = applicationId.stripIsoControlChars()
            // The key bytes are read as UTF-8 and trimmed, so surrounding whitespace or a trailing
            // newline does not change the message that is parsed, saved and compared.
            val stringKeys =
                String(bytes = serverKeysMessage, charset = Charsets.UTF_8).trim()

            // storage.initialize runs before any of the key reads and writes below.
            MMECore.instance.storage.initialize()
            val result = applyServerKeys(
                strippedApplicationID,
                strippedAccountGUID,
                stringKeys
            )
            if (result.isSuccess) {
                // Called after the keys were applied, with the same stripped values and the same
                // trimmed key message.
                val validationResult = validateInitParameters(
                    strippedApplicationID,
                    strippedAccountGUID,
                    stringKeys
                )
                // Updates the shared check counters
                if ((constantOne + stateCounter) * stateCounter % constantTwo != checkValue) {
                    stateCounter = constantNinetyNine()
                    checkValue = constantNinetyNine()
                }
                if (validationResult.isSuccess) {
                    var initResult = InMobileResult<String>()
                    if ((constantOne + stateCounter) * stateCounter % constantTwo != checkValue) {
                        stateCounter = 20
                        checkValue = 50
                    }
                    // completeInitialize receives only the advertising id. A failure from it is
                    // returned as it is and does not set isInitialized.
                    coroutineScope {
                        initResult = completeInitialize(advertisingId)
                    }
                    if (!initResult.isSuccess) {
                        initResult
                    } else {
                        Bio.trace()
                        MMECore.instance.isInitialized = true
                        if ((constantOne + stateCounter) * stateCounter % constantTwo != checkValue) {
                            stateCounter = constantNinetyNine()
                            checkValue = constantNinetyNine()
                        }
                        // A missing value, or any text other than true ignoring case, restores
                        // false.
                        MMECore.instance.setRegistered(
                            MMECore.instance.storage.getString(
                                ColorBoxes.COLORBOX_GREY,
                                "a_registeredState"
                            ).toBoolean()
                        )
                        InMobileResult(true, "SUCCESS", null)
                    }
                } else {
                    Bio.trace()
                    MMECore.instance.isInitialized = false
                    validationResult
                }
            } else {
                MMECore.instance.isInitialized = false
                // An error from applyServerKeys (1511 or 1512) is passed through; 1106 covers a
                // failure that carries no error object.
                if (result.error != null) {
                    result
                } else {
                    if ((constantOne + stateCounter) * stateCounter % constantTwo != 0) {
                        stateCounter = constantNinetyNine()
                        checkValue = constantNinetyNine()
                    }
                    InMobileResult.errorResult(
                        "INTERNAL_ERROR",
                        "1106",
                        "Internal error during initialize"
                    )
                }
            }
        }
    }

    /**
     * Requires only initialization (1501) and leaves the check itself to
     * isBiometricsEnrolledBlock; no registration or entitlement check applies here.
     */
    override suspend fun isBiometricsEnrolled(): InMobileResult<Boolean> {
        if (!MMECore.instance.isInitialized) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1501",
                "Device is not initialized"
            )
        }
        // Updates the shared check counters; both checks use the value read before the first update
        val counter = stateCounter
        if ((constantOne + counter) * counter % constantTwo != 0) {
            stateCounter = 21
            checkValue = constantNinetyNine()
        }
        if ((constantOne + counter) * counter % constantTwo != 0) {
            stateCounter = 18
            checkValue = constantNinetyNine()
        }
        return coroutineScope {
            isBiometricsEnrolledBlock()
        }
    }

    /**
     * Compares the given token with the one stored under ia_device_token, and a missing stored
     * token gives false. Both outcomes are success results; the not-initialized code here is
     * 25297.
     */
    override suspend fun isDeviceTokenUpdated(deviceToken: String): InMobileResult<Boolean> {
        val core = MMECore.instance
        if (!core.isInitialized) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "25297", "Device is not initialized")
        }
        val storage = core.storage
        val presentToken = storage.getString(ColorBoxes.COLORBOX_GREY, "ia_device_token")
        // true when the stored token matches the given one
        return if (presentToken.equals(deviceToken)) {
            InMobileResult(true, true)
        } else {
            InMobileResult(true, false)
        }
    }

    /**
     * Reads the stored text rather than the core's isRegistered field. The answer is true only
     * when the text is exactly true, which handlePayload writes; upgrade writes false.
     */
    override suspend fun isRegistered(): InMobileResult<Boolean> {
        if (!MMECore.instance.isInitialized) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1149", "Device is not initialized")
        }
        return coroutineScope {
            val registeredState = MMECore.instance.storage.getString(ColorBoxes.COLORBOX_GREY, "a_registeredState")
            InMobileResult(true, registeredState == "true")
        }
    }

    /**
     * Clears the stored state and keys, initializes the SDK again and generates a new registration.
     */
    override suspend fun upgrade(
        application: Application,
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String?,
        advertisingId: String?,
        pushToken: String?
    ): InMobileResult<ByteArray> {
        // Reject an empty or missing accountGUID
        if (accountGuid.isNullOrEmpty()) {
            return InMobileResult.errorResult("MISSING_PARAMETER : ACCOUNT_GUID", "1123", "AccountGUID is null or empty during initialize")
        }

        // Reject an empty or missing serverKeysMessage
        if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            return InMobileResult.errorResult("MISSING_PARAMETER : SERVER_KEYS_MESSAGE", "1124", "ServerKeysMessage is null or empty during initialize")
        }

        // Resets the same state as generateUnRegistration, writing a_registeredState as false just
        // before the storage is destroyed. It then runs a full initialize with the new parameters.
        return coroutineScope {
            MMECore.instance.isInitialized = false
            MMECore.instance.isRegistered = false
            val storage = MMECore.instance.storage
            storage.removePlainText("L0D4^32")
            storage.removePlainText("K9M4b(q")
            storage.removePlainText("Q@843cU")
            storage.putString(ColorBoxes.COLORBOX_GREY, "a_registeredState", "false")
            MMECore.instance.storage.destroy()
            MMECore.instance.crypto.destroyKey("SDK_RSA_KEYS")
            // continue upgrade
            val result = initialize(accountGuid, serverKeysMessage, applicationId, advertisingId)
            // An initialize error keeps its details, with 25209 prepended to its code. On success
            // a registration payload is generated, using the push token when one is given.
            if (!result.isSuccess) {
                InMobileResult<ByteArray>(false, null, result.error?.prependCode("25209"))
            } else {
                generateRegistration(pushToken = pushToken, callAppUpdateBag = pushToken != null)
            }
        }
    }

    /**
     * Create a new Whitebox item and get it ready to accept data
     * @param name name of the item
     * @param data content of the item
     * @param policies list of policies applicable for the item
     * @return `InMobileResult<String>` status of the item creation. Provides an error code if item creation failed
     */
    override suspend fun whiteBoxCreateItem(
        name: String,
        data: ByteArray,
        policies: Array<out WhiteboxPolicy>
    ): InMobileResult<String> {

        // Gate codes are 1345 when not initialized and 1285 without either entitlement. The item
        // is then created by CreateItemBlock, run as the coroutineScope block.
        val core = MMECore.getInstance()

        // We must be properly initialized to proceed
        if (!core.isInitialized()) return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1345", "Device is not initialized")

        // We need either INAUTHENTICATE or INMOBILE in order to make whitebox API calls
        if (!hasEntitlement(Entitlements.INMOBILE) &&
            !hasEntitlement(Entitlements.INAUTHENTICATE)) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        // Guard state updates; they do not affect the result
        if ((constantOne + stateCounter) * stateCounter % constantTwo != 0) {
            stateCounter = nextGuardValue()
            checkValue = 45
        }
        if ((constantOne + stateCounter) * stateCounter % constantTwo != checkValue) {
            stateCounter = nextGuardValue()
            checkValue = 57
        }

        val block = CreateItemBlock(
            core = core,
            api = this,
            name = name,
            policies = policies,
            content = data
        )
        return coroutineScope(block)
    }

    /**
     * Destroy a Whitebox item
     * @param name name of the item
     * @param policies list of policies applicable for the item
     * @return `InMobileResult<String>` status of the item removal. Provides an error code if item removal failed
     */
    override suspend fun whiteBoxDestroyItem(
        name: String,
        policies: Array<out WhiteboxPolicy>
    ): InMobileResult<String> {
        // Uses 1395 for the uninitialized case and 1285 for a missing entitlement.
        // DestroyItemBlock, run as the coroutineScope block, does the removal.
        val core = MMECore.getInstance()

        if (!core.isInitialized()) return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1395", "Device is not initialized")

        if (!hasEntitlement(Entitlements.INMOBILE) &&
            !hasEntitlement(Entitlements.INAUTHENTICATE)) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        // Guard state updates; they do not affect the result
        val guardValue = nextGuardValue()
        if ((constantOne + guardValue) * guardValue % constantTwo != 0) {
            stateCounter = 3
            checkValue = 21
        }

        val block = DestroyItemBlock(
            core = core,
            api = this,
            name = name,
            policies = policies
        )

        if ((guardOffset() + stateCounter) * stateCounter % constantTwo != checkValue) {
            stateCounter = nextGuardValue()
            checkValue = nextGuardValue()
        }

        return coroutineScope(block)
    }

/**
 * Uses code 1379 when not initialized and 1285 without either entitlement, then delegates to the
 * core's whiteBoxReadItem with the name and policies.
 */
override suspend fun whiteBoxReadItem(name: String, policies: Array<WhiteboxPolicy>): InMobileResult<ByteArray> {
            val core = MMECore.getInstance()
            return if (core.isInitialized()) {
                if (hasEntitlement(Entitlements.INMOBILE) || hasEntitlement(Entitlements.INAUTHENTICATE)) {
                    coroutineScope { core.whiteBoxReadItem(name, policies) }
                } else {
                    InMobileResult.errorResult("SDK_LICENSE: INMOBILE_NOT_PROVISIONED", "1285", "InMobile is not provisioned for the SDK")
                }
            } else {
                InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1379", "Device is not initialized")
            }
        }

  /**
   * Uses code 1362 when not initialized and 1285 without either entitlement, then delegates to the
   * core's whiteBoxUpdateItem. InAuthenticate is looked up only when InMobile is missing.
   */
  override suspend fun whiteBoxUpdateItem(
    name: String,
    data: ByteArray,
    policies: Array<WhiteboxPolicy>
  ): InMobileResult<String> {
    val core = MMECore.getInstance()
    if (core.isInitialized()) {
      // Either the InMobile or the InAuthenticate entitlement allows the update
      var hasEntitlement = hasEntitlement(Entitlements.INMOBILE)
      if (!hasEntitlement) hasEntitlement = hasEntitlement(Entitlements.INAUTHENTICATE)
      if (hasEntitlement) {
        return coroutineScope {
          core.whiteBoxUpdateItem(name, data, policies)
        }
      } else {
        return InMobileResult.errorResult(
          "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
          "1285",
          "InMobile is not provisioned for the SDK"
        )
      }
    } else {
      return InMobileResult.errorResult(
        "SDK_NOT_INITIALIZED",
        "1362",
        "Device is not initialized"
      )
    }
  }

    companion object {
        /**
         * These equal the plain-text keys that validateInitParameters reads for accountGuid and
         * the server key message, and that generateUnRegistration and upgrade remove.
         */
        const val PREF_ACCOUNT_GUID = "K9M4b(q"
        const val PREF_SERVER_KEYS_MSG = "Q@843cU"

        /**
         * Shared by all instances. Each generateLogPayload call sets it, and it is null until the
         * first such call.
         */
        var disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null

        // matches "x.y.z", "x.y" or "x" version numbers
        private val versionRegex = Regex("((\\d+)\\.(\\d+)\\.(\\d+))|((\\d+)\\.(\\d+))|(\\d+)")

        /**
         * Accepts 1 to 10 characters of dot-separated digit groups: 1.2.3 and 10 match, while
         * 1..2, 1.2. and the 11-character 12345678.90 do not.
         */
        private val versionPattern = "^(?=.{1,10}\$)(\\d+\\.)*\\d+\$".toRegex()

        // Opaque predicate state shared across calls.
        @JvmField
        var o = 1
        /**
         * While o is 1 and w is 2, a test such as n*(o+n)%w != 0 multiplies two consecutive
         * integers, one of which is even, so it is false for any n; n=3 gives 3*4%2 = 0.
         */
        @JvmField
        var w = 2
        @JvmField
        var n = 0
        @JvmField
        var k = 0

        @JvmField
        var constantOne = 1
        @JvmField
        var constantTwo = 2
        @JvmField
        var stateCounter = 0
        @JvmField
        var checkValue = 0

        /**
         * Used by loadDeviceId when no Android id can be stored. The same code is prepended to the
         * errors that initialize returns during upgrade.
         */
        private const val ERROR_CODE_INITIALIZATION_FAILED = "25209"
        private const val ERROR_MESSAGE_INITIALIZATION_FAILED = "EXCEPTION: INITIALIZATION FAILED"
    }
}
