/*
 * Groups the server's instructions into nested data classes. By default, entitlements and disabled
 * logs are empty lists, and replay detection is "enable" with a threshold of 0.
 */
package com.belnevio.sse.models

/** Licence and settings the server sends to the device. */
data class ServerInstructionSet(
    val license: License,
    val settings: Settings,
) {
    data class License(val entitlements: List<String> = emptyList())

    data class Settings(
        val disabledLogs: List<String> = emptyList(),
        val replayDetection: ReplayDetection = ReplayDetection(),
    )

    data class ReplayDetection(
        val status: String = "enable",
        val thresholdTime: Int = 0,
    )
}
