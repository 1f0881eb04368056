/*
 * Reads a fixed set of global and system settings through the app context's content resolver, adds
 * the external storage state, and packs everything into one SystemSettingsModel inside a
 * single-element ModelListWrapper. Each capture() call does a fresh read, and the object keeps no
 * state between calls. Values are kept as the raw strings the settings provider returns, with null
 * where a setting is absent. It relies on MMECore.getInstance() supplying an app context at the
 * moment capture runs.
 */
package com.belnevio.sse.datacollection.snapshots

import android.os.Build
import android.os.Environment
import android.provider.Settings

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.snapshots.models.SystemSettingsModel

internal object SystemSettingsSnapshot : ISnapshot<ModelListWrapper<SystemSettingsModel>> {
    override fun capture() = readSettings()

    override fun getSnapshotType() = Snapshots.SYSTEM_SETTINGS

    private fun readSettings(): ModelListWrapper<SystemSettingsModel> {
        val contentResolver = MMECore.getInstance().appContext.contentResolver
        // These two start as null and stay null below API 23, so the model reports them as missing
        // rather than as a default value.
        var vibrateWhenRinging: String? = null
        var dtmfToneType: String? = null
        val waitForDebug = Settings.Global.getString(contentResolver, Settings.Global.WAIT_FOR_DEBUGGER)
        val networksNotificationOn = Settings.Global
            .getString(contentResolver, Settings.Global.WIFI_NETWORKS_AVAILABLE_NOTIFICATION_ON)

        // These settings are only read on Android M and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // DTMF_TONE_TYPE_WHEN_DIALING and VIBRATE_WHEN_RINGING became public Settings.System
            // constants only in API 23, which is why these reads sit inside the version check.
            dtmfToneType = Settings.System.getString(contentResolver, Settings.System.DTMF_TONE_TYPE_WHEN_DIALING)
            vibrateWhenRinging = Settings.System.getString(contentResolver, Settings.System.VIBRATE_WHEN_RINGING)

        }

        val accelerometerRotation =
            Settings.System.getString(contentResolver, Settings.System.ACCELEROMETER_ROTATION)

        val dtmfTone =
            Settings.System.getString(contentResolver, Settings.System.DTMF_TONE_WHEN_DIALING)

        // This key is a literal string rather than a Settings constant, so getString simply
        // returns null on devices whose provider holds no such entry.
        val endButtonBehavior =
            Settings.System.getString(contentResolver, "end_button_behavior")

        val fontScale =
            Settings.System.getString(contentResolver, Settings.System.FONT_SCALE)

        val hapticFeedbackEnabled =
            Settings.System.getString(contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED)

        val modeRingerStreamsAffected =
            Settings.System.getString(contentResolver, Settings.System.MODE_RINGER_STREAMS_AFFECTED)

        val notificationSound =
            Settings.System.getString(contentResolver, Settings.System.NOTIFICATION_SOUND)

        val muteStreamsAffected =
            Settings.System.getString(contentResolver, Settings.System.MUTE_STREAMS_AFFECTED)

        val ringtone =
            Settings.System.getString(contentResolver, Settings.System.RINGTONE)

        // The value is stored as text, so a brightness such as 128 on the usual 0 to 255 scale
        // arrives as the string "128", not a number.
        val screenBrightness =
            Settings.System.getString(contentResolver, Settings.System.SCREEN_BRIGHTNESS)

        // Here "0" stands for manual and "1" for automatic brightness, matching
        // SCREEN_BRIGHTNESS_MODE_MANUAL and SCREEN_BRIGHTNESS_MODE_AUTOMATIC.
        val screenBrightnessMode =
            Settings.System.getString(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE)

        // The timeout is in milliseconds, so "30000" means the screen turns off after 30 seconds.
        val screenOffTimeout =
            Settings.System.getString(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT)

        val soundEffectsEnabled =
            Settings.System.getString(contentResolver, Settings.System.SOUND_EFFECTS_ENABLED)

        val autoCaps =
            Settings.System.getString(contentResolver, Settings.System.TEXT_AUTO_CAPS)

        val autoPunctuate =
            Settings.System.getString(contentResolver, Settings.System.TEXT_AUTO_PUNCTUATE)

        val autoReplace =
            Settings.System.getString(contentResolver, Settings.System.TEXT_AUTO_REPLACE)

        val showPassword =
            Settings.System.getString(contentResolver, Settings.System.TEXT_SHOW_PASSWORD)

        val time1224 =
            Settings.System.getString(contentResolver, Settings.System.TIME_12_24)

        val vibrateOn =
            Settings.System.getString(contentResolver, Settings.System.VIBRATE_ON)

        // This is not a settings read: it returns a state string such as Environment.MEDIA_MOUNTED
        // and needs no content resolver.
        val storageState = Environment.getExternalStorageState()

        // The constructor arguments are positional and must follow SystemSettingsModel's parameter
        // order. Most of these values are nullable strings, so swapping two of them would still
        // compile and silently mislabel the data.
        return ModelListWrapper(
            listOf(
                SystemSettingsModel(

                    waitForDebug,
                    networksNotificationOn,
                    accelerometerRotation,
                    dtmfToneType,
                    dtmfTone,
                    endButtonBehavior,
                    fontScale,
                    hapticFeedbackEnabled,
                    modeRingerStreamsAffected,
                    notificationSound,
                    muteStreamsAffected,
                    ringtone,
                    screenBrightness,
                    screenBrightnessMode,
                    screenOffTimeout,
                    soundEffectsEnabled,
                    autoCaps,
                    autoPunctuate,
                    autoReplace,
                    showPassword,
                    time1224,
                    vibrateOn,
                    vibrateWhenRinging,
                    storageState
                )
            )
        )
    }
}
