package com.belnevio

import android.os.Looper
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
