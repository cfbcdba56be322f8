package com.jallaza.colophon.session

/**
 * Counts the receipts given by [accountId] and the exchange homes the engine
 * holds, as a (receipted, exchange homes) pair.
 */
internal suspend fun SessionWorker.receipts(accountId: String): Pair<Int, Int> {
    // Throws rather than returning zeros, so a missing engine is not mistaken for no receipts.
    val engine = engine ?: throw SessionError.NotReady()
    val given = engine.run { it.receiptedBy(accountId) }.size
    val held = engine.run { it.exchangeHomes() }.size
    return given to held
}
