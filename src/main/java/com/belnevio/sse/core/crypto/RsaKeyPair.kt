package com.belnevio.sse.core.crypto

import java.security.PrivateKey
import java.security.PublicKey

/**
 * Result of RSA key pair generation.
 */
data class RsaKeyPair(
    val publicKey: PublicKey,
    val privateKey: PrivateKey,
)
