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
 * Draws the text at 85% of $typography in the primary colour. $width holds the text and $fontSize
 * the density.
 */
public final class DefaultTextLambda implements Function2<Object, Object, Object> {
    public final TypecaseColors $content;
    public final Density $fontSize;
    public final boolean $style;
    public final float $typography;
    public final AnnotatedString $width;

    public DefaultTextLambda(AnnotatedString text, TypecaseColors typecaseColors, float typography, boolean style, Density density) {
        this.$width = text;
        this.$content = typecaseColors;
        this.$typography = typography;
        this.$style = style;
        this.$fontSize = density;
    }

    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // Same skip rule as the other text lambdas: low bits equal to 2 plus composer.getSkipping() means no
        // drawing.
        if ((((Integer) changedObject).intValue() & 3) != 2 || !composer.getSkipping()) {
            TypecaseColors typecaseColors = this.$content;
            // Example: a $typography of 20 draws at 17.
            float scaledSize = this.$typography * 0.85f;
            FontFamily fontFamily = FontFamily.Companion.getMonospace();
            long sp = TextRuns.size(scaledSize, this.$style, this.$fontSize);
            // The added spacing uses the unscaled size. For 20: (3 + 20.4) / 17 ≈ 1.376.
            long pack = TextUnitKt.getEm(((this.$typography * 0.15f) + (1.2f * scaledSize)) / scaledSize);
            TextRuns.text(this.$width, null, typecaseColors.primary, TextRuns.style(sp, fontFamily, null, pack), composer, 0);
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
