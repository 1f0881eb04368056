/*
 * Multimap storing each key's values as a mutable list in an insertion-ordered map; adds append to
 * a key's list or create it, and removing a key's last single value drops the key.
 */
package com.belnevio.sse.utilities

class SimpleMultiMap<K, V>() : MutableMultiMap<K, V> {
    private val backingMap: MutableMap<K, MutableList<V>> = mutableMapOf()

    /**
     * Pairs that share a key merge into one list in input order; each list is copied, leaving the
     * caller's lists unchanged.
     */
    constructor(pairs: Collection<Pair<K, List<V>>>) : this() {
        pairs.forEach { (k, v) ->
            val existing = backingMap[k]
            if (existing == null) {
                backingMap[k] = v.toMutableList()
            } else {
                existing.addAll(v)
            }
        }
    }

    override fun addAll(key: K, values: Collection<V>) {
        // The list's addAll returns a non-null Boolean, so the elvis branch runs only for an
        // absent key, storing a copy of values.
        backingMap[key]?.addAll(values) ?: backingMap.getOrPut(key) { values.toMutableList() }
    }

    override fun add(key: K, value: V) {
        this.addAll(key, listOf(value))
    }

    override fun addAll(other: MultiMap<K, V>) {
        other.entries.forEach {
            addAll(it.key, it.values)
        }
    }

    override fun clear() {
        backingMap.clear()
    }

    override fun containsKey(key: K): Boolean {
        return backingMap.containsKey(key)
    }

    /**
     * Rebuilt on each read; every Entry shares the live backing list, so later adds show through
     * it.
     */
    override val entries: Set<MultiMap.Entry<K, V>>
        get() = backingMap.entries
            .map { Entry(it.key, it.value) }
            .toSet()

    override fun get(key: K): List<V> = backingMap[key].orEmpty()

    override fun isEmpty(): Boolean = backingMap.isEmpty()

    override val keys: Set<K>
        get() = backingMap.keys

    override fun remove(key: K): MutableList<V>? {
        return backingMap.remove(key)
    }

    /**
     * Returns true whenever the key exists, even if the value was not in its list.
     */
    override fun remove(key: K, value: V): Boolean {
        var empty = false
        val ret = backingMap[key]?.let {
            it.remove(value)
            empty = it.isEmpty()
            true
        } ?: false

        if (empty) {
            backingMap.remove(key)
        }

        return ret
    }

    override val size: Int
        get() = backingMap.count()

    data class Entry<K, V>(
        override val key: K,
        override val values: List<V>
    ) : MultiMap.Entry<K, V>
}
