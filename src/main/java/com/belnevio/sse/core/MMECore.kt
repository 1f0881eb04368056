/*
 * Builds one process-wide SDK core: initializeCore records the Application, and the lazy instance
 * constructs MMECore from that application context. The constructor wires its services in
 * dependency order: network, serializer, crypto chosen by API level, secure storage, ids and
 * entitlements, then the opaque payload and API cores, then the public and wrapper interfaces
 * built over those same objects. Everything shares one IO coroutine scope backed by a
 * SupervisorJob. After wiring, it fires the app-context lifecycle event and starts event
 * processing. It then launches provider registration and flavor initialization in the background.
 */
package com.belnevio.sse.core

import kotlinx.coroutines.CoroutineScope

import android.app.Application
import android.content.Context
import android.os.Build

import kotlinx.coroutines.SupervisorJob

import com.belnevio.FlavorHelper
import com.belnevio.InMobileException
import com.belnevio.MMEControllerSuspendable
import com.belnevio.MMENetworking
import com.belnevio.MMESuspendable
import com.belnevio.MMEWrapperSuspendable
import com.belnevio.sse.MMECommon
import com.belnevio.sse.MMEControllerSuspendableImpl
import com.belnevio.sse.MMENetworkingImpl
import com.belnevio.sse.MMENetworkingSuspendableImpl
import com.belnevio.sse.MMESuspendableImpl
import com.belnevio.sse.MMEWrapperCommon
import com.belnevio.sse.MMEWrapperSuspendableImpl
import com.belnevio.sse.core.api.ApiCore
import com.belnevio.sse.core.api.EntitlementsService
import com.belnevio.sse.core.crypto.ICrypto
import com.belnevio.sse.core.crypto.SseKeystoreCryptoImpl
import com.belnevio.sse.core.crypto.SseLegacyCryptoImpl
import com.belnevio.sse.core.events.SdkLifecycleEvents
import com.belnevio.sse.core.ids.DeviceIdRepository
import com.belnevio.sse.core.payload.OpaqueObjectCore
import com.belnevio.sse.core.storage.SecurePreferencesImpl
import com.belnevio.sse.datacollection.core.CoreProvidersFactory
import com.belnevio.sse.datacollection.providers.DataManager
import com.belnevio.sse.networking.NetworkRequestService
import com.belnevio.sse.serialization.JsonSerializationService
import com.belnevio.sse.utilities.ApiStats


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MMECore private constructor(
    val appContext: Context,
) {
    /**
     * Both flags use synchronized accessors on this instance's monitor. Setting this to false also
     * forces isRegistered to false, so registration never outlasts initialization. The nested
     * setter call re-enters the lock it already holds.
     */
    var isInitialized = false
        @Synchronized get
        @Synchronized set(value) {
            field = value
            if (!value) {
                isRegistered = false
            }
        }

    /**
     * Only stores true while initialized. Setting true when isInitialized is false stores false,
     * so it must be set again after initialization.
     */
    var isRegistered = false
        @Synchronized get
        @Synchronized set(value) {
            // Set unregistered if not yet initialized
            field = value && isInitialized
        }

    // Core scope
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * All data collection providers analyzing the device to collect data
     */
    val dataManager: DataManager = DataManager()
    internal val network: NetworkRequestService
    val serializer: JsonSerializationService
    val crypto: ICrypto

    internal val storage: SecurePreferencesImpl
    val ids: DeviceIdRepository
    val entitlements: EntitlementsService
    internal val opaqueObjectCore: OpaqueObjectCore
    internal val api: ApiCore

    val mmeNetworking: MMENetworking
    val mmeSuspendable: MMESuspendable

    internal val mmeCommon: MMECommon
    val mmeControllerSuspendable: MMEControllerSuspendable

    internal val mmeWrapperCommon: MMEWrapperCommon
    val mmeWrapperSuspendable: MMEWrapperSuspendable

    init {
        network = NetworkRequestService(scope)
        serializer = JsonSerializationService()
        crypto = if (Build.VERSION.SDK_INT >= 24) {
            // Keystore-backed cryptography
            SseKeystoreCryptoImpl()
        } else {
            // Legacy cryptography for API levels below 24
            SseLegacyCryptoImpl(appContext)
        }
        // Each argument must already be assigned above: storage needs crypto, and ids and
        // entitlements need storage, so these assignments cannot be reordered.
        storage = SecurePreferencesImpl(scope, appContext, crypto)
        ids = DeviceIdRepository(appContext, storage)
        entitlements = EntitlementsService(storage, serializer)

        // Both cores receive the same crypto, serializer, storage, ids, dataManager and
        // entitlements instances built above, so all interfaces work against one set of services.
        opaqueObjectCore = OpaqueObjectCore(appContext, crypto, serializer, storage, ids, dataManager, entitlements)
        api = ApiCore(appContext, crypto, opaqueObjectCore, serializer, storage, ids, dataManager, entitlements, scope)

        // All interfaces
        mmeNetworking = MMENetworkingImpl(scope, network)
        // The suspendable facade gets its own suspendable networking wrapper over the shared
        // network service.
        mmeSuspendable = MMESuspendableImpl(api, MMENetworkingSuspendableImpl(network))

        // Common interfaces
        mmeCommon = MMECommon(network, api, serializer, storage)
        mmeControllerSuspendable = MMEControllerSuspendableImpl(api, mmeCommon)

        // Wrapper implementations
        mmeWrapperCommon = MMEWrapperCommon(appContext, mmeCommon)
        mmeWrapperSuspendable = MMEWrapperSuspendableImpl(mmeWrapperCommon)

        // Notify lifecycle
        SdkLifecycleEvents.onAppContextSet.invoke(appContext)

        // Start event loop
        ApiStats.startEventProcessing(scope, storage)

        // Runs on the IO scope after the constructor returns, so a caller can hold the core before
        // providers are registered. FlavorHelper.onInit runs only after initProviders completes.
        // With SupervisorJob, a failure here does not cancel other coroutines in the scope.
        val startup: suspend CoroutineScope.() -> Unit = {
            // Initialize providers for data collections
            initProviders()

            FlavorHelper.onInit(this@MMECore)
        }
        // Launch the startup coroutine in the core scope with default context and start
        scope.launch(block = startup)
    }

    /**
     * Builds providers from this fully constructed core and registers them with dataManager; it is
     * called only from the startup coroutine.
     */
    private suspend fun initProviders() {
        val providers = CoreProvidersFactory.buildProviders(this)
        dataManager.registerProviders(providers)
    }

    companion object {
        /**
         * Written in initializeCore and read in the instance initializer, both under
         * synchronized(this).
         */
        private var application: Application? = null

        /**
         * Default synchronized lazy: the core is constructed at most once. If application is still
         * null it throws, and because lazy does not cache the exception, a later access after
         * initializeCore retries.
         */
        internal val instance: MMECore by lazy {
            val app = synchronized(this) { application }
                ?: throw InMobileException(
                    errCode = "SDK_NOT_INITIALIZED",
                    suppCode = "1513",
                    errMessage = "initializeCore() was not called",
                )
            MMECore(app.applicationContext)
        }

        /**
         * Java callers see this as getCoreInstance.
         */
        @JvmName("getCoreInstance")
        internal fun getInstance(): MMECore = instance

        /**
         * Double-checked locking: the first application context stored wins, and later calls with
         * another context keep it. The cast throws ClassCastException if applicationContext is not
         * an Application.
         */
        internal fun initializeCore(context: Context): MMECore {
            val appContext = context.applicationContext
            if (this.application == null) {
                synchronized(this) {
                    if (application == null) {
                        application = appContext as Application
                    }
                }
            }
            // Returns the lazy instance, constructing the core on the first call.
            return instance
        }
    }
}
