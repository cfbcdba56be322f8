package com.jallaza.colophon.session

/**
 * Persists every record the engine currently has due.
 */
internal suspend fun SessionWorker.persistRefreshed(engine: ColophonEngine) {
    // Unlike recordDue, this neither advances the engine nor shields persisting from cancellation.
    for (outgoing in engine.run { it.recordDue() }) persist(outgoing)
}
