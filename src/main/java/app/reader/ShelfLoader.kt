/*
 * Loads a shelf for the session and passes the "reading.saved" namespace revision from the session
 * state; failures other than cancellation show a message.
 */
package app.reader

import app.invite.ShelfType
import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.SessionState
import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException

internal class ShelfLoader(
    private val model: ShareInboxViewModel,
    private val session: ColophonSession,
    private val shelf: ShelfType,
    private val state: SessionState,
    private val messageState: MutableState<String?>,
) : ButtonActionLambda {
    override suspend fun run() {
        try {
            // A missing key gives null; a value that is not a ULong throws ClassCastException,
            // which is caught below as a load error.
            val revision = state.namespaceRevisions["reading.saved"] as ULong?
            model.loadShelf(session, shelf, revision)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            messageState.value = "Could not load this shelf."
        }
    }
}
