package com.belnevio.sse.core.storage

import android.content.SharedPreferences

/**
 * Interface to encrypted storage
 */
interface ISecureStorage {

    /**
     * Prepare the storage for use.
     */
    fun initialize()

    /**
     * Delete all stored [SharedPreferences] objects.
     */
    suspend fun destroy()

    /**
     * Pre-load all [SharedPreferences] objects
     */
    fun preload()

    /**
     * Delete all values of specified box (preferences file)
     *
     * @param colorBox Key-value store (preferences file) to use
     */
    suspend fun clear(colorBox: ColorBoxes)

    /**
     * Removes value from specified box (preferences file) for specified key
     *
     * @param colorBox Key-value store (preferences file) to use
     * @param key      Storage key to retrieve previously stored data
     */
    suspend fun remove(colorBox: ColorBoxes, key: String)

    /**
     * Check if specified box (preferences file) contains the specified key.
     *
     * @param colorBox Key-value store (preferences file) to use
     * @param key      Storage key to check
     * @return True if key is found, otherwise false
     */
    suspend fun exists(colorBox: ColorBoxes, key: String): Boolean

    /**
     * Store a String value
     *
     * @param colorBox Key-value store (preferences file) to use
     * @param key      Storage key. Must be unique for given <paramref name="colorBox"/>
     * @param value    String value to store for given <paramref name="key"/>
     */
    suspend fun putString(colorBox: ColorBoxes, key: String, value: String)

    /**
     * Retrieve a stored String
     *
     * @param colorBox Key-value store (preferences file) to use
     * @param key      Storage key to retrieve previously stored data
     * @return Data previously stored for given <paramref name="key"/>, or null if no matching <paramref name="key"/> was found
     */
    suspend fun getString(colorBox: ColorBoxes, key: String, defaultValue: String? = null): String?

    /**
     * Store a byte[] value
     *
     * @param colorBox Key-value store (preferences file) to use
     */
    suspend fun putBytes(colorBox: ColorBoxes, key: String, value: ByteArray)

    /**
     * Get a byte[] value
     *
     * @param colorBox Key-value store (preferences file) to use
     */
    suspend fun getBytes(colorBox: ColorBoxes, key: String, bytes: ByteArray? = null): ByteArray?

    /**
     * Stores object in serialized format
     *
     * @param colorBox Key-value store (preferences file) to use
     * @param key      Storage key. Must be unique for given <paramref name="colorBox"/>
     * @param value    Data to store for given  <paramref name="key"/>
     */
    suspend fun putObject(colorBox: ColorBoxes, key: String, value: Any?)

    /**
     * Retrieve an object value
     *
     * @param colorBox Key-value store (preferences file) to use
     * @param key      Storage key to fetch an object
     */
    suspend fun <T> getObject(colorBox: ColorBoxes, key: String): T?

    /**
     * Retrieves the object [SharedPreferences] or creates it if it doesn't exist yet.
     *
     * @param colorBox Key-value store (preferences file) to use
     * @return A [SharedPreferences] for the given <paramref name="colorBox"/>
     */
    suspend fun getBox(colorBox: ColorBoxes): SharedPreferences

    /**
     * Store a plain text string value
     *
     * @param key   Storage key. Must be unique
     * @param value String value to store for given <paramref name="key"/>
     */
    suspend fun putPlainText(key: String, value: String)

    /**
     * Retrieve a plain text string value
     *
     * @param key          Storage key to fetch an object
     * @param defaultValue Default value to return if specified <paramref name="key"/> is not found, or null if no matching <paramref name="key"/> was found
     * @return Data previously stored for given <paramref name="key"/>, or given <paramref name="defaultValue"/> if no matching <paramref name="key"/> was found, otherwise null
     */
    suspend fun getPlainText(key: String, defaultValue: String? = null): String?

    /**
     * Deletes plain text string for the specified key
     *
     * @param key Storage key to delete an object
     */
    suspend fun removePlainText(key: String)

    /**
     * Store a sigfile string value
     *
     * @param key   Storage key. Must be unique
     * @param value String value to store for given <paramref name="key"/>
     */
    suspend fun putSigfile(key: String, value: String)

    /**
     * Retrieve a sigfile string value
     *
     * @param key          Storage key to fetch an object
     * @param defaultValue Default value to return if specified <paramref name="key"/> is not found, or null if no matching <paramref name="key"/> was found
     * @return Data previously stored for given <paramref name="key"/>, or given <paramref name="defaultValue"/> if no matching <paramref name="key"/> was found, otherwise null
     */
    suspend fun getSigfile(key: String, defaultValue: String? = null): String?

    /**
     * Deletes sigfile string for the specified key
     *
     * @param key Storage key to delete an object
     */
    suspend fun removeSigfile(key: String)
}
