package com.belnevio

import android.app.Application
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.crypto.SseLegacyCryptoImpl
import com.belnevio.sse.core.providers.CoreProvider
import au.com.lannelio.application.AppSession
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
}
