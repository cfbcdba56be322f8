package com.jallaza.colophon.session

/** Vetoes [transition] through the session worker. */
internal suspend fun ColophonSession.vetoTransition(transition: String): Boolean =
    runFacadeBody { worker.veto(transition) }
