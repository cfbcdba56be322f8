package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.text.TypesetText
import app.theme.ArticleCard
import app.theme.ContentPalette
import app.theme.CoverSpec
import app.theme.FullComposableLambda
import app.theme.HeadingLevel
import app.theme.ReadingTypeface

/** A passage set in the reading typeface: [TypesetText]. */
@Composable
fun ActionTile(
    text: AnnotatedString,
    modifier: Modifier,
    level: HeadingLevel,
    size: Float,
    fixedSize: Boolean,
    color: Long,
    typeface: ReadingTypeface,
    dimmed: Boolean,
) {
    TypesetText(text, modifier, level, size, fixedSize, color, typeface, dimmed)
}

/** [content] in a small capsule while [on]; nothing while off. */
@Composable
fun ToggleBadge(on: Boolean, content: @Composable () -> Unit) {
    if (on) {
        Box(
            Modifier.background(LocalContentColor.current.copy(alpha = 0.12f), RoundedCornerShape(50))
                .padding(horizontal = 6.dp, vertical = 2.dp),
        ) {
            content()
        }
    }
}

/**
 * A full (not compact) [ArticleCard] for a saved article in its [palette]'s colours, the action
 * button labelled by the card's string and described by [summary], as the click on the card is.
 * Written in its compiled form, which [FullComposableLambda] replays on recomposition: a null
 * modifier is the plain [Modifier].
 */
@Suppress("UNCHECKED_CAST")
fun FullCard(
    cover: CoverSpec,
    title: String,
    subtitle: String,
    footer: String,
    progress: Double,
    modifier: Modifier?,
    palette: ContentPalette,
    summary: String,
    bodyModifier: Modifier?,
    actionModifier: Modifier?,
    onOpen: () -> Unit,
    onAction: () -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val scope = composer.startRestartGroup(-1043101441)
    ArticleCard(
        modifier ?: Modifier, palette.toColors(), onOpen, bodyModifier ?: Modifier, title, subtitle, footer, summary,
        progress, false, cover, palette, null, onAction, actionModifier ?: Modifier, summary,
    ).invoke(scope, 0)
    scope.endRestartGroup()?.updateScope(
        FullComposableLambda(
            cover, title, subtitle, footer, progress, modifier, palette, summary, bodyModifier, actionModifier, onOpen,
            onAction, changed, defaults,
        ) as (Composer, Int) -> Unit,
    )
}
