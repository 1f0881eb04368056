package com.belnevio.sse.models

import com.belnevio.MalwareCategory

/**
 * type is the only nullable top-level field; both version strings are required.
 */
data class DeltaResponse(
    val previousVersion: String,
    val currentVersion: String,
    val type: String?,
    val groupDeltas: GroupDeltas
) {
    // Holds the optional delta groups; each one may be absent from the response
    data class GroupDeltas(
        val applications: DeltaApplications? = null,
        val apps: DeltaApps? = null,
        val dexApps: DeltaApps? = null
    )

    /**
     * Both lists default to empty when built in Kotlin, unlike DeltaApps, whose maps default to
     * null and need null checks.
     */
    data class DeltaApplications(
        val additions: List<MalwareCategory> = emptyList(),
        val deletions: List<MalwareCategory> = emptyList()
    )

    // Shared class for apps and dexApps
    data class DeltaApps(
        val additions: Map<String, List<String>>? = null,
        val deletions: Map<String, List<String>>? = null
    )
}
