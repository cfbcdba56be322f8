package com.jallaza.colophon.session

import random.RandomBytes
import com.jallaza.colophon.AccountEngine
import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.SignerNeed

/** Approves an access request through the engine under the given key custody. */
internal class ApproveAction(
    private val worker: SessionWorker, private val terms: String?, private val request: AccessRequest, private val pairing: AccountPairing,
) {
    suspend operator fun invoke(engine: ColophonEngine, custody: KeyCustody, controllerKid: String?): Any? {
        val list = worker.signers(engine, controllerKid, SignerNeed.MEMBER)
        // Terms passed in take precedence; otherwise the request's own terms are approved.
        val approvalTerms = terms ?: request.termsJson
        return engine.execute(custody, worker.persistOn(engine)) { account: AccountEngine ->
            val seed = ByteArray(32)
            RandomBytes.fill(seed)
            // The finally block zeroes the seed even when beginApprove throws.
            try {
                account.beginApprove(request.record, approvalTerms, list, pairing, seed)
            } finally {
                // Wipe the seed once it has been used.
                seed.fill(0)
            }
        }
    }
}
