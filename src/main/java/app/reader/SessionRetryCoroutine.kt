package app.reader

import com.jallaza.colophon.session.ColophonSession

class SessionRetryCoroutine(
    private val viewModel: ReaderViewModel,
    private val session: ColophonSession,
    private val link: SharedLink
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository(session)
        // The link id is passed in its string form.
        val id = link.id.toString()
        repository.captureLink(id, link.url, link.title)
    }
}
