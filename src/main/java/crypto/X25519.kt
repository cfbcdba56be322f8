package crypto

import java.security.KeyPairGenerator
import java.security.interfaces.XECPublicKey

/**
 * Makes a fresh X25519 key and writes its public key (32 bytes, little-endian u) into [out]; the
 * private key is not kept.
 */
fun x25519PublicFromPrivate(out: ByteArray) {
    require(out.size == 32) { "An X25519 public key is 32 bytes" }
    val pair = KeyPairGenerator.getInstance("X25519").generateKeyPair()
    val u = (pair.public as XECPublicKey).u.toByteArray().reversedArray()
    out.fill(0)
    // toByteArray is big-endian and may carry a sign byte; reversed, the value's bytes come first.
    u.copyInto(out, 0, 0, minOf(u.size, 32))
}
