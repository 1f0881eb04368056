/*
 * Obtains the p2p0 MAC address by running a shell pipeline through Runtime.exec and validating its
 * output. The result is served through the IDeviceId methods with a one-value cache. The process
 * starts only when /bin/sh exists and is executable. Output that is not exactly one well-formed
 * address gives null, and failures at any step are passed to bio and also end in null.
 */
package com.belnevio.sse.core.ids

import android.content.pm.PackageManager
import com.belnevio.sse.ext.bio
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object P2PAddressFromIpCmdImpl: IDeviceId {

    override val storageKey = "a_p2pOS"

    private val validMacRegex = Regex("^(?:[[a-fA-F0-9]]{2}([-:]))(?:[[a-fA-F0-9]]{2}\\1){4}[[a-fA-F0-9]]{2}\$")

    private var cached: String? = null

    // Reads the p2p0 MAC from `ip -o link`, dropping the broadcast address.
    private val commands = arrayOf("/bin/sh", "-c", "ip -o link | grep -e p2p0 | grep -Eo '([[:xdigit:]]{1,2}[:-]){5}[[:xdigit:]]{1,2}' | grep -v ff:ff:ff:ff:ff:ff")

    private fun getP2PAddressFromCmd(): String? {
        var res: String? = null
        try {
            val bin = File(commands[0])
            // Checking the shell binary first avoids starting a process that cannot run. When the
            // check fails, res stays null.
            if(bin.exists() && bin.canExecute()) {
                val p = Runtime.getRuntime().exec(commands)
                try {
                    InputStreamReader(p.inputStream).use { inps ->
                        BufferedReader(inps).use { read ->
                            val out = read.readText().trim()
                            // The output is read to its end before waitFor, so the pipe is
                            // drained. The exit code itself is not checked.
                            p.waitFor()
                            // If the pipeline printed two addresses, the trimmed text holds a
                            // newline and fails the match.
                            res = if (out.matches(validMacRegex)) out else null
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                } catch (e: Exception) {
                    bio(e)
                }
                // Runs after a successful read and after a caught read failure, so the process is
                // released in both cases.
                p.destroy()
            }
        } catch (e: Exception) {
            bio(e)
        }

        // res is a var written inside the nested use lambdas, which carries the value out of them.
        return res
    }

    override fun id(): String {
        return getP2PAddressFromCmd()?.also {
            cached = it
        } ?: ""
    }

    override fun idFromCache(): String {
        return cached ?: id()
    }

    override fun idFromCacheOrNull(): String? {
        return cached ?: idOrNull()
    }

    override fun idOrNull(): String? {
        return getP2PAddressFromCmd()?.also {
            cached = it
        }
    }
}
