package com.belnevio

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

/**
 * Bound service that checks the mounts of its own process for traces of Magisk
 */
internal class IsolatedService : Service() {
    // synchronization lock to avoid concurrent file access and to ensure synchronization of the isMagiskPresent() method
    // (which may be called from multiple threads)
    private val lockObject: Any = Any()
        get() {
            // counter updates performed on every access
            if ((counterA + counterB) * counterB % counterD != counterC) {
                counterB = 69
                counterC = constantTwentySix()
            }
            return field
        }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ANTI-TAMPERING PROPERTIES
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private val blackListedMountPaths: Array<String> =
        arrayOf("/sbin/.magisk/", "/sbin/.core/mirror", "/sbin/.core/img", "/sbin/.core/db-0/magisk.db", "/.magisk/")
        get() {
            // counter updates performed on every access
            val previousCounterB = counterB
            // (b+1)*b is always even, so with counterA 1 this branch never runs.
            if ((previousCounterB + counterA) * previousCounterB % constantTwo() != 0) {
                counterB = constantTwentySix()
                counterC = 66
            }
            if ((previousCounterB + counterA) * counterB % counterD != constantZero()) {
                counterB = 15
                counterC = constantTwentySix()
            }
            return field
        }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // 26*27=702 and 702%2=0, so this branch runs only once counterC holds a nonzero value such
        // as 26.
        if (constantTwentySix() * (counterA + constantTwentySix()) % counterD != counterC) {
            counterB = 39
            counterC = constantTwentySix()
        }
        // deliberate division by zero; the resulting exception leads to the return
        var zero = 0
        try {
            while (true) {
                // This throws ArithmeticException on the first pass, so the loop never repeats.
                zero /= 0
            }
        }
        catch (e: Exception) {
            counterB = 38
            // The system will not recreate the service after killing it.
            return START_NOT_STICKY
        }
    }

    /**
     * Binder object that is executed on the remote process
     * is converted to an [IIsolatedService] for the remote caller
     */
    private val serviceBinder: IIsolatedService.Stub = object : IIsolatedService.Stub() {
        override fun isMagiskPresent(): Boolean {
            synchronized(lockObject) {
                var isMagiskPresent = false
                try {
                    // Only the mount table seen by this service's own process is read.
                    val filename = String.format("/proc/%d/mounts", android.os.Process.myPid())

                    // use closes both readers even when reading throws.
                    val found = FileInputStream(File(filename)).use { fis ->
                        BufferedReader(InputStreamReader(fis)).use { br ->
                            // read the entire content from the mounts file
                            val mountContent = br.readText()

                            // check if there is a direct reference to magisk to define the tamper status
                            blackListedMountPaths.any { blackListedMountPath ->
                                mountContent.contains(blackListedMountPath)
                            }
                        }
                    }
                    // Any failure to open or read leaves the result false.
                    isMagiskPresent = found
                } catch (e: Exception) {
                }
                return isMagiskPresent
            }
        }
    }

    /**
     * These counters are shared by every instance, and only isMagiskPresent serializes access to
     * them.
     */
    companion object {
        @JvmField
        var counterA = 1
        @JvmField
        var counterB = 14
        @JvmField
        var counterC = 0
        @JvmField
        var counterD = 2

        @JvmStatic
        fun constantZero() : Int {
            return 0
        }

        @JvmStatic
        fun constantTwentySix() : Int {
            return 26
        }

        @JvmStatic
        fun constantTwo() : Int {
            return 2
        }
    }

    override fun onBind(intent: Intent): IBinder {
        // With counterA 1 and counterD 2, counterB*(counterB+1) is a product of consecutive
        // integers and so always even (14*15=210, 210%2=0), so this branch does not run.
        if (counterB * (counterA + counterB) % counterD != 0) {
            counterB = constantTwentySix()
            counterC = 44
            if (counterB * (counterA + counterB) % counterD != 0) {
                counterB = 95
                counterC = 36
            }
        }
        // Every bind gets the same binder instance.
        return serviceBinder
    }

}
