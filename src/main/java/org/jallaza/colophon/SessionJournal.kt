package org.jallaza.colophon

import com.jallaza.colophon.session.Journal

/** The session's journal, journal.json ([Journal]). */
object SessionJournal {
    /** The journal written as [text]. */
    fun read(text: String): Journal = Journal.read(text)
}
