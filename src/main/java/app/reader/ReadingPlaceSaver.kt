/*
 * Drains pending work for the current session while holding the model's mutex, and turns other
 * errors into a message.
 */
package app.reader

import java.util.concurrent.CancellationException

internal class ReadingPlaceSaver(
    private val owner: ShareInboxViewModel,
) : ButtonActionLambda {
    override suspend fun run() {
        owner.mutex.lock()
        try {
            val session = owner.session
            if (session != null) owner.drainPending(session, false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            owner.setMessageLine("Could not save your reading place.")
        } finally {
            // Placed in finally, so errors and cancellation still release the mutex.
            owner.mutex.unlock()
        }
    }
}
