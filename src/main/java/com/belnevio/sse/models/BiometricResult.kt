/*
 * Holds a nullable result string together with a required date string.
 */
package com.belnevio.sse.models

data class BiometricResult (val result: String?, val date: String)
