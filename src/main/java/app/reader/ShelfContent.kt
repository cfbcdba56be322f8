/*
 * Renders one lazy-list item as either a passage row or a shelf book row, casting the untyped
 * items, progress, context and state to the types that kind needs, so callers must pass matching
 * types. For book rows a missing progress fraction gives the label Started. A bar fraction is
 * passed only when it lies in [0, 0.98), so 0.5 shows a bar while 0.99 gets only its formatted
 * label.
 */
package app.reader

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.invite.HighlightAnchor
import app.invite.Passage
import app.invite.SavedRow
import app.invite.ShelfType
import app.theme.ReadingTypeface

// kind 0 renders a passage row, any other kind renders a shelf book row
class ShelfContent(private val kind: Int, private val items: List<Any>, private val progress: Map<String, Any>, private val context: Any, private val state: Any) { @Composable operator fun invoke(scope: LazyItemScope, index: Int) { if (kind == 0) { val passage = items[index] as Passage; renderHighlightedText(passage, progress[passage.passageId] as List<HighlightAnchor>? ?: emptyList(), context as ReadingTypeface, remember(passage) { PassageAction(passage, state as MutableState<String>) }) } else { val row = items[index] as SavedRow; val loader = state as ShareInboxViewModel; val open = remember(loader, row) { OpenRowAction(loader, row, 1) }; val fraction = progress[row.id] as Double?; val action = if (fraction != null) LibraryScreens.formatProgress(fraction) else "Started"; val shown = fraction?.takeIf { it >= 0.0 && it < 0.98 }; val click = remember(loader, row) { RowClickHandler(loader, row, 1) }; LibraryScreens.bookRow(row, context as ShelfType, open, action, shown, click) } } }

/** Selecting a passage of the list: its id goes into [selected]. */
internal class PassageAction(private val passage: Passage, private val selected: MutableState<String>) : () -> Unit {
    /**
     * Each click overwrites the previous selection with this passage's id.
     */
    override fun invoke() {
        selected.value = passage.id
    }
}
