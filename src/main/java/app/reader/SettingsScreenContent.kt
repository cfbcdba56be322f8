/*
 * Renders one of several small Compose pieces chosen by an integer kind: a text line, two dialog
 * buttons, a set of tabs, an appearance picker, an icon-and-label row, or a themed wrapper for
 * other content. label and content hold differently typed values for each kind, and invoke casts
 * them back, so whoever builds an instance must pair each kind with the argument types its branch
 * expects. Only kind 5 has its own constructor; the rest go through the primary one.
 */
package app.reader

import app.invite.HighlightVersion
import app.invite.InviteTab
import app.theme.Dimens
import app.theme.TextRole
import app.theme.TypecaseColors
import app.theme.foreground
import app.typography.readerTextStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.util.Locale

class SettingsScreenContent(
    private val label: Any?,
    private val kind: Int,
    private val content: Any?
) {
    /**
     * Builds kind 5; the icon goes into content and may be null.
     */
    constructor(icon: ImageVector?, label: String) : this(label, 5, icon)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // content is cast only when label is empty, so a non-empty label needs no
                // HighlightVersion behind it.
                val text = label as String
                // Falls back to the article title when no label is given
                Text(if (text.isEmpty()) (content as HighlightVersion).article.title else text)
            }
            1 -> {
                val viewModel = label as ShareInboxViewModel
                val dialogState = content as MutableState<Boolean>
                // Hands the dialog state to the view model's confirm rather than changing it here.
                TextButton(
                    onClick = { viewModel.confirm(dialogState) },
                    content = ReaderComposables.addLinksButtonContent
                )
            }
            2 -> {
                val onConfirm = label as (MutableState<Boolean>) -> Unit
                val dialogState = content as MutableState<Boolean>
                // Same shape as kind 1, but the caller supplies the confirm action.
                TextButton(
                    onClick = { onConfirm(dialogState) },
                    content = ReaderComposables.confirmButtonContent
                )
            }
            3 -> {
                // One tab per InviteTab entry in declaration order; label is the selected entry,
                // and clicking a tab passes it to selectTab.
                for (tab in InviteTab.entries) {
                    val selected = (label as InviteTab) == tab
                    val viewModel = content as ShareInboxViewModel
                    Tab(
                        selected = selected,
                        onClick = { viewModel.selectTab(tab) },
                        text = { Text(tab.name) }
                    )
                }
            }
            4 -> {
                val appearance = label as ReaderAppearance
                val onChange = content as (ReaderAppearance) -> Unit
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text("Theme", style = MaterialTheme.typography.titleSmall)
                    Column(modifier = Modifier.clip(CircleShape)) {
                        for (theme in ReaderTheme.entries) {
                            // Lowercasing with Locale.ROOT keeps tags the same in every device
                            // locale; an entry named SEPIA would get the tag
                            // tawny.reader.themes.sepia.
                            val tag = "tawny.reader.themes." + theme.name.lowercase(Locale.ROOT)
                            // Each option reports a copy of the appearance with only the theme
                            // replaced, so the chosen spacing is kept.
                            showActionText(
                                theme.name,
                                appearance.theme == theme,
                                tag,
                                { onChange(appearance.copy(theme = theme)) }
                            )
                        }
                    }
                    Text("Line spacing", style = MaterialTheme.typography.titleSmall)
                    Column(modifier = Modifier.clip(CircleShape)) {
                        for (spacing in ReaderSpacing.entries) {
                            // The extra spacing segment keeps these tags apart from theme tags
                            // even if a spacing and a theme share a name.
                            val tag = "tawny.reader.themes.spacing." + spacing.name.lowercase(Locale.ROOT)
                            // Mirrors the theme list: only spacing changes in the copy.
                            showActionText(
                                spacing.name,
                                appearance.spacing == spacing,
                                tag,
                                { onChange(appearance.copy(spacing = spacing)) }
                            )
                        }
                    }
                }
            }
            5 -> {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Dimens.textSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null icon leaves just the label; an icon that is present is drawn at 16 dp
                    // before the label.
                    val icon = content as ImageVector?
                    if (icon != null) {
                        Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp))
                    }
                    // Long labels stay on one line and end in an ellipsis.
                    Text(
                        text = label as String,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            else -> {
                // Any kind other than 0 to 5 lands here: content is composed with the colors'
                // foreground as the content color and the body reader style as the default text
                // style.
                val colors = label as TypecaseColors
                CompositionLocalProvider(
                    LocalContentColor provides colors.foreground,
                    LocalTextStyle provides readerTextStyle(TextRole.body, null, null),
                    content = content as @Composable () -> Unit
                )
            }
        }
    }
}
