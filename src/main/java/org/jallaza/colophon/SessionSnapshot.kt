package org.jallaza.colophon

/** The session's phase, its core snapshot and the revisions it was taken at. */
typealias SessionSnapshot = com.jallaza.colophon.session.SessionSnapshot
