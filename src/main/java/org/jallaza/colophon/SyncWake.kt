/*
 * Pauses between sync rounds: when ok it waits for remote changes, otherwise it sleeps for
 * backoffMs.
 */
package org.jallaza.colophon

import com.jallaza.colophon.session.ColophonSession
import kotlinx.coroutines.delay

internal class SyncWake(private val ok: Boolean, private val session: ColophonSession, private val backoffMs: Long) {
    suspend fun run() {
        if (ok) {
            val started = System.nanoTime()
            val changed = try { session.worker.waitForRemoteChanges(25) } catch (_: Exception) { false }
            val elapsed = System.nanoTime() - started
            // A no-change result within two seconds, including a thrown error, adds a 15-second
            // sleep so the loop cannot spin.
            if (!changed && elapsed < 2L * 1_000_000_000L) delay(15_000)
        } else {
            delay(backoffMs)
        }
    }
}
