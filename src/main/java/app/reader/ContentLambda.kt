/*
 * Acts as one of two Compose callbacks, chosen by kind. Kind 0 fills a lazy list with the article
 * header and then its passages, and any other kind gives a continue-reading control button
 * semantics. The five untyped slots are cast differently for each kind. A caller must fill them in
 * the order its branch reads them, or a cast throws ClassCastException.
 */
package app.reader

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import app.invite.RetainedArticle
import app.theme.ReadingTypeface

internal class ContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                arg as LazyListScope
                val article = second as Article
                val content = first as RetainedArticle
                arg.item { ArticleHeader(article, content) }
                val highlights = third as Map<*, *>
                val typeface = fourth as ReadingTypeface
                val scrollTarget = fifth as MutableState<*>
                // Keying each item by passage id lets the list keep each passage's item state when
                // passages are added, removed or moved.
                arg.items(content.passages, key = { it.id }) { passage ->
                    ArticlePassage(passage, highlights, typeface, scrollTarget)
                }
            }
            else -> {
                arg as SemanticsPropertyReceiver
                // For example, first "Chapter 3" and second "42%" give "Continue reading, Chapter
                // 3, 42%".
                arg.contentDescription = listOf(
                    "Continue reading",
                    first as String,
                    second as String,
                ).joinToString(", ")
                arg.stateDescription = third as String
                arg.role = Role.Button
                val action = fifth as () -> Unit
                // The click lambda returns true, which reports the click as handled.
                arg.onClick(label = fourth as String) {
                    action()
                    true
                }
            }
        }
        return Unit
    }
}
