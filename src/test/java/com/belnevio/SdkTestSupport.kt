package com.belnevio

import android.content.Context
import android.os.Looper
import com.belnevio.sse.core.CoreHelper
import com.belnevio.sse.core.MMECore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertThrows
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Waits for the SDK's callback while running the main looper, where the SDK starts its storage keys. */
fun CountDownLatch.awaitWithMainLooper(seconds: Long = 30) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Runs a suspending SDK call off the main thread and returns its result, running the main looper meanwhile. */
fun <T> sdk(block: suspend () -> T): T {
    val done = CountDownLatch(1)
    var result: Result<T>? = null
    CoroutineScope(Dispatchers.IO).launch {
        result = runCatching { block() }
        done.countDown()
    }
    done.awaitWithMainLooper()
    return result!!.getOrThrow()
}

/** The code of the InMobileException the SDK call ends with. */
fun <T> sdkErrorCode(block: suspend () -> T): String =
    assertThrows(InMobileException::class.java) { sdk(block) }.errorCode

/**
 * Starts the SDK's core (one per process) and waits, running the main looper, until its storage
 * keys exist, so that no later test waits on work a finished test's looper dropped.
 */
fun startSdk(context: Context) {
    AndroidKeyStoreStandIn.install()
    CoreHelper.coreStartup(context)
    sdk { MMECore.instance.storage.initialize() }
}
