/*
 * Reads the real metrics and rotation of each display and returns one DisplayInfo per display. It
 * asks DisplayManager for all displays. If that throws, including when the service is null, it
 * falls back to the WindowManager default display alone.
 */
package com.belnevio.sse.datacollection.core

import android.content.Context
import android.hardware.display.DisplayManager
import android.util.DisplayMetrics
import android.view.WindowManager
import com.belnevio.sse.datacollection.providers.DataIdentifiers
import com.belnevio.sse.datacollection.providers.SingleDatumProvider
import com.belnevio.sse.datacollection.snapshots.models.DisplayInfo
import androidx.core.content.ContextCompat

/**
 * Retrieves data about the displays.
 * IDs provided:
 *   [DataIdentifiers.DISPLAY_INFO]
 */
internal class DisplayDataProvider(
    private val appContext: Context,
) : SingleDatumProvider<List<DisplayInfo>>(DataIdentifiers.DISPLAY_INFO) {
    override suspend fun provide(): List<DisplayInfo> {
        val displays =
            try {
                ContextCompat.getSystemService(appContext, DisplayManager::class.java)!!.displays.toList()
            } catch (exception: Exception) {
                // The fallback lists only the default display; if WindowManager is also missing,
                // error throws IllegalStateException out of provide.
                listOf((ContextCompat.getSystemService(appContext, WindowManager::class.java) ?: error("WindowManager unavailable")).defaultDisplay)
            }
        return displays.map {
            val displayMetrics = DisplayMetrics()
            // getRealMetrics fills a fresh DisplayMetrics for each display with its full real
            // size.
            it.getRealMetrics(displayMetrics)
            DisplayInfo(
                metrics = displayMetrics,
                rotation = it.rotation,
            )
        }
    }
}
