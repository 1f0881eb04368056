/*
 * Runs MMEWrapper's callback and suspendable entry points, with the SDK started before each test,
 * and checks each error code. The first number follows the entry point and overload. The second is
 * 1512 in every test except the null-context one.
 */
package com.belnevio

import android.app.Application
import au.com.lannelio.application.AppSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch

/** The wrapper jobs load inmobile.properties and run initiate, which stops at the server-keys check (1512). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MMEWrapperTest {
    @After
    fun endProcess() {
        AppSession.instance = null // the next test's Application starts as a new process
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = startSdk(app)

    /**
     * Blocks until the callback has fired, then asserts that the job failed and returns its
     * exception; a null error fails the test with a NullPointerException.
     */
    private fun wrapperError(call: (MMEWrapperCallback) -> Unit): InMobileException {
        val done = CountDownLatch(1)
        var outcome: Pair<Boolean, InMobileException?>? = null
        // The callback's middle argument is ignored; only the success flag and the error are kept.
        call { ok, _, error -> outcome = ok to error; done.countDown() }
        done.awaitWithMainLooper()
        assertFalse(outcome!!.first)
        return outcome!!.second!!
    }

    @Test
    fun startStopsAtTheServerKeysCheck() {
        assertEquals("9001 1512", wrapperError { MMEWrapper.start(app, it) }.errorCode)
    }

    @Test
    fun sendDeviceDataStopsAtTheServerKeysCheck() {
        assertEquals("9002 1512", wrapperError { MMEWrapper.sendDeviceData(app, it) }.errorCode)
    }

    @Test
    fun sendDeviceDataWithTransactionStopsAtTheServerKeysCheck() {
        // This overload, with a transaction ID and null, reports 9000, while the suspendable
        // sendDeviceData with a transaction reports 9002.
        assertEquals("9000 1512", wrapperError { MMEWrapper.sendDeviceData(app, "tx-1", null, it) }.errorCode)
    }

    @Test
    fun suspendableStartStopsAtTheServerKeysCheck() {
        assertEquals("9001 1512", sdkErrorCode { MMEWrapper.getInstanceSuspendable(app).start() })
    }

    @Test
    fun suspendableSendDeviceDataStopsAtTheServerKeysCheck() {
        assertEquals("9002 1512", sdkErrorCode { MMEWrapper.getInstanceSuspendable(app).sendDeviceData("tx-2") })
    }

    @Test
    fun missingContextIsRefused() {
        // A null context keeps start's first code, 9001, but gives 1101 instead of 1512.
        assertEquals("9001 1101", wrapperError { MMEWrapper.start(null, it) }.errorCode)
    }
}
