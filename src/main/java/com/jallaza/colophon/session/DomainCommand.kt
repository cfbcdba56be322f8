package com.jallaza.colophon.session

/** One write into a namespace: the operation [kind] with its JSON payload. */
data class DomainCommand(val namespace: String, val kind: String, val payloadJson: String)

/** The session context and revision a caller read before writing. */
data class ObservedRevision(val context: String, val revision: Long)
