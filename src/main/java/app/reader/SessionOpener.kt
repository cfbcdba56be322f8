/*
 * Under the view model's mutex, reopens the session on the IO dispatcher when auto-sync is set or
 * an earlier attempt failed, unlocks it if locked, and requests a sync. Any failure sets the error
 * flag and a message instead.
 */
package app.reader

import app.invite.PendingJoinResume
import com.jallaza.colophon.session.SessionPhase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionOpener(
    private val viewModel: ShareInboxViewModel,
) {
    public suspend fun run() {
        var mutex = this.viewModel.mutex
        mutex.lock()
        try {
            try {
                // A failed earlier open makes the next run retry it even when auto-sync is off.
                if (this.viewModel.autoSync.value || this.viewModel.hasError.value) {
                    var session = withContext(Dispatchers.IO, PendingJoinResume(this.viewModel.store))
                    this.viewModel.session = session
                    this.viewModel.hasError.value = false
                    this.viewModel.setMessageLine("")
                }

                // Read again after a possible reopen, so unlock and sync act on the new session.
                var session = this.viewModel.getSession()
                var state = session?.state?.value?.phase
                if (state == SessionPhase.Locked) {
                    this.viewModel.getSession()?.unlock()
                }

                this.viewModel.getSession()?.requestSync()
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                // Any failure while opening, unlocking or syncing marks the library as failed
                this.viewModel.hasError.value = true
                this.viewModel.setMessageLine("Could not open the library.")
            } finally {
                // Runs on success, failure and cancellation, so auto-sync never stays set after a
                // run.
                this.viewModel.autoSync.value = false
            }
        } finally {
            mutex.unlock()
        }
    }
}
