package com.belnevio.sse.datacollection.snapshots.models

import y9.b_2

/**
 * Every parameter has a default, so a model can be built from only the values gathered. Unset
 * strings stay null, but the time-zone, count and install-time fields default to false or 0, which
 * reads the same as a real false or 0. The volume fields and isMusicActive default to null
 * instead. osPlatform and macAddress start from fixed strings rather than null.
 */
data class DeviceInfoModel(
    @b_2("time_tz_has_dst") val hasDst: Boolean = false,
    @b_2("time_tz_in_dst") val inDst: Boolean = false,
    @b_2("time_tz_std_offset") val stdOffset: Int = 0,
    @b_2("time_tz_offset_minutes") val offsetMinutes: Int = 0,
    @b_2("build_version") val releaseVersion: String? = null,
    @b_2("sdk_code") val sdkCode: String? = null,
    val board: String? = null,
    val brand: String? = null,
    val device: String? = null,
    val display: String? = null,
    val fingerprint: String? = null,
    val model: String? = null,
    val manufacturer: String? = null,
    val product: String? = null,
    val ip: String? = null,
    @Deprecated("device_type is deprecated in 9.2.0 in favor of build_id")
    @b_2("device_type") val deviceType: String? = null,
    @b_2("build_id") val buildId: String? = null,
    @b_2("os_platform") val osPlatform: String = "Android",
    @b_2("total_disk_space") val totalDiskSpace: String? = null,
    @b_2("mac_address") val macAddress: String = "02:00:00:00:00:00",
    @b_2("unknown_sources_enabled") val unknownSourcesEnabled: String? = null,
    @b_2("lock_screen_enabled") val lockScreenEnabled: String? = null,
    val bootloader: String? = null,
    val hardware: String? = null,
    val tags: String? = null,
    val time: Long = 0,
    val type: String? = null,
    val user: String? = null,
    val codename: String? = null,
    val incremental: String? = null,
    @b_2("preview_sdk_int") val previewSdkInt: Int = 0,
    @b_2("security_patch") val securityPatch: String? = null,
    @b_2("first_install_time") val firstTimeInstall: Long = 0,
    @b_2("last_update_time") val lastUpdateTime: Long = 0,
    @b_2("cell_number") val cellNumber: String? = null,
    @b_2("cell_number_2") val cellNumber2: String? = null,
    @b_2("parent_app_sideloaded") val parentAppSideLoaded: Boolean = false,
    @b_2("alarm_volume") val alarmVolume: Int? = null,
    @b_2("notification_volume") val notificationVolume: Int? = null,
    @b_2("music_volume") val musicVolume: Int? = null,
    @b_2("ring_volume") val ringVolume: Int? = null,
    @b_2("system_volume") val systemVolume: Int? = null,
    @b_2("voice_call_volume") val voiceCallVolume: Int? = null,
    @b_2("accessibility_volume") val accessibilityVolume: Int? = null,
    @b_2("is_audio_active") val isMusicActive: Boolean? = null
)
