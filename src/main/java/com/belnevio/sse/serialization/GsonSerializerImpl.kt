/*
 * Converts objects to and from JSON text through one shared Gson instance, passing the caller's
 * Type so that generic parameters such as List<Foo> are kept.
 */
package com.belnevio.sse.serialization

import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.serialization.adapters.InterfaceSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

/**
 * This class deals specifically with Google's GSON
 */
class GsonSerializerImpl : IJsonSerializer {
    companion object {
        internal val gson: Gson = GsonBuilder().apply {
            disableHtmlEscaping()
            // Null fields are written as "null" instead of being left out.
            serializeNulls()
            // Values whose declared type is IApplicationObject go through InterfaceSerializer
            // instead of Gson's default reflection.
            registerTypeAdapter(IApplicationObject::class.java, InterfaceSerializer<IApplicationObject>())
        }.create()
    }
    override fun <T> serialize(obj: T, type: Type): String {
        val out = gson.toJson(obj, type)
        return out
    }

    override fun <T> deserialize(json: String, type: Type): T {
        val out = gson.fromJson<T>(json, type)
        return out
    }
}
