/*
 * Under the view model's mutex, and only when the view model reports unavailable, cancels the row
 * job, drains pending work for the given session, then locks the session and clears reading state.
 */
package app.reader

import com.jallaza.colophon.session.ColophonSession
import java.util.concurrent.CancellationException

class SessionLocker(
    private val viewModel: ShareInboxViewModel,
    private val session: ColophonSession?,
) {
    suspend fun run() {
        var mutex = this.viewModel.mutex
        mutex.lock()
        try {
            if (!this.viewModel.isAvailable()) {
                this.viewModel.rowJob?.cancel()
                try {
                    // A null session skips draining, but the reset below still runs.
                    if (this.session != null) {
                        try {
                            this.viewModel.drainPending(this.session, true)
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown; any other failure only sets a message.
                            throw e
                        } catch (_: Exception) {
                            this.viewModel.setMessageLine("Could not save your reading place.")
                        }
                    }
                } finally {
                    // Lock and clear the shelf state even when saving fails or is cancelled
                    this.viewModel.getSession()?.lock()
                    // Rebuilt from the current shelf alone, dropping the rest of the previous
                    // shelf state.
                    this.viewModel.setShelfState(ShelfState(this.viewModel.getShelfState().shelf))
                    this.viewModel.setSeenIds(emptySet()) 
                    this.viewModel.lastRevision = null
                    this.viewModel.setSelectedRow(null)
                    this.viewModel.pendingPlace = null
                    this.viewModel.setHighlightRows(emptyList()) 
                }
            }
        } finally {
            mutex.unlock()
        }
    }
}
