/*
 * Builds one JSON object describing the device build, this app's install history, the lock screen,
 * the default time zone, audio stream volumes and phone numbers, and returns it as the only
 * element of a JsonArray. provide first gathers the values that can fail into local variables,
 * each guarded so that a failure leaves a default. It then writes every field inside
 * buildJsonObject. Phone numbers come from the shared DataManager, so this provider relies on
 * whatever answers TELEPHONE_NUMBERS there. Fields the running SDK level cannot supply are written
 * as JSON null rather than left out, so the key set stays the same.
 */
package com.belnevio.sse.datacollection.core

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.belnevio.sse.datacollection.providers.DataIdentifiers
import com.belnevio.sse.datacollection.providers.DataManager
import com.belnevio.sse.datacollection.providers.SingleDatumProvider
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.canInstallNonMarketApps
import com.belnevio.sse.ext.getINetAddress
import com.belnevio.sse.ext.stripIsoControlChars
import com.belnevio.sse.ext.toInBoolean
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.TimeZone

/**
 * Collects general device, install, time zone and audio information as a single log entry.
 * IDs provided:
 *   [DataIdentifiers.LogIDs.DEVICE_INFO_LOGS]
 */
internal class DeviceInfoLogsProvider(
    private val appContext: Context,
    private val dataManager: DataManager,
) : SingleDatumProvider<JsonArray>(DataIdentifiers.LogIDs.DEVICE_INFO_LOGS) {
    /** Calculates the total disk space of the root directory in megabytes */
    private fun calculateDiskSpace(): Long =
        try {
            // Total size is block count times block size, integer-divided by 1024 * 1024; for
            // example 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, which truncates to
            // 3906 MB. Any exception yields 0.
            val stat = StatFs(Environment.getRootDirectory().absolutePath)
            val availableBlocks = stat.blockCountLong
            val size = stat.blockSizeLong
            (availableBlocks * size) / (1024 * 1024)
        } catch (exception: Exception) {
            0
        }

    override suspend fun provide(): JsonArray {
        val lSdkInt = android.os.Build.VERSION.SDK_INT
        val pm = appContext.packageManager

        // These defaults are what gets written when the try block below fails before reaching an
        // assignment: 0 for both times, a null ip and sideloaded false.
        var firstInstallTime = 0L
        var ip: String? = null
        var lastUpdateTime = 0L
        var sideloaded = false

        try {
            // ip is assigned first, so it keeps its value if the package lookup below throws;
            // substring(1) drops the first character of the address's string form, and a null
            // address stays null through the safe calls.
            ip = appContext.getINetAddress()
                ?.toString()
                ?.substring(1)
                .stripIsoControlChars()

            // API 33 and up use the PackageInfoFlags overload and older levels the int form; both
            // request no extra flags.
            val packageInfo =
                if (lSdkInt >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    pm.getPackageInfo(
                        appContext.packageName,
                        PackageManager.PackageInfoFlags.of(0L),
                    )
                } else {
                    pm.getPackageInfo(
                        appContext.packageName,
                        0,
                    )
                }
            firstInstallTime = packageInfo.firstInstallTime
            lastUpdateTime = packageInfo.lastUpdateTime

            // Only apps without FLAG_SYSTEM are checked, so for system apps sideloaded stays
            // false; if applicationInfo is null the !! throws into the catch, after both install
            // times are already set.
            if ((packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                val installer =
                    if (lSdkInt >= android.os.Build.VERSION_CODES.R) {
                        pm.getInstallSourceInfo(packageInfo.packageName).installingPackageName
                    } else {
                        pm.getInstallerPackageName(packageInfo.packageName)
                    }

                // A null installer package name counts as sideloaded; any named installer counts
                // as not sideloaded.
                sideloaded = installer == null
            }
        } catch (exception: Exception) {
            exception.bio()
        }

        // Any Throwable and a missing KeyguardManager both give false before the toInBoolean
        // conversion.
        val isSecure =
            try {
                ContextCompat.getSystemService(appContext, KeyguardManager::class.java)?.isKeyguardSecure ?: false
            } catch (throwable: Throwable) {
                false
            }
                .toInBoolean()

        val timeZone = TimeZone.getDefault()
        val useDayLightTime = timeZone.useDaylightTime()
        val inDaylightTime = timeZone.inDaylightTime(Calendar.getInstance().time)
        // rawOffset and dstSavings are in milliseconds and are divided by 60000 into whole
        // minutes, truncating toward zero; for UTC+1 with a one-hour DST saving, 3,600,000 becomes
        // 60 standard minutes, and the printed offset is 120 while daylight time is in effect.
        val timeZoneOffsetMinutes = timeZone.rawOffset / 60000
        val saveTime = timeZone.dstSavings / 60000
        val offsetMinutesForPrint =
            if (inDaylightTime) {
                saveTime + timeZoneOffsetMinutes
            } else {
                timeZoneOffsetMinutes
            }

        // The safe cast leaves audioManager null when the service is missing, and every volume
        // field below is then written as null.
        val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

        val deviceInfo =
            buildJsonObject {
                put("os_platform", "Android")
                put("board", Build.BOARD.stripIsoControlChars())
                put("bootloader", Build.BOOTLOADER)
                put("brand", Build.BRAND.stripIsoControlChars())
                put("build_version", Build.VERSION.RELEASE.stripIsoControlChars())
                put("codename", Build.VERSION.CODENAME)
                put("device", Build.DEVICE.stripIsoControlChars())
                put("display", Build.DISPLAY.stripIsoControlChars())
                put("fingerprint", Build.FINGERPRINT.stripIsoControlChars())
                put("hardware", Build.HARDWARE)
                put("incremental", Build.VERSION.INCREMENTAL)
                put("manufacturer", Build.MANUFACTURER.stripIsoControlChars())
                put("model", Build.MODEL.stripIsoControlChars())
                put("product", Build.PRODUCT.stripIsoControlChars())
                put("sdk_code", lSdkInt.toString())
                put("tags", Build.TAGS)
                put("time", Build.TIME)
                put("type", Build.TYPE)
                put("user", Build.USER)

                // Below API 23 these two keys are still written, as JsonNull.
                if (lSdkInt >= android.os.Build.VERSION_CODES.M) {
                    put("preview_sdk_int", Build.VERSION.PREVIEW_SDK_INT)
                    put("security_patch", Build.VERSION.SECURITY_PATCH)
                } else {
                    put("preview_sdk_int", JsonNull)
                    put("security_patch", JsonNull)
                }

                if (lSdkInt >= android.os.Build.VERSION_CODES.S) {
                    put("soc_manufacturer", Build.SOC_MANUFACTURER)
                    put("soc_model", Build.SOC_MODEL)
                } else {
                    put("soc_manufacturer", JsonNull)
                    put("soc_model", JsonNull)
                }

                val buildId = Build.ID.stripIsoControlChars()
                put("device_type", buildId)
                put("build_id", buildId)

                put("first_install_time", firstInstallTime)
                put("ip", ip)
                put("last_update_time", lastUpdateTime)
                put("lock_screen_enabled", isSecure)
                put("parent_app_sideloaded", sideloaded)
                put("total_disk_space", calculateDiskSpace().toString())
                put("unknown_sources_enabled", appContext.canInstallNonMarketApps().toString())

                put("time_tz_has_dst", useDayLightTime)
                put("time_tz_in_dst", inDaylightTime)
                put("time_tz_std_offset", timeZoneOffsetMinutes)
                put("time_tz_offset_minutes", offsetMinutesForPrint)

                put(
                    "accessibility_volume",
                    audioManager?.run {
                        // STREAM_ACCESSIBILITY is read only from API 28; earlier levels write
                        // null.
                        if (lSdkInt >= android.os.Build.VERSION_CODES.P) {
                            getStreamVolume(AudioManager.STREAM_ACCESSIBILITY)
                        } else {
                            null
                        }
                    },
                )
                put("alarm_volume", audioManager?.getStreamVolume(AudioManager.STREAM_ALARM))
                put("is_audio_active", audioManager?.isMusicActive)
                put("music_volume", audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC))
                put("notification_volume", audioManager?.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
                put("ring_volume", audioManager?.getStreamVolume(AudioManager.STREAM_RING))
                put("system_volume", audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM))
                put("voice_call_volume", audioManager?.getStreamVolume(AudioManager.STREAM_VOICE_CALL))

                // Fetch the telephone numbers through the data manager
                val telNumbers = dataManager.getData(listOf(DataIdentifiers.TELEPHONE_NUMBERS)).getOrNull(DataIdentifiers.TELEPHONE_NUMBERS)
                // Entries 0 and 1 of the returned list; a missing list, or a list shorter than the
                // index, yields null for that key.
                put("cell_number", telNumbers?.getOrNull(0))
                put("cell_number_2", telNumbers?.getOrNull(1))

                // A fixed literal, not read from the device.
                put("mac_address", "02:00:00:00:00:00")
            }

        // The array always holds exactly one object.
        return JsonArray(
            listOf(
                deviceInfo,
            ),
        )
    }
}
