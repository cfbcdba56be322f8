package com.jallaza.colophon

import com.jallaza.colophon.session.P256
import java.security.KeyPair
import java.security.interfaces.ECPublicKey

/**
 * A [KeyProvider] over two P-256 key pairs the platform holds (in software or in the Android
 * Keystore): public keys as uncompressed SEC1 points, ECDSA-SHA256 signatures (DER), ECDH secrets.
 */
class PlatformKeys(private val signing: KeyPair, private val agreement: KeyPair) : KeyProvider {
    override fun signingPublicKey(): ByteArray = P256.point(signing.public as ECPublicKey)

    override fun agreementPublicKey(): ByteArray = P256.point(agreement.public as ECPublicKey)

    override fun sign(body: ByteArray): ByteArray =
        try {
            P256.sign(signing.private, body)
        } catch (e: java.security.GeneralSecurityException) {
            throw BindingException.KeyProvider(e.message ?: "Signing failed")
        }

    override fun agree(peer: ByteArray): ByteArray {
        if (peer.size != 65 || peer[0] != 4.toByte()) throw BindingException.KeyProvider("Not an uncompressed P-256 point")
        return try {
            P256.agree(agreement.private, peer)
        } catch (e: java.security.GeneralSecurityException) {
            throw BindingException.KeyProvider(e.message ?: "Key agreement failed")
        }
    }
}
