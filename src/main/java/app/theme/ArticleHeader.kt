package app.theme

import H.W0_2
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement

/**
 * One header, two sizes: a row of the cover (collapsed only), a text column and an optional icon.
 */
class ArticleHeader(
    val expanded: Boolean,
    val state: CoverSpec,
    val icon: i0.e_2?,
    val typography: HeaderColors,
    val title: String,
    val titleColor: Long,
    val heading: String,
    val subheading: String?,
    val caption: String?,
    val progress: Double?,
    val progressColor: Long,
) : H2.e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as K.p_2
        if (((o1 as Int) and 3) == 2 && composer.x()) {
            composer.L()
        } else {
            val base = W.n_2.a
            val rowFill = androidx.compose.foundation.layout.c_2.b(base, 1.0f)
            val rowPolicy = v.O_2.a(v.g_2(DesignTokens.spacingLarge), W.b_2.o, composer, 6)
            val rowKey = composer.P
            val rowLocals = composer.m()
            val rowModifier = W.a_2.d(composer, rowFill)
            val nodeFactory = t0.i_2.b
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            val setMeasurePolicy = t0.i_2.e
            K.d_2.Q(setMeasurePolicy, composer, rowPolicy)
            val setLocals = t0.i_2.d
            K.d_2.Q(setLocals, composer, rowLocals)
            val setCompositeKey = t0.i_2.f
            if (composer.O || composer.G() != rowKey) {
                h3.b_2.m(rowKey, composer, rowKey, setCompositeKey)
            }
            val setModifier = t0.i_2.c
            K.d_2.Q(setModifier, composer, rowModifier)
            // The cover only shows while collapsed, hidden from accessibility.
            if (!expanded) {
                composer.Q(1195603961)
                var hiddenSemantics = composer.G()
                // This is created once and stored. Its only argument is a constant, so it is never
                // rebuilt from the inputs.
                if (hiddenSemantics === K.l_2.a) {
                    hiddenSemantics = O2.n_2(14)
                    composer.a0(hiddenSemantics)
                }
                val element = ClearAndSetSemanticsElement(hiddenSemantics as H2.c_2)
                J2.a_2.e(state, element, DesignTokens.spacingGiant, null, false, composer, 384, 24)
            } else {
                composer.Q(-1594468356)
            }
            composer.p(false)
            val columnFill = v.S_2.a()
            val columnPolicy = v.r_2.a(v.g_2(DesignTokens.spacingMedium), W.b_2.r, composer, 6)
            val columnKey = composer.P
            val columnLocals = composer.m()
            val columnModifier = W.a_2.d(composer, columnFill)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            K.d_2.Q(setMeasurePolicy, composer, columnPolicy)
            K.d_2.Q(setLocals, composer, columnLocals)
            if (composer.O || composer.G() != columnKey) {
                h3.b_2.m(columnKey, composer, columnKey, setCompositeKey)
            }
            K.d_2.Q(setModifier, composer, columnModifier)
            // Expanded, no text is truncated.
            X1.a_2.b(title, null, titleColor, if (expanded) Int.MAX_VALUE else 2, composer, 0, 2)
            val colors = typography
            val headingStyle = l0.c_2.M(TextRole.headline, DesignTokens.headlineSize, composer)
            // Collapsed, the heading is capped at three lines, while the title and subheading are
            // capped at two.
            W0_2.b(
                heading, null, colors.primary, 0L, null, null, null, 0L, null, null, 0L, 2, false,
                if (expanded) Int.MAX_VALUE else 3, 0, null, headingStyle, composer, 0, 48, 55290,
            )
            val subheading = this.subheading
            if (subheading != null) {
                composer.Q(1740130410)
                val subheadingStyle = l0.c_2.U(TextRole.subheadline, null, null, composer, 6)
                W0_2.b(
                    subheading, null, colors.secondary, 0L, null, null, null, 0L, null, null, 0L, 2, false,
                    if (expanded) Int.MAX_VALUE else 2, 0, null, subheadingStyle, composer, 0, 48, 55290,
                )
                composer.p(false)
            } else {
                // The empty branch still makes the composer.Q and composer.p(false) pair, so both
                // branches make the same calls whether or not a subheading is shown.
                composer.Q(1736089746)
                composer.p(false)
            }
            val caption = this.caption
            if (caption != null) {
                composer.Q(1164519425)
                val captionStyle = l0.c_2.U(TextRole.caption, null, null, composer, 6)
                W0_2.b(
                    caption, null, colors.secondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    captionStyle, composer, 0, 0, 65530,
                )
                composer.p(false)
            } else {
                composer.Q(1736089746)
                composer.p(false)
            }
            val progress = this.progress
            // The bar shows only strictly between 0 and 1. Null, 0.0, 1.0, values outside that
            // range and NaN all hide it. For example, 0.4 shows a bar and 1.0 does not.
            if (progress != null && progress > 0.0 && progress < 1.0) {
                composer.Q(1740508362)
                // The track is derived from progressColor with factor 0.15, so it follows the
                // bar's colour.
                X1.a_2.d(
                    progress, null, progressColor, d0.s_2.b(progressColor, 0.15f), DesignTokens.progressHeightCompact,
                    null, false, composer, 24576, 98,
                )
            } else {
                // Unlike the two branches above, this one has no composer.p(false) of its own. The
                // single call after it follows either branch.
                composer.Q(1736089746)
            }
            composer.p(false)
            // The column is closed before the icon, so the icon sits in the row beside the text
            // column rather than below the text.
            composer.p(true)
            val icon = this.icon
            if (icon != null) {
                composer.Q(-1589877659)
                H.P_2.a(
                    icon, null, androidx.compose.foundation.layout.c_2.h(base, 13).e(VerticalAlignElement()),
                    colors.icon, composer, 48, 0,
                )
            } else {
                composer.Q(-1594468356)
            }
            composer.p(false)
            // This closes the row opened at the top, after the cover, the column and the icon.
            composer.p(true)
        }
        return t2.p_2.a
    }
}
