package app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import app.typography.readerTextStyle

/**
 * A capsule with [icon] and [text] that runs [action] when tapped; TalkBack reads [description].
 * [filled] sets it on a solid fill of the content colour instead of an outline, and [compact]
 * leaves out the text.
 */
@Composable
fun CapsuleButton(
    text: String,
    action: () -> Unit,
    modifier: Modifier,
    icon: ImageVector,
    shape: Shape?,
    filled: Boolean,
    compact: Boolean,
    description: String,
) {
    val outline = shape ?: RoundedCornerShape(50)
    val ink = LocalContentColor.current
    val base = modifier.clip(outline)
        .clearAndSetSemantics {
            contentDescription = description
            role = Role.Button
            onClick(label = text) { action(); true }
        }
        .clickable(onClick = action)
    Row(
        (if (filled) base.background(ink, outline) else base.border(1.dp, ink.copy(alpha = 0.3f), outline))
            .padding(horizontal = DesignTokens.spacingMediumLarge.dp, vertical = DesignTokens.spacingSmall.dp),
        horizontalArrangement = Arrangement.spacedBy(DesignTokens.spacingMedium.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // On a solid fill the label takes white or black, whichever stands out from the fill.
        val label = if (!filled) ink else if (ink.luminance() < 0.5f) Color.White else Color.Black
        Icon(icon, null, Modifier.size(Dimens.compactSize.dp), label)
        if (!compact) Text(text, color = label, style = readerTextStyle(TextRole.subheadline, null, null))
    }
}

/**
 * A tappable surface whose look [renderer] draws around [content], told whether the surface is
 * pressed. [label] is what TalkBack says the tap does, and [role] the kind of control (0 button,
 * 1 checkbox, 2 switch, 3 radio button, 4 tab, 5 image, 6 drop-down list).
 */
@Composable
fun ButtonSurface(
    onClick: () -> Unit,
    renderer: ContentRenderer,
    modifier: Modifier? = null,
    enabled: Boolean = true,
    label: String? = null,
    interactionSource: MutableInteractionSource? = null,
    role: Int = 0,
    content: ComposableLambda,
) {
    val interactions = interactionSource ?: remember { MutableInteractionSource() }
    val pressed by interactions.collectIsPressedAsState()
    val kind = when (role) {
        1 -> Role.Checkbox
        2 -> Role.Switch
        3 -> Role.RadioButton
        4 -> Role.Tab
        5 -> Role.Image
        6 -> Role.DropdownList
        else -> Role.Button
    }
    Box(
        (modifier ?: Modifier).clickable(interactions, null, enabled, label, kind, onClick),
        contentAlignment = Alignment.Center,
    ) {
        renderer.render(pressed, content, currentComposer, 0)
    }
}
