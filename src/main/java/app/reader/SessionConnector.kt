/*
 * Joins a session by passkey through the view model's store and saves it on the view model, after
 * checking that the pairing token is empty and cleaning up the store.
 */
package app.reader

import android.app.Activity
import com.jallaza.colophon.session.ColophonSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionConnector(
    private val viewModel: ShareInboxViewModel,
    private val activity: Activity,
) {
    suspend fun connect() {
        // Throws IllegalStateException if a pairing token is already set.
        check(viewModel.pairingToken.isEmpty())
        viewModel.store.cleanUp()
        try {
            val session: ColophonSession = viewModel.store.joinWithPasskey(viewModel.invitation, activity, "id.sessions.example")
            viewModel.session = session
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) {
                viewModel.pairingToken.isEmpty()
            }
            // Rethrown so the caller sees the failure, and the view model's session stays
            // unchanged.
            throw e
        }
    }
}
