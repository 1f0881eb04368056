/*
 * Builds the device metadata payload in one suspend call. Emulator checking starts in parallel
 * while an optional SKU is read from core storage and cached identifiers and build properties are
 * gathered. The result is a MetadataWithSku when a SKU is stored, otherwise a plain Metadata. Both
 * variants get identical arguments apart from the SKU, so any new field must be added to both
 * branches.
 */
package com.belnevio.sse.core.payload

import android.os.Build

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.Metadata
import com.belnevio.sse.models.MetadataWithSku
import com.belnevio.sse.models.NameValuePair
import com.belnevio.sse.utilities.ApiStats
import com.belnevio.sse.utilities.OperatingSystemInfo

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * The three constructor values are passed through unchanged as serverUrl, disabledLogs and
 * eventCache.
 */
class MetadataCollector(
    private val fallbackValue: String,
    private val logs: DisabledLogs,
    private val statsSource: List<ApiStats.SourceStat>,
) {
    /**
     * coroutineScope makes get wait for the async emulator check, and an exception thrown there
     * propagates out of get.
     */
    suspend fun get(): Metadata = coroutineScope {
        // Starting this first lets the emulator scan overlap the storage and ID reads. It is
        // awaited twice below, but a Deferred yields the same stored result, so the scan runs
        // once.
        val emulatorData = async { SDKChecker().getEmulatorData() }
        val mmeCore = MMECore.getInstance()
        // A stored "null" or blank value counts as no SKU
        val sku = mmeCore.storage.getPlainText("L0D4^32", null)
            .takeIf { !it.isNullOrBlank() && it != "null" }
        // Each optional identifier yields a pair only when cached; uncached ones become null
        // entries that filterNotNull drops. For example, with only Android and Hardware cached,
        // idMap holds androidID, hardwareID and resilientID.
        val ids = mmeCore.ids
        // resilientID uses idFromCache rather than the nullable form, so it is always present in
        // the final array.
        val idMap =
            listOf(
                ids[IDs.Android].idFromCacheOrNull()?.let { NameValuePair("androidID", it) },
                ids[IDs.Gsf].idFromCacheOrNull()?.let { NameValuePair("ia_id_3", it) },
                ids[IDs.Hardware].idFromCacheOrNull()?.let { NameValuePair("hardwareID", it) },
                ids[IDs.Advertising].idFromCacheOrNull()?.let { NameValuePair("ia_id_2", it) },
                ids[IDs.Anomaly].idFromCacheOrNull()?.let { NameValuePair("anomaly_id_1", it) },
                ids[IDs.Drm].idFromCacheOrNull()?.let { NameValuePair("device_id_1", it) },
                NameValuePair("resilientID", ids[IDs.Resilient].idFromCache()),
            )
        val architecture = Build.SUPPORTED_ABIS[0]
        // The elvis branch is taken only when sku is null, because MetadataWithSku construction
        // never yields null.
        sku?.let {
            MetadataWithSku(
                sku = it,
                client = "ACME",
                emulatorScore = emulatorData.await().emulatorScore,
                emulatorName = emulatorData.await().emulatorName,
                idMap =
                    idMap
                        .filterNotNull()
                        .toTypedArray(),
                deviceInfo =
                    arrayOf(
                        NameValuePair("api_level", Build.VERSION.SDK_INT.toString()),
                        NameValuePair("manufacturer", Build.MANUFACTURER),
                        NameValuePair("os_rom", OperatingSystemInfo.customRomScan()),
                        NameValuePair("model", Build.MODEL),
                        NameValuePair("device_type", Build.ID),
                        NameValuePair("architecture", architecture),
                    ),
                serverUrl = fallbackValue,
                disabledLogs = logs,
                eventCache = statsSource,
                apiStats = ApiStats.getStoredApiStats(),
            )
        }
            ?: Metadata(
                client = "ACME",
                emulatorScore = emulatorData.await().emulatorScore,
                emulatorName = emulatorData.await().emulatorName,
                idMap = idMap.filterNotNull().toTypedArray(),
                deviceInfo =
                    arrayOf(
                        NameValuePair(
                            "api_level",
                            Build.VERSION.SDK_INT.toString(),
                        ),
                        NameValuePair("manufacturer", Build.MANUFACTURER),
                        NameValuePair(
                            "os_rom",
                            OperatingSystemInfo.customRomScan(),
                        ),
                        NameValuePair("model", Build.MODEL),
                        NameValuePair("device_type", Build.ID),
                        NameValuePair("architecture", architecture),
                    ),
                serverUrl = fallbackValue,
                disabledLogs = logs,
                eventCache = statsSource,
                apiStats = ApiStats.getStoredApiStats(),
            )
    }
}
