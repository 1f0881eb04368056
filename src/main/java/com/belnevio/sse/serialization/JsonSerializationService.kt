/*
 * Converts arbitrary values into kotlinx JsonArray and JsonObject trees and reads and writes JSON
 * text through one shared Gson instance. When an input is not already a kotlinx tree or JSON text,
 * it is first written to text by serialize() with Gson and then parsed back by kotlinx Json. The
 * shared Gson writes nulls, leaves HTML characters unescaped, and has adapters registered for
 * IApplicationObject and for the kotlinx JsonElement type. Those adapters let application objects
 * and embedded kotlinx trees pass through Gson.
 */
package com.belnevio.sse.serialization

import com.google.gson.GsonBuilder
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.serialization.adapters.InterfaceSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

class JsonSerializationService {
    /**
     * Refers to the default kotlinx Json configuration.
     */
    val kotlinxJson: Json = Json

    companion object {
        private val gson = GsonBuilder()
            .disableHtmlEscaping()
            .serializeNulls()
            .registerTypeAdapter(IApplicationObject::class.java, InterfaceSerializer<Any>())
            .registerTypeAdapter(JsonElement::class.java, KotlinxGsonSerializer())
            .create()
    }

    @OptIn(ExperimentalSerializationApi::class)
    fun asJsonArray(input: Any): JsonArray {
        // JsonArray must be tested before JsonElement because it is a subtype; any other element
        // is wrapped, so JsonPrimitive(1) becomes [1]. A String must hold array text such as
        // "[1,2]", otherwise kotlinx throws.
        return when (input) {
            is JsonArray -> input
            is JsonElement -> JsonArray(listOf(input))
            is String -> kotlinxJson.decodeFromString(kotlinxJson.serializersModule.serializer<JsonArray>(), input)
            is List<*> -> JsonArray(input.map {
                // A String item is parsed as JSON text, so "\"a\"" yields a string element and
                // bare a fails. A null item falls to the else branch, where Gson writes "null" and
                // it becomes JsonNull.
                it as? JsonElement ?: when(it) {
                    is String -> kotlinxJson.decodeFromString(kotlinxJson.serializersModule.serializer<JsonElement>(), it)
                    else -> kotlinxJson.decodeFromString(kotlinxJson.serializersModule.serializer<JsonElement>(), serialize(it))
                }
            })
            else -> kotlinxJson.decodeFromString(kotlinxJson.serializersModule.serializer<JsonArray>(), serialize(input))
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    fun asJsonObject(input: Any): JsonObject {
        return when (input) {
            is JsonObject -> input
            is String -> kotlinxJson.decodeFromString(kotlinxJson.serializersModule.serializer<JsonObject>(), input)
            else -> kotlinxJson.decodeFromString(kotlinxJson.serializersModule.serializer<JsonObject>(), serialize(input))
        }
    }

    /**
     * Takes a reflective Type so that generic targets keep their type arguments.
     */
    fun <T> deserialize(
        json: String,
        type: java.lang.reflect.Type
    ): T = gson.fromJson<T>(json, type)

    fun <T> deserialize(json: String, type: Class<T>): T = gson.fromJson(json, type)

    /**
     * Uses the service's gson object, which utilizes Interface serialization
     */
    fun <T> serialize(obj: T): String = gson.toJson(obj)
}
