@file:JvmName("ExtensionsKt")

package au.com.lannelio.bpchat

import android.os.Bundle

/**
 * Converts extras from a notification into a key/value hash map.
 */
fun bundleToMap(extras: Bundle): Map<String, String> {
    val map = HashMap<String, String>()

    extras.keySet().forEach {
        // Every value goes through toString(), so a null extra is stored as the text "null".
        map[it] = extras[it].toString()
    }
    return map
}

/**
 * Kotlin's equivalent of a Swift "if let" statement.
 * Invokes [block] with the non-null arguments if none of them is null, or returns null otherwise.
 */
fun <T : Any, R : Any> ifNotNull(vararg values: T?, block: List<T>.() -> R?): R? {
    for (value in values)
        // One null argument means block never runs.
        value ?: return null
    return block(values.filterNotNull())
}
