/*
 * Stores a fixed key and label through ApiStats and does nothing else.
 */
package com.belnevio

import com.belnevio.sse.utilities.ApiStats

internal suspend fun GetBeaconInstanceContinuation() {
    ApiStats.store(
        "a_apiStatsMMEControllerGetUbaInstance",
        "MMEController:getBeaconInstance:"
    )
}
