/*
 * Captures one ScreenInfoModel per display returned by DisplayManager, or one for the window
 * manager's default display if that lookup throws. For each display a shared DisplayMetrics is
 * filled with real metrics. Height is reduced by the theme's action bar size, night mode is read
 * on Q and later, and rotation is turned into a label by getOrientation.
 */
package com.belnevio.sse.datacollection.snapshots

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Build.VERSION_CODES
import android.util.DisplayMetrics
import android.view.Display
import android.view.Surface
import android.view.WindowManager
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.snapshots.models.ScreenInfoModel

internal object ScreenInfoSnapshot : ISnapshot {
    override fun capture(): ModelListWrapper<ScreenInfoModel> {
        val screenInfos = arrayListOf<ScreenInfoModel>()
        val metrics = DisplayMetrics()
        val displays: List<Display?> = try {
            val dm =
                MMECore.instance.appContext.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
            // If the service is not a DisplayManager, the non-null assertion throws and control
            // moves to the fallback below.
            dm!!.displays.toList()
        } catch (e: Exception) {
            // fall back to the default display of the window manager
            val windowManager =
                MMECore.instance.appContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            // If no WindowManager is available, this list holds a single null, and the loop still
            // emits one model.
            @Suppress("DEPRECATION")
            listOf(windowManager?.defaultDisplay)
        }
        // The same metrics object is reused on every pass. A null display skips getRealMetrics, so
        // its model repeats the previous display's values, or zeros on the first pass.
        for (display in displays) {
            @Suppress("DEPRECATION")
            display?.getRealMetrics(metrics)
            // The full real size, before any action bar adjustment, is what gets reported as the
            // bottomBar fields.
            val size = Point(metrics.widthPixels, metrics.heightPixels)

            val attributes = intArrayOf(android.R.attr.actionBarSize)
            val ta =
                MMECore.instance.appContext.obtainStyledAttributes(attributes)
            // The size comes from the app context's theme, so it is the same for every display. It
            // is -1 if unresolved, and the TypedArray is recycled right after reading.
            val actionBarHeight = ta.getDimensionPixelSize(0, -1)
            ta.recycle()

            // metrics.heightPixels includes the action bar if it is visible, so we want to exclude it here
            val height = if (actionBarHeight > 0) {
                // For example, heightPixels 2400 minus an actionBarHeight of 168 gives 2232.
                metrics.heightPixels - actionBarHeight
            } else {
                metrics.heightPixels
            }

            val width = metrics.widthPixels

            val nightModeSetting = if (Build.VERSION.SDK_INT >= VERSION_CODES.Q) {
                // Only the night bits of uiMode are compared; any value other than YES or NO
                // becomes nightmode_undefined.
                when (MMECore.instance.appContext.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> "nightmode_enabled"
                    Configuration.UI_MODE_NIGHT_NO -> "nightmode_disabled"
                    else -> "nightmode_undefined"
                }
            } else {
                // Before Android Q, night_mode_setting is left null.
                null
            }

            screenInfos.add(
                ScreenInfoModel(
                    bottomBarHeight = size.y,
                    bottomBarWidth = size.x,
                    height = height,
                    width = width,
                    multitouch = 1,
                    orientation = this.getOrientation(display),
                    ppi = metrics.densityDpi,
                    density = metrics.density,
                    scaled_density = metrics.scaledDensity,
                    dpi_x = metrics.xdpi,
                    dpi_y = metrics.ydpi,
                    night_mode_setting = nightModeSetting
                )
            )
        }
        return ModelListWrapper(screenInfos)
    }

    private fun getOrientation(display: Display?): String {
        // A null display or an unrecognised rotation falls through to "PORTRAIT_NORMAL".
        return when (display?.rotation) {
            Surface.ROTATION_0 -> "portrait"
            Surface.ROTATION_90 -> "landscape_right"
            Surface.ROTATION_180 -> "portrait_upside_down"
            Surface.ROTATION_270 -> "landscape_left"
            else -> "PORTRAIT_NORMAL"
        }
    }

    override fun getSnapshotType(): Snapshots {
        return Snapshots.SCREEN
    }
}
