/*
 * Callable that turns a start–end character range of a passage into a highlight anchor and hands
 * it, with the note text, to a callback.
 */
package app.reader

import app.invite.HighlightAnchor
import app.invite.Passage
import androidx.compose.runtime.MutableState

internal class PageSliceTask(
    private val passage: Passage,
    private val start: Int,
    private val end: Int,
    private val callback: (HighlightAnchor, String) -> Unit,
    private val noteState: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        val passageId = this.passage.passageId
        val selectedText = this.passage.text.substring(this.start, this.end)
        // Stores length, not end: start 4, end 10 gives 6.
        val anchor = HighlightAnchor(passageId, this.start, this.end - this.start, selectedText)
        val note = this.noteState.value as String
        this.callback.invoke(anchor, note)
    }
}
