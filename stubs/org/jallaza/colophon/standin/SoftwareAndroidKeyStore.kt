// Stands in for the Android Keystore's JCA provider "AndroidKeyStore" (a device feature that Robolectric lacks):
// the same provider name with a KeyStore, an EC KeyPairGenerator taking KeyGenParameterSpec and an EC KeyFactory
// that answers KeyInfo, over software P-256 keys that the JDK generates and this process keeps by alias. Keys
// report the trusted-environment security level; StrongBox exists only when the system property
// colophon.standin.strongbox is "true", else a StrongBox request fails as on a device without one. User
// authentication is recorded and reported, not enforced. Registered by the tests and the start command with
// SoftwareAndroidKeyStore.install(), never by main code.
package org.jallaza.colophon.standin

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.security.keystore.StrongBoxUnavailableException
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactory
import java.security.KeyFactorySpi
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.SignatureException
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.security.spec.KeySpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

/**
 * Unlike the real Keystore, whose private keys stay in secure hardware and last past the process,
 * these are plain JDK P-256 software keys in a process-wide map, so they vanish on exit.
 */
class SoftwareAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "Software stand-in of the Android Keystore") {
    init {
        putService(Factory(this, "KeyStore", "AndroidKeyStore") { KeyStoreEngine() })
        putService(Factory(this, "KeyPairGenerator", "EC") { GeneratorEngine() })
        putService(Factory(this, "KeyFactory", "EC") { KeyFactoryEngine() })
    }

    private class Factory(provider: Provider, type: String, algorithm: String, private val create: () -> Any) :
        Service(provider, type, algorithm, "", null, null) {
        override fun newInstance(constructorParameter: Any?): Any = create()
    }

    /** One stored key and the parameters it was generated with. */
    private class Entry(val keys: KeyPair, val spec: KeyGenParameterSpec, val strongBox: Boolean, val created: Date)

    /** The certificate the Keystore keeps beside a private key; it carries the public key. */
    private class KeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        /**
         * A real Keystore returns a DER X.509 certificate here; this one encodes only the public
         * key, and verify always throws.
         */
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey) = throw SignatureException("Keystore stand-in certificates are not signed")
        override fun verify(key: PublicKey, sigProvider: String?) = verify(key)
        override fun toString(): String = "KeyCertificate(${key.algorithm})"
        override fun getPublicKey(): PublicKey = key
    }

    private class KeyStoreEngine : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entry(alias)?.keys?.private
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            engineGetCertificate(alias)?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = entry(alias)?.let { KeyCertificate(it.keys.public) }
        override fun engineGetCreationDate(alias: String): Date? = entry(alias)?.created
        /**
         * The real Keystore imports keys through setEntry with KeyProtection; here every import
         * throws.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("Keys are imported through KeyPairGenerator only")
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("Keys are imported through KeyPairGenerator only")
        /**
         * The real Keystore keeps trusted-certificate entries; here adding one throws and no alias
         * is ever one.
         */
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("Certificate entries are not kept")
        override fun engineDeleteEntry(alias: String) { synchronized(entries) { entries.remove(alias) } }
        override fun engineAliases(): Enumeration<String> = synchronized(entries) { Collections.enumeration(entries.keys.toList()) }
        override fun engineContainsAlias(alias: String): Boolean = entry(alias) != null
        override fun engineSize(): Int = synchronized(entries) { entries.size }
        override fun engineIsKeyEntry(alias: String): Boolean = entry(alias) != null
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? =
            synchronized(entries) { entries.entries.firstOrNull { it.value.keys.public == cert.publicKey }?.key }
    }

    private class GeneratorEngine : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun initialize(keysize: Int, random: SecureRandom?) =
            throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is required")

        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as? KeyGenParameterSpec ?: throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is required")
            val curve = (spec.algorithmParameterSpec as? ECGenParameterSpec)?.name ?: "secp256r1"
            // The real Keystore also generates on P-224, P-384 and P-521; here any curve but P-256
            // is refused, and KeyInfo always reports 256 bits.
            if (curve != "secp256r1" && curve != "prime256v1" && curve != "P-256") {
                throw InvalidAlgorithmParameterException("Unsupported curve $curve")
            }
            this.spec = spec
        }

        override fun generateKeyPair(): KeyPair {
            val spec = spec ?: throw IllegalStateException("Not initialized")
            if (spec.isStrongBoxBacked && System.getProperty("colophon.standin.strongbox") != "true") {
                throw StrongBoxUnavailableException("StrongBox is not available on this device")
            }
            val keys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
            synchronized(entries) { entries[spec.keystoreAlias] = Entry(keys, spec, spec.isStrongBoxBacked, Date()) }
            return keys
        }
    }

    private class KeyFactoryEngine : KeyFactorySpi() {
        private val software = KeyFactory.getInstance("EC")

        override fun engineGeneratePublic(keySpec: KeySpec): PublicKey = software.generatePublic(keySpec)
        override fun engineGeneratePrivate(keySpec: KeySpec): PrivateKey = software.generatePrivate(keySpec)
        override fun engineTranslateKey(key: Key): Key = software.translateKey(key)

        override fun <T : KeySpec> engineGetKeySpec(key: Key, keySpec: Class<T>): T {
            // The real Keystore will not export a private key spec such as PKCS8EncodedKeySpec;
            // here every spec but KeyInfo goes to the JDK factory, which returns it.
            if (keySpec != KeyInfo::class.java) return software.getKeySpec(key, keySpec)
            val (alias, entry) = synchronized(entries) { entries.entries.firstOrNull { it.value.keys.private == key } }
                ?.let { it.key to it.value } ?: throw InvalidKeyException("Not a key of this Keystore")
            val spec = entry.spec
            val level = if (entry.strongBox) KeyProperties.SECURITY_LEVEL_STRONGBOX else KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT
            return keySpec.cast(
                KeyInfo(
                    alias, true, KeyProperties.ORIGIN_GENERATED, 256,
                    spec.keyValidityStart, spec.keyValidityForOriginationEnd, spec.keyValidityForConsumptionEnd,
                    spec.purposes, spec.encryptionPaddings, spec.signaturePaddings,
                    if (spec.isDigestsSpecified) spec.digests else emptyArray(), spec.blockModes,
                    spec.isUserAuthenticationRequired, spec.userAuthenticationValidityDurationSeconds,
                    spec.userAuthenticationType, spec.isUserAuthenticationRequired, spec.isUserAuthenticationValidWhileOnBody,
                    spec.isUnlockedDeviceRequired, spec.isUserPresenceRequired, spec.isInvalidatedByBiometricEnrollment,
                    spec.isUserConfirmationRequired, level, spec.maxUsageCount,
                ),
            )!!
        }
    }

    companion object {
        /** The keys of this process, by alias, as the device keeps them across app objects. */
        private val entries = HashMap<String, Entry>()

        private fun entry(alias: String): Entry? = synchronized(entries) { entries[alias] }

        /** Registers the stand-in as the "AndroidKeyStore" provider, replacing an earlier registration. */
        fun install() {
            if (Security.getProvider("AndroidKeyStore")?.javaClass == SoftwareAndroidKeyStore::class.java) return
            Security.removeProvider("AndroidKeyStore")
            Security.addProvider(SoftwareAndroidKeyStore())
        }
    }
}
