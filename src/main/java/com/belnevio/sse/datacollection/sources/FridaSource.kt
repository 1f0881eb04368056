/*
 * Answers one query, FRIDA_DETECTION, with a Boolean saying whether Frida traces were found.
 * getOrNull sends that value to detectTampering and returns null for any other value. get wraps
 * getOrNull and throws when the result is null. detectTampering first looks for two fixed file
 * paths, then reads this process's memory map through a shell command and searches the text.
 */
package com.belnevio.sse.datacollection.sources

import android.os.Process
import com.belnevio.sse.datacollection.IDataSource
import com.belnevio.sse.datacollection.IDataSourceValues
import com.belnevio.sse.datacollection.sources.values.FridaValues
import com.belnevio.sse.ext.bio
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object FridaSource : IDataSource {

    // Memory map fragments searched for in /proc/<pid>/maps
    private val offsets = listOf(" 015bc000 fc:00 36658 ",
        " 01575000 fc:00 36658 ",
        " 00e03000 b3:1c 627095 ",
        " 00db3000 b3:1c 627095 ",
        " 01632000 fd:20 36804 ",
        " 015ab000 fd:20 36804 ",
        " 012ea000 fd:03 23093 ",
        " 0125c000 fd:03 23093 ",
        " 008b8000 fc:00 36664 ",
        " 00893000 fc:00 36664 ",
        " 0075d000 fd:03 21139 ",
        " 00717000 fd:03 21139 ",
        " 009c4000 fd:20 36732 ",
        " 00980000 fd:20 36732 ",
        " 00dea000 b3:1c 627094 ",
        " 00d94000 b3:1c 627094 ",
        " 015e8000 fc:00 36664 ",
        " 0159e000 fc:00 36664 ",
        " 01319000 fd:03 22183 ",
        " 0127f000 fd:03 22183 ",
        " 01649000 fd:20 36731 ",
        " 01649000 fd:20 36731 ",
        " 00df1000 b3:1c 627094 ",
        " 00d9b000 b3:1c 627094 ",
        " 015d9000 fc:00 36664 ",
        " 0158f000 fc:00 36664 ",
        " 0127f000 fd:03 22183 ",
        " 01631000 fd:20 36731 ",
        " 015a3000 fd:20 ",
        " 0131b000 fd:03 10957 ",
        " 00df2000 b3:1c 627094 ",
        " 00d9c000 b3:1c 627094 ",
        " 015db000 fc:00 36664 ",
        " 01591000 fc:00 36664 ",
        " 0131b000 fd:03 20931 ",
        " 01281000 fd:03 20931 ",
        " 01634000 fd:20 36731 ",
        " 015a6000 fd:20 36731 ",
        " 01282000 fd:04 351 ",
        " 0131c000 fd:04 351 ",
        " 015a7000 fd:20 36737 ",
        " 01635000 fd:20 36737 ",
        " 01592000 fc:00 36663 ",
        " 015dc000 fc:00 36663 ",
        " 00d9d000 b3:1c 627094 ",
        " 00df3000 b3:1c 627094 ",
        " 0127f000 fd:03 22940 ",
        " 1281000 fd:03 17170 ",
        " 0127f000 fd:03 22940 ",
        " 01319000 fd:03 22940 ",
        " 0131b000 fd:03 17170 ",
        " 01281000 fd:03 10957 ")

    override fun <T> get(dataSourceValue: IDataSourceValues): T {
        // The !! turns a null from getOrNull, as for any value other than FRIDA_DETECTION, into a
        // NullPointerException.
        return getOrNull<T>(dataSourceValue)!!
    }

    @Suppress("TooGenericExceptionCaught", "NestedBlockDepth")
    override fun <T> getOrNull(dataSourceValue: IDataSourceValues): T? {
        return when (dataSourceValue) {
            FridaValues.FRIDA_DETECTION -> {
                // The cast is unchecked, so callers must ask for T as Boolean.
                detectTampering() as T
            }

            else -> null
        }
    }

    @Suppress("SwallowedException", "NestedBlockDepth", "ReturnCount")
    private fun detectTampering(): Boolean {
        try {
            // Either file existing returns true at once and skips the memory map scan.
            if (File("/data/local/tmp/frida-server").exists() || File("/data/local/tmp/re.frida.server").exists()) {
                return true
            }
        } catch (e: Exception) {
            // An error here is passed to bio, and the scan below still runs.
            bio(e)
        }

        var detected = false
        try {
            val pid = Process.myPid()

            val process = Runtime.getRuntime().exec("cat /proc/$pid/maps")
            InputStreamReader(process.inputStream).use { reader ->
                BufferedReader(reader).use { bufferedReader ->
                    val text = bufferedReader.readText()

                    val inject = text.contains("frida-agent") || text.contains("frida-gadget")
                    val injectTwo = offsets.any { text.contains(it) }

                    detected = inject || injectTwo
                }
            }

            // Waiting after the stream is consumed lets cat exit before destroy releases it.
            process.waitFor()
            process.destroy()

            return detected
        } catch (e: Exception) {
            // A failure in exec or reading goes to bio, and the method returns detected, which
            // stays false unless it was set before the error.
            bio(e)
        }

        return detected
    }
}
