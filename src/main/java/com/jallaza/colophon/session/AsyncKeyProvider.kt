package com.jallaza.colophon.session

import com.jallaza.colophon.KeyDescriptorView
import com.jallaza.colophon.PublicKeys
import com.jallaza.colophon.SignForm

/**
 * A key provider whose operations suspend.
 */
interface AsyncKeyProvider {
    /** The provider's public signing and agreement keys. */
    suspend fun publicKeys(): PublicKeys

    /** A raw-form descriptor built from [publicKeys]; an empty agreement key is left out. */
    suspend fun keyDescriptor(): KeyDescriptorView =
        publicKeys().let {
            // publicKeys() is called once, so both keys come from the same result. An empty
            // agreement key becomes null, so the descriptor never holds a zero-length agreement
            // key. No locations, unresolved entries or extra keys are set; the descriptor carries
            // only the raw keys.
            KeyDescriptorView(
                form = SignForm.RAW,
                signingKey = it.signing,
                agreementKey = it.agreement.takeIf { agreement -> agreement.isNotEmpty() },
                signingLocation = null,
                agreementLocation = null,
                unresolved = emptyList(),
                keys = emptyList(),
            )
        }

    /**
     * Signs [data]. Returns the signature, or `null` when none can be produced.
     */
    suspend fun sign(data: ByteArray): ByteArray?

    /**
     * The shared secret with [peerKey], or `null` when none can be derived.
     */
    suspend fun sharedSecret(peerKey: ByteArray): ByteArray?

    /** True when the provider can evaluate a PRF; false by default. */
    val supportsPrf: Boolean get() = false

    /** The form of the provider's signatures; raw by default. */
    val form: SignForm get() = SignForm.RAW

    /** Requests an assertion; `null` by default. */
    suspend fun assert(keyClaimHash: String, credentialId: ByteArray): Any? = null

    /** Requests a PRF result for [salts]; `null` by default. */
    suspend fun prf(salts: ByteArray): Any? = null
}
