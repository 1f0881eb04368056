package com.belnevio.sse.models

/** The server-keys message: the server's two public keys, signed with the SDK's embedded key. */
data class ServerKeys(
    val signature: String,
    val signingPubKey: String,
    val encryptionPubKey: String,
)
