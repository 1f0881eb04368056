package com.belnevio.sse.core.api

import com.google.gson.reflect.TypeToken
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes

/**
 * [IApiCore] implementation.
 */
class ApiCoreImpl : IApiCore {

    override suspend fun hasEntitlement(entitlement: Entitlements, defaultToTrue: Boolean): Boolean {
        var result = true
        val storage = MMECore.getInstance().storage
        val storedEntitlements = storage.getString(ColorBoxes.COLORBOX_GREY, "entitlements")
        if (storedEntitlements != null) {
            // TypeToken keeps the List<String> element type, which erasure would otherwise lose.
            val type = object : TypeToken<List<String>>() {}.type
            val entitlements = MMECore.getInstance().serializer
                .deserialize<List<String>>(storedEntitlements, type)

            // With defaultToTrue, a null or empty stored list leaves the result true; otherwise
            // membership alone decides.
            if (!defaultToTrue || (entitlements?.isNotEmpty() == true)) {
                result = entitlements!!.contains(entitlement.value)
            }
        }
        else {
            // No stored entitlements: the caller's default decides.
            result = defaultToTrue
        }
        return result
    }
}
