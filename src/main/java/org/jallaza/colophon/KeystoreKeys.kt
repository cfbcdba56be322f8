/*
 * Provides signing and key agreement from two Android Keystore EC key pairs, stored under
 * "<prefix>.signing" and "<prefix>.agreement". openOrCreate only checks the prefix. The Keystore
 * is first touched when a member is used: materialize then either loads both existing aliases,
 * after checking that their user-authentication policy matches the requested one, or generates
 * both, trying StrongBox first. The two pairs are wrapped in PlatformKeys, and the public-key,
 * sign and agree calls are passed on to it. Other Keystore failures come out as
 * BindingException.KeyProvider.
 */
package org.jallaza.colophon

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import com.jallaza.colophon.BindingException
import com.jallaza.colophon.KeyProvider
import com.jallaza.colophon.PlatformKeys
import java.security.InvalidAlgorithmParameterException
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.ProviderException
import java.security.spec.ECGenParameterSpec

/**
 * The constructor takes a loader instead of keys, so building an instance does no Keystore work.
 */
public class KeystoreKeys private constructor(
    private val load: () -> Loaded,
) : KeyProvider {
    /**
     * The loader runs on first access through any member, including usedStrongBox. Kotlin's lazy
     * runs it again on the next access if it threw.
     */
    private val loaded by lazy { load() }

    override fun signingPublicKey(): ByteArray = loaded.keys.signingPublicKey()

    override fun agreementPublicKey(): ByteArray = loaded.keys.agreementPublicKey()

    override fun sign(body: ByteArray): ByteArray = loaded.keys.sign(body)

    override fun agree(peer: ByteArray): ByteArray = loaded.keys.agree(peer)

    public val usedStrongBox: Boolean get() = loaded.strongBox

    /**
     * The loaded key pairs, plus whether StrongBox holds them, as set by generation or read back
     * from the signing key.
     */
    class Loaded(val keys: PlatformKeys, val strongBox: Boolean)

    public companion object {
        public fun openOrCreate(
            context: Context,
            aliasPrefix: String,
            presence: KeystorePresence? = null,
        ): KeystoreKeys {
            // The trimmed prefix must have 1 to 79 characters, each a letter, digit, '.', '-' or
            // '_'. For example, " app.id " becomes "app.id", which gives the aliases
            // "app.id.signing" and "app.id.agreement".
            require(aliasPrefix.trim().isNotEmpty() && aliasPrefix.trim().length < 80 && aliasPrefix.trim().all {
                it.isLetterOrDigit() || it == '.' || it == '-' || it == '_'
            }) { "Invalid Keystore alias prefix" }
            return KeystoreKeys { materialize(aliasPrefix.trim(), presence) }
        }

        // Tries StrongBox first and falls back to regular Keystore keys when it is unavailable.
        internal fun generateIdentity(
            signingAlias: String,
            agreementAlias: String,
            generate: (String, Int, Boolean) -> Unit,
            deletePartial: () -> Unit,
        ): Boolean = try {
            // Both keys are generated in order, so a failure on the second one leaves the first in
            // the store until deletePartial removes it.
            generate(signingAlias, KeyProperties.PURPOSE_SIGN, true)
            generate(
                agreementAlias,
                KeyProperties.PURPOSE_AGREE_KEY,
                true,
            )
            true
        } catch (error: Exception) {
            // Cleans up before deciding whether to retry, so neither the retry nor the rethrown
            // error leaves a half-made identity.
            deletePartial()
            // Only errors that look like StrongBox is unavailable lead to the retry without
            // StrongBox; any other error is rethrown unchanged.
            if (!isStrongBoxUnavailable(error)) throw error
            try {
                generate(
                    signingAlias,
                    KeyProperties.PURPOSE_SIGN,
                    false,
                )
                generate(
                    agreementAlias,
                    KeyProperties.PURPOSE_AGREE_KEY,
                    false,
                )
                // False reports that the keys were made without StrongBox.
                false
            } catch (fallbackError: Exception) {
                deletePartial()
                throw fallbackError
            }
        }

        /**
         * Walks the error and all its causes. It returns true if any of them is a
         * ProviderException or an InvalidAlgorithmParameterException, has a class name containing
         * "StrongBoxUnavailable", or has a message that mentions strongbox together with
         * "unavailable" or "not available".
         */
        internal fun isStrongBoxUnavailable(error: Throwable): Boolean = generateSequence(error) { it.cause }
            .any { cause ->
                cause is ProviderException ||
                    cause is InvalidAlgorithmParameterException ||
                    cause.javaClass.name.contains("StrongBoxUnavailable") ||
                    cause.message?.lowercase().orEmpty().let {
                        "strongbox" in it &&
                            ("unavailable" in it || "not available" in it)
                    }
            }

        private fun materialize(alias: String, presence: KeystorePresence?): Loaded = try {
            val signingAlias = "$alias.signing"
            val agreementAlias = "$alias.agreement"
            // load(null) opens the Android Keystore, which needs no stream or password.
            val store = KeyStore.getInstance(STORE).apply { load(null) }
            val hasSigning = store.containsAlias(signingAlias)
            val hasAgreement = store.containsAlias(agreementAlias)
            // Exactly one alias present counts as a broken identity and throws, rather than making
            // or reusing half of a pair.
            if (hasSigning != hasAgreement) {
                throw BindingException.KeyProvider("Incomplete Keystore identity for $alias")
            }
            if (hasSigning) {
                // Existing keys are reused only if their authentication policy matches the
                // presence asked for now.
                checkPresence(store, signingAlias, presence)
                checkPresence(store, agreementAlias, presence)
                Loaded(
                    PlatformKeys(loadPair(store, signingAlias), loadPair(store, agreementAlias)),
                    strongBoxUsed(store, signingAlias),
                )
            } else {
                // A separate store instance serves only the cleanup callback that generateIdentity
                // calls on failure.
                val cleanup = KeyStore.getInstance(STORE).apply { load(null) }
                val strongBox = generateIdentity(
                    signingAlias,
                    agreementAlias,
                    { targetAlias, purposes, requestStrongBox ->
                        generate(targetAlias, purposes, requestStrongBox, presence)
                    },
                    {
                        cleanup.deleteQuietly(signingAlias)
                        cleanup.deleteQuietly(agreementAlias)
                    },
                )
                // The store is loaded again after generation to read back the keys just created.
                val created = KeyStore.getInstance(STORE).apply { load(null) }
                Loaded(
                    PlatformKeys(
                        loadPair(created, signingAlias),
                        loadPair(created, agreementAlias),
                    ),
                    strongBox,
                )
            }
        } catch (error: BindingException) {
            // Passed through as is, so the catch below does not wrap it a second time.
            throw error
        } catch (error: Exception) {
            // Any other Keystore or crypto error becomes a KeyProvider error, keeping only its
            // message.
            throw BindingException.KeyProvider(error.message ?: "Keystore operation failed")
        }

        /** The identity under [alias], read or generated; what a KeystoreKeys loads on first use. */
        internal fun materializeIdentity(alias: String, presence: KeystorePresence?): Loaded = materialize(alias, presence)

        /** Removes both aliases of a partly generated identity, ignoring failures. */
        internal fun deleteAliases(store: KeyStore, signingAlias: String, agreementAlias: String) {
            store.deleteQuietly(signingAlias)
            store.deleteQuietly(agreementAlias)
        }

        private fun generate(
            alias: String,
            purposes: Int,
            requestStrongBox: Boolean,
            presence: KeystorePresence?,
        ) {
            // Both keys use the P-256 curve (secp256r1), which lets the same generator serve
            // signing and agreement.
            val builder = KeyGenParameterSpec.Builder(alias, purposes)
                .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                .setInvalidatedByBiometricEnrollment(false)
            // Only the signing key gets a digest (SHA-256); the agreement key has none set.
            if (purposes and KeyProperties.PURPOSE_SIGN != 0) {
                builder.setDigests(KeyProperties.DIGEST_SHA256)
            }
            // A non-null presence makes every use of the key require user authentication, with the
            // given validity window and authentication types. checkPresence compares these same
            // values later.
            if (presence != null) {
                builder.setUserAuthenticationRequired(true)
                builder.setUserAuthenticationParameters(presence.validitySeconds, presence.authenticationTypes)
            }
            if (requestStrongBox) {
                builder.setIsStrongBoxBacked(true)
            }
            val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, STORE)
            generator.initialize(builder.build())
            generator.generateKeyPair()
        }

        private fun loadPair(store: KeyStore, alias: String): KeyPair {
            // The private key comes from the key entry and the public key from its certificate,
            // and a missing one of either throws.
            val privateKey = store.getKey(alias, null) as? PrivateKey
                ?: throw BindingException.KeyProvider("Missing Keystore private key $alias")
            val publicKey = store.getCertificate(alias)?.publicKey
                ?: throw BindingException.KeyProvider("Missing Keystore certificate $alias")
            return KeyPair(publicKey, privateKey)
        }

        private fun strongBoxUsed(store: KeyStore, alias: String): Boolean {
            // Only the signing key is checked. If its KeyInfo cannot be read, the result is false
            // rather than an error.
            val key = store.getKey(alias, null) ?: return false
            return try {
                KeyFactory.getInstance(key.algorithm, STORE).getKeySpec(key, KeyInfo::class.java).securityLevel ==
                    KeyProperties.SECURITY_LEVEL_STRONGBOX
            } catch (_: Exception) {
                false
            }
        }

        private fun checkPresence(
            store: KeyStore,
            alias: String,
            presence: KeystorePresence?,
        ) {
            val key = store.getKey(alias, null)
                ?: throw BindingException.KeyProvider("Missing Keystore key $alias")
            val info = KeyFactory.getInstance(key.algorithm, STORE).getKeySpec(key, KeyInfo::class.java)
            // Throws if authentication is required without a presence or not required with one, or
            // if the validity seconds or authentication types differ. For example, keys made with
            // a presence and opened again with null presence fail here.
            if (info.isUserAuthenticationRequired != (presence != null) ||
                presence != null && (
                        info.userAuthenticationValidityDurationSeconds != presence.validitySeconds ||
                            info.userAuthenticationType != presence.authenticationTypes
                        )
            ) {
                throw BindingException.KeyProvider(
                    "Existing Keystore presence policy differs for $alias; use a separate alias pair",
                )
            }
        }

        /**
         * Ignores every failure, so cleanup cannot hide the error that made it run.
         */
        private fun KeyStore.deleteQuietly(alias: String) {
            try {
                if (containsAlias(alias)) deleteEntry(alias)
            } catch (_: Exception) {
            }
        }

        private const val STORE: String = "AndroidKeyStore"
    }
}
