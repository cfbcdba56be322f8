package org.jallaza.colophon

import com.jallaza.colophon.session.AccessRequest
import com.jallaza.colophon.AccountDenial
import com.jallaza.colophon.LedgerEntry
import com.jallaza.colophon.Member
import com.jallaza.colophon.NamespaceView
import com.jallaza.colophon.AccountEngine

/// An immutable snapshot of a library's members, ledger, requests, views and denials at one revision.
data class CoreSnapshot(
    val libraryID: String,
    val me: Member,
    val members: List<Member>,
    val ledger: List<LedgerEntry>,
    val requests: List<AccessRequest>,
    val views: Map<String, NamespaceView>,
    val denials: Map<String, AccountDenial>,
    val revision: ULong,
    // Revisions known to the engine, by key (null without an engine).
    val engineRevisions: Map<String, ULong>? = null,
    // The native engine behind this snapshot (null without one).
    val engine: AccountEngine? = null,
)
