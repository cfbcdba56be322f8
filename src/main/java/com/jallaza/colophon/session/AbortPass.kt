package com.jallaza.colophon.session

/** Aborts the pass for [home] and persists the store the engine reports back. */
internal suspend fun SessionWorker.abortPass(engine: ColophonEngine, home: String) {
    // Persisting the store the engine returns keeps the abort on storage.
    persist(engine.run { it.exchangeAbort(home) }.store)
}
