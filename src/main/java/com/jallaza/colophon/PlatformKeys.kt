package com.jallaza.colophon

import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import javax.crypto.KeyAgreement

/**
 * A [KeyProvider] over two P-256 key pairs the platform holds (in software or in the Android
 * Keystore): public keys as uncompressed SEC1 points, ECDSA-SHA256 signatures (DER), ECDH secrets.
 */
class PlatformKeys(private val signing: KeyPair, private val agreement: KeyPair) : KeyProvider {
    override fun signingPublicKey(): ByteArray = point(signing.public as ECPublicKey)

    override fun agreementPublicKey(): ByteArray = point(agreement.public as ECPublicKey)

    override fun sign(body: ByteArray): ByteArray =
        try {
            java.security.Signature.getInstance("SHA256withECDSA").run {
                initSign(signing.private)
                update(body)
                sign()
            }
        } catch (e: java.security.GeneralSecurityException) {
            throw BindingException.KeyProvider(e.message ?: "Signing failed")
        }

    override fun agree(peer: ByteArray): ByteArray {
        if (peer.size != 65 || peer[0] != 4.toByte()) throw BindingException.KeyProvider("Not an uncompressed P-256 point")
        return try {
            val params = (agreement.public as ECPublicKey).params
            val w = ECPoint(BigInteger(1, peer.copyOfRange(1, 33)), BigInteger(1, peer.copyOfRange(33, 65)))
            KeyAgreement.getInstance("ECDH").run {
                init(agreement.private)
                doPhase(KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(w, params)), true)
                generateSecret()
            }
        } catch (e: java.security.GeneralSecurityException) {
            throw BindingException.KeyProvider(e.message ?: "Key agreement failed")
        }
    }

    private fun point(key: ECPublicKey): ByteArray = byteArrayOf(4) + fixed(key.w.affineX) + fixed(key.w.affineY)

    private fun fixed(value: BigInteger): ByteArray {
        val bytes = value.toByteArray()
        return when {
            bytes.size == 32 -> bytes
            bytes.size > 32 -> bytes.copyOfRange(bytes.size - 32, bytes.size)
            else -> ByteArray(32 - bytes.size) + bytes
        }
    }
}
