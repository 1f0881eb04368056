/*
 * Holds a registration payload for Gson, which writes each property under its annotated JSON key,
 * such as iaId3 under ia_id_3. As an IAppObjectData, its type defaults to registration and its
 * status to new.
 */
package com.belnevio.sse.models.appobjectdata

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IAppObjectData
import com.belnevio.sse.models.NameValuePair

/**
 * Only publicSigningKey, publicEncryptionKey and sdkVersion have no defaults, so every caller must
 * pass those three; platform is the sole non-null field with a default.
 */
data class RegistrationAppObjData(
    @SerializedName("type")
    override var type: String? = "registration",
    @SerializedName("publicSigningKey")
    var publicSigningKey: String,
    @SerializedName("publicEncryptionKey")
    var publicEncryptionKey: String,
    @SerializedName("accountGUID")
    var accountGUID: String? = null,
    @SerializedName("status")
    var status: String? = "new",
    @SerializedName("broadcastSupported")
    var broadcastSupported: Boolean? = false,
    @SerializedName("supportsRegResponse")
    var supportsRegResponse: Boolean? = false,
    @SerializedName("sdkVersion")
    var sdkVersion: String,
    @SerializedName("wifiMacAddress")
    var wifiMacAddress: String? = "02:00:00:00:00:00",
    @SerializedName("p2pAddress")
    var p2pAddress: String? = null,
    @SerializedName("ia_id_3")
    var iaId3: String? = null,
    @SerializedName("platform")
    var platform: String = "Android",
    @SerializedName("requireSiglist")
    var requireSiglist: Boolean? = false,
    @SerializedName("pid")
    var pid: Array<NameValuePair>? = null,
): IAppObjectData
