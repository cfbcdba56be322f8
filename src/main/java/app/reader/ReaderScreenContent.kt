/*
 * Renders one of two Compose pieces from a single object: a save button for a highlight, or a
 * "Continue reading" row with a cover, title and subtitle. Each public constructor fixes the kind
 * and packs its arguments into the same five untyped slots plus one Boolean. invoke casts the
 * slots back to the types that constructor took, so the slot order in each delegation must match
 * the casts in the matching branch.
 */
package app.reader

import app.components.SectionLabel
import app.covers.BookCover
import app.invite.ArticleHighlight
import app.invite.HighlightVersion
import app.theme.ContentPalette
import app.theme.CoverSpec
import app.theme.Dimens
import app.theme.ReaderColors
import app.theme.TextRole
import app.typography.readerTextStyle
import app.typography.scaledTextStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

/**
 * Both kinds share these slots: for kind 0, cover, palette, title and subtitle hold the callback,
 * highlight, version and dialog state, and compact holds the busy flag.
 */
internal class ReaderScreenContent private constructor(
    private val kind: Int,
    private val cover: Any?,
    private val palette: Any?,
    private val title: Any?,
    private val compact: Boolean,
    private val subtitle: Any?
) {
    /**
     * Builds kind 0; busy goes into compact, so the button is enabled only when busy is false.
     */
    constructor(
        onConfirm: (ArticleHighlight, HighlightVersion, MutableState<Boolean>) -> Unit,
        highlight: ArticleHighlight,
        version: HighlightVersion,
        busy: Boolean,
        dialogState: MutableState<Boolean>
    ) : this(0, onConfirm, highlight, version, busy, dialogState)

    /**
     * Builds kind 1, where each slot holds the value of the same name.
     */
    constructor(
        compact: Boolean,
        cover: CoverSpec,
        palette: ContentPalette,
        title: String,
        subtitle: String
    ) : this(1, cover, palette, title, compact, subtitle)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Kind 0 gives the save button; any other value, which here only kind 1 produces, gives
        // the continue-reading row.
        when (kind) {
            0 -> {
                val onConfirm = cover as (ArticleHighlight, HighlightVersion, MutableState<Boolean>) -> Unit
                val highlight = palette as ArticleHighlight
                val version = title as HighlightVersion
                val dialogState = subtitle as MutableState<Boolean>
                // Disabled while the flag is set
                TextButton(
                    onClick = { onConfirm(highlight, version, dialogState) },
                    enabled = !compact,
                    content = ReaderComposables.saveButtonContent
                )
            }
            else -> {
                Row(
                    modifier = Modifier.fillMaxWidth(fraction = 1.0f),
                    horizontalArrangement = Arrangement.spacedBy(Dimens.coverSpacing)
                ) {
                    // Compact mode drops the cover, so the text column takes the whole row.
                    if (!compact) {
                        BookCover(
                            cover = cover as CoverSpec,
                            size = 88,
                            palette = palette as ContentPalette
                        )
                    }
                    // Weight 1 lets the column fill whatever width the cover and spacing leave.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(Dimens.textSpacing)
                    ) {
                        SectionLabel("Continue reading", color = ReaderColors.accent)
                        // Compact mode shows the full title; otherwise it is cut to three lines,
                        // so a title that wraps to five lines shows three, ending in an ellipsis.
                        Text(
                            text = title as String,
                            color = ReaderColors.primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = if (compact) Int.MAX_VALUE else 3,
                            style = scaledTextStyle(TextRole.title3, Dimens.titleMaxSize)
                        )
                        Text(
                            text = subtitle as String,
                            color = ReaderColors.secondary,
                            style = readerTextStyle(TextRole.subheadline, null, null)
                        )
                    }
                }
            }
        }
    }
}
