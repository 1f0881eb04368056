package com.belnevio.sse.core.payload

import com.belnevio.sse.core.ids.IDs

internal fun OpaqueObjectCore.deviceId(): String {
    val p2pIds = listOf(
        ids[IDs.P2PAddressFromOS],
        ids[IDs.P2PAddressFromIpCmd],
        ids[IDs.P2PAddressFromNetInterface],
        ids[IDs.P2PAddressFromFileLoc]
    )

    // Sources are tried in list order and the first cached one wins. With none cached, an all-zero
    // address is returned.
    return p2pIds.firstOrNull { it.idFromCacheOrNull() != null }?.idFromCacheOrNull()
        ?: "00:00:00:00:00:00"
}
