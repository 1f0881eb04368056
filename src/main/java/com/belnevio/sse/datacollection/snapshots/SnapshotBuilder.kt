/*
 * Builds a JSON snapshot from the results held in a DataCollectionResults cursor. A caller passes
 * a block to formJson, and the block runs against a SnapshotUtilSession that wraps the JSON
 * builder. The session's collect methods look up each identifier's raw result, then write either
 * the successful value or a fallback value under an attribute name, or record a failure. After the
 * block returns, formJson writes any failures still recorded as a "failures" array. handleFailures
 * lets the block retry or drop failures before that point, because the failures list is read only
 * after the block has finished.
 */
package com.belnevio.sse.datacollection.snapshots

import com.belnevio.sse.datacollection.providers.CollectionOk
import com.belnevio.sse.datacollection.providers.CollectionResult
import com.belnevio.sse.datacollection.providers.DataCollectionResults
import com.belnevio.sse.datacollection.providers.DataIdentifier

import kotlin.reflect.KClass
import kotlin.reflect.typeOf

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.serializer

/**
 * Class to assist in generating snapshots of the cursor data via [formJson]
 */
@Suppress("UNCHECKED_CAST", "ComplexCondition")
class SnapshotBuilder(val cursor: DataCollectionResults) {

    /**
     * Generator function for the snapshots. The [block] is an extension function
     * on [SnapshotUtilSession] to which logic can be used to specify which
     * attributes to populate. See [SnapshotUtilSession]
     */
    fun formJson(block: SnapshotUtilSession.() -> Unit): JsonObject = buildJsonObject {
        // Each formJson call creates its own session, so its failures list starts empty and is not
        // shared between snapshots.
        val session = SnapshotUtilSession(this)
        block(session)

        // This runs after the block, so a handleFailures call inside the block changes what
        // appears here. With no failures, no "failures" key is written at all.
        if (session.failures.isNotEmpty()) {
            putJsonArray("failures") {
                session.failures.forEach { f ->
                    addJsonObject {
                        put("attribute", f.attribute)
                        // Only the attribute name and the result's toString text are written; the
                        // failure's id and kClass stay out of the JSON.
                        put("cause", f.result.toString())
                    }
                }
            }
        }
    }

    /**
     * Wrapper for tracking snapshot generation failures
     */
    @Suppress("MemberVisibilityCanBePrivate")
    data class SnapshotFailure(
        val attribute: String,
        val id: DataIdentifier<*>,
        val kClass: KClass<*>,
        val result: CollectionResult,
    )

    /**
     * Inner class to assist with the formulation of Snapshot attribute data.
     */
    @Suppress("CanSealedSubClassBeObject")
    inner class SnapshotUtilSession(val jsonObjectBuilder: JsonObjectBuilder) {
        /**
         * This is a var because handleFailures replaces the whole list rather than editing it in
         * place. A reference to the list taken before that call keeps pointing at the old list.
         */
        var failures = mutableListOf<SnapshotFailure>()

        fun putGeneric(attribute: String, id: DataIdentifier<*>, value: Any?) {
            // KType equality includes nullability, so String? and String are matched by separate
            // branches. Nullable branches pass null through as JSON null. Non-null branches cast
            // with as, so a null value reaching them throws.
            when (id.type) {
                typeOf<String?>() -> jsonObjectBuilder.put(attribute, (value as String?))
                typeOf<String>() -> jsonObjectBuilder.put(attribute, value as String)
                typeOf<Number?>() -> jsonObjectBuilder.put(attribute, (value as Number?))
                typeOf<Number>() -> jsonObjectBuilder.put(attribute, value as Number)
                // A branch matches only the exact declared type. An identifier typed Int? hits
                // this branch, not the Number? branch above, even though Int is a Number.
                typeOf<Int?>() -> jsonObjectBuilder.put(attribute, (value as Int?))
                typeOf<Int>() -> jsonObjectBuilder.put(attribute, value as Int)
                typeOf<Long?>() -> jsonObjectBuilder.put(attribute, (value as Long?))
                typeOf<Long>() -> jsonObjectBuilder.put(attribute, value as Long)
                typeOf<Float?>() -> jsonObjectBuilder.put(attribute, (value as Float?))
                typeOf<Float>() -> jsonObjectBuilder.put(attribute, value as Float)
                typeOf<Double?>() -> jsonObjectBuilder.put(attribute, (value as Double?))
                typeOf<Double>() -> jsonObjectBuilder.put(attribute, value as Double)
                typeOf<Boolean?>() -> jsonObjectBuilder.put(attribute, (value as Boolean?))
                typeOf<Boolean>() -> jsonObjectBuilder.put(attribute, value as Boolean)
                else -> {
                    // any other type is serialized to a string with the default Json serializers module
                    val serializer = Json.serializersModule.serializer(id.type)
                    // The serializer is looked up from the identifier's KType, and lookup throws
                    // if no serializer exists for that type. The encoded text is stored as a JSON
                    // string, not as nested JSON; for example, a List<Int> of 1 and 2 becomes the
                    // string "[1,2]".
                    jsonObjectBuilder.put(attribute, Json.encodeToString(serializer, value))
                }
            }
        }

        /**
         * Stores T::class beside the failure, taken from the reified type argument at the call
         * site.
         */
        internal inline fun <reified T> captureFailure(
            attribute: String,
            id: DataIdentifier<T>,
            collectionResult: CollectionResult,
        ) {
            // Failures are appended in call order, and the "failures" array keeps that order.
            failures.add(
                SnapshotFailure(
                    attribute,
                    id,
                    T::class,
                    collectionResult
                )
            )
        }

        /**
         * Generic path: reads the raw result, picks either the ok value or the fallback value,
         * filters nulls, and dispatches the chosen value through putGeneric on id.type.
         */
        internal inline fun <reified T> collect(
            attribute: String,
            id: DataIdentifier<T>,
            serializeNull: Boolean = true,
            noinline fallback: ((CollectionResult) -> T)? = null,
        ) {
            // A null from getRaw writes nothing and records no failure, so an identifier with no
            // result is skipped silently.
            cursor.getRaw(id)?.let { collectionResult ->
                val value: T = when (collectionResult) {
                    is CollectionOk -> {
                        // T is erased at runtime, so a value of the wrong type is not caught by
                        // this cast and only fails later, in putGeneric's typed cast.
                        val okValue = collectionResult.value as T
                        // a null value is skipped unless nulls are serialized
                        if (!serializeNull && okValue == null)
                            // Because let is inline, this return leaves collect itself and skips
                            // putGeneric.
                            return
                        okValue
                    }
                    else -> {
                        if (fallback == null) {
                            // Without a fallback, a non-ok result writes nothing and is recorded
                            // as a failure.
                            return captureFailure(attribute, id, collectionResult)
                        }
                        val fallbackValue = fallback(collectionResult)
                        // A null fallback value is dropped whenever the identifier's type is
                        // non-null, which keeps null away from putGeneric's non-null branches. It
                        // is also dropped when serializeNull is false. For example, type Int with
                        // a null fallback is skipped, while type Int? with serializeNull true
                        // writes JSON null.
                        if (fallbackValue == null && (!id.type.isMarkedNullable || !serializeNull))
                            return
                        fallbackValue
                    }
                }

                // Only ok values and fallback values that passed the null checks reach this point.
                putGeneric(attribute, id, value)
            }
        }

        /**
         * Convenience method to collect a Boolean value. Follows the same rules as [collect]
         */
        internal fun collectBoolean(
            attribute: String,
            id: DataIdentifier<Boolean?>,
            serializeNull: Boolean = true,
            fallback: ((CollectionResult) -> Boolean?)? = null
        ) {
            // On the ok path, the value is written even when it is null; serializeNull governs
            // only fallback values here. Failures are recorded only when there is no fallback.
            cursor.getRaw(id)?.let { collectionResult ->
                when (collectionResult) {
                    is CollectionOk -> jsonObjectBuilder.put(attribute, collectionResult.value as Boolean?)
                    else -> {
                        if (fallback != null) {
                            val value = fallback(collectionResult)
                            // For a null fallback value, serializeNull true writes JSON null, and
                            // serializeNull false omits the attribute.
                            if (serializeNull || value != null) {
                                jsonObjectBuilder.put(attribute, value)
                            }
                        } else {
                            captureFailure(attribute, id, collectionResult)
                        }
                    }
                }
            }
        }

        /**
         * Convenience method to collect a Boolean? value. Follows the same rules as [collect]
         */
        internal fun collectBooleanNullable(
            attribute: String,
            id: DataIdentifier<Boolean?>,
            serializeNull: Boolean = true,
            fallback: ((CollectionResult) -> Boolean?)? = null
        ) {
            // Follows the same steps as collectBoolean: an ok value is always written, and
            // serializeNull applies only to fallback values.
            cursor.getRaw(id)?.let { collectionResult ->
                when (collectionResult) {
                    is CollectionOk -> jsonObjectBuilder.put(attribute, collectionResult.value as Boolean?)
                    else -> {
                        if (fallback != null) {
                            val value = fallback(collectionResult)
                            if (serializeNull || value != null) {
                                jsonObjectBuilder.put(attribute, value)
                            }
                        } else {
                            captureFailure(attribute, id, collectionResult)
                        }
                    }
                }
            }
        }

        /**
         * Convenience method to collect an Int value. Follows the same rules as [collect]
         */
        internal fun collectInt(
            attribute: String,
            id: DataIdentifier<Int?>,
            serializeNull: Boolean = true,
            fallback: ((CollectionResult) -> Int?)? = null
        ) {
            // An ok value is written even when it is null. Only a fallback value is subject to
            // serializeNull.
            cursor.getRaw(id)?.let { collectionResult ->
                when (collectionResult) {
                    is CollectionOk -> jsonObjectBuilder.put(attribute, collectionResult.value as Int?)
                    else -> {
                        if (fallback != null) {
                            val value = fallback(collectionResult)
                            if (serializeNull || value != null) {
                                jsonObjectBuilder.put(attribute, value)
                            }
                        } else {
                            captureFailure(attribute, id, collectionResult)
                        }
                    }
                }
            }
        }

        /**
         * Convenience method to collect an Int? value. Follows the same rules as [collect]
         */
        internal fun collectIntNullable(
            attribute: String,
            id: DataIdentifier<Int?>,
            serializeNull: Boolean = true,
            fallback: ((CollectionResult) -> Int?)? = null
        ) {
            // Unlike collectInt, this applies serializeNull to ok values and fallback values
            // alike, because both flow into one value before the null check.
            cursor.getRaw(id)?.let { collectionResult ->
                val value: Int? = when (collectionResult) {
                    is CollectionOk -> collectionResult.value as Int?
                    else -> {
                        if (fallback == null) {
                            // let is inline, so this return exits collectIntNullable right after
                            // the failure is recorded.
                            return captureFailure(attribute, id, collectionResult)
                        }
                        fallback(collectionResult)
                    }
                }
                // For example, an ok null with serializeNull false is omitted, and with
                // serializeNull true it is written as JSON null.
                if (value == null && !serializeNull)
                    return
                jsonObjectBuilder.put(attribute, value)
            }
        }

        /**
         * Convenience method to collect a String value. Follows the same rules as [collect]
         */
        internal fun collectString(
            attribute: String,
            id: DataIdentifier<String>,
            serializeNull: Boolean = true,
            fallback: ((CollectionResult) -> String?)? = null
        ) {
            // The ok value is cast to non-null String, so an ok result holding null throws here. A
            // fallback may still return null, which is then subject to serializeNull.
            cursor.getRaw(id)?.let { collectionResult ->
                when (collectionResult) {
                    is CollectionOk -> jsonObjectBuilder.put(attribute, collectionResult.value as String)
                    else -> {
                        if (fallback != null) {
                            val value = fallback(collectionResult)
                            if (serializeNull || value != null) {
                                jsonObjectBuilder.put(attribute, value)
                            }
                        } else {
                            captureFailure(attribute, id, collectionResult)
                        }
                    }
                }
            }
        }

        /**
         * Convenience method to collect a String? value. Follows the same rules as
         * [collect]
         */
        internal fun collectStringNullable(
            attribute: String,
            dataId: DataIdentifier<String?>,
            serializeNull: Boolean = true,
            fallback: ((CollectionResult) -> String?)? = null,
        ) {
            // Same as collectString, except the ok cast allows null, so an ok null is written as
            // JSON null whatever serializeNull is set to.
            cursor.getRaw(dataId)?.let { collectionResult ->
                when (collectionResult) {
                    is CollectionOk -> jsonObjectBuilder.put(attribute, collectionResult.value as String?)
                    else -> {
                        if (fallback != null) {
                            val value = fallback(collectionResult)
                            if (serializeNull || value != null) {
                                jsonObjectBuilder.put(attribute, value)
                            }
                        } else {
                            captureFailure(attribute, dataId, collectionResult)
                        }
                    }
                }
            }
        }

        /**
         * Passes every recorded failure to [handler] and rebuilds [failures] from the results.
         *
         * A null result drops the failure, a result equal to the old one keeps it unchanged, a
         * [CollectionOk] result writes its value to the snapshot, and any other result replaces
         * the failure's result.
         */
        fun handleFailures(
            handler: (
                attribute: String,
                id: DataIdentifier<*>,
                result: CollectionResult
            ) -> CollectionResult?
        ) {
            // Results are gathered into a fresh list while the current one is being iterated.
            // Adding to failures from inside the handler, for example by calling a collect method,
            // would change the list during iteration.
            val newFailures = mutableListOf<SnapshotFailure>()
            this.failures.forEach { sf ->
                when (
                    val it = handler(
                        sf.attribute,
                        sf.id,
                        sf.result,
                    )
                ) {
                    null -> {} // no-op
                    // A when subject compared against a value uses equals, so a handler that
                    // returns an equal but new result object also keeps the failure unchanged. The
                    // null case is checked first, so dropping always wins.
                    sf.result -> newFailures.add(sf) // unchanged
                    is CollectionOk -> {
                        // The recovered value goes through the same type dispatch as collect, so a
                        // null value for an identifier with a non-null type throws there.
                        putGeneric(
                            sf.attribute,
                            sf.id,
                            it.value
                        )
                    }
                    // changed and still not ok
                    else -> newFailures.add(sf.copy(result = it))
                }
            }

            // Failures that were resolved or dropped disappear here; formJson writes only what
            // remains in this list.
            this.failures = newFailures
        }
    }
}
