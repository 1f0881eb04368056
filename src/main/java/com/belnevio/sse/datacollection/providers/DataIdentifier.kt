/*
 * Keys collected data by name and type; equality compares both, while printing shows only the
 * name.
 */
package com.belnevio.sse.datacollection.providers

import kotlin.reflect.KType

data class DataIdentifier<T>(val name: String, val type: KType) {
    override fun toString() = "DataIdentifier(\"$name\")"
}
