/*
 * Builds a JSON array of screen logs, one object per display, from the DisplayInfo list that the
 * DataManager returns for DISPLAY_INFO. Each object is formed in a LogBuilder session. Every
 * attribute goes through putAttribute, which checks the builder's constraints, runs the value
 * lambda, and records a thrown error as a failure without abandoning the display. The init block
 * ties user_interface_style to constrainApi29 before provide can run.
 */
package com.belnevio.sse.datacollection.core

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.Surface
import com.belnevio.sse.datacollection.LogBuilder
import com.belnevio.sse.datacollection.providers.DataIdentifiers
import com.belnevio.sse.datacollection.providers.DataManager
import com.belnevio.sse.datacollection.providers.SingleDatumProvider
import com.belnevio.sse.datacollection.snapshots.models.DisplayInfo
import com.belnevio.sse.logging.Bio
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.put

/**
 * A [ScreenLogsProvider] grabs the information about screens connected to the
 * display of the device to construct an array of logs including display metric
 * information.
 */
class ScreenLogsProvider(val appContext: Context, private val dataManager: DataManager) :
    SingleDatumProvider<JsonArray>(DataIdentifiers.LogIDs.SCREEN_LOGS) {
    private val logBuilder: LogBuilder

    init {
        logBuilder = LogBuilder(appContext, false)
        // The constraint is keyed by attribute name, so this string must match the name later
        // passed to putAttribute.
        logBuilder.addConstraint(
            "user_interface_style",
            constrainApi29
        )
    }

    override suspend fun provide(): JsonArray {
        val dataResponse =
            dataManager.getData(listOf(DataIdentifiers.DISPLAY_INFO))
        val displayInfo: List<DisplayInfo> =
            dataResponse.getOrThrow(DataIdentifiers.DISPLAY_INFO)
        // An empty display list yields an empty array; otherwise each display adds exactly one
        // element.
        return buildJsonArray {
            for (info in displayInfo) {
                add(logBuilder.formJson { val session = this
                    session.putAttribute("orientation") {
                        // Any rotation value outside the four Surface constants falls through to
                        // the PORTRAIT_NORMAL label.
                        when (info.rotation) {
                            Surface.ROTATION_0 -> "portrait"
                            Surface.ROTATION_90 -> "landscape_right"
                            Surface.ROTATION_180 -> "portrait_upside_down"
                            Surface.ROTATION_270 -> "landscape_left"
                            else -> "PORTRAIT_NORMAL"
                        }
                    }
                    session.putAttribute("bounds_height") {
                        info.metrics.heightPixels
                    }
                    session.putAttribute("bounds_width") {
                        info.metrics.widthPixels
                    }
                    session.putAttribute("size_height") {
                        // Screen height without the action bar, when the theme defines one
                        val array = appContext.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                        // The -1 default lets a theme without actionBarSize fall back to the full
                        // height. Recycling in finally releases the TypedArray even if the read
                        // throws.
                        val actionBarSize = try {
                            array.getDimensionPixelSize(0, -1)
                        } finally {
                            array.recycle()
                        }
                        // For example, heightPixels 2000 and actionBarSize 168 give 1832, while a
                        // size of -1 or 0 keeps 2000.
                        if (actionBarSize > 0) info.metrics.heightPixels - actionBarSize else info.metrics.heightPixels
                    }
                    session.putAttribute("size_width") {
                        info.metrics.widthPixels
                    }
                    session.putAttribute("color_depth") {
                        1
                    }
                    session.putAttribute("density") {
                        info.metrics.density
                    }
                    session.putAttribute("density_dpi") {
                        info.metrics.densityDpi
                    }
                    session.putAttribute("scaled_density") {
                        info.metrics.scaledDensity
                    }
                    session.putAttribute("xdpi") {
                        info.metrics.xdpi
                    }
                    session.putAttribute("ydpi") {
                        info.metrics.ydpi
                    }
                    session.putAttribute("user_interface_style") {
                        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits, so other
                        // uiMode flags never affect the match. UI_MODE_NIGHT_UNDEFINED lands in
                        // the else branch.
                        when (appContext.resources
                            .configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                            Configuration.UI_MODE_NIGHT_NO -> "nightmode_disabled"
                            Configuration.UI_MODE_NIGHT_YES -> "nightmode_enabled"
                            else -> "nightmode_undefined"
                        }
                    }
                    // This runs after every attribute has been attempted, so blocked and failed
                    // attributes of this display are handled together.
                    session.logFailures()
                })
            }
        }
    }

    /**
     * Collects one attribute into the session's JSON object, unless a constraint
     * blocks it; collection errors are logged and recorded as failures.
     */
    private inline fun LogBuilder.LogBuilderSession.putAttribute(name: String, value: () -> Any?) {
        // A non-null result means the attribute is blocked: the failure is stored and the value
        // lambda never runs.
        val failure = checkConstraints(name)
        if (failure != null) {
            failures.add(failure)
            return
        }
        val result = runCatching(value)
        // The unsupported-type exception is thrown inside onSuccess, outside runCatching. It
        // therefore propagates out of putAttribute and provide instead of becoming a recorded
        // failure.
        result.onSuccess { collected ->
            when (collected) {
                null -> jsonObjectBuilder.put(name, JsonNull)
                is String -> jsonObjectBuilder.put(name, collected)
                is Number -> jsonObjectBuilder.put(name, collected)
                is Boolean -> jsonObjectBuilder.put(name, collected)
                is JsonElement -> jsonObjectBuilder.put(name, collected)
                else -> throw IllegalArgumentException("The following value is of an unsupported type: $collected")
            }
        }
        // Only errors thrown by the value lambda reach this point. They are logged, passed to
        // captureFailure, and no key is written for the attribute.
        val error = result.exceptionOrNull()
        if (error != null) {
            Bio.e("Collection of attribute $name failed.")
            Bio.e(error)
            captureFailure(name, error)
        }
    }

    companion object {
        /**
         * Built from Build.VERSION_CODES.Q and shared by every instance.
         */
        val constrainApi29: LogBuilder.ApiLevelConstraint =
            LogBuilder.ApiLevelConstraint(Build.VERSION_CODES.Q)
    }
}
