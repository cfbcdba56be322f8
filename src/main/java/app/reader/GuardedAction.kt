/*
 * Runs a block under the view model's mutex and turns failures into user messages, rethrowing
 * cancellation so it still propagates; busy is cleared whatever the outcome.
 */
package app.reader

import com.jallaza.colophon.session.SessionError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.withLock
import app.invite.InvalidSessionArgument

internal suspend fun ShareInboxViewModel.runGuarded(block: suspend () -> Unit) {
    try {
        mutex.withLock {
            block()
        }
    } catch (cause: CancellationException) {
        throw cause
    } catch (error: InvalidSessionArgument) {
        showMessage("Use an invitation from a staging library.")
    } catch (error: SessionError.StaleRevision) {
        showMessage("Your library changed. Review the item and try again.")
    } catch (error: Exception) {
        // Kotlin tries handlers in order, so this catch-all only sees errors the earlier handlers
        // did not match.
        showMessage("Could not finish. Check the details and try again.")
    } finally {
        setBusy(false)
    }
}
