package app.theme;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.text.TextRuns;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.unit.Density;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws text in weight bold. $size is the font size, $density the density and $colors
 * supplies the colour.
 */
public final class SizedTextLambda implements Function2<Object, Object, Object> {
    public final FontWeightResolver $face;
    public final float $leading;
    public final float $size;
    public final boolean $fixedSize;
    public final Modifier $modifier;
    public final TypecaseColors $colors;
    public final Density $density;
    public final AnnotatedString $text;

    public SizedTextLambda(AnnotatedString text, Modifier modifier, TypecaseColors colors, FontWeightResolver face, float size, float leading, boolean fixedSize, Density density) {
        this.$text = text;
        this.$modifier = modifier;
        this.$colors = colors;
        this.$face = face;
        this.$size = size;
        this.$leading = leading;
        this.$fixedSize = fixedSize;
        this.$density = density;
    }

    @Override // Function2.invoke
    public final Object invoke(Object composerObject, Object changedObject) {
        long sp;
        Composer composer = (Composer) composerObject;
        if ((((Integer) changedObject).intValue() & 3) != 2 || !composer.getSkipping()) {
            long primaryColor = this.$colors.primary;
            FontWeightResolver face = this.$face;
            float size = this.$size;
            // $fixedSize sets the size in dp, so it ignores the font scale; otherwise it is in sp.
            sp = TextRuns.size(size, this.$fixedSize, this.$density);
            long fontSize = sp;
            // The spacing ratio is $leading plus 1.2, so 0.3 gives 1.5, with no dependence on size.
            long pack = TextUnitKt.getEm(this.$leading + 1.2f);
            FontWeight bold = FontWeight.Companion.getBold();
            TextRuns.text(this.$text, this.$modifier, primaryColor, TextRuns.fontFor(face, fontSize, bold, pack), composer, 0);
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
