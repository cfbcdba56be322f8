/*
 * Provides EC key pairs on the secp256r1 curve for signing and key agreement, either generated in
 * memory or kept in a file. The private constructor takes a loader that the lazy delegate runs on
 * the first key call, so file access or key generation happens only then. Every KeyProvider method
 * forwards to the resulting PlatformKeys. A stored file holds four length-prefixed encoded keys,
 * in the order signing private, signing public, agreement private, agreement public; encode writes
 * them and load reads them back in that order.
 */
package org.jallaza.colophon

import com.jallaza.colophon.BindingException
import com.jallaza.colophon.KeyProvider
import com.jallaza.colophon.PlatformKeys
import java.io.File
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

/** Key provider backed by software EC key pairs, loaded on first use. */
public class SoftwareKeys private constructor(private val load: () -> PlatformKeys) :
    KeyProvider {
    /**
     * The default lazy is synchronized, so concurrent first calls run the loader once. If the
     * loader throws, the next access tries again.
     */
    private val delegate by lazy { load() }

    public override fun signingPublicKey(): ByteArray = delegate.signingPublicKey()
    public override fun agreementPublicKey(): ByteArray = delegate.agreementPublicKey()
    public override fun sign(body: ByteArray): ByteArray = delegate.sign(body)
    public override fun agree(peer: ByteArray): ByteArray =
        delegate.agree(peer)

    public companion object {
        // Shared by all stored instances, so two loaders in this process cannot both find the file
        // missing and each write different keys.
        private val fileLock = Any()

        /** Fresh in-memory signing and agreement keys. */
        public fun ephemeral(): SoftwareKeys {
            val signing = generate()
            val agreement = generate()
            return SoftwareKeys { PlatformKeys(signing, agreement) }
        }

        /**
         * Loads existing two-key material from [file], or generates both keys
         * and stores them there. The returned object loads lazily.
         */
        public fun stored(file: File): SoftwareKeys = SoftwareKeys {
            synchronized(fileLock) {
                // An existing file is always parsed and never regenerated. A corrupt one surfaces
                // as BindingException.KeyProvider instead of being replaced.
                if (file.exists()) return@SoftwareKeys load(file)

                val signing = generate()
                val agreement = generate()
                // A file with no parent directory skips directory creation.
                file.parentFile?.let { dir ->
                    if (!dir.exists() && !dir.mkdirs())
                        throw BindingException.KeyProvider("Cannot create ${dir.path}")
                }
                AtomicFile.write(encode(signing, agreement), file)
                PlatformKeys(signing, agreement)
            }
        }

        /** The keys of an already generated signing and agreement pair. */
        internal fun fromKeyPairs(signing: KeyPair, agreement: KeyPair): PlatformKeys = PlatformKeys(signing, agreement)

        private fun generate(): KeyPair {
            val generator = KeyPairGenerator.getInstance("EC")
            generator.initialize(ECGenParameterSpec("secp256r1"))
            return generator.generateKeyPair()
        }

        private fun encode(signing: KeyPair, agreement: KeyPair): ByteArray {
            val signingPrivate = signing.private.encoded
            val signingPublic = signing.public.encoded
            val agreementPrivate = agreement.private.encoded
            val agreementPublic = agreement.public.encoded
            // The 16 extra bytes hold four 4-byte big-endian length prefixes. For example, keys of
            // 100, 90, 100 and 90 bytes give a 396-byte buffer.
            val size = 16 + signingPrivate.size + signingPublic.size +
                agreementPrivate.size + agreementPublic.size
            return ByteBuffer.allocate(size).apply {
                putInt(signingPrivate.size); put(signingPrivate)
                putInt(signingPublic.size); put(signingPublic)
                putInt(agreementPrivate.size); put(agreementPrivate)
                putInt(agreementPublic.size); put(agreementPublic)
            }.array()
        }

        private fun load(file: File): PlatformKeys = try {
            // Reads at most 16 KiB of key material.
            val data = ByteBuffer.wrap(AtomicFile.read(file, 16 * 1024))
            val factory = KeyFactory.getInstance("EC")

            fun chunk(): ByteArray {
                // Each chunk is a 4-byte length followed by that many bytes. Lengths outside
                // 1..2048 or past the end fail through require, and the outer catch rewraps that
                // error.
                require(data.remaining() >= Int.SIZE_BYTES) { "Truncated software key file" }
                val length = data.int
                require(length in 1..2048 && data.remaining() >= length) {
                    "Invalid software key file"
                }
                return ByteArray(length).also(data::get)
            }

            fun pair(): KeyPair {
                val priv = factory.generatePrivate(PKCS8EncodedKeySpec(chunk()))
                val pub = factory.generatePublic(X509EncodedKeySpec(chunk()))
                // KeyPair takes the public key first, while the file stores the private key first.
                return KeyPair(pub, priv)
            }

            val signing = pair()
            val agreement = pair()
            // The two pairs must consume the whole buffer exactly.
            require(!data.hasRemaining()) { "Trailing bytes in software key file" }
            PlatformKeys(signing, agreement)
        } catch (error: BindingException) {
            throw error
        } catch (error: Exception) {
            throw BindingException.KeyProvider(error.message ?: "Corrupt software key file")
        }
    }
}
