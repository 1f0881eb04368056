/*
 * Captures one snapshot of device and app state (build properties, install timestamps and
 * installer, network address, lock-screen security, time zone offsets, stream volumes and system
 * partition size) and returns it as a single DeviceInfoModel inside a ModelListWrapper. capture
 * reads each source in turn. The package and keyguard lookups are guarded with try/catch, so a
 * failure there leaves that value at its default instead of aborting the snapshot.
 * calculateDiskSpace is a helper called once from capture. The object keeps no state between
 * calls, and each capture reads the application context from MMECore.instance afresh.
 */
package com.belnevio.sse.datacollection.snapshots

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.media.AudioManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.DeviceInfoModel
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.canInstallNonMarketApps
import com.belnevio.sse.ext.getINetAddress
import com.belnevio.sse.ext.stripIsoControlChars
import com.belnevio.sse.ext.toInBoolean
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

internal object DeviceInfoSnapshot : ISnapshot {
    override fun getSnapshotType() = Snapshots.DEVICE_INFO

    override fun capture(): ModelListWrapper<DeviceInfoModel> {
        val models = mutableListOf<DeviceInfoModel>()
        // PREVIEW_SDK_INT and SECURITY_PATCH are only available from API 23
        val previewSdkInt = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            0
        } else {
            Build.VERSION.PREVIEW_SDK_INT
        }
        val securityPatch = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            null
        } else {
            Build.VERSION.SECURITY_PATCH
        }
        val context = MMECore.instance.appContext
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val pm = context.packageManager
        // These defaults reach the model whenever the try block below throws before assigning
        // them: both times stay 0 and noInstaller stays false.
        var firstInstallTime: Long = 0
        var lastUpdateTime: Long = 0
        var noInstaller = false
        var deviceIpAddress: String? = null

        try {
            // This is assigned first, so the address is kept even if the package lookup after it
            // throws. substring(1) drops the first character of the address's string form.
            deviceIpAddress = context.getINetAddress()?.toString()?.substring(1).stripIsoControlChars()
            val packageInfo = pm.getPackageInfo(MMECore.instance.appContext.packageName, 0)
            firstInstallTime = packageInfo.firstInstallTime
            lastUpdateTime = packageInfo.lastUpdateTime
            // System apps skip the installer check, so noInstaller stays false for them and
            // isAppOnGooglePlay ends up true.
            if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                var installingPackageSource: String? = null
                // API 30 and up read the installer from getInstallSourceInfo. Older releases use
                // getInstallerPackageName.
                installingPackageSource = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val installSourceInfo =
                        MMECore.instance.appContext.packageManager.getInstallSourceInfo(packageInfo.packageName)
                    installSourceInfo.installingPackageName
                } else {
                    MMECore.instance.appContext.packageManager.getInstallerPackageName(packageInfo.packageName)
                }
                // Only a null installer name sets the flag. Any non-null installer, whatever its
                // value, counts as having one.
                if (installingPackageSource == null) {
                    noInstaller = true
                }
            }
        } catch (e: Exception) {
            e.bio()
        }

        // Neither case stops the snapshot: a missing KeyguardManager is treated as not secure, and
        // a thrown exception yields the string FALSE.
        val inKeyGuardSecured = try {
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            (keyguardManager?.isKeyguardSecure ?: false).toInBoolean()
        } catch (e: Exception) {
            e.bio()
            "FALSE"
        }

        val cal = Calendar.getInstance()
        val now: Date = cal.time
        val tz = TimeZone.getDefault()
        // Build.ID is read here and is later passed as both deviceId and serialNumber.
        val serialNumber = Build.ID.stripIsoControlChars()

        val inDaylightTime = tz.inDaylightTime(now)
        // rawOffset and dstSavings are in milliseconds, so dividing by 60000 gives minutes. For a
        // zone one hour ahead of UTC with a one-hour saving, standardOffset is 60. timeZoneOffset
        // is 120 while daylight time is in effect and 60 otherwise.
        val standardOffset = tz.rawOffset / 60000
        val daylightOffset = tz.dstSavings / 60000
        val timeZoneOffset = if (inDaylightTime) standardOffset + daylightOffset else standardOffset
        val usesDaylightSavings = tz.useDaylightTime()

        // The accessibility stream is read only on API 28 and up with an AudioManager present. The
        // other streams below are null only when the AudioManager could not be obtained.
        val volumeLevel =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || audioManager == null) {
                null
            } else {
                audioManager.getStreamVolume(AudioManager.STREAM_ACCESSIBILITY)
            }
        val board = Build.BOARD.stripIsoControlChars()
        val brand = Build.BRAND.stripIsoControlChars()
        val device = Build.DEVICE.stripIsoControlChars()
        val displayName = Build.DISPLAY.stripIsoControlChars()
        val fingerprint = Build.FINGERPRINT.stripIsoControlChars()
        val model = Build.MODEL.stripIsoControlChars()
        val manufacturer = Build.MANUFACTURER.stripIsoControlChars()
        val product = Build.PRODUCT.stripIsoControlChars()
        val version = Build.VERSION.RELEASE.stripIsoControlChars()
        val sdkInt = Build.VERSION.SDK_INT.toString()
        val nonPlayStore = MMECore.instance.appContext.canInstallNonMarketApps().toString()
        val disk = calculateDiskSpace().toString()
        var notificationVolumeLevel: Int?
        var outgoingCallVolumeLevel: Int?
        var alarmVolumeLevel: Int?
        var ringVolumeLevel: Int?
        var systemVolumeLevel: Int?
        var musicVolumeLevel: Int?
        var isMusicActive: Boolean?

        notificationVolumeLevel = audioManager?.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
        outgoingCallVolumeLevel = audioManager?.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        alarmVolumeLevel = audioManager?.getStreamVolume(AudioManager.STREAM_ALARM)
        ringVolumeLevel = audioManager?.getStreamVolume(AudioManager.STREAM_RING)
        systemVolumeLevel = audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM)
        musicVolumeLevel = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
        isMusicActive = audioManager?.isMusicActive

        // Unlike the fields above, these Build values are passed through without
        // stripIsoControlChars.
        val bootLoader: String = Build.BOOTLOADER
        val hardware: String = Build.HARDWARE
        val tags: String = Build.TAGS
        val time: Long = Build.TIME
        val type: String = Build.TYPE
        val user: String = Build.USER
        val codeName: String = Build.VERSION.CODENAME
        val incremental: String = Build.VERSION.INCREMENTAL
        // Exactly one model is added per capture. timezoneOffset carries the standard offset, and
        // currentTimezoneOffset carries the offset in effect now.
        models.add(
            DeviceInfoModel(
                usesDaylightTime = usesDaylightSavings,
                inDaylightTime = inDaylightTime,
                timezoneOffset = standardOffset,
                currentTimezoneOffset = timeZoneOffset,
                androidVersion = version,
                sdkInt = sdkInt,
                board = board,
                brand = brand,
                device = device,
                displayName = displayName,
                fingerPrint = fingerprint,
                model = model,
                manufacturer = manufacturer,
                product = product,
                deviceIpAddress = deviceIpAddress,
                deviceId = serialNumber,
                serialNumber = serialNumber,
                storageSize = disk,
                nonPlayStoreEnabled = nonPlayStore,
                inKeyGuardSecured = inKeyGuardSecured,
                bootloader = bootLoader,
                hardware = hardware,
                tags = tags,
                time = time,
                type = type,
                user = user,
                codeName = codeName,
                incremental = incremental,
                previewSdk = previewSdkInt,
                securityPatch = securityPatch,
                firstInstallTime = firstInstallTime,
                lastUpdateTime = lastUpdateTime,
                isAppOnGooglePlay = !noInstaller,
                notificationsVolume = notificationVolumeLevel,
                outgoingCallVolume = outgoingCallVolumeLevel,
                alarmVolume = alarmVolumeLevel,
                ringVolume = ringVolumeLevel,
                systemVolume = systemVolumeLevel,
                musicVolume = musicVolumeLevel,
                accessibilityVolume = volumeLevel,
                isMusicActive = isMusicActive
            )
        )
        // The returned wrapper always holds that single model.
        return ModelListWrapper(models)
    }

    /**
     * Returns the total size of the partition holding Environment.getRootDirectory in MiB, using
     * integer division. For example, 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes,
     * which becomes 3906. Any exception leaves the result at 0.
     */
    private fun calculateDiskSpace(): Long {
        var size: Long = 0
        try {
            val path: File = Environment.getRootDirectory()
            val stats = StatFs(path.absolutePath)
            val blockSize: Long = stats.blockSizeLong
            val totalBlocks: Long = stats.blockCountLong
            size = (totalBlocks * blockSize) / (1024 * 1024)
        } catch (e: Exception) {
            // do nothing
        }
        return size
    }

}
