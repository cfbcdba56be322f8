package app.theme

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.stateDescription

/**
 * Exposes [progress] as a percent `stateDescription` + range so a TalkBack
 * user hears a value ("58%"). Used as a `clearAndSetSemantics` block; it sets
 * nothing unless [showPercent] is on.
 */
internal class ProgressSemantics(
    val showPercent: Boolean,
    val contentDescription: String?,
    val progress: Float,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        if (showPercent) {
            // A null description leaves the existing label unset.
            contentDescription?.let { scope.contentDescription = it }
            val value = progress.toDouble()
            // Non-finite progress reads as 0%.
            val fraction = if (value.isFinite()) value.coerceIn(0.0, 1.0) else 0.0
            // toInt truncates, so 0.587 reads as "58%", not "59%".
            scope.stateDescription = "${(fraction * 100).toInt()}%"
            scope.progressBarRangeInfo = ProgressBarRangeInfo(fraction.toFloat(), 0f..1f)
        }
    }
}
