/*
 * Builds the providers for an MMECore and gives each one only what it needs. Most take the app
 * context or the data manager, and the malware provider also takes the core's storage and
 * serializer.
 */
package com.belnevio.sse.datacollection.core

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.providers.DataProvider

/** Builds the data providers the core registers with its data manager. */
internal object CoreProvidersFactory {
    /**
     * Each call creates a new list of eleven new provider instances. FridaDataProvider takes no
     * arguments.
     */
    fun buildProviders(core: MMECore): List<DataProvider> {
        val context = core.appContext
        val dataManager = core.dataManager
        return listOf(
            AccelerometerDataProvider(context),
            BatteryInfoLogsProvider(dataManager),
            DeviceInfoLogsProvider(context, dataManager),
            DisplayDataProvider(context),
            FridaDataProvider(),
            PowerManagerLogsProvider(context),
            ScreenLogsProvider(context, dataManager),
            SystemSettingsLogsProvider(context),
            TelephonyCoreDataProvider(context),
            TelephonyInfoLogsProvider(dataManager),
            MalwareDataProvider(context, core.storage, core.serializer),
        )
    }
}
