package app.theme

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import app.reader.ContentLambda
import app.reader.ReaderScreenContent
import app.typography.readerTextStyle
import common.ThemeUtils
import org.jallaza.colophon.ValueHandler
import kotlin.math.abs
import org.jallaza.tawny.app.R

/**
 * Content of an article card: the tinted card body, a progress bar and a footer row with a label
 * and an action button.
 */
class ArticleCard(
    val modifier: Modifier,
    val colors: ArrayList<Color>,
    val onOpen: () -> Unit,
    val bodyModifier: Modifier,
    val title: String,
    val subtitle: String,
    val footer: String,
    val summary: String,
    val progress: Double,
    val expanded: Boolean,
    val cover: CoverSpec,
    val palette: ContentPalette,
    val actionLabel: String?,
    val onAction: () -> Unit,
    val actionModifier: Modifier,
    val actionDescription: String,
) : (Any?, Any?) -> Any? {

    @OptIn(InternalComposeApi::class)
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        if (((changedArg as Int) and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val cardModifier = modifier.fillMaxWidth(1.0f)
            val cornerRadius = DesignTokens.cornerRadius.dp
            // Without colours of its own the card takes four greys; otherwise its colours are repeated to fill four.
            val tones: List<Color> = if (colors.isEmpty()) {
                listOf(
                    Color(0.4f, 0.4f, 0.4f),
                    Color(0.32f, 0.32f, 0.32f),
                    Color(0.5f, 0.5f, 0.5f),
                    Color(0.2f, 0.2f, 0.2f),
                )
            } else {
                val repeated = ArrayList<Color>(4)
                // Colours are cycled by index modulo their count. Two colours give A, B, A, B, and
                // with more than four only the first four are used.
                for (index in 0 until 4) {
                    repeated.add(colors[index % colors.size])
                }
                repeated
            }
            val shape = RoundedCornerShape(cornerRadius)
            val base = Modifier
            // Both branches above always yield exactly four tones, so tones[3] always exists. The
            // shadow takes the fourth tone with factor 0.35.
            val shadowColor = tones[3].copy(alpha = 0.35f)
            val shadowRadius = Elevation.shadowRadius
            @Suppress("UNCHECKED_CAST")
            val cardSurface = cardModifier.then(base.drawBehind(BlurShadowDrawer(cornerRadius, shadowRadius, shadowColor))).clip(shape)
                .drawWithCache(ValueHandler(7, tones) as CacheDrawScope.() -> DrawResult)
                .padding(DesignTokens.cardPadding.dp)
            val surface = CardSurface.plain
            val bodyFill = bodyModifier.fillMaxWidth(1.0f)
            // The semantics object is rebuilt only when one of these inputs changed or the slot
            // still holds Composer.Empty. Otherwise the stored one is reused, so every value it reads
            // must be checked here.
            val semanticsChanged = composer.changed("Continue reading") or composer.changed(title) or composer.changed(subtitle) or
                    composer.changed(footer) or composer.changed(summary) or composer.changed(onOpen)
            var semantics = composer.rememberedValue()
            if (semanticsChanged || semantics === Composer.Empty) {
                semantics = ContentLambda(title, subtitle, footer, summary, onOpen, 1)
                composer.updateRememberedValue(semantics)
            }
            @Suppress("UNCHECKED_CAST")
            val bodySemantics = bodyFill.clearAndSetSemantics(semantics as SemanticsPropertyReceiver.() -> Unit)
            var label = actionLabel
            // Without an actionLabel, the label is looked up by a fixed resource id. Each branch
            // starts a group with its own key, and the single composer.endReplaceGroup() below
            // follows either one.
            if (label == null) {
                composer.startReplaceGroup(946109154)
                label = composer.consume(LocalContext).getString(R.string.card_action_read)
            } else {
                composer.startReplaceGroup(946108689)
            }
            composer.endReplaceGroup()
            composer.call {
                Column(cardSurface, Arrangement.spacedBy(DesignTokens.spacingLarge.dp), Alignment.Start) {
                    CardControls.pressableCard(onOpen, surface, bodySemantics) {
                        ReaderScreenContent(expanded, cover, palette, title, subtitle)()
                    }
                    // NaN and infinite progress fail the abs check and become 0.0. Finite values are
                    // coerced into 0.0..1.0.
                    ThemeUtils.ProgressRow(
                        if (abs(progress) <= Double.MAX_VALUE) progress.coerceIn(0.0, 1.0) else 0.0,
                        height = DesignTokens.progressHeight,
                    )
                    Row(Modifier.fillMaxWidth(1.0f), Arrangement.Start, Alignment.CenterVertically) {
                        Text(footer, Modifier.weight(1f), TextColors.secondary, style = readerTextStyle(TextRole.subheadline, null, null))
                        Spacer(Modifier.width(DesignTokens.footerSpacing.dp))
                        val icon = CardIcons.readIcon.value
                        CardControls.actionButton(label, onAction, actionModifier, icon, actionDescription)
                    }
                    // The progress bar and the footer row sit inside the column, under the card body.
                }
            }
        }
        return Unit
    }
}

/** The icons on a card's controls. */
object CardIcons {
    /** Read on: the forward arrow. */
    @Suppress("UNCHECKED_CAST")
    val readIcon: Lazy<ImageVector> = Icons.syncIcon as Lazy<ImageVector>
}
