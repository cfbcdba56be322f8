package org.jallaza.colophon

/** A query of the saved links: its [name] in the "reading.saved" namespace. */
class SavedLinksQuery(val name: String)

/** What the "reading.saved" namespace answered to [query]: the answer's bytes. */
class NamespaceAnswer private constructor(val query: SavedLinksQuery, val answer: ByteArray) {
    companion object {
        /** The namespace's [answer] to [query]. */
        @JvmStatic
        fun forQuery(query: SavedLinksQuery, answer: ByteArray): NamespaceAnswer = NamespaceAnswer(query, answer)
    }
}
