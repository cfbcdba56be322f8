package com.jallaza.colophon.session

import com.jallaza.colophon.AccessKind
import com.jallaza.colophon.AccountMemberKind
import com.jallaza.colophon.Home
import org.jallaza.colophon.SyncState as HomeSyncState

/** What the session shows: the library as of [revision] in the session [context], and its sync. */
data class SessionState(
    val context: String = "",
    val phase: SessionPhase = SessionPhase.Opening,
    val revision: Long = 0L,
    val namespaceRevisions: Map<String, ULong> = emptyMap(),
    val libraryId: String? = null,
    val memberId: String? = null,
    val members: List<SessionMember> = emptyList(),
    val requests: List<AccessRequest> = emptyList(),
    val lastError: String? = null,
    val notices: SessionNotices = SessionNotices.empty,
    val homes: List<Home> = emptyList(),
    val duties: HostDuties = HostDuties(),
    val homeSyncState: HomeSyncState = HomeSyncState.Disabled,
    val lastSyncAt: Long? = null,
    val faults: List<HomeFault> = emptyList(),
    val issues: List<HomeIssue> = emptyList(),
    val corruptionSignalled: Boolean = false,
)

/** The library as the worker read it, handed to the session to show. */
data class SessionSnapshot(
    val phase: SessionPhase,
    val revision: Long = 0L,
    val namespaceRevisions: Map<String, ULong> = emptyMap(),
    val libraryId: String? = null,
    val memberId: String? = null,
    val members: List<SessionMember> = emptyList(),
    val requests: List<AccessRequest> = emptyList(),
    val notices: SessionNotices = SessionNotices.empty,
    val homes: List<Home> = emptyList(),
    val duties: HostDuties = HostDuties(),
) {
    /** Content can be read in this snapshot's phase. */
    val usable: Boolean get() = phase.usable
}

/** One member of the library and what it may read and write. */
data class SessionMember(
    val id: String,
    val kind: AccountMemberKind,
    val label: String,
    val grant: MemberGrant,
)

/** The namespaces a member is granted and the access it has to them. */
data class MemberGrant(val namespaces: Set<String>, val access: Set<AccessKind>)

/** What the library asks this device to show: transitions awaiting a veto, keys being suspended. */
data class SessionNotices(val transitions: List<String>, val suspendedKeys: List<String>) {
    companion object {
        val empty = SessionNotices(emptyList(), emptyList())
    }
}

/** A home that could not be reached in the last pass. */
data class HomeFault(val home: String, val detail: String)

/** A home that answered but refused part of the last pass. */
data class HomeIssue(val home: String, val status: Int, val detail: String)

/** The refusal of a command, with the snapshot it was judged on. */
class SessionRefusal(val snapshot: SessionSnapshot, val error: SessionError) : Exception(error.message, error)
