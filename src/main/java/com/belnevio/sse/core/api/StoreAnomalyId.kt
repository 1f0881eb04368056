/*
 * Hands the repository's anomaly ID to storeIdIfNeeded for the given box.
 */
package com.belnevio.sse.core.api

import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.core.storage.ColorBoxes

internal fun ApiCore.storeAnomalyId(box: ColorBoxes) {
    storeIdIfNeeded(box, deviceIdRepo.get(IDs.Anomaly))
}
