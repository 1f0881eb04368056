/*
 * Gathers shared services behind one interface: secure storage, crypto, JSON serialization, device
 * ids, API and network access, the MME and its controller, data sources and snapshots, plus an
 * application context, a coroutine scope and two status flags.
 */
package com.belnevio.sse.core

import android.content.Context

import com.belnevio.sse.core.api.IApiCore
import com.belnevio.sse.core.crypto.ICrypto
import com.belnevio.sse.core.ids.IDeviceIdRepository
import com.belnevio.sse.core.storage.ISecureStorage
import com.belnevio.sse.datacollection.IDataSourceRepository
import com.belnevio.sse.datacollection.ISnapshotRepository
import com.belnevio.sse.mme.IMME
import com.belnevio.sse.mmecontroller.IMMEController
import com.belnevio.sse.networking.INetwork
import com.belnevio.sse.serialization.IJsonSerializer

import kotlinx.coroutines.CoroutineScope

interface IMMECore {
    /**
     * These flags are var so an implementation can flip them at runtime; the interface sets no
     * order between them.
     */
    var isInitialized: Boolean
    var isRegistered: Boolean
    val appContext: Context
    val storage: ISecureStorage
    val crypto: ICrypto
    val serializer: IJsonSerializer
    val ids: IDeviceIdRepository
    val api: IApiCore
    val network: INetwork
    val mme: IMME
    val mmeController: IMMEController

    /**
     * The coroutine scope's dispatcher and lifetime are left to the implementation.
     */
    val scopeIO: CoroutineScope

    val dataSources: IDataSourceRepository
    val snapshots: ISnapshotRepository
}
