/*
 * Gson serializer that turns a kotlinx JsonElement into the equivalent Gson tree. Objects and
 * arrays are rewritten as text and re-parsed by a plain Gson. Primitives are classified from their
 * raw content with regexes.
 */
package com.belnevio.sse.serialization

import com.google.gson.Gson
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.belnevio.sse.logging.Bio
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.lang.reflect.Type

/**
 * This Gson has no adapters registered, so re-parsing does not call back into this serializer.
 */
private val defaultGson = Gson()
class KotlinxGsonSerializer: JsonSerializer<JsonElement> {
    val isBoolean = "(true|false)".toRegex()
    val isFloat = "[\\-0-9]*.[\\-0-9]*([eE][+\\-]?[0-9]+)?".toRegex()
    val isInteger = "[0-9]*".toRegex()

    override fun serialize(
        src: JsonElement,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): com.google.gson.JsonElement {
        // JsonNull must come first, and then containers before primitives.
        return when (src) {
            // JsonNull is a JsonPrimitive, so it has to be handled first
            is JsonNull -> com.google.gson.JsonNull.INSTANCE
            is JsonObject -> KotlinxGsonSerializerStats.time("Object translation") { defaultGson.fromJson(src.toString(), com.google.gson.JsonObject::class.java) }
            is JsonArray -> KotlinxGsonSerializerStats.time("Array translation") { defaultGson.fromJson(src.toString(), com.google.gson.JsonArray::class.java) }
            is JsonPrimitive -> KotlinxGsonSerializerStats.time("Primitive translation") {
                // The isString check comes first, so a quoted "true" or "12" stays a string. Only
                // unquoted content reaches the regex checks.
                when {
                    src.isString -> com.google.gson.JsonPrimitive(src.content)
                    // The check requires an exact match on the lowercase words.
                    src.content.matches(isBoolean) -> com.google.gson.JsonPrimitive(src.content == "true")
                    // isInteger has no minus sign, so negative integers fall through to the float
                    // branch. Digit runs beyond Long range are kept as BigInteger.
                    src.content.matches(isInteger) -> com.google.gson.JsonPrimitive(src.content.toBigInteger())
                    // Gson parses the literal itself, for example -3 or 1.5e2, into a numeric
                    // primitive.
                    src.content.matches(isFloat) -> defaultGson.fromJson(src.content, com.google.gson.JsonPrimitive::class.java)
                    else -> {
                        Bio.w("JSON primitive type not recognized. Resulting serialized JSON may be incorrect.")
                        // Unrecognized content falls back to a string primitive.
                        com.google.gson.JsonPrimitive(src.content)
                    }
                }
            }
            else -> KotlinxGsonSerializerStats.time("Generic translation") { defaultGson.fromJson(src.toString(), com.google.gson.JsonElement::class.java) }
        }
    }
}
