package com.belnevio.sse.models

/** The latest sig file versions the server holds. */
data class SigFileVersions(
    val latestRootVersion: String,
    val latestMalwareVersion: String,
    val latestLogConfigVersion: String,
)
