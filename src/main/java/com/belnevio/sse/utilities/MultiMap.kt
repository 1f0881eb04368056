package com.belnevio.sse.utilities

/** A map from each key to a list of values. */
interface MultiMap<K, V> {
    val entries: Set<Entry<K, V>>
    val keys: Set<K>
    val size: Int
    fun containsKey(key: K): Boolean
    operator fun get(key: K): List<V>
    fun isEmpty(): Boolean

    interface Entry<K, V> {
        val key: K
        val values: List<V>
    }
}

/** A [MultiMap] that can be changed. */
interface MutableMultiMap<K, V> : MultiMap<K, V> {
    fun add(key: K, value: V)
    fun addAll(key: K, values: Collection<V>)
    fun addAll(other: MultiMap<K, V>)
    fun clear()
    fun remove(key: K): MutableList<V>?
    fun remove(key: K, value: V): Boolean
}
