/*
 * Builds one network-usage record from the current connection type and the device-wide transmitted
 * and received byte totals from TrafficStats, wrapped in a one-element list. The connection type
 * comes from NetworkCapabilities on API 23 and later, and from the older NetworkInfo otherwise.
 * Both paths read the application context from MMECore and need ACCESS_NETWORK_STATE. Without that
 * permission or a readable active network, they report "NETWORK_STATE_DISABLED".
 */
package com.belnevio.sse.datacollection.snapshots

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.TrafficStats
import android.os.Build
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.snapshots.models.NetDataUsageModel
import com.belnevio.sse.ext.permissionGranted

object NetDataUsageSnapshot : ISnapshot {
    override fun capture(): ModelListWrapper<NetDataUsageModel> {
        // Byte counts are stored as strings, so TrafficStats' unsupported value (-1) passes
        // through as "-1" rather than being filtered.
        return ModelListWrapper(
            listOf(
                NetDataUsageModel(
                    getConnectionType(),
                    TrafficStats.getTotalTxBytes().toString(),
                    TrafficStats.getTotalRxBytes().toString()
                )
            )
        )
    }

    override fun getSnapshotType(): Snapshots {
        return Snapshots.NETWORK_DATA_USAGE
    }

    private fun getConnectionType(): String {
        // activeNetwork and getNetworkCapabilities exist only from API 23, so older releases must
        // take the NetworkInfo path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getConnectionTypeAb23()
        } else {
            getConnectionTypeBl23()
        }
    }

    @SuppressLint("MissingPermission")
    private fun getConnectionTypeAb23(): String {
        return MMECore.getInstance().appContext.run {
            if (permissionGranted(this, Manifest.permission.ACCESS_NETWORK_STATE)) {
                (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let {cm ->
                    cm.getNetworkCapabilities(cm.activeNetwork)?.run {
                        // Branch order decides ties: a network that reports both Wi-Fi and
                        // cellular transport is labelled Wi-Fi.
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "NETWORK_STATE_WIFI"
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "NETWORK_STATE_MOBILE"
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "NETWORK_STATE_ETHERNET"
                            else -> null
                        }
                    }
                }
            } else {
                // This null, a missing service, missing capabilities and an unlisted transport
                // (for example Bluetooth) all collapse to "NETWORK_STATE_DISABLED" via the elvis
                // below.
                null
            }
        } ?: "NETWORK_STATE_DISABLED"
    }

    @SuppressLint("MissingPermission")
    private fun getConnectionTypeBl23(): String {
        return MMECore.getInstance().appContext.run {
            if (permissionGranted(this, Manifest.permission.ACCESS_NETWORK_STATE)) {
                (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.apply {
                    // return@run leaves the outer run with this value, so a null activeNetworkInfo
                    // yields null here and becomes "NETWORK_STATE_DISABLED".
                    return@run activeNetworkInfo?.run {
                        // A connected network is labelled from its type name, e.g. typeName "WIFI"
                        // gives "NETWORK_STATE_WIFI". Connecting or suspended networks give
                        // "NETWORK_STATE_NONE".
                        if (state == NetworkInfo.State.CONNECTED) {
                            "NETWORK_STATE_$typeName"
                        } else {
                            "NETWORK_STATE_NONE"
                        }
                    }
                }
            }
            // Reached only when the permission is denied or the connectivity service is
            // unavailable, since the apply branch returns early otherwise.
            null
        }.let { connectionID ->
            connectionID ?: "NETWORK_STATE_DISABLED"
        }
    }
}
