/*
 * Pairs a type with a version as IAppObjectData.
 */
package com.belnevio.sse.models.appobjectdata

import com.belnevio.sse.models.IAppObjectData

data class SigFileAppObjData(
    override var type: String?,
    var version: String?
): IAppObjectData
