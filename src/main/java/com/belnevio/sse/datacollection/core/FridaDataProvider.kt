/*
 * Reports whether Frida instrumentation appears to be present on the device or in this process.
 * detectTampering first checks two fixed server file paths. It then reads this process's memory
 * map through a spawned cat command and searches the text for agent names and for the fixed
 * entries in offsets. provide runs that scan afresh on every request for FRIDA_DETECTED because
 * nothing is cached, so invalidate has nothing to clear.
 */
package com.belnevio.sse.datacollection.core

import com.belnevio.sse.datacollection.providers.DataIdentifier
import com.belnevio.sse.datacollection.providers.DataIdentifiers
import com.belnevio.sse.datacollection.providers.DataProvider
import com.belnevio.sse.ext.bio
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/** Collects Data:
 * Contains functions for detecting Frida & related instrumentation tools.
 * IDs provided:
 *   [DataIdentifiers.FRIDA_DETECTED]
 */
internal class FridaDataProvider : DataProvider {
    /**
     * Each entry is matched verbatim as a substring of the maps text, surrounding spaces included;
     * a repeated entry does not change the any() result.
     */
    private val offsets =
        listOf(
            " 015bc000 fc:00 36658 ",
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
            " 01281000 fd:03 10957 ",
        )

    override val dataProvided: List<DataIdentifier<Boolean>> = listOf(DataIdentifiers.FRIDA_DETECTED)

    private fun detectTampering(): Boolean {
        try {
            val frida1 = File("/data/local/tmp/frida-server")
            val frida2 = File("/data/local/tmp/re.frida.server")
            // Either file existing returns true without reading the memory maps; an exception here
            // is passed to bio and the maps scan still runs.
            if (frida1.exists() || frida2.exists()) {
                return true
            }
        } catch (exception: Exception) {
            exception.bio()
        }
        val pid = android.os.Process.myPid()
        var detected = false
        try {
            // cat runs as a child process, and its output is read in full before waitFor, so the
            // child is not left blocked on an unread pipe.
            val process = Runtime.getRuntime().exec("cat /proc/$pid/maps")
            InputStreamReader(process.inputStream).use { isStreamReader ->
                BufferedReader(isStreamReader).use { reader ->
                    val maps = reader.readText()
                    detected = maps.contains("frida-agent") || maps.contains("frida-gadget")
                    // The offsets list is consulted only when neither agent name is found.
                    if (!detected) {
                        // Look for known memory map entries of injected agents
                        detected = offsets.any { maps.contains(it) }
                    }
                }
            }
            // waitFor and destroy are reached only when reading succeeded; an exception skips
            // them, and detected keeps whatever value it had reached.
            process.waitFor()
            process.destroy()
        } catch (exception: Exception) {
            exception.bio()
        }
        return detected
    }

    override suspend fun provide(id: DataIdentifier<*>): Any? =
        if (id == DataIdentifiers.FRIDA_DETECTED) {
            // Any other identifier yields null.
            detectTampering()
        } else {
            null
        }

    override suspend fun invalidate() {
        // No-op
    }
}
