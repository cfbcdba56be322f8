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
 * Draws text in weight h. $borderColor is the font size, $typography the density and $theme
 * supplies the colour.
 */
public final class SizedTextLambda implements Function2<Object, Object, Object> {
    public final FontWeightResolver $alignment;
    public final float $alpha;
    public final float $borderColor;
    public final boolean $color;
    public final Modifier $modifier;
    public final TypecaseColors $theme;
    public final Density $typography;
    public final AnnotatedString $value;

    public SizedTextLambda(AnnotatedString text, Modifier modifier, TypecaseColors typecaseColors, FontWeightResolver fontWeightResolver, float borderColor, float alpha, boolean color, Density density) {
        this.$value = text;
        this.$modifier = modifier;
        this.$theme = typecaseColors;
        this.$alignment = fontWeightResolver;
        this.$borderColor = borderColor;
        this.$alpha = alpha;
        this.$color = color;
        this.$typography = density;
    }

    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        long sp;
        Composer composer = (Composer) composerObject;
        if ((((Integer) changedObject).intValue() & 3) != 2 || !composer.getSkipping()) {
            long primaryColor = this.$theme.primary;
            FontWeightResolver fontWeightResolver = this.$alignment;
            float size = this.$borderColor;
            // $color sets the size in dp, so it ignores the font scale; otherwise it is in sp.
            sp = TextRuns.size(size, this.$color, this.$typography);
            long fontSize = sp;
            // The spacing ratio is $alpha plus 1.2, so 0.3 gives 1.5, with no dependence on size.
            long pack = TextUnitKt.getEm(this.$alpha + 1.2f);
            FontWeight bold = FontWeight.Companion.getBold();
            TextRuns.text(this.$value, this.$modifier, primaryColor, TextRuns.fontFor(fontWeightResolver, fontSize, bold, pack), composer, 0);
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
