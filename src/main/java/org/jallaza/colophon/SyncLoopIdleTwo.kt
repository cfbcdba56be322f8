package org.jallaza.colophon

/**
 * Same as SyncLoopIdleOne: run returns immediately without suspending or throwing.
 */
internal class SyncLoopIdleTwo {
    // Does nothing.
    suspend fun run() {}
}
