/*
 * Describes one package by name, version code and digest strings; Gson reads the version code from
 * "version_code".
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class AndroidMessageDigest(val name: String? = null, @SerializedName("version_code" ) val versionCode: String? = null, val digests: List<String> = emptyList())
