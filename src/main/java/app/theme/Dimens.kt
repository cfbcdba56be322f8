package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Dimensions shared across components. */
object Dimens {
    /**
     * Fixed at 18, unlike regularSize, which follows DesignTokens.
     */
    const val compactSize = 18f
    const val regularSize = DesignTokens.borderThick

    /** Gap between a cover and the text beside it. */
    val coverSpacing: Dp = DesignTokens.spacingLarge.dp
    /** Gap between lines of text stacked in a column. */
    val textSpacing: Dp = DesignTokens.spacingMedium.dp
    /** Largest size, in sp, a card title grows to under large text. */
    const val titleMaxSize = 28f
}
