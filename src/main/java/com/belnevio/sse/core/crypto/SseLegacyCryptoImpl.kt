/*
 * Implements ICrypto with a file-backed KeyStore in the app's files directory, plus AES-GCM,
 * RSA-OAEP and RSA signature helpers built on the standard JCA classes and Bouncy Castle. The
 * keystore is loaded once in init. storeKeyStore then rewrites it in full after each change, so
 * every method that changes entries ends with that call. RSA key pairs are stored as private-key
 * entries with a self-signed certificate. AES keys are stored as certificate entries:
 * putAesKeyInCert places the key bytes inside a fixed PEM template, and getAesKeyFromCert reads
 * them back out of the re-encoded certificate. The public methods are synchronized on the instance
 * because they share one keystore object and one file.
 */
package com.belnevio.sse.core.crypto

import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.ext.bio
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.MGF1ParameterSpec
import java.security.spec.RSAKeyGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

@TargetApi(18)
internal class SseLegacyCryptoImpl(private val context: Context) : ICrypto {

    /**
     * Default-type keystore held in memory; init must load it before any other call, since
     * KeyStore methods throw on a store that was never loaded.
     */
    private val keystore = KeyStore.getInstance(KeyStore.getDefaultType())

    companion object {

        /**
         * Cryptographic Constants
         */

        private const val PROVIDER_ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val KEY_ALGORITHM_SHA2 = "SHA-256"

        // Keystore
        private const val KEYSTORE_FILENAME = "keystore.jks"

        // AES
        private const val KEY_ALGORITHM_AES = "AES"
        private const val BLOCK_MODE_NONE = "NONE"
        private const val BLOCK_MODE_GCM = "GCM"
        private const val AES_GCM_NO_PADDING = "AES/GCM/NoPadding"
        private const val AES_GCM_IV_LENGTH_BYTES = 12 // 96 bits
        private const val AES_KEY_BIT_LENGTH = 256 // 256 bits

        private const val GCM_AUTH_TAG_LEN_BITS = 128

        // RSA
        private const val RSA_BIT_LENGTH = 2048
        private const val RSA_NONE_OAEPPADDING = "RSA/NONE/OAEPPadding"
        private const val SIGNATURE_ALGORITHM_PSS = "SHA256WithRSA/PSS"
        private const val CERT_TYPE = "X.509"

        private val DEFAULT_CHARSET = Charset.forName("UTF-8")

        // PEM prefix for storing AES keys; putAesKeyInCert writes the base64 key between this and
        // endCert, and the "XXX" runs bordering that gap are the markers getAesKeyFromCert splits
        // on.
        private val beginCert = """-----BEGIN CERTIFICATE-----
MIICkjCCAfugAwIBAgIBADANBgkqhkiG9w0BAQIFADA7MQswCQYDVQQGEwJVUzEN
MAsGA1UEChMESmF2YTEdMBsGA1UECxMUU3VuSlNTRSBUZXN0IFNlcml2Y2UwHhcN
MTExMTE4MTExNDA0WhcNMzIxMDI4MTExNDA0WjA7MQswCQYDVQQGEwJVUzENMAsG
A1UEChMESmF2YTEdMBsGA1UECxMUU3VuSlNTRSBUZXN0IFNlcml2Y2UwgZ8wDQYJ
KoZIhvcNAQEBBQADgY0AMIGJAoGBAPGyB9tugUGgxtdeqe0qJEwf9x1Gy4BOi1yR
wzDZY4H5LquvIfQ2V3J9X1MQENVsFvkvp65ZcFcy+ObOucXUUPFcd/iw2DVb5QXA
ffyeVqWD56GPi8Qe37wrJO3L6fBhN9oxp/BbdRLgjU81zx8qLEyPODhPMxV4OkcA
SDwZTSxxAgMBAAGjgaUwgaIwHQYDVR0OBBYEFLOAtr/YrYj9H04EDLA0fd14jisF
MGMGA1UdIwRcMFqAFLOAtr/YrYj9H04EDLA0fd14jisFoT+kPTA7MQswCQYDVQQG
EwJVUzENMAsGA1UEChMESmF2YTEdMBsGA1UECxMUU3VuSlNTRSBUZXN0IFNlcml2
Y2WCAQAwDwYDVR0TAQH/BAUwAwEB/zALBgNVHQ8EBAMCAQYwDQYJKoZIhvcNAQEC
BQADgYEAr8ExpXu/FTIRiMzPm0ubqwME4lniilwQUiEOD/4BQADgYEAr8ExpXu/F
TIRiMzPmubZZZZZZZZZZZZZZXXX
""".toByteArray(DEFAULT_CHARSET)

        private val endCert = """
XXXRGvtM=
-----END CERTIFICATE-----""".toByteArray(DEFAULT_CHARSET)

        private const val SHA_1 = "SHA-1"
        private const val MGF_1 = "MGF1"


        private const val SHA256_WITH_RSA = "SHA256WithRSAEncryption"
        private const val SHA_WITH_RSA = "SHA256withRSA"

    }

    /**
     * Loads the saved keystore with a null password when the file exists, otherwise starts with an
     * empty store; the file is then created by the first storeKeyStore call.
     */
    init {
        val file = File(context.filesDir.path + "/" + KEYSTORE_FILENAME)
        if (!file.exists()) {
            keystore.load(null)
        } else {
            FileInputStream(file).use {
                keystore.load(it, null)
            }
        }
    }

    @Synchronized
    override fun decryptAes(keyAlias: String, data: ByteArray): ByteArray {
        val cert: Certificate = keystore.getCertificate(keyAlias)
        val aesKey: SecretKey = getAesKeyFromCert(cert)
        return decryptAes(aesKey, data)
    }

    @Synchronized
    override fun decryptAes(secretKey: SecretKey, data: ByteArray): ByteArray {
        // Expects the layout written by encryptAes(secretKey, data): a 12-byte IV followed by the
        // ciphertext and GCM tag; input shorter than 12 bytes makes arraycopy throw.
        val iv = ByteArray(AES_GCM_IV_LENGTH_BYTES)
        System.arraycopy(data, 0, iv, 0, AES_GCM_IV_LENGTH_BYTES)
        val cipher = Cipher.getInstance(AES_GCM_NO_PADDING)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, getParameterSpec(iv))
        return cipher.doFinal(data, AES_GCM_IV_LENGTH_BYTES, data.size - AES_GCM_IV_LENGTH_BYTES)
    }

    @Synchronized
    override fun decryptAes(secretKey: SecretKey, iv: ByteArray, data: ByteArray): ByteArray {
        // Unlike the other decrypt methods, a failure is passed to bio and an empty array is
        // returned instead of an exception.
        return try {
            val cipher = Cipher.getInstance(AES_GCM_NO_PADDING)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, getParameterSpec(iv))
            cipher.doFinal(data)
        } catch (ex: Exception) {
            bio(ex)
            byteArrayOf()
        }
    }

    @Synchronized
    override fun decryptRsa(key: Key, data: ByteArray): ByteArray {
        // Uses the same OAEP parameters as encryptRsa (SHA-1 digest, MGF1 with SHA-1), so it
        // reverses that method's output.
        val cipher = Cipher.getInstance(RSA_NONE_OAEPPADDING)
        cipher.init(Cipher.DECRYPT_MODE, key, OAEPParameterSpec(
                SHA_1,
                MGF_1,
                MGF1ParameterSpec.SHA1,
                PSource.PSpecified.DEFAULT)
        )
        return cipher.doFinal(data)
    }

    @Synchronized
    override fun destroyKey(keyAlias: String) {
        // Removes the entry and rewrites the file; NameNotFoundException is ignored and other
        // exceptions go to bio, so this method does not throw.
        try {
            keystore.deleteEntry(keyAlias)
            storeKeyStore(context, keystore)
        } catch (e: PackageManager.NameNotFoundException) {
            // ignored
        } catch (e: Exception) {
            bio(e)
        }
    }

    @Synchronized
    override fun encryptAes(data: ByteArray): AesEncryptionResult {
        // Creates a fresh 256-bit key on every call and returns IV, key and ciphertext separately,
        // with no IV prefix; decryptAes(secretKey, iv, data) is the matching reverse.
        val cipher = Cipher.getInstance(AES_GCM_NO_PADDING)
        val iv = getRandomIv()
        val secureRandom = SecureRandom()
        val keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM_AES)
        keyGenerator.init(AES_KEY_BIT_LENGTH, secureRandom)
        val aesKey = keyGenerator.generateKey()
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, getParameterSpec(iv))
        val ciphertext = ByteArray(cipher.getOutputSize(data.size))
        cipher.doFinal(data, 0, data.size, ciphertext)
        return AesEncryptionResult(iv, aesKey, ciphertext)
    }

    @Synchronized
    override fun encryptAes(keyAlias: String, data: ByteArray): ByteArray {
        val cert: Certificate = keystore.getCertificate(keyAlias)
        val aesKey: SecretKey = getAesKeyFromCert(cert)
        return encryptAes(aesKey, data)
    }

    @Synchronized
    override fun encryptAes(secretKey: SecretKey, data: ByteArray): ByteArray {
        val iv = getRandomIv()
        val cipher = Cipher.getInstance(AES_GCM_NO_PADDING)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, getParameterSpec(iv))
        // Output is the IV, then ciphertext and tag: for 100 bytes of input, getOutputSize gives
        // 116 (100 plus a 16-byte tag), so ctext is 128 bytes.
        val ctext = ByteArray(cipher.getOutputSize(data.size) + AES_GCM_IV_LENGTH_BYTES)
        System.arraycopy(iv, 0, ctext, 0, AES_GCM_IV_LENGTH_BYTES)
        cipher.doFinal(data, 0, data.size, ctext, AES_GCM_IV_LENGTH_BYTES)
        return ctext
    }

    @Suppress("SpellCheckingInspection")
    @Synchronized
    override fun encryptRsa(publicKeyBytes: ByteArray, data: ByteArray): ByteArray {
        // The key bytes must be an X.509 SubjectPublicKeyInfo DER encoding.
        val publicKey = X509EncodedKeySpec(publicKeyBytes).let { spec ->
            KeyFactory.getInstance("RSA").generatePublic(spec)
        }

        val cipher = Cipher.getInstance(RSA_NONE_OAEPPADDING)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, OAEPParameterSpec(SHA_1, MGF_1, MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT))

        // With a 2048-bit key, as generateRsaKeyPair makes, SHA-1 OAEP allows at most 256 - 2*20 -
        // 2 = 214 bytes of data.
        return cipher.doFinal(data)
    }

    @Synchronized
    override fun generateAesKey(keyAlias: String) {
        // Any existing entry under the alias, of either type, leaves it untouched.
        if (keystore.containsAlias(keyAlias)) {
            return
        }
        val keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM_AES)
        keyGenerator.init(AES_KEY_BIT_LENGTH)
        val aesKey = keyGenerator.generateKey()
        putAesKeyInCert(keyAlias, aesKey)
    }


    @Synchronized
    override fun generateRsaKeyPair(alias: String): RsaKeyPair {
        return if (!keystore.containsAlias(alias)) {
            val generator = KeyPairGenerator.getInstance("RSA")
            generator.initialize(RSAKeyGenParameterSpec(RSA_BIT_LENGTH, RSAKeyGenParameterSpec.F4))
            val keyPair = generator.generateKeyPair()

            // setKeyEntry needs a certificate chain for a private key, so a self-signed one is
            // built here, valid from 26 hours before now to 100 years ahead, with serial 1.
            val start = Calendar.getInstance()
            start.add(Calendar.HOUR_OF_DAY, -26) // 26 hours back
            val end = Calendar.getInstance()
            end.add(Calendar.YEAR, 100)
            val sigGen = JcaContentSignerBuilder(SHA256_WITH_RSA).build(keyPair.private)
            val builder =
                    JcaX509v3CertificateBuilder(X500Name("CN=Subject"), BigInteger.ONE, start.time, end.time, X500Name("CN=CA"), keyPair.public)
            val certHolder = builder.build(sigGen)
            val cert = JcaX509CertificateConverter().getCertificate(certHolder)



            // Stored with a null password, matching the null used by getKey in the other branch.
            keystore.setKeyEntry(alias, keyPair.private, null, arrayOf(cert))
            storeKeyStore(context, keystore)

            RsaKeyPair(keyPair.public, keyPair.private)
        } else {
            // For an existing alias, the stored pair is returned, with the public key taken from
            // its certificate.
            val pub = keystore.getCertificate(alias).publicKey
            val priv = keystore.getKey(alias, null) as PrivateKey
            RsaKeyPair(pub, priv)
        }
    }

    @Synchronized
    override fun keyAliasExists(alias: String): Boolean {
        // True only for key entries, so RSA aliases report true, while AES aliases, stored as
        // certificate entries, report false.
        return keystore.isKeyEntry(alias)
    }

    @Synchronized
    override fun signWithRsa(privateKey: PrivateKey, data: ByteArray): ByteArray {
        // Signs with RSA-PSS and SHA-256 through a new Bouncy Castle provider instance; these
        // signatures verify with verifyOpaqueObjectSignature, not with verifySignature, which uses
        // PKCS#1 v1.5.
        val sign = Signature.getInstance(SIGNATURE_ALGORITHM_PSS, BouncyCastleProvider())

        sign.initSign(privateKey)
        sign.update(data)
        return sign.sign()
    }

    @Synchronized
    override fun verifyOpaqueObjectSignature(
            publicKeyBytes: ByteArray,
            data: ByteArray,
            signatureBytes: ByteArray
    ): Boolean {
        val sign = Signature.getInstance(SIGNATURE_ALGORITHM_PSS, BouncyCastleProvider())
        sign.initVerify(getRsaPublicKey(publicKeyBytes))
        sign.update(data)
        return sign.verify(signatureBytes)
    }

    @Synchronized
    override fun verifySignature(publicKeyBytes: ByteArray, data: ByteArray, signatureBytes: ByteArray): Boolean {

        val publicKey = X509EncodedKeySpec(publicKeyBytes).let { spec ->
            KeyFactory.getInstance("RSA").generatePublic(spec)
        }
        val sign = Signature.getInstance(SHA_WITH_RSA)
        sign.initVerify(publicKey)
        sign.update(data)

        val valid = sign.verify(signatureBytes)
        return valid
    }

    private fun getRsaPublicKey(publicKey: ByteArray): PublicKey {
        return KeyFactory.getInstance("RSA").run {
            generatePublic(X509EncodedKeySpec(publicKey))
        }
    }

    @Synchronized
    private fun getAesKeyFromCert(cert: Certificate): SecretKey {
        // Re-encodes the certificate's DER bytes as line-wrapped base64, splits on the XXX
        // markers, and decodes the middle part after removing newlines; only the first 32 bytes
        // (256 / 8) are kept, which drops the 28 zero bytes added by putAesKeyInCert.
        val encoded = Base64.encodeToString(cert.encoded, Base64.DEFAULT)
        // the key bytes sit between the "XXX" markers of the stored certificate
        val split = encoded.split("XXX".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val aesBytes = base64Decode(split[1].replace("\n", "")).toList().take(AES_KEY_BIT_LENGTH / 8).toByteArray()
        return SecretKeySpec(aesBytes, KEY_ALGORITHM_AES)
    }

    private fun getParameterSpec(iv: ByteArray): AlgorithmParameterSpec {
        // On API 23 and up, uses GCMParameterSpec with a 128-bit tag over the whole IV; older
        // versions get a plain IvParameterSpec.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            GCMParameterSpec(GCM_AUTH_TAG_LEN_BITS, iv, 0, iv.size)
        } else {
            IvParameterSpec(iv)
        }
    }

    private fun getRandomIv(): ByteArray {
        val iv = ByteArray(AES_GCM_IV_LENGTH_BYTES)
        // Fills 12 bytes from a new SecureRandom, so every encryption gets its own IV.
        SecureRandom().nextBytes(iv)
        return iv
    }

    @Synchronized
    private fun putAesKeyInCert(keyalias: String, aesKey: SecretKey) {
        // Pads the 32-byte key with 28 zero bytes to 60 bytes, which base64 turns into exactly 80
        // characters without padding, so no '=' appears inside the PEM body.
        val key = aesKey.encoded + ByteArray(28)
        var encodedKey = Base64.encode(key, Base64.NO_PADDING or Base64.NO_WRAP)
        val stream = ByteArrayOutputStream()
        stream.write(beginCert)
        stream.write(encodedKey)
        stream.write(endCert)
        encodedKey = stream.toByteArray()

        val cf = CertificateFactory.getInstance(CERT_TYPE)
        // Parses the assembled PEM as an X.509 certificate, stores it as a certificate entry and
        // saves the file before the stream closes.
        ByteArrayInputStream(encodedKey).use { keyStream ->
            val cert = cf.generateCertificate(keyStream)
            keystore.setCertificateEntry(keyalias, cert)
            storeKeyStore(context, keystore)
        }
        stream.close()
    }

    private fun storeKeyStore(context: Context, keyStore: KeyStore) {
        // Overwrites the whole file with the current in-memory keystore, with no password.
        FileOutputStream(context.filesDir.path + "/" + KEYSTORE_FILENAME).use { out ->
            keyStore.store(out, null)
        }
    }



}
