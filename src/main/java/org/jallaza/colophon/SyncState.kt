/*
 * Models sync status as four stateless objects plus Offline and Error, each carrying a reason
 * string.
 */
package org.jallaza.colophon

/** Synchronization state. */
public sealed class SyncState {
    public data object Disabled : SyncState()
    public data object Idle : SyncState()
    public data object Syncing : SyncState()
    public data object Unauthorized : SyncState()
    public data class Offline(val reason: String) : SyncState()
    public data class Error(val reason: String) : SyncState()
}
