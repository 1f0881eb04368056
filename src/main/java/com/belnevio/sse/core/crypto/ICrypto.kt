package com.belnevio.sse.core.crypto

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateEncodingException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.ShortBufferException

/**
 * Interface for cryptographic operations.
 */
interface ICrypto {

    // ==================== RSA Operations ====================

    /**
     * Generate an RSA key pair.
     *
     * @param alias the alias for the key pair
     * @return the generated public/private key pair
     */
    fun generateRsaKeyPair(alias: String): RsaKeyPair

    /**
     * Sign data with the RSA private key.
     *
     * @param privateKey the private key for signing
     * @param data the data to sign
     * @return the signature
     */
    fun signWithRsa(privateKey: PrivateKey, data: ByteArray): ByteArray

    /**
     * Decrypt data using an RSA key.
     *
     * @param key the key for decryption
     * @param data the encrypted data
     * @return decrypted data
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    /**
     * The key is typed as Key rather than PrivateKey, so any key type compiles here. A key
     * unsuitable for RSA decryption is reported at run time, and InvalidKeyException is the
     * declared exception for that case.
     */
    fun decryptRsa(key: Key, data: ByteArray): ByteArray

    /**
     * Encrypt data with an RSA public key given as encoded bytes.
     *
     * @param publicKeyBytes encoded public key bytes
     * @param data the data to encrypt
     * @return encrypted data
     */
    fun encryptRsa(publicKeyBytes: ByteArray, data: ByteArray): ByteArray

    // ==================== AES Operations (alias-based) ====================

    /**
     * Encrypt data with AES using the named key.
     *
     * @param keyAlias the alias for the AES key
     * @param data the data to encrypt
     * @return the encrypted data
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableEntryException::class,
        CertificateEncodingException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        ShortBufferException::class,
    )
    fun encryptAes(keyAlias: String, data: ByteArray): ByteArray

    // ==================== AES Operations (key-based) ====================

    /**
     * Encrypt data with AES using a newly generated key.
     * The SecretKey is returned to the caller.
     *
     * @param data the data to encrypt
     * @return the IV, the SecretKey and the encrypted data bundled together
     */
    fun encryptAes(data: ByteArray): AesEncryptionResult

    /**
     * Encrypt data with AES using the provided SecretKey.
     *
     * @param secretKey the AES secret key
     * @param data the plaintext data to encrypt
     * @return encrypted data
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        ShortBufferException::class,
    )
    /**
     * Only the ciphertext comes back, with no separate IV or key, so the caller keeps secretKey to
     * decrypt. By contrast, the no-key overload returns both in AesEncryptionResult.
     */
    fun encryptAes(secretKey: SecretKey, data: ByteArray): ByteArray

    /**
     * Decrypt data with AES using the named key.
     *
     * @param keyAlias the alias for the AES key
     * @param data the data to decrypt
     * @return the decrypted data
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableEntryException::class,
        CertificateEncodingException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    /**
     * This declares the same stored-key exceptions as the alias-based encrypt, but not
     * ShortBufferException, which only the encrypt paths list.
     */
    fun decryptAes(keyAlias: String, data: ByteArray): ByteArray

    /**
     * Decrypt data with AES using the provided SecretKey.
     *
     * @param secretKey the AES secret key
     * @param data the encrypted data
     * @return the decrypted data
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    /**
     * This takes no IV parameter, unlike the three-argument overload, whose data must already have
     * the IV prefix removed. Do not mix the two input formats.
     */
    fun decryptAes(secretKey: SecretKey, data: ByteArray): ByteArray

    /**
     * Decrypt data with AES using a SecretKey and an explicitly provided IV.
     *
     * @param secretKey the AES secret key
     * @param iv the initialization vector
     * @param data the encrypted data without IV prefix
     * @return the decrypted plaintext
     */
    fun decryptAes(secretKey: SecretKey, iv: ByteArray, data: ByteArray): ByteArray

    // ==================== Signature Verification ====================

    /**
     * Verify a signature using a public key given as encoded bytes.
     *
     * @param publicKeyBytes encoded public key bytes
     * @param data the data that was signed
     * @param signatureBytes the signature bytes
     * @return true if the signature is valid, false otherwise
     */
    fun verifySignature(
        publicKeyBytes: ByteArray,
        data: ByteArray,
        signatureBytes: ByteArray,
    ): Boolean

    /**
     * Verify an opaque object signature using a public key given as encoded bytes.
     *
     * @param publicKeyBytes encoded public key bytes
     * @param data the data that was signed
     * @param signatureBytes the signature bytes
     * @return true if the signature is valid, false otherwise
     */
    fun verifyOpaqueObjectSignature(
        publicKeyBytes: ByteArray,
        data: ByteArray,
        signatureBytes: ByteArray,
    ): Boolean

    // ==================== Key Management ====================

    /**
     * Generate an AES key under the given alias.
     *
     * @param keyAlias the key alias
     */
    fun generateAesKey(keyAlias: String)

    /**
     * Delete the key stored under the given alias.
     *
     * @param keyAlias the key alias to remove
     */
    fun destroyKey(keyAlias: String)

    /**
     * Check if a key alias already exists.
     *
     * @param alias the key alias to check
     * @return true if exists
     */
    fun keyAliasExists(alias: String): Boolean
}
