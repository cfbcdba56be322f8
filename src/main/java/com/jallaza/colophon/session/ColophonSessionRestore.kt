package com.jallaza.colophon.session

/** Runs the session's restore. */
public suspend fun ColophonSession.restoreLaunched() {
    // Exceptions from runRestore propagate unchanged to the caller.
    runRestore()
}
