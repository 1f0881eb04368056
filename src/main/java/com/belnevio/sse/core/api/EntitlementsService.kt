/*
 * Reads a JSON list of entitlement strings from the grey secure-storage box and checks whether a
 * given entitlement's value is in it; a missing stored value returns defaultToTrue.
 */
package com.belnevio.sse.core.api

import com.google.gson.reflect.TypeToken
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.core.storage.SecurePreferencesImpl
import com.belnevio.sse.serialization.JsonSerializationService

class EntitlementsService(
    val storage: SecurePreferencesImpl,
    val serializer: JsonSerializationService
) {

    fun hasEntitlement(
        entitlement: Entitlements,
        defaultToTrue: Boolean = true
    ): Boolean {
        val type = object : TypeToken<List<String>>() {}.type
        val stored = storage.getString(ColorBoxes.COLORBOX_GREY, "entitlements")
            ?: return defaultToTrue
        val entitlements: List<String>? = serializer.deserialize(stored, type)

        // An empty list counts as granted only when defaultToTrue is set, so stored "[]" gives
        // false when it is false.
        return if (defaultToTrue && entitlements.isNullOrEmpty()) true else entitlements!!.contains(entitlement.value)
    }
}
