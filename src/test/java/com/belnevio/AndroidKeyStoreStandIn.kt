// Stand-in for the device's Android Keystore (a device service Robolectric lacks): an in-memory JCA provider named "AndroidKeyStore".
package com.belnevio

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Every key lives in this object's single entries map, which every Store, RsaGenerator and
 * AesGenerator instance shares, so a key generated through a generator is found by any KeyStore of
 * this provider for as long as the class stays loaded.
 */
object AndroidKeyStoreStandIn {
    /**
     * Maps each alias to either a SecretKey or a KeyPair; generating again under the same alias
     * replaces the earlier value.
     */
    private val entries = ConcurrentHashMap<String, Any>()

    fun install() {
        // A second call finds the provider by name and adds nothing, so each test may call
        // install. addProvider appends the provider at the lowest priority, so callers reach its
        // generators only by naming it, as in getInstance("RSA", "AndroidKeyStore").
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(Provider())
    }

    class Provider : java.security.Provider("AndroidKeyStore", "1.0", "in-memory stand-in") {
        init {
            // Services are registered by class name, and the JCA builds a new Store or generator
            // through its no-argument constructor on each getInstance, which is why all state sits
            // in the shared map.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyPairGenerator.RSA", RsaGenerator::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    /** Holds the public half of a stored key pair, as the platform keystore's certificate does. */
    class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        /**
         * Returns the public key's own encoding, not the bytes of an X.509 certificate.
         */
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey?) {}
        override fun verify(key: PublicKey?, sigProvider: String?) {}
        override fun toString() = "PublicKeyCertificate(${key.algorithm})"
        /**
         * Code that reads getCertificate(alias).publicKey gets the stored pair's public half here.
         */
        override fun getPublicKey(): PublicKey = key
    }

    class Store : KeyStoreSpi() {
        /**
         * A key pair yields its private half; an unknown alias or any other stored type gives
         * null, and the password is not read.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = when (val e = entries[alias]) {
            is SecretKey -> e
            is KeyPair -> e.private
            else -> null
        }
        /**
         * Builds a new entry on each call; a key pair becomes a PrivateKeyEntry whose chain is one
         * certificate made from its public key.
         */
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? = when (val e = entries[alias]) {
            is SecretKey -> KeyStore.SecretKeyEntry(e)
            is KeyPair -> KeyStore.PrivateKeyEntry(e.private, arrayOf(PublicKeyCertificate(e.public)))
            else -> null
        }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = engineGetCertificate(alias)?.let { arrayOf(it) }
        /**
         * Only key pairs have a certificate, so a secret key or a missing alias gives null here,
         * and the chain above is then null too.
         */
        override fun engineGetCertificate(alias: String): Certificate? = (entries[alias] as? KeyPair)?.let { PublicKeyCertificate(it.public) }
        /**
         * Reports the time of the call, not the time the entry was stored.
         */
        override fun engineGetCreationDate(alias: String) = Date()
        /**
         * Stores the key object itself and drops the chain, so a private key stored this way has
         * no certificate afterwards.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { entries[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        /**
         * The keys are copied to a list first, so the enumeration does not change while entries
         * are added or removed.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        /**
         * Every entry counts as a key entry, since certificate entries cannot be set.
         */
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        /**
         * Neither method touches a stream, so KeyStore.load(null) succeeds and entries outlive any
         * load or store.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class RsaGenerator : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        /**
         * Only a KeyGenParameterSpec gives the alias to store under, so an initialize that carries
         * just a size is refused.
         */
        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")
        /**
         * Any spec of another type fails here with a ClassCastException.
         */
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun generateKeyPair(): KeyPair {
            // Calling generateKeyPair before initialize with a spec throws a NullPointerException
            // at this point.
            val s = spec!!
            // The pair comes from the JDK's SunRsaSign provider, using the spec's size when it is
            // positive and 2048 bits otherwise.
            val pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(if (s.keySize > 0) s.keySize else 2048) }.generateKeyPair()
            // Storing under the spec's alias is what lets later KeyStore lookups of that alias
            // find the pair.
            entries[s.keystoreAlias] = pair
            return pair
        }
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")
        override fun engineGenerateKey(): SecretKey {
            val s = spec!!
            // The key comes from SunJCE, 256 bits unless the spec gives a positive size; for
            // example, a spec with size 128 gives a 128-bit key.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(if (s.keySize > 0) s.keySize else 256) }.generateKey()
            entries[s.keystoreAlias] = key
            return key
        }
    }
}
