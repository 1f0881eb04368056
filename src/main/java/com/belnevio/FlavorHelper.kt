/*
 * Holds flavor-specific hooks: disclosure handling returns snapshots unchanged, package info
 * upload is off, init does nothing, and three log types are listed.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.snapshots.Snapshots

object FlavorHelper {
    internal fun handleDisclosures(snapshots: List<Snapshots>): List<Snapshots> {
        return snapshots
    }

    val uploadPackageInfo = false
    suspend fun onInit(core: MMECore?) {

    }
    val inAuthenticateLogs = listOf(
        MMEConstants.ROOT_INFO_LOG,
        MMEConstants.MALWARE_INFO_LOG,
        MMEConstants.DEVICE_INFO_LOG
    )
}
