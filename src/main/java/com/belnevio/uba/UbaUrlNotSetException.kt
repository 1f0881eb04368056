/*
 * An InMobileException subtype that takes the same three constructor arguments.
 */
package com.belnevio.uba

import com.belnevio.InMobileException

class UbaUrlNotSetException(errCode: String, suppCode: String, errMessage: String? = null) :
    InMobileException(errCode, suppCode, errMessage)
