/*
 * Asks WifiP2pManager for this device's Wi-Fi Direct address by listening for the
 * this-device-changed broadcast, then exposes it through the IDeviceId methods. The companion
 * function registers a temporary receiver on a private HandlerThread. It then blocks the caller on
 * a latch for at most one second, until the receiver stores the address and counts down.
 * Afterwards the receiver is unregistered, the channel is closed if the receiver did not close it,
 * and the thread quits. An address can only come back below API 29 with all three permissions
 * granted; otherwise the result is null.
 */
package com.belnevio.sse.core.ids

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import android.os.Handler
import android.os.HandlerThread
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.permissionsGranted
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class P2PAddressFromOsImpl(private val context: Context): IDeviceId {

    companion object {

        fun getManagerP2PAddress(application: Context): String? {
            // From API 29 onward the function returns null at once, without registering anything.
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                return null
            }

            var result: String? = null

            val perms = listOf(
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION
            )

            if (permissionsGranted(application, perms)) {
                // A dedicated thread runs onReceive, so the await on the calling thread does not
                // block delivery. The random UUID gives the thread a unique name.
                val thread = HandlerThread(UUID.randomUUID().toString())
                thread.start()
                val handler = Handler(thread.looper)
                try {
                    val countDownLatch = CountDownLatch(1)
                    val mgr =
                        application.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
                    val channel = mgr.initialize(application, application.mainLooper, null)
                    val filter = IntentFilter().apply {
                        addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
                        addAction(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE)
                    }
                    // result is written on the handler thread and read only after the latch
                    // releases or times out.
                    val tempReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context?, intent: Intent?) {
                            if (intent?.action == WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION) {
                                try {
                                    // API 33 has the typed getParcelableExtra overload; older
                                    // levels use the deprecated untyped call.
                                    val device = if (android.os.Build.VERSION.SDK_INT >= 33) {
                                        intent?.getParcelableExtra(
                                            WifiP2pManager.EXTRA_WIFI_P2P_DEVICE,
                                            WifiP2pDevice::class.java
                                        )
                                    } else {
                                        @Suppress("DEPRECATION")
                                        intent?.getParcelableExtra<WifiP2pDevice>(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE)
                                    }
                                    // A missing extra leaves result null, but the finally block
                                    // still counts the latch down.
                                    result = device?.deviceAddress
                                    // Channel.close is only available from API 27, so below that
                                    // level the channel is left open.
                                    if (android.os.Build.VERSION.SDK_INT >= 27) {
                                        channel.close()
                                    }
                                } catch (e: Exception) {
                                    bio(e)
                                } finally {
                                    countDownLatch.countDown()
                                }
                            }
                        }
                    }
                    application.registerReceiver(tempReceiver, filter, null, handler)
                    try {
                        // Waits at most one second. On timeout the code continues with result
                        // still null, and the boolean from await is not used.
                        countDownLatch.await(1, TimeUnit.SECONDS)
                    } catch (e: Exception) {
                        bio(e)
                    }
                    // Unregistering here means later broadcasts no longer reach this receiver
                    // after the function returns.
                    application.unregisterReceiver(tempReceiver)
                    // The receiver closes the channel; when no broadcast arrived it is closed here.
                    if (countDownLatch.count > 0L && android.os.Build.VERSION.SDK_INT >= 27) {
                        channel.close()
                    }
                } catch (e: Exception) {
                    bio(e)
                } finally {
                    try {
                        // Quits the looper thread started above, whether or not an exception
                        // occurred.
                        thread.quit()
                    } catch (e: Exception) {
                        bio(e)
                    }
                }
            }

            return result
        }
    }

    /**
     * Holds the same storageKey value as P2PAddressFromIpCmdImpl.
     */
    override val storageKey: String = "a_p2pOS"

    private var cached: String? = null

    override fun id(): String {
        // Each call runs the full broadcast wait, so id can block for up to a second. idFromCache
        // skips that wait once a value is cached.
        return getManagerP2PAddress(context)?.also {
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
        return getManagerP2PAddress(context)?.also {
            cached = it
        }
    }
}
