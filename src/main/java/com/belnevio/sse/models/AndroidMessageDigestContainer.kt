/*
 * Wraps a list of package digest records, which is empty when none are given.
 */
package com.belnevio.sse.models

data class AndroidMessageDigestContainer(val packages: List<AndroidMessageDigest> = emptyList())
