package org.jallaza.colophon

/**
 * Its run neither suspends nor throws, so calling it completes at once.
 */
internal class SyncLoopIdleOne {
    // Does nothing.
    suspend fun run() {}
}
