/*
 * Builds and copies multimaps, each result a new SimpleMultiMap whose value lists are copied from
 * their source.
 */
package com.belnevio.sse.utilities

fun <K, V> multimapOf(vararg pairs: Pair<K, V>): MultiMap<K, V> {
    // Repeated keys collect values in argument order, e.g. (a to 1, a to 2) gives a -> [1, 2].
    return pairs.fold(SimpleMultiMap()) { mm, pair -> mm.apply { add(pair.first, pair.second) } }
}

fun <K, V> mutableMultimapOf(vararg pairs: Pair<K, V>): MutableMultiMap<K, V> {
    return pairs.fold(SimpleMultiMap()) { mm, pair -> mm.apply { add(pair.first, pair.second) } }
}

fun <K, V> MultiMap<K, V>.toMultimap(): MultiMap<K, V> {
    return this.toMutableMultiMap()
}

fun <K, V> MultiMap<K, V>.toMutableMultiMap(): MultiMap<K, V> {
    return SimpleMultiMap(this.entries.map { it.key to it.values })
}
