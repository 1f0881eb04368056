/*
 * Builds one JSON log object from many separately collected attributes, so that an attribute that
 * fails is recorded instead of aborting the whole log. formJson creates a LogBuilderSession around
 * a JsonObjectBuilder and the constraints registered so far, then runs the caller's block. Each
 * capture call checks that attribute's constraints, runs its collector and optional fallback, and
 * either writes the value into the shared builder or appends an AttributeFailure. The failures can
 * be grouped into a "failures" array in the returned JSON when serializeFailures is set, or
 * written as a pretty-printed warning through logFailures.
 */
package com.belnevio.sse.datacollection

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.belnevio.sse.ext.permissionGranted
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.MultiMap
import com.belnevio.sse.utilities.MutableMultiMap
import com.belnevio.sse.utilities.mutableMultimapOf
import com.belnevio.sse.utilities.toMultimap
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Provides functionality to form a log line that fails-healthy, avoiding log-invalidation in the
 * event of an error or missing data.
 */
class LogBuilder(
    private val appContext: Context,
    private val serializeFailures: Boolean = false,
) {

    /**
     * One recorded failure. serializeFailures later merges failures that share both category and
     * message into a single group.
     */
    data class AttributeFailure(
        val attribute: String,
        val category: AttributeFailureCategory,
        val message: String
    )

    /**
     * Marker type. checkConstraints acts only on the three subclasses below; any other
     * implementation falls through its when and never fails an attribute.
     */
    interface Constraint

    /**
     * Fails the attribute when Build.VERSION.SDK_INT is below minApiLevel. For example,
     * minApiLevel 29 on an API 28 device records ANDROID_API_LEVEL with "API 29+ required".
     */
    class ApiLevelConstraint(val minApiLevel: Int) : Constraint

    class FeatureConstraint(val feature: String) : Constraint

    class PermissionConstraint(val permission: String) : Constraint

    /**
     * Inner class so it can read appContext and call the outer serializeFailures. formJson creates
     * one per call, and its failures belong to that call only.
     */
    inner class LogBuilderSession(
        val jsonObjectBuilder: JsonObjectBuilder,
        private val constraints: MultiMap<String, Constraint>
    ) {
        /**
         * Appended in call order; the same attribute can appear more than once if it is captured
         * or rejected repeatedly.
         */
        var failures = mutableListOf<AttributeFailure>()

        /**
         * Walks the attribute's constraints in stored order and returns the first one that fails,
         * so later constraints are not checked. Returns null when the attribute has no constraints
         * or all of them pass.
         */
        fun checkConstraints(attribute: String): AttributeFailure? {
            for (constraint in constraints[attribute]) {
                when (constraint) {
                    is ApiLevelConstraint -> {
                        if (Build.VERSION.SDK_INT < constraint.minApiLevel) {
                            return AttributeFailure(
                                attribute = attribute,
                                category = AttributeFailureCategory.ANDROID_API_LEVEL,
                                message = "API ${constraint.minApiLevel}+ required"
                            )
                        }
                    }
                    is FeatureConstraint -> {
                        // Feature presence is queried on each check; the result is not cached.
                        val pm: PackageManager = appContext.packageManager
                        if (!pm.hasSystemFeature(constraint.feature)) {
                            return AttributeFailure(
                                attribute = attribute,
                                category = AttributeFailureCategory.ANDROID_FEATURE_MISSING,
                                message = constraint.feature
                            )
                        }
                    }
                    is PermissionConstraint -> {
                        if (!appContext.permissionGranted(constraint.permission)) {
                            return AttributeFailure(
                                attribute = attribute,
                                category = AttributeFailureCategory.ANDROID_PERMISSION,
                                message = constraint.permission
                            )
                        }
                    }
                }
            }
            return null
        }

        /**
         * Collects the value of [attribute] and puts it in this log builder. If the collector fails,
         * the fallback (if any) is tried; remaining errors are recorded as failures instead of thrown.
         *
         * The supported values are String, Number, Boolean, JsonElement, and null.
         */
        private suspend inline fun <reified T> collect(
            attribute: String,
            serializeNull: Boolean = true,
            noinline fallback: (suspend (Throwable) -> T?)? = null,
            crossinline collector: () -> T?
        ) {
            // A failed constraint short-circuits: neither the collector nor the fallback runs, and
            // no key is written for the attribute.
            val constraintFailure = checkConstraints(attribute)
            if (constraintFailure != null) {
                failures.add(constraintFailure)
                return
            }
            // The outer runCatching turns anything rethrown from the inner block (the collector
            // error, or a cancellation from the fallback) into a failed result.
            val result = kotlin.runCatching {
                kotlin.runCatching {
                    collector()
                }.getOrElse { exception ->
                    if (fallback == null) {
                        throw exception
                    }
                    else {
                        Bio.w("Collection of attribute $attribute failed, but a fallback is defined. Original error follows but fallback will activate.")
                        Bio.w(exception)
                        // The fallback receives the collector's exception, and its return value,
                        // null included, becomes the successful result.
                        kotlin.runCatching {
                            fallback(exception)
                        }.getOrElse { fbError ->
                            if (fbError is CancellationException) throw fbError
                            Bio.e("Fallback for attribute $attribute failed. Original collection error will be raised. Fallback error follows.")
                            Bio.e(fbError)
                            // When the fallback also fails, the collector's original exception is
                            // the one recorded, not the fallback's.
                            throw exception
                        }
                    }
                }
            }
            // A null value is written as JsonNull only when serializeNull is true; otherwise the
            // key is left out. An unsupported type throws here, outside runCatching, so it reaches
            // the caller instead of becoming a failure.
            result.onSuccess {
                if (serializeNull || it != null) {
                    when (it) {
                        null -> jsonObjectBuilder.put(attribute, JsonNull)
                        is String -> jsonObjectBuilder.put(attribute, it)
                        is Number -> jsonObjectBuilder.put(attribute, it)
                        is Boolean -> jsonObjectBuilder.put(attribute, it)
                        is JsonElement -> jsonObjectBuilder.put(attribute, it)
                        else -> throw IllegalArgumentException("The following value is of an unsupported type: $it")
                    }
                }
            }
            result.onFailure {
                // Rethrown for the same reason as the fallback's cancellation: a cancelled
                // coroutine must not be recorded as a failed attribute.
                if (it is CancellationException) throw it
                Bio.e("Collection of attribute $attribute failed.")
                Bio.e(it)
                // captureFailure picks the category from the exception's type and message text.
                captureFailure(attribute, it)
            }
        }

        /**
         * The typed capture methods only fix T for collect, which limits callers to the value
         * kinds that collect can write.
         */
        suspend fun captureArray(
            attribute: String,
            serializeNull: Boolean = true,
            fallback: (suspend (Throwable) -> JsonArray?)? = null,
            collector: () -> JsonArray?
        ) {
            collect(attribute, serializeNull, fallback, collector)
        }

        suspend fun captureBoolean(
            attribute: String,
            serializeNull: Boolean = true,
            fallback: (suspend (Throwable) -> Boolean?)? = null,
            collector: () -> Boolean?
        ) {
            collect(attribute, serializeNull, fallback, collector)
        }

        /**
         * The value is computed before this call, so an error while computing it is thrown in the
         * caller rather than recorded.
         */
        @Deprecated("This variant cannot wrap errors", ReplaceWith("captureNumber(attribute) { value }"))
        suspend fun captureNumber(
            attribute: String,
            value: Number
        ): Unit = captureNumber(attribute) { value }

        suspend fun captureObject(
            attribute: String,
            serializeNull: Boolean = true,
            fallback: (suspend (Throwable) -> JsonObject?)? = null,
            collector: () -> JsonObject?
        ) {
            collect(attribute, serializeNull, fallback, collector)
        }

        @Deprecated("This variant cannot wrap errors", ReplaceWith("captureString(attribute) { value }"))
        suspend fun captureString(
            attribute: String,
            value: String
        ): Unit = captureString(attribute) { value }

        suspend fun captureNumber(
            attribute: String,
            serializeNull: Boolean = true,
            fallback: (suspend (Throwable) -> Number?)? = null,
            collector: () -> Number?
        ) {
            collect(attribute, serializeNull, fallback, collector)
        }

        suspend fun captureString(
            attribute: String,
            serializeNull: Boolean = true,
            fallback: (suspend (Throwable) -> String?)? = null,
            collector: () -> String?
        ) {
            collect(attribute, serializeNull, fallback, collector)
        }

        /**
         * Appends only; it does not log. Logging happens in collect or logFailures.
         */
        private fun captureFailure(
            attribute: String,
            failureType: AttributeFailureCategory,
            message: String
        ) {
            failures.add(
                AttributeFailure(attribute, failureType, message)
            )
        }

        /**
         * Classifies by message prefix. Any IllegalStateException starting "No DataProvider found
         * for" becomes UNAVAILABLE with a fixed message.
         */
        fun captureFailure(attribute: String, error: Throwable) {
            if (error is IllegalStateException && error.message?.startsWith("No DataProvider found for") == true) {
                captureFailure(
                    attribute,
                    AttributeFailureCategory.UNAVAILABLE,
                    "This data is not using this version of the SDK"
                )
                return
            }
            else if (error is IllegalStateException && error.message?.startsWith("DataIdentifier") == true) {
                // Safe to assert non-null, because the startsWith check above only returns true
                // for a non-null message.
                val message = error.message!!
                if (message.contains("unavailable due to missing permission")) {
                    // Rebuilds the permission name from the text after the first
                    // "android.permission.". For example, "DataIdentifier X unavailable due to
                    // missing permission android.permission.CAMERA" splits to index 1 "CAMERA",
                    // giving "android.permission.CAMERA".
                    val perm = "android.permission." + message.split("android.permission.")[1]
                    captureFailure(
                        attribute,
                        AttributeFailureCategory.ANDROID_PERMISSION,
                        perm
                    )
                    return
                }
            }
            // Everything else, including DataIdentifier messages without the permission phrase,
            // becomes GENERAL_ERROR as "SimpleName: message". A null message yields
            // "IllegalStateException: null".
            captureFailure(
                attribute,
                AttributeFailureCategory.GENERAL_ERROR,
                "${error::class.simpleName}: ${error.message}"
            )
        }

        /**
         * Lets the block record a failure for an attribute it chose not to collect; no collector,
         * constraint check or logging is involved.
         */
        fun attrRejection(attribute: String, category: AttributeFailureCategory, message: String) {
            captureFailure(attribute, category, message)
        }

        fun attrRejection(attribute: String, message: String) {
            captureFailure(attribute, AttributeFailureCategory.GENERAL_ERROR, message)
        }

        /**
         * Does nothing when no failures were recorded. Otherwise it uses the same grouping as the
         * JSON output, so the warning and the "failures" array show the same groups.
         */
        fun logFailures() {
            failures.takeIf { it.size > 0 }?.let {
                val jsonObject = buildJsonObject {
                    serializeFailures(this, failures)
                }

                Bio.w("Log formation encountered some errors. Affected attributes will be omitted. Failure report:\n${jsonPrettyPrint.encodeToString(jsonObject)}")
            }
        }
    }

    /**
     * attributes is mutated in place as matching failures are found, so each group must own its
     * list.
     */
    data class FailureGroup(
        val category: AttributeFailureCategory,
        val cause: String,
        val attributes: MutableList<String> = mutableListOf()
    )

    /**
     * Groups by a linear search that keeps first-seen order. For example, A(PERM, CAMERA), B(API,
     * "API 29+ required"), C(PERM, CAMERA) produce two groups: PERM/CAMERA with [A, C] and API
     * with [B].
     */
    private fun serializeFailures(
        builder: JsonObjectBuilder,
        failures: List<AttributeFailure>
    ) {
        val failureGroups = mutableListOf<FailureGroup>()

        failures.forEach { attrFailure ->
            val fg = failureGroups.firstOrNull {
                it.category == attrFailure.category && it.cause == attrFailure.message
            } ?: FailureGroup(attrFailure.category, attrFailure.message).also {
                failureGroups.add(it)
            }

            fg.attributes.add(attrFailure.attribute)
        }

        /**
         * Each group becomes an object with category, message and attributes keys inside the
         * top-level "failures" array.
         */
        builder.putJsonArray("failures") {
            failureGroups.forEach { group ->
                add(buildJsonObject {
                    // The enum constant's name is the string written, so renaming a constant
                    // changes the output.
                    put("category", group.category.name)
                    put("message", group.cause)
                    put("attributes", buildJsonArray {
                        group.attributes.forEach {
                            add(it)
                        }
                    })
                })
            }
        }
    }

    /**
     * The message field of each failure depends on its category, as noted on each constant below.
     */
    enum class AttributeFailureCategory {
        // The device does not report a required system feature.
        ANDROID_FEATURE_MISSING,
        // The current device firmware does not support this data point. The message field should
        // describe which API level is required at minimum.
        ANDROID_API_LEVEL,
        // The permission is not granted, prohibiting this data from being collected. The message
        // field should describe the appropriate android permission.
        ANDROID_PERMISSION,
        // The given data is not relevant to the given device. The message field should describe
        // why the data is not applicable.
        NOT_APPLICABLE,
        // The given data point could not be evaluated by this version of the SDK.
        UNAVAILABLE,
        // Catchall for errors without a more specific category.
        GENERAL_ERROR
    }

    /**
     * Persists across formJson calls and is never cleared here, so constraints keep accumulating.
     */
    private val constraints: MutableMultiMap<String, Constraint> = mutableMultimapOf()

    /**
     * Multiple constraints per attribute are allowed; checkConstraints evaluates them in insertion
     * order.
     */
    fun addConstraint(attribute: String, constraint: Constraint) {
        constraints.add(attribute, constraint)
    }

    /**
     * Merges into the existing constraints rather than replacing them.
     */
    fun applyConstraints(constraints: MultiMap<String, Constraint>) {
        this.constraints.addAll(constraints)
    }

    /**
     * Runs [block] with a new [LogBuilderSession] and returns the attributes it collected as a
     * JsonObject. Attributes whose collection failed are omitted; when [serializeFailures] is set,
     * the recorded failures are added under "failures".
     */
    suspend fun formJson(
        block: suspend LogBuilderSession.() -> Unit
    ): JsonObject {
        return buildJsonObject {
        val builder = this
        // The session writes into this same builder, so values the block captures land directly in
        // the returned object.
        val jsonBuilderSession = LogBuilderSession(builder, constraints.toMultimap())
        block(jsonBuilderSession)
        // Runs only after the block completes, so every failure recorded during the block is
        // included.
        if (serializeFailures){
            serializeFailures(builder, jsonBuilderSession.failures)
        }
        }
    }

    companion object {
        /**
         * Used only by logFailures, for a readable multi-line warning with two-space indentation.
         */
        private val jsonPrettyPrint = Json {
            prettyPrint = true
            prettyPrintIndent = "  "
        }
    }
}
