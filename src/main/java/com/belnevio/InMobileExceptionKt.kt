/*
 * Throws an InMobileException; the Nothing return type lets callers treat the call as ending their
 * control flow.
 */
package com.belnevio

internal fun errorIM(message:String, code:String, cause:String) : Nothing {
    throw InMobileException(message, code, cause)
}
