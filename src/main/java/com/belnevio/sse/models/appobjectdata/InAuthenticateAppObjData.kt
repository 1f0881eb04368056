/*
 * IAppObjectData whose six fields are all nullable, mutable and default to null, so an instance
 * can be created empty and filled in later.
 */
package com.belnevio.sse.models.appobjectdata

import com.belnevio.sse.models.IAppObjectData

data class InAuthenticateAppObjData (
    override var type: String? = null,
    var deviceToken: String? = null,
    var confirmationId: String? = null,
    var response: String? = null,
    var priority: String? = null,
    var eventId: String? = null
): IAppObjectData
