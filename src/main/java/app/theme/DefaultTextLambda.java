package app.theme;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.text.TextRuns;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.unit.Density;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws the text at 85% of $size in the primary colour. $text holds the text and $density
 * the density.
 */
public final class DefaultTextLambda implements Function2<Object, Object, Object> {
    public final TypecaseColors $colors;
    public final Density $density;
    public final boolean $fixedSize;
    public final float $size;
    public final AnnotatedString $text;

    public DefaultTextLambda(AnnotatedString text, TypecaseColors colors, float size, boolean fixedSize, Density density) {
        this.$text = text;
        this.$colors = colors;
        this.$size = size;
        this.$fixedSize = fixedSize;
        this.$density = density;
    }

    @Override // Function2.invoke
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // Same skip rule as the other text lambdas: low bits equal to 2 plus composer.getSkipping() means no
        // drawing.
        if ((((Integer) changedObject).intValue() & 3) != 2 || !composer.getSkipping()) {
            TypecaseColors typecaseColors = this.$colors;
            // Example: a $size of 20 draws at 17.
            float scaledSize = this.$size * 0.85f;
            FontFamily fontFamily = FontFamily.Companion.getMonospace();
            long sp = TextRuns.size(scaledSize, this.$fixedSize, this.$density);
            // The added spacing uses the unscaled size. For 20: (3 + 20.4) / 17 ≈ 1.376.
            long pack = TextUnitKt.getEm(((this.$size * 0.15f) + (1.2f * scaledSize)) / scaledSize);
            TextRuns.text(this.$text, null, typecaseColors.primary, TextRuns.style(sp, fontFamily, null, pack), composer, 0);
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
