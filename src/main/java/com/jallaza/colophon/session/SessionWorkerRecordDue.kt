package com.jallaza.colophon.session

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Advances the engine to the current time, persists every record that is due
 * and rebuilds the snapshot. Without an engine this falls back to [reconcile].
 */
internal suspend fun SessionWorker.recordDue(): SessionSnapshot {
    // Without an engine this still returns a result instead of throwing.
    val engine = engine ?: return reconcile()
    val now = nowMs
    // Advance first so records that became due by now are included below.
    engine.run { it.advance(now) }
    // Persisting must not be interrupted half-way through the due records.
    withContext(NonCancellable) {
        for (outgoing in engine.run { it.recordDue() }) persist(outgoing)
    }
    return build()
}
