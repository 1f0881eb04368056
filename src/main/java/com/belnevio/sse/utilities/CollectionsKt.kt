@file:JvmName("CollectionsKt")

package com.belnevio.sse.utilities

/**
 * Returns `true` if any of the elements are contained inside the collection
 * Collection.containsAny([element0],[element1],...)
 *
 * @param [elements] the elements to be checked for
 */
fun <T> Collection<T>.containsAny(vararg elements: T): Boolean {
    // Stops at the first match; passing no elements returns false.
    elements.forEach {
        if (this.contains(it)) {
           return true
        }
    }

    return false
}
