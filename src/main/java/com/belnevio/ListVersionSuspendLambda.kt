/*
 * Looks up the version string of a list type from MMECore's mme. It throws
 * InvalidParameterException 1235 for a null or blank type. On a failed or null lookup it throws
 * the call's own error, or else a 1241 exception, with "6008" given to prependCode.
 */
package com.belnevio

import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.utilities.ApiStats

class ListVersionSuspendLambda(
  private val listType: String? ) {
  suspend operator fun invoke(): String {
      if (listType == null || listType.isBlank()) {
        Bio.trace()
        throw InvalidParameterException(
          "MISSING_PARAMETER : LIST_TYPE",
          "1235",
          "ListType is null or empty")
      }

      Bio.trace()
      val version = MMECore.getInstance().mme.getListVersion(listType)
      if (!version.isSuccess || version.result == null) {
          Bio.trace()
          throw (version.error ?: InMobileException("MISSING_SIGFILE", "1241", "Could not find a valid sigfile")).apply { prependCode("6008") }
      }
      Bio.trace()
      // The cast is unchecked beyond non-null; a result that is not a String throws
      // ClassCastException here.
      val listVersion = version.result as String
      // A stats failure is only logged, so the version is still returned.
      try {
          ApiStats.store("MME:getListVersion:", "MME:getListVersion:")
      } catch (e: Exception) {
          e.bio()
      }
      return listVersion
  }
}
