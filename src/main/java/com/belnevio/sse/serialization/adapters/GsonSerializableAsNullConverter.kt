/*
 * Makes Gson keep JSON nulls only for fields marked with SerializeNull, on types that have at
 * least one such field. While the adapter is built, each declared field's JSON name (its
 * SerializedName value, else the field name) goes into either the annotated or the plain list.
 * Reading is left entirely to Gson's next adapter. Writing first builds the full tree with that
 * adapter, drops null entries of plain fields, then writes the rest with null serialization forced
 * on.
 */
package com.belnevio.sse.serialization.adapters

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.belnevio.sse.serialization.annotations.SerializeNull

class GsonSerializableAsNullConverter : TypeAdapterFactory {

    /**
     * Only fields declared directly on the raw type are scanned; inherited fields count as neither
     * annotated nor plain.
     */
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val fields = type.rawType.declaredFields
        val nullableProperties = mutableListOf<String>()
        val properties = mutableListOf<String>()
        for (field in fields) {
            val annotations = field.declaredAnnotations
            val propertyName: String =
                annotations.filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?.value
                    ?: field.name
            val hasSerializableAnnotation = annotations.any { it is SerializeNull }
            if (hasSerializableAnnotation) {
                nullableProperties.add(propertyName)
            } else {
                properties.add(propertyName)
            }
        }

        val serializableFields =
            fields
                .filter { field ->
                    field.declaredAnnotations.any { annotation ->
                        annotation is SerializeNull
                    }
                }
        val serializationNames =
            serializableFields
                .map { field ->
                    val annotations = field.declaredAnnotations
                    val serializedNameAnnotation =
                        annotations
                            .filterIsInstance<SerializedName>()
                            .firstOrNull()
                    val serializedName = serializedNameAnnotation?.value
                    serializedName ?: field.name
                }

        // Returning null lets Gson fall through to its other factories, so types without any
        // SerializeNull field are untouched.
        if (nullableProperties.isEmpty()) {
            return null
        }

        // Skipping this factory avoids calling back into this same adapter and recursing forever.
        val delegateAdapter: TypeAdapter<T> = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            val elementAdapter = gson.getAdapter(JsonElement::class.java)

            override fun read(input: JsonReader): T {
                return delegateAdapter.read(input)
            }

            @Suppress("detekt:ReturnCount")
            override fun write(writer: JsonWriter, value: T?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                // asJsonObject throws unless the type serializes to a JSON object, so annotated
                // types must be object-like.
                val tree = delegateAdapter.toJsonTree(value).asJsonObject
                val oldSerializeNulls = writer.serializeNulls
                // Forcing nulls on makes the annotated fields still null in the tree appear in the
                // output instead of being skipped by the writer.
                writer.serializeNulls = true

                // Null values are only kept for fields annotated with @SerializeNull
                val jsonElementsRemove =
                    properties.filter { tree.get(it) is JsonNull }

                // Example: a (SerializeNull) and b both null give the tree {"a":null,"b":null}; b
                // is removed and the output is {"a":null}.
                for (serializedName in jsonElementsRemove) {
                    tree.remove(serializedName)
                }

                elementAdapter.write(writer, tree)
                // Restores the caller's setting so later writes on this writer keep their own null
                // handling.
                writer.serializeNulls = oldSerializeNulls
            }
        }
    }
}
