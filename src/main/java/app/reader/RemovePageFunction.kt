package app.reader

import app.invite.ReadingAnchor
import app.invite.SavedRow
import app.library.libraryClient
import com.jallaza.colophon.session.ColophonSession

internal class RemovePageFunction(
    private val owner: ShareInboxViewModel,
    private val anchor: ReadingAnchor?,
    private val request: SavedRow
) {
    suspend operator fun invoke() {
        // Throws IllegalArgumentException when there is no session.
        val makeCopy: ColophonSession = requireNotNull(owner.session)
        val instance = libraryClient(makeCopy)
        // Saving an anchor returns early and leaves selectedItems untouched; only deletion removes
        // the row from the selection.
        if (anchor != null) {
            instance.setState(request, anchor)
            return
        } else {
            instance.deleteActivity(request)
        }
        owner.selectedItems.value = owner.selectedItems.value.toMutableMap().also {
            it.remove(request.id)
        }.let {
            when (it.size) {
                0 -> emptyMap()
                1 -> it.toMap()
                else -> it
            }
        }
    }
}
