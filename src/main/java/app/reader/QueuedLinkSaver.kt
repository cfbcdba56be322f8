/*
 * Saves queued links only once the session phase is Ready, and turns any failure into a message in
 * messageState.
 */
package app.reader

import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.SessionPhase
import com.jallaza.colophon.session.SessionState
import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException

internal class QueuedLinkSaver(
    private val state: SessionState,
    private val model: ShareInboxViewModel,
    private val session: ColophonSession,
    private val messageState: MutableState<String?>,
) : ButtonActionLambda {
    override suspend fun run() {
        // Any other phase returns silently, without saving.
        if (state.phase != SessionPhase.Ready) return
        try {
            model.saveQueuedLinks(session)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation still stops the coroutine instead of showing the error
            // message.
            throw e
        } catch (e: Exception) {
            messageState.value = "A queued link could not be saved."
        }
    }
}
