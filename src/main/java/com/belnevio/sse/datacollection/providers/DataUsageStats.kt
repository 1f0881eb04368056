package com.belnevio.sse.datacollection.providers

/**
 * Data usage stats
 *
 * @param code bytes in application code
 * @param data bytes in application data
 * @param cache bytes in application cache
 */
data class DataUsageStats(val code: Long, val data: Long, val cache: Long)
