package com.belnevio.sse.models

data class WhiteBoxPolicyLog(
    val filename: String,
    var accessStatus: String,
    val policies: List<String>
) {
    // Logs are identified by their file name only.
    override fun equals(other: Any?): Boolean {
        return (other is WhiteBoxPolicyLog) && other.filename == this.filename
    }

    /**
     * Hashes only filename to match equals, so hashed collections deduplicate by file.
     */
    override fun hashCode(): Int {
        return filename.hashCode()
    }
}
