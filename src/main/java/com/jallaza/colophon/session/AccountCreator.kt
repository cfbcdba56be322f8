package com.jallaza.colophon.session

import com.jallaza.colophon.AccountCreation
import com.jallaza.colophon.AccountException
import com.jallaza.colophon.AccountIdentity
import com.jallaza.colophon.CreateParams
import com.jallaza.colophon.CreateStage
import com.jallaza.colophon.Created
import java.security.SecureRandom

/**
 * Runs an account creation, with [KeyCustody] answering its PRF requests and
 * signing its steps, and returns the creation together with its result.
 */
object AccountCreator {
    /** Hands [creation] the PRF [answers] its requests got. */
    @JvmStatic
    fun providePrf(creation: AccountCreation, answers: List<com.jallaza.colophon.PrfAnswer>): Any = creation.providePrf(answers)

    suspend fun create(
        params: CreateParams,
        identity: AccountIdentity,
        custody: KeyCustody,
        createdAt: Long,
    ): Pair<AccountCreation, Created> {
        // Fresh random bytes for the creation, wiped once it has begun.
        val salt = ByteArray(96)
        SecureRandom().nextBytes(salt)
        val creation = try {
            AccountCreation.begin(params, identity, createdAt, salt)
        } finally {
            // The salt is wiped even when begin throws.
            salt.fill(0)
        }
        // Set only on a successful return. Any exception, including one from takeResult, or eight
        // rounds without DONE closes the creation. On success the caller owns the returned
        // creation.
        var keepOpen = false
        try {
            val prf = creation.prfRequests()
            // With no PRF requests, custody is never asked to answer.
            if (prf.isNotEmpty()) {
                val records = custody.answer(prf)
                withRecords(records) { creation.providePrf(it) }
            }

            // Sign each reported step, in order, until the creation reports
            // DONE, for at most 8 rounds.
            repeat(8) {
                val steps = creation.steps()
                val signatures = custody.sign(steps)
                if (creation.provideSignatures(signatures) == CreateStage.DONE) return Pair(creation, creation.takeResult()).also { keepOpen = true }
            }
            // Reached only after eight rounds, none of which reported DONE.
            throw AccountException.Internal("internal", "the creation did not finish")
        } finally {
            if (!keepOpen) creation.close()
        }
    }
}
