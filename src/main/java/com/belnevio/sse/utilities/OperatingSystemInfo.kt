package com.belnevio.sse.utilities

import android.os.Build
import com.belnevio.sse.core.MMECore

internal object OperatingSystemInfo {
    /**
     * Determines a CustomRom type through a couple methods: the kernel version, the build
     * user and product, and system features.  Not exhaustive but a decent sampling of many
     * made over the years.
     *
     * @return A string denoting the Custom Rom type.  Defaults to "stock" if not found
     */
    fun customRomScan(): String {
        val pm = MMECore.getInstance().appContext.packageManager
        // This default is returned only by the cyanogenmod system feature branch; every other path
        // reassigns it.
        var manufacturer = "cyanogen"
        val version = System.getProperty("os.version")
        // First match wins, so kernel version checks take priority over build fields and features.
        // A missing os.version property matches nothing.
        if (version?.contains("cyanogen") == true
            || version?.contains("-CM-") == true
            || version?.contains("cm_") == true
        ) {
            manufacturer = "cyanogen"
        } else if (version?.contains("purity") == true) {
            manufacturer = "purity"
        } else if (Build.USER.contains("paranoid")) {
            manufacturer = "paranoid"
        } else if (Build.PRODUCT.contains("omni")) {
            manufacturer = "omni"
        } else if (Build.PRODUCT.contains("du_") || Build.PRODUCT.contains("nychitman")) {
            manufacturer = "dirty unicorn"
        } else if (pm.hasSystemFeature("com.cyanogenmod.android")) {
            return manufacturer
        } else if (pm.hasSystemFeature("com.carbon.android")) {
            manufacturer = "carbon"
        } else if (Build.USER.contains("lineage")) {
            manufacturer = "lineage"
        } else {
            manufacturer = "stock"
        }
        return manufacturer
    }
}
