/*
 * Draws an article header as a function object that the composer calls with itself and a change
 * mask. When collapsed, it first remembers a semantics block inside a replace group, then lays out
 * a top-aligned row: the cover (collapsed only), a weighted text column and an optional trailing
 * icon. The expanded flag decides whether the cover shows and lifts every line limit in the
 * column. A progress bar is added only for partial progress.
 */
package app.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.typography.readerTextStyle
import app.typography.scaledTextStyle
import app.ui.icons.DispatchFunction
import common.ThemeUtils
import cover.CoverComponents

/**
 * One header, two sizes: a row of the cover (collapsed only), a text column and an optional icon.
 */
class ArticleHeader(
    val expanded: Boolean,
    val cover: CoverSpec,
    val icon: ImageVector?,
    val colors: HeaderColors,
    val title: String,
    val titleColor: Long,
    val heading: String,
    val subheading: String?,
    val caption: String?,
    val progress: Double?,
    val progressColor: Long,
) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // Bits 0–1 of the mask equal to 2, while the composer is skipping, mean nothing changed,
        // so the whole group is skipped and the previous output stays.
        if (((changedArg as Int) and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val base = Modifier
            val rowFill = base.fillMaxWidth(1.0f)
            // The cover only shows while collapsed, hidden from accessibility.
            var hiddenSemantics: Any? = null
            if (!expanded) {
                // Each branch opens a group with its own key, so the remembered slot exists only
                // on the collapsed path; the single endReplaceGroup below closes either one.
                composer.startReplaceGroup(1195603961)
                hiddenSemantics = composer.rememberedValue()
                // The semantics block takes no inputs, so it is built once, when the slot still
                // holds Composer.Empty, and reused on every later recomposition.
                if (hiddenSemantics === Composer.Empty) {
                    hiddenSemantics = DispatchFunction(14)
                    composer.updateRememberedValue(hiddenSemantics)
                }
            } else {
                composer.startReplaceGroup(-1594468356)
            }
            composer.endReplaceGroup()
            composer.call {
                Row(rowFill, Arrangement.spacedBy(DesignTokens.spacingLarge.dp), Alignment.Top) {
                    // hiddenSemantics stays null when expanded, so this null check alone decides
                    // whether the cover is drawn.
                    if (hiddenSemantics != null) {
                        @Suppress("UNCHECKED_CAST")
                        val element = base.clearAndSetSemantics(hiddenSemantics as SemanticsPropertyReceiver.() -> Unit)
                        CoverComponents.CoverCard(cover, element, DesignTokens.spacingGiant)
                    }
                    // The weight makes the text column take the width left over after the cover
                    // and the icon.
                    Column(Modifier.weight(1f), Arrangement.spacedBy(DesignTokens.spacingMedium.dp), Alignment.Start) {
                        // Expanded, no text is truncated.
                        ThemeUtils.LabelText(title, color = titleColor, maxLines = if (expanded) Int.MAX_VALUE else 2)
                        val headingStyle = scaledTextStyle(TextRole.headline, DesignTokens.headlineSize)
                        Text(
                            heading, color = colors.primary, overflow = TextOverflow.Ellipsis,
                            maxLines = if (expanded) Int.MAX_VALUE else 3, style = headingStyle,
                        )
                        // Copied into a local so the null check below can smart-cast it; the same
                        // is done for caption, progress and icon.
                        val subheading = this@ArticleHeader.subheading
                        if (subheading != null) {
                            val subheadingStyle = readerTextStyle(TextRole.subheadline, null, null)
                            Text(
                                subheading, color = colors.secondary, overflow = TextOverflow.Ellipsis,
                                maxLines = if (expanded) Int.MAX_VALUE else 2, style = subheadingStyle,
                            )
                        }
                        val caption = this@ArticleHeader.caption
                        if (caption != null) {
                            val captionStyle = readerTextStyle(TextRole.caption, null, null)
                            Text(caption, color = colors.secondary, style = captionStyle)
                        }
                        val progress = this@ArticleHeader.progress
                        // Only strictly partial progress shows a bar: null, 0.0 and 1.0 all hide
                        // it, while 0.4 shows one.
                        if (progress != null && progress > 0.0 && progress < 1.0) {
                            // The track colour is the progress colour at 15% alpha, passed back as
                            // a packed Long.
                            ThemeUtils.ProgressRow(
                                progress, null, progressColor, Color(progressColor.toULong()).copy(alpha = 0.15f).value.toLong(),
                                DesignTokens.progressHeightCompact,
                            )
                        }
                    }
                    val icon = this@ArticleHeader.icon
                    if (icon != null) {
                        // The icon is fixed at 13 dp and centred vertically, even though the row
                        // aligns to the top.
                        Icon(icon, null, base.size(13.dp).align(Alignment.CenterVertically), colors.icon)
                    }
                }
            }
        }
        return Unit
    }
}
