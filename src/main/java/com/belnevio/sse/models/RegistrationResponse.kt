/*
 * Maps a registration reply via Gson into signature lists and an optional broadcast key set, plus
 * a lookup from each list's type to its version.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class RegistrationResponse(

        @SerializedName("signature_lists")
        var signatureList: List<SignatureList>,
        @SerializedName("broadcast_key_set")
        var broadcastkey: BroadcastKey?=null
){
    /**
     * Each type has malwareV2 replaced with malware before use as a key; if two lists share a
     * type, associate keeps the later list's version.
     */
    val versions:Map<String, String> get() = signatureList.associate{"${it.data.type.replace("malwareV2","malware")}" to "${it.data.version}"}

    data class BroadcastKey(

            var type: String?=null,
            var data: HashMap<String, String>? = null
    )

}
