package org.jallaza.colophon

/** The session's phase, its core snapshot and the revisions it was taken at. */
public data class SessionSnapshot(
    val phase: SessionPhase,
    val core: CoreSnapshot?,
    val revision: ULong,
    val namespaceRevisions: Map<String, ULong>,
)
