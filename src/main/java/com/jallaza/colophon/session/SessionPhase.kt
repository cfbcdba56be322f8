package com.jallaza.colophon.session

/** Where the session stands with its library. */
sealed class SessionPhase {
    data object NoLibrary : SessionPhase()
    data object Creating : SessionPhase()
    data object Opening : SessionPhase()
    data object WaitingForApproval : SessionPhase()
    data object Ready : SessionPhase()
    data object Refreshing : SessionPhase()
    data object Retry : SessionPhase()
    data object WaitingForDownload : SessionPhase()
    data object Locked : SessionPhase()
    data object Denied : SessionPhase()
    data object UpdateRequired : SessionPhase()
    data object Stopped : SessionPhase()
    data class Unavailable(val detail: String) : SessionPhase()
    data class Failed(val failure: SessionFailure) : SessionPhase()

    /** The library cannot be served by this app build: nothing syncs until something changes. */
    val isStopped: Boolean get() = this == Stopped || this == UpdateRequired

    /** The library's content can be read in this phase. */
    val usable: Boolean get() = this == Ready || this == Refreshing || this == Retry || this == WaitingForDownload
}

/** Why a session failed. */
sealed class SessionFailure {
    data class KeysUnavailable(val detail: String) : SessionFailure()
    data class Other(val detail: String) : SessionFailure()
}
