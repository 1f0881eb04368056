/*
 * Mutable holder for an optional emulator type and an integer score that starts at zero.
 */
package com.belnevio.sse.models

class EmulatorData {
    var emulatorType: EmulatorType? = null
    /**
     * Null whenever emulatorType is unset.
     */
    val emulatorName: String?
        get() = emulatorType?.type
    var emulatorScore = 0

    enum class EmulatorType(var type: String) {
        ANDROID_STUDIO("android_studio"),
        BLUE_STACKS("blue_stacks"),
        NOX_PLAYER("nox_player"),
        GENYMOTION("genymotion");
    }
}
