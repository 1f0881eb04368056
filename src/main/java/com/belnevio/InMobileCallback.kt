package com.belnevio

/** Receives the result of an asynchronous SDK call, or the error that ended it. */
fun interface InMobileCallback<T> {
    fun onComplete(result: T?, error: InMobileException?)
}

/** Receives the outcome of an [MMEWrapper] call. */
fun interface MMEWrapperCallback {
    fun onComplete(success: Boolean, result: Map<String, Any?>?, error: InMobileException?)
}
