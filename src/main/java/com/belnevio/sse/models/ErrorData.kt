/*
 * Mutable single-field model carrying an error's type as a string.
 */
package com.belnevio.sse.models

data class ErrorData(
    var type: String
)
