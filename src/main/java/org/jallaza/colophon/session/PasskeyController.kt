package org.jallaza.colophon.session

import com.jallaza.colophon.KeyDescriptorView
import com.jallaza.colophon.PublicKeys
import com.jallaza.colophon.SignForm
import com.jallaza.colophon.session.AsyncKeyProvider
import org.jallaza.colophon.keys.PasskeyProvider

/**
 * The owner's passkey as a key provider: it signs with WebAuthn assertions over the bytes to sign
 * and evaluates its PRF, accepting only assertions made for one of [origins].
 */
class PasskeyController(private val provider: PasskeyProvider, private val origins: List<String>) : AsyncKeyProvider {
    override suspend fun publicKeys(): PublicKeys = PublicKeys(provider.descriptor.signingKey, ByteArray(0))

    override suspend fun keyDescriptor(): KeyDescriptorView = provider.descriptor

    override suspend fun sign(data: ByteArray): ByteArray? {
        val assertion = provider.assert(data, null)
        check(assertion.origin() in origins) { "The assertion comes from ${assertion.origin()}" }
        return assertion.encoded()
    }

    override suspend fun sharedSecret(peerKey: ByteArray): ByteArray? = null

    override val supportsPrf: Boolean get() = true

    override val form: SignForm get() = SignForm.WEBAUTHN

    override suspend fun prf(salts: ByteArray): Any? = provider.assert(salts, salts).prf
}
