package com.jallaza.colophon.session

/**
 * Registers the delivery routes of every home whose transport declares at least
 * two distinct reaches and that is not yet marked as registered in the journal.
 * The outcome per home is recorded in the journal, which is saved afterwards.
 * Without an engine or an account only the current snapshot is returned.
 */
internal suspend fun SessionWorker.registerRoutes(): SessionSnapshot {
    val engine = engine ?: return snapshot(lastPhase)
    val accountId = accountId ?: return snapshot(lastPhase)
    loadJournal()
    for (home in engine.run { it.homes() }) {
        // Only a true entry skips a home; a recorded false is retried on a later call.
        if (journal.routes[home.id] == true) continue
        val configuration = transportFor(home) ?: continue
        // Fewer than two distinct reaches, including no routes at all, means skipping without a
        // journal entry, so the home is checked again next time.
        if (configuration.deliveryRoutes.map { it.reaches }.distinct().size < 2) continue
        val register = configuration.registerRoutes
        val journal = journal
        val routes = journal.routes
        val id = home.id
        // A missing register hook counts as not done.
        val done = register?.invoke(accountId, configuration.deliveryRoutes) ?: false
        journal.routes = routes + (id to done)
    }
    saveJournal()
    return build()
}
