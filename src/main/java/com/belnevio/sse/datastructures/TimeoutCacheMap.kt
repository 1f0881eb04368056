package com.belnevio.sse.datastructures

/**
 * This is a standard key-value [Map] that invalidated values based on a timeout check on every call
 * to [get]. If the current time is past the timeout date for the key, the value will be
 * removed on [get] and returned one last time.
 */
class TimeoutCacheMap<K, V>(
    private val timeout: Long
) : MutableMap<K, V> {
    /**
     * The main in-memory cache of key-values checked by clients
     */
    private val map = mutableMapOf<K, V>()

    /**
     * Internal tracker of key-timeout date pairs. Used to nuke the [map] value for the key if the
     * current time is past the date
     */
    private val timeoutMap = mutableMapOf<K, Long>()

    override fun clear() {
        timeoutMap.clear()
        map.clear()
    }

    /**
     * Like size, keys, values and entries, this ignores expiry, so expired entries stay until a
     * get removes them.
     */
    override fun containsKey(key: K) = map.containsKey(key)

    override fun containsValue(value: V) = map.containsValue(value)

    override fun get(key: K): V? {
        // Expired entries are removed here and returned one last time. With timeout 5000 and a put
        // at 1000, the entry is live at 6000 and removed at 6001.
        if (timeoutMap[key]?.let { it < System.currentTimeMillis() } == true) return remove(key)

        return map[key]
    }

    override fun isEmpty(): Boolean = map.isEmpty()

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = map.entries

    override val keys: MutableSet<K>
        get() = map.keys

    override val size: Int
        get() = map.size

    override fun put(key: K, value: V): V {
        map[key] = value
        // Putting an existing key again restarts its expiry.
        timeoutMap[key] = System.currentTimeMillis() + timeout

        return value
    }

    override fun putAll(from: Map<out K, V>) {
        // All keys from one call share a single expiry.
        val expiration = System.currentTimeMillis() + timeout
        map.putAll(from)
        timeoutMap.putAll(from.mapValues { expiration })
    }

    override fun remove(key: K): V? {
        timeoutMap.remove(key)

        return map.remove(key)
    }

    override val values: MutableCollection<V>
        get() = map.values
}
