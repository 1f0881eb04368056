package com.belnevio

import org.robolectric.RuntimeEnvironment
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MMEWrapperTest {
    @org.junit.Before
    fun keystore() = AndroidKeyStoreStandIn.install()

    @Test
    fun startStopsAtTheServerKeysCheck() {
        val done = CountDownLatch(1)
        var outcome: Triple<Boolean, Map<String, Any?>?, InMobileException?>? = null
        MMEWrapper.start(RuntimeEnvironment.getApplication()) { ok, result, error ->
            outcome = Triple(ok, result, error); done.countDown()
        }
        done.awaitWithMainLooper()
        assertFalse(outcome!!.first)
        assertEquals("9001 1512", outcome!!.third!!.errorCode)
    }
}
