package com.belnevio.sse.serialization

object KotlinxGsonSerializerStats {
    private val times = mutableListOf<Long>()

    // Runs the block directly; no timing is recorded
    fun <T> time(label: String, block: () -> T): T = block()

    fun totalCount() = synchronized(times) { times.size }
    /**
     * reduce throws UnsupportedOperationException while times is empty.
     */
    fun totalNs() = synchronized(times) { times.reduce { acc, e -> acc + e} }
    fun totalMs() = totalNs() / 1000000

}
