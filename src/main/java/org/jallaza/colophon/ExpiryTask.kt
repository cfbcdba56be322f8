package org.jallaza.colophon

import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.SessionError
import kotlinx.coroutines.delay

/// Grant-expiry task body: sleep for the given delay, then refresh the session. A session that is not ready yet is
/// left alone.
internal class ExpiryTask(private val delayMs: Long, private val session: ColophonSession) {
    suspend fun run() {
        delay(delayMs)
        // Any other refresh failure still propagates to whoever runs this task.
        try { session.refresh() } catch (_: SessionError.NotReady) {}
    }
}
