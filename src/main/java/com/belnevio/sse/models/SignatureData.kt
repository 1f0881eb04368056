/*
 * Holds a type, a version and a list of raw JSON entries.
 */
package com.belnevio.sse.models

import com.google.gson.JsonElement

data class SignatureData(

    var type: String,
    var version: String,
    var entry: List<JsonElement>

    )
