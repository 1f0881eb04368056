package com.belnevio.sse.core.storage

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.belnevio.InMobileException
import com.belnevio.sse.core.crypto.ICrypto
import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.ext.base64Encode
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.toSha256Encoded
import com.belnevio.sse.ext.toSha256Hex
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Wrapper around SharedPreferences stores whose values are encrypted with KeyStore keys,
 * one store per [ColorBoxes] entry, plus one plain text store
 */
class SecurePreferencesImpl(
    val scope: CoroutineScope,
    val context: Context,
    val crypto: ICrypto
) {
    companion object {
        /**
         * Names the plain text store, which destroy also clears.
         */
        private const val IN_PREFS = "1b765411-49d1-413b-b667-2950763a671a"
        private val DEFAULT_CHARSET: Charset = Charset.forName("UTF-8")
        private const val SIG_PREFIX = "fa3ec31b-1426-4a83-b452-60df3ccb83cd"
        private const val SIG_CHECKSUM = "68d8cd61-9609-4ec6-b8f7-9cfded8b47df"
    }

    /**
     * Built in ColorBoxes.values() order so that getBox can index it by ordinal.
     */
    private val secureStores: List<SharedPreferences> =
        ColorBoxes.values().map { context.getSharedPreferences(it.uuid, Context.MODE_PRIVATE) }

    private var sharedPrefs =
        context.getSharedPreferences(IN_PREFS, Context.MODE_PRIVATE)

    /**
     * Keys are generated from construction onward, so callers must await initialize() before
     * encrypting. Volatile so initialize and destroy see the current job across threads.
     */
    @Volatile
    private var initJob: Job? = launchInitJob()

    /**
     * Launches the initialization job for the SecurePreferences object.
     * This generates the keystore keys for every [ColorBoxes] entry
     *
     * Intended to be used internally on initialization and invoked by [initialize]
     *
     * @return the [Job] regardless if it is joined or not
     */
    private fun launchInitJob(): Job {
        // Runs on Dispatchers.Main, so the scope needs a main dispatcher available.
        return scope.launch(Dispatchers.Main) {
            ColorBoxes.values().forEach {
                crypto.generateAesKey(it.key)
            }
        }
    }

    /**
     * Waits for the [initJob] to finish
     * If there is no job (e.g. after [destroy]) a new one will be launched and waited on
     */
    suspend fun initialize() {
        // Joining an already finished job returns at once, so repeated calls are cheap.
        if (initJob != null) {
            initJob?.join()
        } else {
            initJob = launchInitJob()
            initJob?.join()
        }
    }

    /**
     * Cancels the [initJob] and deletes all user data and keys
     * The purpose of this function is to remove all the user data on disk and give the instance of the class a reset state automatically
     * Upon destruction, the [initialize] of the class needs to be invoked to be reinitialized
     */
    suspend fun destroy() {
        // Failures while stopping the job are only logged, so the wipe below still runs.
        initJob?.runCatching {
            cancel()
            join()
        }?.exceptionOrNull()?.bio()

        // apply() writes asynchronously, so disk clearing may finish after destroy returns.
        secureStores.forEach {
            it.edit().clear().apply()
        }
        ColorBoxes.values().forEach {
            crypto.destroyKey(it.key)
        }
        sharedPrefs.edit().clear().apply()
        // Cleared so the next initialize launches a fresh job and regenerates the keys destroyed
        // above.
        initJob = null
    }

    fun getBox(colorBox: ColorBoxes): SharedPreferences = secureStores[colorBox.ordinal]

    /**
     * Gets a byte array from the use of a [ColorBoxes] store with a key and default value
     */
    fun getBytes(colorBox: ColorBoxes, key: String, default: ByteArray? = null): ByteArray? {
        return try {
            // Entries are stored under the SHA-256 hex of the caller's key. A missing entry or a
            // decrypt failure yields default.
            getBox(colorBox).getString(key.toSha256Hex(), null)?.let { stringData ->
                crypto.decryptAes(colorBox.key, stringData.base64Decode())
            } ?: default
        } catch (e: Exception) {
            e.bio()
            default
        }
    }


    /**
     * Puts a byte array into the use of a [ColorBoxes] store with a key and checks size restrictions
     */
    fun putBytes(colorBox: ColorBoxes, key: String, value: ByteArray) {
        // On API 23 and below, more than 4072 bytes throws instead of being stored.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && value.size > (4072)) {
            throw InMobileException(
                "INPUT_TOO_LARGE_EXCEPTION",
                "8011",
                "Input size too large"
            )
        }

        // Encryption failures are only logged, so a put can return without storing anything.
        try {
            crypto.encryptAes(colorBox.key, value).let {
                getBox(colorBox)
                    .edit()
                    .putString(
                        key.toSha256Hex(),
                        it.base64Encode()
                    )
                    .apply()
            }
        } catch (e: Exception) {
            e.bio()
        }
    }


    /**
     * Removes all data from a given [ColorBoxes] store
     */
    fun clear(colorBox: ColorBoxes) {
        getBox(colorBox).edit().clear().apply()
    }

    /**
     * Removes a data block from the [colorBox] with the [key] provided
     */
    fun remove(colorBox: ColorBoxes, key: String) {
        // Uses the same hashed key as the put methods, so callers pass the original key.
        getBox(colorBox).edit().remove(key.toSha256Hex()).apply()
    }

    /**
     * Checks if a key exists in the box for the data scheme
     *
     * @return true if the key exists, otherwise false
     */
    fun exists(colorBox: ColorBoxes, key: String) =
        getBox(colorBox).contains(key.toSha256Hex())


    /**
     * Retrieves the value stored under the [key] in the box and then attempts to decrypt it
     *
     * @return the string decoded as UTF-8 or the [default] value if there is no value or either operation fails
     */
    fun getString(colorBox: ColorBoxes, key: String, default: String? = null) : String? {
        return try {
            getBox(colorBox)
                .getString(key.toSha256Hex(), null)
                ?.let { stringData ->
                    String(
                        crypto.decryptAes(colorBox.key, stringData.base64Decode()),
                        Charsets.UTF_8
                    )
                } ?: default
        } catch (e: Exception) {
            e.bio()
            default
        }
    }

    /**
     * Transforms the [value] String into a UTF-8 byte array and performs size checks in same way [putBytes] does.
     * Only use if the data is expected to be less than 4KB in size
     */
    fun putString(colorBox: ColorBoxes, key: String, value: String) {
        // The limit applies to UTF-8 bytes, not characters: 2000 three-byte characters make 6000
        // bytes and are rejected on API 23 and below.
        val byteData = value.toByteArray(DEFAULT_CHARSET)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && byteData.size > (4072)) {
            throw InMobileException(
                "INPUT_TOO_LARGE_EXCEPTION",
                "8011",
                "Input size too large"
            )
        } else {
            try {
                crypto.encryptAes(colorBox.key, byteData).let {
                    getBox(colorBox)
                        .edit()
                        .putString(key.toSha256Hex(), it.base64Encode())
                        .apply()
                }
            } catch (e: Exception) {
                e.bio()
            }
        }
    }


    /**
     * Stores a plain text value in the [sharedPrefs]
     *
     * This function is for data that doesn't require encrypted storage
     */
    fun putPlainText(key: String, value: String?) {
        sharedPrefs.edit().putString(key, value).apply()
    }

    /**
     * Retrieves plain text value out of the [sharedPrefs]
     *
     * @return the retrieved value or [defaultValue] if there is no value for the [key]
     */
    fun getPlainText(key: String, defaultValue: String? = null): String? {
        return sharedPrefs.getString(key, defaultValue)
    }

    /**
     * Removes the plain text value for the [key] from [sharedPrefs]
     */
    fun removePlainText(key: String) {
        sharedPrefs.edit().remove(key).apply()
    }

    /**
     * Stores the [value] base64-encoded as plain text and keeps its checksum in the encrypted black box
     */
    fun putSigfile(key: String, value: String) {
        // The value key is hex-encoded but the checksum key uses toSha256Encoded, so the two
        // cannot be swapped.
        val storageKey = "$SIG_PREFIX$key".toSha256Hex()
        val storageHashKey = "$SIG_CHECKSUM$key".toSha256Encoded()
        val encodedValue = value.base64Encode()
        // The checksum covers the base64 text as stored, not the raw value.
        val checksum = encodedValue.toSha256Encoded()
        val colorBox = ColorBoxes.COLORBOX_BLACK

        // If encrypting the checksum fails, it is only logged, and getSigfile then returns null
        // for this key.
        putString(colorBox, storageHashKey, checksum)
        putPlainText(storageKey, encodedValue)
    }

    /**
     * Retrieves the signature file out of the secure store checking that the value is valid
     *
     * @return the decoded signature file or null if invalid or nonexistent
     */
    fun getSigfile(key: String): String? {
        val storageKey = "$SIG_PREFIX$key".toSha256Hex()
        val storageHashKey = "$SIG_CHECKSUM$key".toSha256Encoded()
        val colorBox = ColorBoxes.COLORBOX_BLACK

        // Returns null when the checksum is missing, the value is missing, or the stored text no
        // longer matches its checksum.
        return getString(colorBox, storageHashKey, null)?.let { checksum ->
            getPlainText(storageKey, null)
                ?.takeIf { checksum == it.toSha256Encoded() }
                ?.base64Decode()
                ?.let { String(it, Charsets.UTF_8) }
        }
    }
}
