package app.reader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.context.labelContent
import app.invite.ArticleHighlight
import app.invite.HighlightAnchor
import app.invite.HighlightVersion
import app.invite.Passage
import app.invite.RetainedArticle
import app.theme.ReadingTypeface

/**
 * Run once a new highlight is saved (kind 0, the only kind the reader makes): the passage whose "New highlight"
 * dialog was open is cleared from [state], and [loader] is bumped so the highlights load again.
 */
internal class HighlightCallback(
    private val state: MutableState<*>,
    private val loader: MutableIntState,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = null
        loader.intValue = loader.intValue + 1
    }
}

/** Saves a new highlight of [article] at [anchor] with [note] (HighlightCreator), then runs [callback]. */
internal class AddHighlightCoroutine(
    private val owner: ShareInboxViewModel,
    private val callback: () -> Unit,
    private val article: RetainedArticle,
    private val anchor: HighlightAnchor,
    private val note: String,
) : ButtonActionLambda {
    override suspend fun run() {
        HighlightCreator(owner, requireNotNull(owner.session), article, anchor, note).run()
        callback()
    }
}

/**
 * Gives [version] of [thread] the note [note], or deletes the highlight when [remove] is set (HighlightChangeAction),
 * then runs [done].
 */
internal class UpdateThreadCoroutine(
    private val owner: ShareInboxViewModel,
    private val done: () -> Any?,
    private val article: RetainedArticle,
    private val thread: ArticleHighlight,
    private val version: HighlightVersion,
    private val note: String,
    private val remove: Boolean,
) : ButtonActionLambda {
    override suspend fun run() {
        HighlightChangeAction(owner, requireNotNull(owner.session), article, thread, version, note, remove).run()
        done()
    }
}

/** The label of the read-only field in which the passage's text is selected. */
internal val selectionLabel: @Composable () -> Unit = labelContent(12)

/** The button that selects the whole passage (ActionHandler kind 4). */
internal val saveButtonLabel: @Composable RowScope.() -> Unit = { Text("Select whole passage") }

/** The head of the article list (ContentLambda kind 0): the article's title and, when known, its author. */
@Composable
internal fun ArticleHeader(article: Article, content: RetainedArticle) {
    Column(Modifier.padding(vertical = 8.dp)) {
        Text(content.title, style = MaterialTheme.typography.headlineSmall)
        content.author?.let { Text(it, style = MaterialTheme.typography.labelLarge) }
    }
}

/**
 * One passage of the article list (ContentLambda kind 0): renderHighlightedText with the passage's highlights
 * from [highlights] (by passage id); selecting it puts the passage in [selected].
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ArticlePassage(passage: Passage, highlights: Map<*, *>, typeface: ReadingTypeface, selected: MutableState<*>) {
    renderHighlightedText(passage, highlights[passage.id] as List<HighlightAnchor>? ?: emptyList(), typeface) {
        (selected as MutableState<Any?>).value = passage
    }
}
