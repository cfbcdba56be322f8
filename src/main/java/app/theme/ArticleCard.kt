package app.theme

import H.W0_2
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import kotlin.math.abs

/**
 * Content of an article card: the tinted card body, a progress bar and a footer row with a label
 * and an action button.
 */
class ArticleCard(
    val modifier: W.q_2,
    val colors: ArrayList<d0.s_2>,
    val onOpen: H2.a_2,
    val bodyModifier: W.q_2,
    val title: String,
    val subtitle: String,
    val footer: String,
    val summary: String,
    val progress: Double,
    val expanded: Boolean,
    val cover: CoverSpec,
    val palette: ContentPalette,
    val actionLabel: String?,
    val onAction: H2.a_2,
    val actionModifier: W.q_2,
    val actionDescription: String,
) : H2.e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as K.p_2
        if (((o1 as Int) and 3) == 2 && composer.x()) {
            composer.L()
        } else {
            val cardModifier = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
            val cornerRadius = DesignTokens.cornerRadius
            // Without colours of its own the card takes four greys; otherwise its colours are repeated to fill four.
            val tones: List<d0.s_2> = if (colors.isEmpty()) {
                listOf(
                    d0.s_2(d0.I_2.e(0.4f, 0.4f, 0.4f)),
                    d0.s_2(d0.I_2.e(0.32f, 0.32f, 0.32f)),
                    d0.s_2(d0.I_2.e(0.5f, 0.5f, 0.5f)),
                    d0.s_2(d0.I_2.e(0.2f, 0.2f, 0.2f)),
                )
            } else {
                val repeated = ArrayList<d0.s_2>(4)
                // Colours are cycled by index modulo their count. Two colours give A, B, A, B, and
                // with more than four only the first four are used.
                for (index in 0 until 4) {
                    repeated.add(d0.s_2(colors[index % colors.size].a))
                }
                repeated
            }
            val shape = A.e_2.a(cornerRadius)
            val base = W.n_2.a
            // Both branches above always yield exactly four tones, so tones[3] always exists. The
            // shadow takes the fourth tone with factor 0.35.
            val shadowColor = d0.s_2.b(tones[3].a, 0.35f)
            val shadowRadius = Elevation.shadowRadius
            val cardSurface = androidx.compose.foundation.layout.b_2.g(
                androidx.compose.ui.draw.a_2.b(
                    X1.a_2.z(cardModifier.e(androidx.compose.ui.draw.a_2.a(base, CardShadow(cornerRadius, shadowRadius, shadowColor))), shape),
                    org.jallaza.colophon.g_2(7, tones),
                ),
                DesignTokens.cardPadding,
            )
            val columnPolicy = v.r_2.a(v.g_2(DesignTokens.spacingLarge), W.b_2.r, composer, 6)
            val columnKey = composer.P
            val columnLocals = composer.m()
            val columnModifier = W.a_2.d(composer, cardSurface)
            val nodeFactory = t0.i_2.b
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            val setMeasurePolicy = t0.i_2.e
            K.d_2.Q(setMeasurePolicy, composer, columnPolicy)
            val setLocals = t0.i_2.d
            K.d_2.Q(setLocals, composer, columnLocals)
            val setCompositeKey = t0.i_2.f
            // The composite key is written only for a newly created node or when the stored value
            // differs from columnKey.
            if (composer.O || composer.G() != columnKey) {
                h3.b_2.m(columnKey, composer, columnKey, setCompositeKey)
            }
            val setModifier = t0.i_2.c
            K.d_2.Q(setModifier, composer, columnModifier)
            val surface = CardSurface.plain
            val bodyFill = androidx.compose.foundation.layout.c_2.b(bodyModifier, 1.0f)
            // The semantics object is rebuilt only when one of these inputs changed or the slot
            // still holds K.l_2.a. Otherwise the stored one is reused, so every value it reads
            // must be checked here.
            val semanticsChanged = composer.f("Continue reading") or composer.f(title) or composer.f(subtitle) or
                    composer.f(footer) or composer.f(summary) or composer.f(onOpen)
            var semantics = composer.G()
            if (semanticsChanged || semantics === K.l_2.a) {
                semantics = p3.c_2(title, subtitle, footer, summary, onOpen, 1)
                composer.a0(semantics)
            }
            val bodySemantics = bodyFill.e(ClearAndSetSemanticsElement(semantics as H2.c_2))
            CardControls.pressableCard(
                onOpen, surface, bodySemantics, false, null, null, 0,
                S.f_2.b(171317327, p3.w_2(expanded, cover, palette, title, subtitle), composer), composer,
                12582960, 120,
            )
            // NaN and infinite progress fail the abs check and become 0.0. Finite values go
            // through i3.c_2.p with bounds 0.0 and 1.0.
            X1.a_2.d(
                if (abs(progress) <= Double.MAX_VALUE) i3.c_2.p(progress, 0.0, 1.0) else 0.0, null, 0L, 0L,
                DesignTokens.progressHeight, null, false, composer, 24576, 110,
            )
            val rowFill = androidx.compose.foundation.layout.c_2.b(base, 1.0f)
            val rowPolicy = v.O_2.a(v.j_2.a, W.b_2.p, composer, 48)
            val rowKey = composer.P
            val rowLocals = composer.m()
            val rowModifier = W.a_2.d(composer, rowFill)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            K.d_2.Q(setMeasurePolicy, composer, rowPolicy)
            K.d_2.Q(setLocals, composer, rowLocals)
            if (composer.O || composer.G() != rowKey) {
                h3.b_2.m(rowKey, composer, rowKey, setCompositeKey)
            }
            K.d_2.Q(setModifier, composer, rowModifier)
            W0_2.b(
                footer, v.S_2.a(), TextColors.secondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                l0.c_2.U(TextRole.subheadline, null, null, composer, 6), composer, 384, 0, 65528,
            )
            v.c_2.a(composer, androidx.compose.foundation.layout.c_2.l(base, DesignTokens.footerSpacing))
            var label = actionLabel
            // Without an actionLabel, the label is looked up by a fixed resource id. Each branch
            // calls composer.Q with its own key, and the single composer.p(false) below follows
            // either one.
            if (label == null) {
                composer.Q(946109154)
                label = x.v_2.b(2131558566, composer)
            } else {
                composer.Q(946108689)
            }
            composer.p(false)
            val icon = CardIcons.readIcon.value as i0.e_2
            CardControls.actionButton(label, onAction, actionModifier, icon, null, false, false, actionDescription, composer, 0)
            // These two calls follow the row and then the column, the reverse of the order they
            // were opened in. So the progress bar and the footer row sit inside the column.
            composer.p(true)
            composer.p(true)
        }
        return t2.p_2.a
    }
}
