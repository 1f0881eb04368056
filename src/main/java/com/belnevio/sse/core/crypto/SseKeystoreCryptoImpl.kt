package com.belnevio.sse.core.crypto

import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.belnevio.sse.ext.bio
import java.io.IOException
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.ShortBufferException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.security.auth.x500.X500Principal

/**
 * KeyGenParameterSpec and the AndroidKeyStore key generators used here need API 23.
 */
@TargetApi(Build.VERSION_CODES.M)
class SseKeystoreCryptoImpl @kotlin.jvm.Throws(
    IOException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    CertificateException::class
) constructor() : ICrypto {
    companion object {
        private const val PROVIDER_ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val BLOCK_MODE_GCM = "GCM"
        private const val BLOCK_MODE_NONE = "NONE"
        private const val KEY_ALGORITHM_AES = "AES"
        private const val RSA_NONE_OAEPPADDING = "RSA/NONE/OAEPPadding"
        private const val MGF_1 = "MGF1"
        private const val SHA_1 = "SHA-1"
        private const val SHA256_WITH_RSA = "SHA256WithRSAEncryption"
        private const val SIGNATURE_ALGORITHM_PSS = "SHA256WithRSA/PSS"
        private const val SHA_WITH_RSA = "SHA256withRSA"
        private const val KEY_ALGORITHM_SHA2 = "SHA-256"

        //In bits
        private const val GCM_AUTH_TAG_LEN_BITS = 128

        private const val RSA_BIT_LENGTH = 2048

        /**
         * A 12-byte IV is the standard GCM nonce size. The same key must never be used twice with
         * the same IV, which is why a fresh random one is drawn per call.
         */
        private const val AES_GCM_IV_LENGTH_BYTES = 12
        private const val AES_GCM_NO_PADDING = "$KEY_ALGORITHM_AES/$BLOCK_MODE_GCM/NoPadding"
        private const val AES_KEY_BIT_LENGTH = 256
    }

    /**
     * AndroidKeyStore must be loaded before use and takes a null parameter. A failure here
     * surfaces from the constructor.
     */
    private val keystore: KeyStore = KeyStore.getInstance(PROVIDER_ANDROID_KEYSTORE).apply {
        load(null)
    }

    /**
     * GetRandomIv
     *
     * Returns a randomly generated initialization vector, unique per request.
     * @return [ByteArray]
     */
    private fun getRandomIv(): ByteArray {
        val iv = ByteArray(AES_GCM_IV_LENGTH_BYTES)
        val s = SecureRandom()
        s.nextBytes(iv)
        return iv
    }

    /**
     * Decrypt AES
     *
     * AES decrypt data with key at alias
     * @param keyAlias IN: String, the alias for the ANDROID KEY STORE
     * @param data IN: ByteArray, the data to decrypt
     * @return ByteArray
     */
    @Synchronized
    @kotlin.jvm.Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableEntryException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    override fun decryptAes(keyAlias: String, data: ByteArray): ByteArray {
        // A missing alias gives null and an alias holding a key pair gives another entry type.
        // Either way the cast throws instead of returning.
        val key = (keystore.getEntry(keyAlias, null) as KeyStore.SecretKeyEntry).secretKey
        return decryptAes(key, data)
    }

    /**
     * Decrypt AES
     *
     * AES decrypt data with [SecretKey]
     * @param secretKey IN: SecretKey, the key to decrypt with
     * @param data IN: ByteArray, the data to decrypt
     * @return ByteArray
     */
    @Synchronized
    @kotlin.jvm.Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Expects the layout that encryptAes(secretKey, data) writes: a 12-byte IV followed by
     * ciphertext and the 16-byte tag. Input shorter than 12 bytes makes the copy throw, and
     * anything shorter than 28 bytes fails at doFinal.
     */
    override fun decryptAes(secretKey: SecretKey, data: ByteArray): ByteArray {
        // Extract the IV
        val iv = ByteArray(AES_GCM_IV_LENGTH_BYTES)
        System.arraycopy(data, 0, iv, 0, iv.size)
        val cipher = Cipher.getInstance(AES_GCM_NO_PADDING)

        val spec = GCMParameterSpec(GCM_AUTH_TAG_LEN_BITS, iv, 0, iv.size)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)

        return cipher.doFinal(data, iv.size, data.size - iv.size)
    }

    /**
     * Decrypt AES
     *
     * AES decrypt data with [SecretKey]
     * @param secretKey IN: SecretKey, the key to decrypt with
     * @param iv IN: ByteArray
     * @param data IN: ByteArray, the data to decrypt
     * @return ByteArray, empty if decryption fails
     */
    @Synchronized
    override fun decryptAes(secretKey: SecretKey, iv: ByteArray, data: ByteArray): ByteArray {
        try {
            val cipher = Cipher.getInstance(AES_GCM_NO_PADDING)

            val spec = GCMParameterSpec(GCM_AUTH_TAG_LEN_BITS, iv, 0, iv.size)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)

            // On a wrong key, IV or tag mismatch, this throws. The catch below turns that into an
            // empty array, which callers cannot tell apart from decrypting an empty plaintext.
            return cipher.doFinal(data)
        } catch (e: Exception) {
            e.bio()
        }
        return byteArrayOf()
    }

    /**
     * Decrypt RSA
     *
     * Decrypts the data with a given RSA key
     * @param key IN: Key, the key to decrypt with
     * @param data IN: ByteArray, the data to decrypt
     * @return ByteArray
     */
    @Synchronized
    @kotlin.jvm.Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    override fun decryptRsa(key: Key, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(RSA_NONE_OAEPPADDING)
        // The OAEP parameters (SHA-1 digest, MGF1 with SHA-1) must match encryptRsa and the key's
        // allowed digests. With a 2048-bit key the plaintext limit is 256 - 2*20 - 2 = 214 bytes.
        cipher.init(Cipher.DECRYPT_MODE, key,
                OAEPParameterSpec(
                        SHA_1,
                        MGF_1,
                        MGF1ParameterSpec.SHA1,
                        PSource.PSpecified.DEFAULT))
        return cipher.doFinal(data)
    }

    /**
     * Destroy Key
     *
     * Deletes key from android key store
     * @param keyAlias IN: String, the alias for the key
     */
    @Synchronized
    override fun destroyKey(keyAlias: String) {
        try {
            // Every failure here is swallowed, so the caller gets no signal that the entry still
            // exists.
            keystore.deleteEntry(keyAlias)
        } catch (e: PackageManager.NameNotFoundException) {/*no-op*/
        } catch (e: Exception) {
            e.bio()
        }
    }

    /**
     * Encrypt AES
     *
     * Encrypts data with AES
     * @param data IN: ByteArray, the data to encrypt
     * @return AesEncryptionResult
     */
    @Synchronized
    override fun encryptAes(data: ByteArray): AesEncryptionResult {
        val cipher = Cipher.getInstance(AES_GCM_NO_PADDING)
        val iv = getRandomIv()
        val secretKey: SecretKey
        SecureRandom().apply {
            // The key is generated in software, not in the keystore. It is only ever returned in
            // the result, so losing it makes the data unrecoverable.
            KeyGenerator.getInstance(KEY_ALGORITHM_AES).also { gen ->
                gen.init(AES_KEY_BIT_LENGTH, this)
                secretKey = gen.generateKey()
            }
        }
        val spec = GCMParameterSpec(GCM_AUTH_TAG_LEN_BITS, iv, 0, iv.size)

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec)

        // The output is the data size plus the 16-byte tag. Unlike the other encryptAes, the IV is
        // not prepended and is returned separately.
        val encryptedData = ByteArray(cipher.getOutputSize(data.size))

        cipher.doFinal(data, 0, data.size, encryptedData)
        return AesEncryptionResult(iv, secretKey, encryptedData)
    }

    /**
     * Encrypt AES
     *
     * Encrypts data with AES
     * @param keyAlias IN: String, the alias for the key
     * @param data IN: ByteArray, the data to encrypt
     * @return ByteArray
     */
    @Synchronized
    @kotlin.jvm.Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableEntryException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        ShortBufferException::class
    )
    override fun encryptAes(keyAlias: String, data: ByteArray): ByteArray {
        // As with decryptAes(keyAlias), a missing or non-secret entry makes the cast throw.
        val key = (keystore.getEntry(keyAlias, null) as KeyStore.SecretKeyEntry).secretKey
        return encryptAes(key, data)
    }

    /**
     * Encrypt AES
     *
     * Encrypts data with AES
     * @param secretKey IN: SecretKey, the key to encrypt with
     * @param data IN: ByteArray, the data to encrypt
     * @return ByteArray, the IV followed by the encrypted data
     */
    @Synchronized
    @kotlin.jvm.Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        ShortBufferException::class
    )
    override fun encryptAes(secretKey: SecretKey, data: ByteArray): ByteArray {
        val iv = getRandomIv()
        val cipher = Cipher.getInstance(AES_GCM_NO_PADDING)
        val spec = GCMParameterSpec(GCM_AUTH_TAG_LEN_BITS, iv, 0, iv.size)

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec)

        // getOutputSize adds the 16-byte GCM tag, so a 100-byte input gives 12 + 116 = 128 bytes
        // in total.
        val encryptedData = ByteArray(iv.size + cipher.getOutputSize(data.size))
        System.arraycopy(iv, 0, encryptedData, 0, iv.size)

        cipher.doFinal(data, 0, data.size, encryptedData, iv.size)
        return encryptedData
    }

    /**
     * Encrypt RSA using a key from the public key bytes
     *
     * Encrypts the data with RSA
     * @param publicKeyBytes IN: ByteArray, the encoded public key to encrypt with
     * @param data IN: ByteArray, the data to encrypt
     * @return ByteArray
     */
    @Synchronized
    override fun encryptRsa(publicKeyBytes: ByteArray, data: ByteArray): ByteArray {
        val specs = X509EncodedKeySpec(publicKeyBytes)
        val publicKey = KeyFactory.getInstance(KeyProperties.KEY_ALGORITHM_RSA).generatePublic(specs)
        val cipher = Cipher.getInstance(RSA_NONE_OAEPPADDING)
        // These parameters must match decryptRsa. Input longer than 214 bytes for a 2048-bit key
        // makes doFinal throw.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey,
                OAEPParameterSpec(
                        SHA_1,
                        MGF_1,
                        MGF1ParameterSpec.SHA1,
                        PSource.PSpecified.DEFAULT))
        return cipher.doFinal(data)
    }

    /**
     * Generate AesKey
     *
     * Generates the AES key inside Android Key Store
     * @param keyAlias IN: String, the key's alias
     */
    @Synchronized
    override fun generateAesKey(keyAlias: String) {
        // An existing entry under the alias is kept whatever its type, so this never replaces a
        // key.
        if(keystore.containsAlias(keyAlias)) return
        val key = KeyGenerator.getInstance(KEY_ALGORITHM_AES, PROVIDER_ANDROID_KEYSTORE)

        val purposes = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        val parameterSpec = KeyGenParameterSpec.Builder(
                keyAlias,
                purposes)
                .setCertificateSubject(X500Principal("CN = Secured Preference Store, O = Example Org"))
                .setCertificateSerialNumber(BigInteger.ONE)
                .setKeySize(AES_KEY_BIT_LENGTH)
                .setBlockModes(BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(false)
                .build()
        key.init(parameterSpec)
        key.generateKey()
    }

    /**
     * Generate RSA Key Pair
     *
     * Generates the RSA key pair in the android key store, or returns the existing pair for the alias
     * @param alias IN: String, the key's alias
     * @return RsaKeyPair
     */
    @Synchronized
    override fun generateRsaKeyPair(alias: String): RsaKeyPair {
        return if (!keystore.containsAlias(alias)) {
            val purposes = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_SIGN
            val parameterSpec = KeyGenParameterSpec.Builder(alias, purposes)
                    .setKeySize(RSA_BIT_LENGTH)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1, KeyProperties.SIGNATURE_PADDING_RSA_PSS)
                    .setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256)
                    .setRandomizedEncryptionRequired(false)
                    .build()
            val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, PROVIDER_ANDROID_KEYSTORE)
            generator.initialize(parameterSpec)
            val keyPair = generator.generateKeyPair()
            keyPair.run {
                RsaKeyPair(public, private)
            }
        } else {
            // The keystore exposes the public half only through the entry's certificate. If the
            // alias holds a secret key, the certificate is null or the cast fails.
            val publicKey = keystore.getCertificate(alias).publicKey
            val privateKey = keystore.getKey(alias, null) as PrivateKey
            RsaKeyPair(publicKey, privateKey)
        }
    }

    /**
     * As with every method here, this is synchronized on the single keystore instance, so a
     * contains-then-generate sequence cannot interleave with another caller.
     */
    @Synchronized
    override fun keyAliasExists(alias: String): Boolean {
        // This is true for both secret keys and key pairs, and false for certificate-only entries.
        return keystore.isKeyEntry(alias)
    }

    /**
     * Sign with RSA
     *
     * Issues an RSA-PSS signature for the given data with the provided private key.
     * @param privateKey IN: PrivateKey, the key to sign with
     * @param data IN: ByteArray, the data to sign
     * @return ByteArray
     */
    @Synchronized
    override fun signWithRsa(privateKey: PrivateKey, data: ByteArray): ByteArray {
        val signature = Signature.getInstance(SIGNATURE_ALGORITHM_PSS)
        // The salt length of 32 equals the SHA-256 digest length, and trailer field 1 is the
        // standard trailer. verifyOpaqueObjectSignature must use exactly the same values, or valid
        // signatures fail to verify.
        val parameterSpec = PSSParameterSpec(
            KEY_ALGORITHM_SHA2,
            MGF_1,
            MGF1ParameterSpec.SHA256,
            32,
            1
        )
        signature.setParameter(parameterSpec)
        signature.initSign(privateKey)
        signature.update(data)
        return signature.sign()
    }

    /**
     * Verifies the signed byte array matches the original data array using the provided public key
     */
    @Synchronized
    override fun verifyOpaqueObjectSignature(publicKeyBytes: ByteArray, data: ByteArray, signatureBytes: ByteArray): Boolean {
        val specs = X509EncodedKeySpec(publicKeyBytes)
        val publicKey = KeyFactory.getInstance(KeyProperties.KEY_ALGORITHM_RSA).generatePublic(specs)
        val sig = Signature.getInstance(SIGNATURE_ALGORITHM_PSS)
        val parameterSpec = PSSParameterSpec(
            KEY_ALGORITHM_SHA2,
            MGF_1,
            MGF1ParameterSpec.SHA256,
            32,
            1
        )
        sig.setParameter(parameterSpec)
        sig.initVerify(publicKey)
        sig.update(data)
        return sig.verify(signatureBytes)
    }

    @Synchronized
    override fun verifySignature(publicKeyBytes: ByteArray, data: ByteArray, signatureBytes: ByteArray): Boolean {
        val specs = X509EncodedKeySpec(publicKeyBytes)
        val rsaPublicKey = KeyFactory.getInstance(KeyProperties.KEY_ALGORITHM_RSA).generatePublic(specs)
        // This is PKCS#1 v1.5, not PSS, so it cannot verify output of signWithRsa. Use
        // verifyOpaqueObjectSignature for that.
        val sig = Signature.getInstance(SHA256_WITH_RSA)
        sig.initVerify(rsaPublicKey)
        sig.update(data)
        return sig.verify(signatureBytes)
    }
}
