/*
 * Builds a RootLog from the root sig file stored under "rootSigList". The candidate paths are
 * every string in its entries, plus PATH/su entries when requested. The result lists the paths
 * that exist, followed by "test-keys" if Build.TAGS contains it. getRootDetectionLog reads storage
 * and the serializer through MMECore.instance, so the core must already have an instance.
 */
package com.belnevio.sse.utilities

import android.content.Context
import android.os.Build
import com.belnevio.InMobileException
import com.belnevio.MMEConstants
import com.belnevio.RootLog
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.models.SignatureData
import com.google.gson.JsonElement
import java.io.File

/** Root detection against the stored root sig file: the paths it lists, and the build's keys. */
object RootDetection {
    private const val ROOT_SIG_LIST_KEY = "rootSigList"
    private const val ROOT_SIG_LIST_VERSION_KEY = "rootSigListVersion"

    fun getSigFileVersion(): String? =
        MMECore.instance.storage.getPlainText(ROOT_SIG_LIST_VERSION_KEY)

    fun getRootSDKVersion(): String = MMEConstants.MME_SDK_VERSION

    fun getRootDetectionLog(context: Context, detectHiddenBinaries: Boolean): RootLog {
        val core = MMECore.instance
        // If no sig file is stored, this throws MISSING_ROOT_SIGNATURES with code 1316 before any
        // file is checked.
        val stored = core.storage.getSigfile(ROOT_SIG_LIST_KEY)
            ?: throw InMobileException("MISSING_ROOT_SIGNATURES", "1316", "Root signatures are not available")
        val sigFile = core.serializer.deserialize(stored, SignatureData::class.java)
        // Every string leaf of the entries is a candidate path. Using a set drops duplicates.
        val paths = sigFile.entry.flatMap { strings(it) }.toMutableSet()
        if (detectHiddenBinaries) {
            // Each PATH directory adds "<dir>/su". For example, "/sbin:/system/bin" adds
            // "/sbin/su" and "/system/bin/su".
            System.getenv("PATH")?.split(":")?.forEach { paths.add("$it/su") }
        }
        // Sorting orders the found paths alphabetically. Because "test-keys" is appended after
        // sorting, the reason code is a path whenever any path exists.
        val found = paths.filter { File(it).exists() }.sorted().toMutableList()
        if (Build.TAGS?.contains("test-keys") == true) found.add("test-keys")
        // The device counts as rooted when anything was found. rootStatus is then "1", otherwise
        // "0", and rootReasonCode is null when nothing was found.
        val rooted = found.isNotEmpty()
        return RootLog(
            rootStatus = if (rooted) "1" else "0",
            rootReasonCode = if (rooted) found.first() else null,
            sdkVersion = getRootSDKVersion(),
            rootVersion = sigFile.version,
            sigFileVersion = getSigFileVersion(),
            rootList = found,
        )
    }

    /**
     * Recurses through arrays and object values and collects the primitives as strings. JSON null
     * gives an empty list.
     */
    private fun strings(e: JsonElement): List<String> = when {
        e.isJsonPrimitive -> listOf(e.asString)
        e.isJsonArray -> e.asJsonArray.flatMap { strings(it) }
        e.isJsonObject -> e.asJsonObject.entrySet().flatMap { strings(it.value) }
        else -> emptyList()
    }
}
