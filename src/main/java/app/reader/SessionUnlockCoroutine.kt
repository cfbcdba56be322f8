/*
 * Brings the view model's session back into use. An existing session, when not loading, is
 * unlocked if locked and otherwise retried; without one, a new session is opened on the IO
 * dispatcher, stored on the view model, and the busy flag is cleared.
 */
package app.reader

import com.jallaza.colophon.session.SessionPhase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionUnlockCoroutine(
    private val viewModel: ShareInboxViewModel
) {
    suspend operator fun invoke() {
        val current = viewModel.theSession
        if (current != null && !viewModel.loading) {
            if (current.state.value.phase == SessionPhase.Locked) {
                current.unlock()
            } else {
                current.retry()
            }
        } else {
            // No usable session yet: load one off the main thread
            val session = withContext(Dispatchers.IO) { viewModel.store.openSession() }
            viewModel.session = session
            viewModel.setBusy(false)
        }
    }
}
