package com.jallaza.colophon.session

import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.interfaces.ECPublicKey
import javax.crypto.KeyAgreement

/** P-256 keys with the JDK: generating, encoding public points, ECDSA and ECDH. */
object P256 {
    fun generate(): KeyPair = KeyPairGenerator.getInstance("EC").apply {
        initialize(ECGenParameterSpec("secp256r1"))
    }.generateKeyPair()

    /** The uncompressed SEC1 point (0x04 || x || y) of [key]. */
    fun point(key: ECPublicKey): ByteArray =
        byteArrayOf(4) + fixed(key.w.affineX) + fixed(key.w.affineY)

    /** The curve's parameters, read once from a generated key. */
    private val params by lazy { curveParams() }

    /** The P-256 curve's parameters, read from a freshly generated key. */
    @JvmStatic
    fun curveParams(): java.security.spec.ECParameterSpec = (generate().public as ECPublicKey).params

    /** The public key of an uncompressed SEC1 [point]. */
    fun publicKey(point: ByteArray): ECPublicKey {
        require(point.size == 65 && point[0] == 4.toByte()) { "Not an uncompressed P-256 point" }
        val w = ECPoint(BigInteger(1, point.copyOfRange(1, 33)), BigInteger(1, point.copyOfRange(33, 65)))
        return KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(w, params)) as ECPublicKey
    }

    /** ECDSA with SHA-256 over [data], DER encoded. */
    fun sign(key: PrivateKey, data: ByteArray): ByteArray =
        java.security.Signature.getInstance("SHA256withECDSA").run {
            initSign(key)
            update(data)
            sign()
        }

    /** The ECDH shared secret of [key] and the peer's uncompressed [peer] point. */
    fun agree(key: PrivateKey, peer: ByteArray): ByteArray = KeyAgreement.getInstance("ECDH").run {
        init(key)
        doPhase(publicKey(peer), true)
        generateSecret()
    }

    private fun fixed(value: BigInteger): ByteArray {
        val bytes = value.toByteArray()
        return when {
            bytes.size == 32 -> bytes
            bytes.size > 32 -> bytes.copyOfRange(bytes.size - 32, bytes.size)
            else -> ByteArray(32 - bytes.size) + bytes
        }
    }
}

/** Secret bytes handed from one owner to the next. */
object SecretBytes {
    /** A copy the receiver owns; [bytes] is wiped, so the secret lives in one place only. */
    fun adopt(bytes: ByteArray): ByteArray = bytes.copyOf().also { bytes.fill(0) }
}
