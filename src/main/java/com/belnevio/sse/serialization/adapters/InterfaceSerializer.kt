/*
 * Serializes a value through its runtime class instead of its declared type; a null value, context
 * or type gives JSON null.
 */
package com.belnevio.sse.serialization.adapters

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class InterfaceSerializer<T> : JsonSerializer<T> {
    override fun serialize(
        src: T?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        return if (src == null || context == null || typeOfSrc == null) {
            JsonNull.INSTANCE
        } else {
            // Using src.javaClass lets fields of the concrete implementation appear when the
            // declared type is an interface.
            context.serialize(src, src.javaClass)
        }
    }
}
