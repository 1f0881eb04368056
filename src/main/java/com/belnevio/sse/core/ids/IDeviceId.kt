package com.belnevio.sse.core.ids

/** One device identifier, read from the device and cached after the first read. */
interface IDeviceId {
    /** The key the identifier is stored under. */
    val storageKey: String

    fun id(): String
    fun idFromCache(): String
    fun idFromCacheOrNull(): String?
    fun idOrNull(): String?
}
