package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import com.google.gson.annotations.SerializedName

/**
 * Information about Android system settings.
 */
data class SystemSettingsModel(
    /**
     * Whether the debug app waits for a debugger to attach when it is launched.
     */
    @SerializedName(value = "wait_for_debugger") val waitForDebugger: String? = null,

    /**
     * Whether the user is notified when open Wi-Fi networks are available.
     */
    @SerializedName(value = "wifi_networks_available_notification_on")
    val wifiNetworkNotificationOn: String? = null,

    /**
     * Whether the device is configured to auto-rotate.
     */
    @SerializedName(value = "accelerometer_rotation") val accelerometerRotation: String? = null,

    /**
     * The type of DTMF tone played when dialing.
     */
    @SerializedName(value = "dtmf_tone_type_when_dialing") val dtmfToneType: String? = null,

    /**
     * Whether audible DTMF (touch-tone) sounds are played when dialing.
     */
    @SerializedName(value = "dtmf_tone_when_dialing") val dtmfTone: String? = null,

    /**
     * What happens when the End button is pressed.
     */
    @SerializedName(value = "end_button_behavior") val endButtonBehavior: String? = null,

    /**
     * The font scaling factor.
     */
    @SerializedName(value = "font_scale") val fontScale: String? = null,

    /**
     * Whether haptic feedback is enabled for virtual keys and UI elements.
     */
    @SerializedName(value = "haptic_feedback_enabled") val hapticFeedback: String? = null,

    /**
     * Streams are affected by ringer mode changes.
     */
    @SerializedName(value = "mode_ringer_streams_affected")
    val modeRingerStreamsAffected: String? = null,

    /**
     * The default sound to be used for notifications.
     */
    @SerializedName(value = "notification_sound") val notificationSound: String? = null,

    /**
     * Streams are affected by mute.
     */
    @SerializedName(value = "mute_streams_affected") val muteStreamsAffected: String? = null,

    /**
     * The default sound to be used for an incoming ringtone.
     */
    @SerializedName(value = "ringtone") val ringtone: String? = null,

    /**
     * The current screen brightness between 0 and 255.
     */
    @SerializedName(value = "screen_brightness") val screenBrightness: String? = null,

    /**
     * Whether the screen brightness is in automatic mode (adjusted based on ambient luminance) or manual mode (the user sets the brightness manually).
     */
    @SerializedName(value = "screen_brightness_mode") val screenBrightnessMode: String? = null,

    /**
     * The amount of time of inactivity it requires before the screen is turned off. Also used as the default timeout between successive user activity events.
     */
    @SerializedName(value = "screen_off_timeout") val screenOffTimeout: String? = null,

    /**
     * Whether to play sounds when user interface actions occur, like tapping the screen or navigating via a D-pad or trackball.
     */
    @SerializedName(value = "sound_effects_enabled") val soundEffectsEnabled: String? = null,

    /**
     * Whether the Auto Caps capability is enabled or disabled.
     */
    @SerializedName(value = "text_auto_caps") val textAutoCaps: String? = null,

    /**
     * Whether the Auto punctuate capability is enabled or disabled.
     */
    @SerializedName(value = "text_auto_punctuate") val textAutoPunctuate: String? = null,

    /**
     * Whether the Auto Replace capability is enabled or disabled.
     */
    @SerializedName(value = "text_auto_replace") val textAutoReplace: String? = null,

    /**
     * Whether a password stays briefly visible after the user types it.
     */
    @SerializedName(value = "text_show_password") val textShowPassword: String? = null,

    /**
     * Whether the user's desired DateFormat is set to 12 or 24 hour.
     */
    @SerializedName(value = "time_12_24") val time1224: String? = null,

    /**
     * Whether vibration is enabled.
     */
    @SerializedName(value = "vibrate_on") val vibrateOn: String? = null,

    /**
     * Whether the device vibrates when ringing.
     */
    @SerializedName(value = "vibrate_when_ringing") val vibrateWhenRinging: String? = null,

    /**
     * The state of the external storage, e.g. mounted, removed, shared or unmounted.
     */
    @SerializedName(value = "external_storage_state") val externalStorageState: String? = null
) : IDataModel {
    // Returns this same instance, narrowed to SystemSettingsModel, so code holding it as an
    // IDataModel gets the concrete type without an unchecked cast. No copy is made, which is
    // harmless because every property is a read-only val. Every property is a nullable String
    // defaulting to null, so a model can be built from only the settings that were read, and
    // anything not set stays null. Numeric readings such as screen brightness or font scale are
    // kept as text, so callers must parse them and handle null before doing arithmetic. Reordering
    // or adding constructor parameters changes positional calls and the generated componentN
    // functions, so callers should pass these by name.
    override fun cast(): SystemSettingsModel {
        return this
    }
}
