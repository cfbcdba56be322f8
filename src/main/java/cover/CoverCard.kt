/*
 * Builds one tappable row from the shared cover and progress helpers. The row's own semantics
 * stand in for all its children, so TalkBack reads one node instead of each text.
 */
package cover

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.CoverSpec
import app.theme.DesignTokens
import app.theme.Dimens
import app.theme.TextColors
import app.theme.TextRole
import app.typography.readerTextStyle
import common.ThemeUtils

/**
 * A row for one book: its cover, [leadingText] over [trailingText], a progress bar when [progress]
 * is given, and [icon] at the end. A tap runs [action]; TalkBack reads [description] and names the
 * tap [hint].
 */
@Composable
fun CoverCard(
    spec: CoverSpec,
    description: String,
    hint: String,
    modifier: Modifier,
    leadingText: String,
    trailingText: String,
    progress: Double?,
    icon: ImageVector?,
    action: () -> Unit,
) {
    Row(
        modifier.fillMaxWidth()
            .clearAndSetSemantics {
                // The children's semantics are cleared, so this description is the only text
                // TalkBack reads for the row.
                contentDescription = description
                // Runs the same action as a touch and returns true to report the click as handled.
                onClick(label = hint) { action(); true }
            }
            .clickable(onClick = action),
        horizontalArrangement = Arrangement.spacedBy(Dimens.coverSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No palette is passed, so the cover uses the fallback tones, and its title is clipped
        // rather than ellipsized.
        CoverComponents.CoverCard(spec, size = DesignTokens.spacingGiant * 0.75f)
        // weight(1f) gives the text the width left after the cover and icon, so a long title wraps
        // and is cut instead of pushing the icon off.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Dimens.textSpacing)) {
            Text(leadingText, maxLines = 2, overflow = TextOverflow.Ellipsis, style = readerTextStyle(TextRole.headline, null, null))
            Text(trailingText, color = TextColors.secondary, maxLines = 1, style = readerTextStyle(TextRole.subheadline, null, null))
            // A null progress shows no bar, while 0.0 still shows an empty track.
            if (progress != null) ThemeUtils.ProgressRow(progress, height = DesignTokens.progressHeightCompact)
        }
        // The icon has no description of its own.
        if (icon != null) Icon(icon, null, Modifier.size(Dimens.compactSize.dp))
    }
}
