/*
 * Saves a shared url as a new link record with a random id, captures it through the view model,
 * then calls the done action.
 */
package app.reader

import com.jallaza.colophon.session.ColophonSession
import java.util.UUID

class LinkSaver(
    private val url: String,
    private val viewModel: ShareInboxViewModel,
    private val onDone: ResetFormAction,
) {
    public suspend fun run() {
        var id = UUID.randomUUID()

        var link = createLinkRecord(this.url, null, id)
        // Throws when no session exists, so nothing is captured and onDone never runs.
        var session = requireNotNull(this.viewModel.getSession())
        this.viewModel.retryOnStaleRevision(
            CaptureLinkCoroutine(this.viewModel, session, link, null)
        )
        this.onDone()
    }
}
