package com.jallaza.colophon.session

import com.jallaza.colophon.AccountSigningStep
import com.jallaza.colophon.PrfAnswer
import com.jallaza.colophon.PrfRequest
import com.jallaza.colophon.Signature
import com.jallaza.colophon.accountKeyId

/** The keys a command may sign with, by key id. */
class KeyCustody(private val providers: Map<String, AsyncKeyProvider>) {
    /** The key ids in custody, in the order they were given. */
    val ids: List<String> get() = providers.keys.toList()

    fun provider(id: String): AsyncKeyProvider =
        providers[id] ?: throw KeyCustodyException("No key $id is in custody")

    /** This custody with [keys] added under [id]. */
    fun merging(id: String, keys: SessionKeys): KeyCustody = KeyCustody(providers + (id to keys.provider))

    /** Signs each step with the key it names. */
    suspend fun sign(steps: List<AccountSigningStep>): List<Signature> = steps.map { step ->
        val signature = provider(step.signer).sign(step.body)
            ?: throw KeyCustodyException("The key ${step.signer} gave no signature")
        Signature(step.signer, signature)
    }

    /** Answers PRF requests with the first key in custody that evaluates PRFs. */
    suspend fun answer(requests: List<PrfRequest>): List<PrfAnswer> {
        val provider = providers.values.firstOrNull { it.supportsPrf }
            ?: throw KeyCustodyException("No key in custody evaluates a PRF")
        return requests.map { request ->
            val output = provider.prf(request.salt) as? ByteArray
                ?: throw KeyCustodyException("The key gave no PRF output")
            PrfAnswer(request.credentialId, output)
        }
    }

    companion object {
        /** The key id of [provider]'s signing key. */
        suspend fun keyId(provider: AsyncKeyProvider): String = accountKeyId(provider.publicKeys().signing)
    }
}

/** Keys a session holds for one command, to add to a custody. */
class SessionKeys(val provider: AsyncKeyProvider)

/** Runs [block] with PRF [records], then wipes their outputs. */
internal inline fun <T> withRecords(records: List<PrfAnswer>, block: (List<PrfAnswer>) -> T): T =
    try {
        block(records)
    } finally {
        for (record in records) record.output.fill(0)
    }
