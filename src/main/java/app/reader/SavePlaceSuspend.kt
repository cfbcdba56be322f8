/*
 * After five seconds, drains pending work for the current session under the mutex; without a
 * session it does nothing, cancellation propagates, other failures show a message.
 */
package app.reader

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

suspend fun ShareInboxViewModel.savePlaceAfterDelay() {
    delay(5_000)
    mutex.withLock {
        try {
            val session = this.session ?: return@withLock
            drainPending(session, false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            setMessageLine("Could not save your reading place.")
        }
    }
}
