/*
 * Reads a fixed set of global, system and secure settings through the app's content resolver, plus
 * the external storage state. It returns them as one JSON object inside a single-element array.
 * The resolver is taken once at construction, but each provide call reads the current values
 * again. Settings are read as raw strings by name. A setting a device lacks therefore goes into
 * the object as a JSON null rather than being left out.
 */
package com.belnevio.sse.datacollection.core

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.Settings

import com.belnevio.sse.datacollection.providers.DataIdentifiers
import com.belnevio.sse.datacollection.providers.SingleDatumProvider

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class SystemSettingsLogsProvider(appContext: Context) : SingleDatumProvider<JsonArray>(DataIdentifiers.LogIDs.SYSTEM_SETTINGS_LOGS) {

    /**
     * The resolver comes from the context given at construction and is reused for every provide
     * call.
     */
    private val resolver: ContentResolver = appContext.contentResolver
    override suspend fun provide(): JsonArray {

        // Several output keys differ from the setting names they read, for example
        // "text_auto_caps" reads "auto_caps" and "dtmf_tone_when_dialing" reads "dtmf_tone".
        // Consumers depend on the output keys, not the setting names.
        val json = buildJsonObject {
            put("wait_for_debugger", Settings.Global.getString(resolver, "wait_for_debugger"))
            put("wifi_networks_available_notification_on", Settings.Global.getString(resolver, "wifi_networks_available_notification_on"))
            put("accelerometer_rotation", Settings.System.getString(resolver, "accelerometer_rotation"))
            // Below API 23 (M) the setting is not read and null is put instead, so the key is
            // always present.
            put("dtmf_tone_type_when_dialing", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.System.getString(resolver, "dtmf_tone_type") else null)
            put("dtmf_tone_when_dialing", Settings.System.getString(resolver, "dtmf_tone"))
            put("end_button_behavior", Settings.System.getString(resolver, "end_button_behavior"))
            put("font_scale", Settings.System.getString(resolver, "font_scale"))
            put("haptic_feedback_enabled", Settings.System.getString(resolver, "haptic_feedback_enabled"))
            put("mode_ringer_streams_affected", Settings.System.getString(resolver, "mode_ringer_streams_affected"))
            put("notification_sound", Settings.System.getString(resolver, "notification_sound"))
            put("mute_streams_affected", Settings.System.getString(resolver, "mute_streams_affected"))
            put("ringtone", Settings.System.getString(resolver, "ringtone"))
            put("screen_brightness", Settings.System.getString(resolver, "screen_brightness"))
            put("screen_brightness_mode", Settings.System.getString(resolver, "screen_brightness_mode"))
            put("screen_off_timeout", Settings.System.getString(resolver, "screen_off_timeout"))
            put("sound_effects_enabled", Settings.System.getString(resolver, "sound_effects_enabled"))
            put("text_auto_caps", Settings.System.getString(resolver, "auto_caps"))
            put("text_auto_punctuate", Settings.System.getString(resolver, "auto_punctuate"))
            put("text_auto_replace", Settings.System.getString(resolver, "auto_replace"))
            put("text_show_password", Settings.System.getString(resolver, "show_password"))
            put("time_12_24", Settings.System.getString(resolver, "time_12_24"))
            put("vibrate_on", Settings.System.getString(resolver, "vibrate_on"))
            // Same API 23 gate as the DTMF tone type above: older devices get an explicit null.
            put("vibrate_when_ringing", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.System.getString(resolver, "vibrate_when_ringing") else null)
            // This value comes from Environment, not from the resolver, and is a state string such
            // as "mounted".
            put("external_storage_state", Environment.getExternalStorageState())
            // This is the only entry read from the Secure namespace; the others read Global or
            // System.
            put("accessibility_enabled", android.provider.Settings.Secure.getString(resolver, "accessibility_enabled"))
        }

        // The single object is wrapped in an array to match the JsonArray type this provider
        // declares.
        val jsonArray = JsonArray(listOf(json))
        return jsonArray
    }
}
