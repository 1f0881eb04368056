package com.belnevio

import android.app.Application
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.providers.CoreProvider
import au.com.lannelio.application.AppSession
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
}
