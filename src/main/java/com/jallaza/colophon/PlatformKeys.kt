package com.jallaza.colophon

import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import javax.crypto.KeyAgreement

/**
 * A [KeyProvider] over two P-256 key pairs held by the JDK (or by a JCA provider such as the Android
 * Keystore): ECDSA with SHA-256 for signing, ECDH for agreement. Public keys are uncompressed SEC1
 * points (0x04 || X || Y).
 */
class PlatformKeys(private val signing: KeyPair, private val agreement: KeyPair) : KeyProvider {
    override fun signingPublicKey(): ByteArray = point(signing.public as ECPublicKey)

    override fun agreementPublicKey(): ByteArray = point(agreement.public as ECPublicKey)

    override fun sign(body: ByteArray): ByteArray = try {
        Signature.getInstance("SHA256withECDSA").run {
            initSign(signing.private)
            update(body)
            sign()
        }
    } catch (error: Exception) {
        throw BindingException.KeyProvider(error.message ?: "Signing failed")
    }

    override fun agree(peer: ByteArray): ByteArray = try {
        val params = (agreement.public as ECPublicKey).params
        // The peer is an uncompressed point on the same curve as the agreement key.
        require(peer.size == 65 && peer[0] == 4.toByte()) { "Peer key is not an uncompressed P-256 point" }
        val x = BigInteger(1, peer.copyOfRange(1, 33))
        val y = BigInteger(1, peer.copyOfRange(33, 65))
        val peerKey = KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(ECPoint(x, y), params))
        KeyAgreement.getInstance("ECDH").run {
            init(agreement.private)
            doPhase(peerKey, true)
            generateSecret()
        }
    } catch (error: Exception) {
        throw BindingException.KeyProvider(error.message ?: "Key agreement failed")
    }

    private fun point(key: ECPublicKey): ByteArray =
        byteArrayOf(4) + coordinate(key.w.affineX) + coordinate(key.w.affineY)

    /** A coordinate as exactly 32 big-endian bytes. */
    private fun coordinate(value: BigInteger): ByteArray {
        val bytes = value.toByteArray()
        return when {
            bytes.size == 32 -> bytes
            bytes.size > 32 -> bytes.copyOfRange(bytes.size - 32, bytes.size)
            else -> ByteArray(32 - bytes.size) + bytes
        }
    }
}
