package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes

internal class ApiCoreImplRegisteredStateReader{

    // Reads the stored registration flag; a missing value gives a null result.
    suspend fun run(): InMobileResult<Boolean> {
        var a = 19
        var b = 1
        var c1 = 2
        // Opaque arithmetic, its value is never used
        var g = (a + b)*a%c1
        val registeredState = MMECore.getInstance().storage.getString(ColorBoxes.COLORBOX_GREY,
                "a_registeredState", "false")
        // The success flag is always true; only "true", in any letter case, gives true, and other
        // text gives false.
        return InMobileResult(true, registeredState?.toBoolean())
    }
}
