/*
 * Function object mapping a Gson JsonElement to its string value through asString.
 */
package com.belnevio.sse.core.api

import com.google.gson.JsonElement

internal object LogConfigNameMapper : (JsonElement) -> CharSequence {

    override fun invoke(it: JsonElement): CharSequence {
        return it.asString
    }

}
