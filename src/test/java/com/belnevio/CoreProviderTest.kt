package com.belnevio

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.crypto.SseLegacyCryptoImpl
import com.belnevio.sse.core.events.AppLifecycleEvents
import com.belnevio.sse.core.providers.CoreProvider
import com.belnevio.sse.datacollection.core.DisplayDataProvider
import com.belnevio.sse.datacollection.core.ScreenLogsProvider
import com.belnevio.sse.datacollection.providers.DataManager
import au.com.lannelio.application.AppSession
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The manifest's provider starts the core at app start and makes the SDK's RSA key ahead of use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreProviderTest {
    @After
    fun endProcess() {
        AppSession.instance = null // the next test's Application starts as a new process
    }

    @Test
    fun providerStartsTheCoreAndMakesTheSdkKey() {
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(CoreProvider::class.java)
        sdk { MMECore.instance.storage.initialize() }
        assertTrue(MMECore.instance.crypto.keyAliasExists("SDK_RSA_KEYS"))
    }

    /** The core's crypto below API 24 keeps its AES keys in certificates of its own keystore. */
    @Test
    fun legacyCryptoEncryptsWithTheAesKeyItMade() {
        val crypto = SseLegacyCryptoImpl(RuntimeEnvironment.getApplication())
        crypto.generateAesKey("card")
        val sealed = crypto.encryptAes("card", "4111".toByteArray())
        assertArrayEquals("4111".toByteArray(), crypto.decryptAes("card", sealed))
    }

    /** A portrait display of 480 x 960 pixels at 240 dpi (scale 1.5). */
    @Test
    @Config(qualifiers = "w320dp-h640dp-hdpi")
    fun screenLogGivesTheDisplaysBoundsAndDensity() {
        val app = RuntimeEnvironment.getApplication()
        val displays = DataManager()
        sdk { displays.registerProviders(listOf(DisplayDataProvider(app))) }
        val log = sdk { ScreenLogsProvider(app, displays).provide() }[0].jsonObject
        assertEquals("960 480", "${log["bounds_height"]} ${log["bounds_width"]}")
        assertEquals("1.5 240", "${log["density"]} ${log["density_dpi"]}")
    }

    /** A listener of the SDK's app-start event hears the first screen start, once the manifest's startup provider ran. */
    @Test
    fun appStartReachesItsListener() {
        var starts = 0
        AppLifecycleEvents.onAppStart += { starts++ }
        // The process owner is one per class loader: earlier tests may have left it started.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.CREATED
        process.currentState = Lifecycle.State.STARTED
        assertEquals(1, starts)
    }
}
