package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

class BiometricsEnrolledTask {

    suspend fun run(): Boolean {

        Bio.trace()

        // Only an explicit true counts as enrolled, so a null result yields false instead of
        // throwing.
        val registered = (MMECore.getInstance().mme.isBiometricsEnrolled().result as Boolean?) == true

        // A failure while recording the stats does not change the returned value
        try {

            ApiStats.store("MME:isBiometricsEnrolled:", "MME:isBiometricsEnrolled:")

        } catch (e: Exception) {
            e.bio()
        }

        return registered

    }

}
