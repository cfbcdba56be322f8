package app.reader

import com.jallaza.colophon.session.ColophonSession

class CaptureLinkCoroutine(
    private val viewModel: ShareInboxViewModel,
    private val session: ColophonSession,
    private val link: SharedLink
) {
    /** As LinkSaver builds it; the completion is the caller's and is not kept. */
    constructor(viewModel: ShareInboxViewModel, session: ColophonSession, link: SharedLink, completion: kotlin.coroutines.Continuation<*>?) :
        this(viewModel, session, link)

    suspend operator fun invoke() {
        val repository = viewModel.repository(session)
        // The link id is passed in its string form.
        val id = link.id.toString()
        repository.captureLink(id, link.url, link.title ?: link.url)
    }
}
