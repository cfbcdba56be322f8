package com.jallaza.colophon.session

/** An operation submitted to the homes and how many of them have receipted it so far. */
data class Submission(
    val obj: String,
    val kind: Kind,
    val receipted: Int,
    val homes: Int,
    val complete: Boolean,
) {
    enum class Kind { TRANSITION, SUSPEND, VETO }
}

/** What the session owes its homes: how often it polls and what it is waiting on. */
data class HostDuties(
    val pollIntervalMs: Long = 30_000L,
    val submissions: List<Submission> = emptyList(),
)
