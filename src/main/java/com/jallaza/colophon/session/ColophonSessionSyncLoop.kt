package com.jallaza.colophon.session

/** Suspends until the next sync signal arrives. */
internal suspend fun ColophonSession.awaitSyncSignal() {
    // Each call consumes one signal and suspends while none is pending.
    syncSignal.receive()
}
