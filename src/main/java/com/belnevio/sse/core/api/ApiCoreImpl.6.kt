package com.belnevio.sse.core.api

import androidx.appcompat.widget.f_2
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.ids.IDeviceId
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.core.storage.ColorBoxes

class ApiCoreImpl : IApiCore {
    companion object {
        private const val ERROR_CODE_INITIALIZATION_FAILED = "25209"
        private const val ERROR_MESSAGE_INITIALIZATION_FAILED = "EXCEPTION: INITIALIZATION FAILED"
    }

    // Stores the id under its storage key in the given box unless an entry is already there.
    suspend fun storeIdIfMissing(box: ColorBoxes, deviceId: IDeviceId) {
        val core: IMMECore = MMECore.instance
        if (!core.storage.exists(box, deviceId.storageKey)) {
            // A null id leaves the box unchanged, unreported.
            deviceId.idOrNull()?.let {
                core.storage.putString(box, deviceId.storageKey, it)
            }
        }
    }

    /**
     * Returns the stored Android id, storing it first when the black box lacks an entry.
     */
    suspend fun loadDeviceId(): InMobileResult<String> {
        val box = ColorBoxes.COLORBOX_BLACK
        val core: IMMECore = MMECore.instance
        val deviceId = core.ids.get(IDs.Android)
        if (!core.storage.exists(box, deviceId.storageKey)) {
            // With no stored entry and no id available, fails with code 25209 before anything is
            // written.
            if (deviceId.idOrNull() == null) {
                return InMobileResult.errorResult(
                    ERROR_MESSAGE_INITIALIZATION_FAILED,
                    ERROR_CODE_INITIALIZATION_FAILED,
                    "Failed to initialize"
                )
            }
            core.storage.putString(box, deviceId.storageKey, deviceId.idFromCache())
        }
        return f_2.i {
            // Reads back from storage, so an earlier stored value wins over the current id.
            InMobileResult.successResult(core.storage.getString(box, core.ids.get(IDs.Android).storageKey))
        }
    }
}
