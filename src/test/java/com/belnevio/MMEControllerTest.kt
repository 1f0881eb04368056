/*
 * Drives the jobs of MMEControllerSuspendable against the address StandInBackend gives and checks
 * either the two-number code from a failing job or the result of a job that succeeds. Before each
 * test, setUp starts the SDK, takes the controller and clears the core's initialized flag. A test
 * that needs more calls behindTheServerKeysCheck, which initializes storage and sets the
 * initialized and registered flags by hand.
 */
package com.belnevio

import android.app.Application
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import backend.StandInBackend
import com.belnevio.sse.core.MMECore
import au.com.lannelio.application.AppSession
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/**
 * The newest generation's API. Jobs that talk to the server need an initialized SDK, which only
 * a server-keys message signed for the SDK's embedded key gives: they stop there. Local jobs run
 * behind that check, from a core set initialized and registered by the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MMEControllerTest {
    @After
    fun endProcess() {
        AppSession.instance = null // the next test's Application starts as a new process
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each use asks StandInBackend for its base URL again; every server job
     * is pointed under /server_inmobile/.
     */
    private val url get() = StandInBackend.shared().httpBaseUrl() + "/server_inmobile/"
    /**
     * The bytes that initiate receives as its server-keys message, read from the application's
     * assets.
     */
    private val serverKeys = app.assets.open("inmobile_server_keys.json").readBytes()
    private lateinit var controller: MMEControllerSuspendable

    @Before
    fun setUp() {
        startSdk(app)
        controller = MMEControllerSuspendable.getInstance(app)
        // Cleared after startSdk, so each test starts uninitialized whatever startSdk or an
        // earlier test left in the shared core.
        MMECore.instance.isInitialized = false
    }

    private fun behindTheServerKeysCheck() {
        // Storage is initialized through the SDK, then both flags are set directly, in place of a
        // passing server-keys check.
        sdk { MMECore.instance.storage.initialize() }
        MMECore.instance.isInitialized = true
        MMECore.instance.isRegistered = true
    }

    @Test
    fun initiateStopsAtTheServerKeysCheck() {
        // The empty strings and empty map fill initiate's other inputs; the second code, 1512, is
        // the one the wrapper tests also expect.
        assertEquals("7000 1512", sdkErrorCode {
            controller.initiate("lannelio-standin", "", "au.com.lannelio", emptyMap(), "", serverKeys, url)
        })
    }

    @Test
    fun listUpdateNeedsAnInitializedSdk() {
        // The first number changes with the job (7005 here, 7002 for sendLogs, 7003 for
        // sendCustomLog), while the second is 7000 in every test that skips
        // behindTheServerKeysCheck, except initiate, unregister and the unconfirmed customer
        // response.
        assertEquals("7005 7000", sdkErrorCode { controller.requestListUpdate(url, listOf("MW_SIG", "ROOT_SIG"), "1.0") })
    }

    @Test
    fun sendLogsNeedsAnInitializedSdk() {
        assertEquals("7002 7000", sdkErrorCode { controller.sendLogs(url, null, emptyMap(), "tx-1", emptyMap()) })
    }

    @Test
    fun sendCustomLogNeedsAnInitializedSdk() {
        assertEquals("7003 7000", sdkErrorCode { controller.sendCustomLog(url, mapOf("step" to "checkout"), "tx-2", emptyMap()) })
    }

    @Test
    fun pendingMessagesNeedAnInitializedSdk() {
        // This job and updateDeviceToken report the same first code, 3008, so that number alone
        // does not tell them apart.
        assertEquals("3008 7000", sdkErrorCode { controller.getPendingMessagesFromServer(url, "user-1") })
    }

    @Test
    fun customerResponseNeedsAnInitializedSdk() {
        val message = InAuthenticateMessage(confirmationID = "c-1", priority = "high")
        assertEquals("3001 7000", sdkErrorCode { controller.sendCustomerResponse("accept", message, url, "e-1", "high") })
    }

    @Test
    fun customerResponseWithoutConfirmationIsRefused() {
        // With no confirmation ID, the job fails with 3114 rather than 7000 even though the SDK is
        // also uninitialized, so the message is checked before the SDK's state.
        assertEquals("3001 3114", sdkErrorCode { controller.sendCustomerResponse("accept", InAuthenticateMessage(), url, "e-1", "high") })
    }

    @Test
    fun deviceTokenUpdateNeedsAnInitializedSdk() {
        assertEquals("3008 7000", sdkErrorCode { controller.updateDeviceToken("token-1", url) })
    }

    @Test
    fun unregisterOfANeverInitializedDeviceWipesAndReportsIt() {
        // Gives 1269 as its second code, where the other jobs without setup give 7000 or 1512.
        assertEquals("7001 1269", sdkErrorCode { controller.unregister(url) })
    }

    @Test
    fun whiteBoxItemIsCreatedAndRead() {
        behindTheServerKeysCheck()
        // The item is created and then read with the same policy array, and the bytes come back
        // equal.
        sdk { controller.whiteBoxCreateItem("card", "4111".toByteArray(), arrayOf(WhiteboxPolicy.ROOT)) }
        assertArrayEquals("4111".toByteArray(), sdk { controller.whiteBoxReadItem("card", arrayOf(WhiteboxPolicy.ROOT)) })
    }

    @Test
    fun whiteBoxItemIsUpdated() {
        behindTheServerKeysCheck()
        sdk { controller.whiteBoxCreateItem("pin", "1".toByteArray(), emptyArray()) }
        // An update replaces the bytes under the same name: writing 1 and then 2 reads back as 2.
        sdk { controller.whiteBoxUpdateItem("pin", "2".toByteArray(), emptyArray()) }
        assertArrayEquals("2".toByteArray(), sdk { controller.whiteBoxReadItem("pin", emptyArray()) })
    }

    @Test
    fun destroyedWhiteBoxItemIsGone() {
        behindTheServerKeysCheck()
        sdk { controller.whiteBoxCreateItem("note", "x".toByteArray(), emptyArray()) }
        sdk { controller.whiteBoxDestroyItem("note", emptyArray()) }
        // After the item is destroyed, reading its name fails with 7012 1398 rather than returning
        // the old bytes.
        assertEquals("7012 1398", sdkErrorCode { controller.whiteBoxReadItem("note", emptyArray()) })
    }

    @Test
    fun rootDetectionNeedsTheRootSignatureList() {
        behindTheServerKeysCheck()
        // Under the same setup, root detection fails with 7007 1316, while malware detection in
        // the next test returns MalwareLog.empty().
        assertEquals("7007 1316", sdkErrorCode { controller.getRootDetectionState(false) })
    }

    @Test
    fun malwareDetectionWithoutSignatureListFindsNothing() {
        behindTheServerKeysCheck()
        assertEquals(MalwareLog.empty(), sdk { controller.getMalwareDetectionState() })
    }

    @Test
    fun biometricsAreNotEnrolled() {
        behindTheServerKeysCheck()
        // The system BiometricManager's shadow is told that authentication is not possible, and
        // isBiometricsEnrolled then reports false.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(false)
        assertFalse(sdk { MMESuspendable.getInstance(app).isBiometricsEnrolled() })
    }

    @Test
    fun payloadIsPostedToTheServerStandIn() {
        // The single-letter field values carry nothing; the test checks only that the reply text
        // holds an encryptedBody field, and it runs without behindTheServerKeysCheck.
        val opaque = """{"encryptedBody":"e","header":{"data":"d","digest":"g","gzip":false},"integrity":{"signature":"s"}}"""
        val reply = sdk { MMESuspendable.getInstance(app).networking.sendPayloadMultipart(opaque.toByteArray(), url) }
        assertTrue(String(reply).contains("\"encryptedBody\""))
    }

    @Test
    fun listVersionOfAListNeverReceivedIsMissing() {
        behindTheServerKeysCheck()
        // LOG_CONFIG is never fetched through requestListUpdate in this test, so asking for its
        // version fails with 7004 1241.
        assertEquals("7004 1241", sdkErrorCode { controller.requestListVersion("LOG_CONFIG") })
    }

    @Test
    fun authenticationNeedsASecureLockScreen() {
        behindTheServerKeysCheck()
        // setup() takes the activity through create, start and resume, so the prompt has a running
        // FragmentActivity.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // build() accepts this prompt because it sets a negative button text, which androidx
        // requires when device credentials are not allowed.
        val prompt = BiometricPrompt.PromptInfo.Builder().setTitle("Sign in").setNegativeButtonText("Cancel").build()
        assertEquals("7018 1470", sdkErrorCode {
            controller.authenticate(activity, prompt, object : BiometricPrompt.AuthenticationCallback() {})
        })
    }
}
