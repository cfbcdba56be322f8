package com.jallaza.colophon.session

import com.jallaza.colophon.AccountEngine

/** Advances the engine to now, refreshes it with the stored listing, then unlocks if possible. */
internal class ExchangeAction(private val worker: SessionWorker, private val engine: ColophonEngine) {
    suspend operator fun invoke(): Unit {
        val items = worker.listed(worker.storage().listing())
        val nowMs = worker.nowMs
        // Time is advanced before the listing is applied, in a separate engine call.
        engine.run { account: AccountEngine -> account.advance(nowMs) }
        engine.run { account: AccountEngine -> account.refresh(items) }
        // Unlocking is tried only after both engine steps have finished.
        worker.unlockIfPossible()
    }
}
