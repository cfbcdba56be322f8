/*
 * Keeps owner EC keys on the P-256 curve in the Android Keystore and gives them back only if they
 * need user authentication with a positive validity window and live in a trusted environment or
 * StrongBox. Generate creates the key and then reads it back through load, so a new key passes the
 * same checks as a stored one.
 */
package org.jallaza.colophon.keys

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.security.keystore.StrongBoxUnavailableException
import errors.KeyErrors
import java.security.InvalidAlgorithmParameterException
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.ProviderException
import java.security.spec.ECGenParameterSpec

class AndroidOwnerKeyStore : OwnerKeyStore {
    override val apiLevel: Int
        get() = Build.VERSION.SDK_INT

    /**
     * A new KeyStore instance is made and loaded on every call, which the Android Keystore
     * requires before any entry is read or changed.
     */
    private fun store(): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    override fun load(alias: String): StoredOwnerKey? {
        val store = store()
        // A missing alias gives null, but an alias whose private key or certificate is missing
        // throws.
        if (!store.containsAlias(alias)) return null
        val privateKey = store.getKey(alias, null) as? PrivateKey
            ?: throw KeyErrors.failure(KeyOutcome.CREDENTIAL_MISSING, "Missing owner private key")
        val publicKey = store.getCertificate(alias)?.publicKey
            ?: throw KeyErrors.failure(KeyOutcome.CREDENTIAL_MISSING, "Missing owner certificate")
        val info = KeyFactory.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")
            .getKeySpec(privateKey, KeyInfo::class.java)
        // A validity of zero or less, which would mean authentication for every use, is rejected
        // just like a key that needs no authentication.
        if (!info.isUserAuthenticationRequired || info.userAuthenticationValidityDurationSeconds <= 0) {
            throw KeyErrors.failure(KeyOutcome.PRESENCE_FAILED, "Owner key requires a positive authentication validity window")
        }
        if (info.securityLevel != KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT &&
            info.securityLevel != KeyProperties.SECURITY_LEVEL_STRONGBOX
        ) {
            throw KeyErrors.failure(KeyOutcome.HARDWARE_UNAVAILABLE, "Owner key is not hardware-backed")
        }
        // The flag is true only for StrongBox keys; trusted-environment keys give false.
        return StoredOwnerKey(
            KeyPair(publicKey, privateKey),
            OwnerPresence(
                info.userAuthenticationValidityDurationSeconds,
                info.userAuthenticationType,
            ),
            info.securityLevel == KeyProperties.SECURITY_LEVEL_STRONGBOX,
        )
    }

    override fun delete(alias: String) { store().deleteEntry(alias) }

    override fun generate(
        alias: String,
        usage: OwnerKeyUsage,
        strongBox: Boolean,
        presence: OwnerPresence,
    ): StoredOwnerKey {
        // Only SIGN keys get the signing purpose; every other usage gets key agreement.
        val purposes = if (usage == OwnerKeyUsage.SIGN) KeyProperties.PURPOSE_SIGN
        else KeyProperties.PURPOSE_AGREE_KEY
        val spec = KeyGenParameterSpec.Builder(alias, purposes)
            .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
            .setUserAuthenticationRequired(true)
            .setUserAuthenticationParameters(presence.validitySeconds, presence.authenticationTypes)
            .setIsStrongBoxBacked(strongBox)
        // Only signing keys get a digest, and SHA-256 is the only one allowed.
        if (usage == OwnerKeyUsage.SIGN) spec.setDigests(KeyProperties.DIGEST_SHA256)
        try {
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")
                .apply { initialize(spec.build()) }
                .generateKeyPair()
        } catch (e: ProviderException) {
            // When StrongBox was requested, a provider failure reaches the caller as a
            // StrongBoxUnavailableException; otherwise the original exception is rethrown.
            if (strongBox) throw StrongBoxUnavailableException(e) else throw e
        } catch (e: InvalidAlgorithmParameterException) {
            if (strongBox) throw StrongBoxUnavailableException(e) else throw e
        }
        // The generated pair is thrown away and the key is read again, so it must pass load's
        // authentication and hardware checks.
        return load(alias) ?: throw KeyErrors.failure(KeyOutcome.HARDWARE_UNAVAILABLE, "Generated owner key missing")
    }
}
