/*
 * Holds two freshly generated P-256 key pairs, one for signing and one for key agreement, and
 * serves them through the AsyncKeyProvider operations. The public points are computed once at
 * construction and cached. Every read of them hands out copies, and the id is derived from the
 * cached signing point.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.PublicKeys
import com.jallaza.colophon.accountKeyId

import java.security.InvalidAlgorithmParameterException
import java.security.KeyPair
import java.security.NoSuchAlgorithmException
import java.security.interfaces.ECPublicKey

/**
 * Key material held in software: a P-256 signing pair and a P-256
 * agreement pair.
 */
class SoftwareKeys private constructor(
  private val signing: KeyPair,
  private val agreement: KeyPair,
): AsyncKeyProvider {
  private val publics: PublicKeys

  init {
    publics = PublicKeys(
      signing = P256.point(signing.`public` as ECPublicKey),
      agreement = P256.point(agreement.`public` as ECPublicKey),
    )
  }
  /** Creates freshly generated software key material. */
  @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class)
  constructor(): this(
    P256.generate(),
    P256.generate(),
  )

  /**
   * Each call returns new copies, so a caller that mutates the result cannot alter the cached
   * points that id reads.
   */
  suspend override fun publicKeys(): PublicKeys = PublicKeys(
    `publics`.signing.copyOf(),
    `publics`.agreement.copyOf(),
  )

  /**
   * The secret is derived from the private agreement key and the peer's bytes, then wrapped with
   * SecretBytes.adopt.
   */
  suspend override fun sharedSecret(peer: ByteArray) = SecretBytes.adopt(P256.agree(agreement.`private`, peer))

  suspend override fun sign(digest: ByteArray): ByteArray = P256.sign(signing.`private`, digest)

  /**
   * Recomputed from the signing point on each access; toString shows only this value and no key
   * material.
   */
  val id: String
    get() = accountKeyId(publics.signing)

  override fun toString(): String = "SoftwareKeys($id)"
}
