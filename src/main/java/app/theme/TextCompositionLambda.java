package app.theme;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;
import app.text.TextRuns;

import app.ui.icons.DispatchFunction;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.unit.Density;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Draws styled text. The names do not match the contents: $width is the text, $fontSize the
 * density, $density the typeface and $typography the size.
 */
public final class TextCompositionLambda implements Function2<Object, Object, Object> {
    public final FontWeightResolver $color;
    public final boolean $colors;
    public final TypecaseColors $content;
    public final float $contentColor;
    public final ReadingTypeface $density;
    public final Density $fontSize;
    public final Modifier $inset;
    public final float $typography;
    public final AnnotatedString $width;

    public TextCompositionLambda(AnnotatedString text, Modifier inset, TypecaseColors typecaseColors, FontWeightResolver fontWeightResolver, float typography, ReadingTypeface readingTypeface, float contentColor, boolean colors, Density density) {
        this.$width = text;
        this.$inset = inset;
        this.$content = typecaseColors;
        this.$color = fontWeightResolver;
        this.$typography = typography;
        this.$density = readingTypeface;
        this.$contentColor = contentColor;
        this.$colors = colors;
        this.$fontSize = density;
    }

    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        long sp;
        Composer composer = (Composer) composerObject;
        // Skips drawing and calls composer.skipToGroupEnd() only when the low two bits equal 2 and composer.getSkipping()
        // is true.
        if ((((Integer) changedObject).intValue() & 3) != 2 || !composer.getSkipping()) {
            Object cachedRememberedValue = composer.rememberedValue();
            // A new DispatchFunction is built only when rememberedValue() returns Composer.Empty; otherwise the
            // returned value is reused.
            if (cachedRememberedValue == Composer.Companion.getEmpty()) {
                cachedRememberedValue = new DispatchFunction(16);
                composer.updateRememberedValue(cachedRememberedValue);
            }
            Modifier clickable = SemanticsModifierKt.semantics(this.$inset, false, (Function1) cachedRememberedValue);
            long primaryColor = this.$content.primary;
            float size = this.$typography;
            sp = TextRuns.size(size, this.$colors, this.$fontSize);
            long fontSize = sp;
            // Uses bold when there is no typeface or it asks for bold headings; otherwise uses
            // normal.
            FontWeight fontWeight = (this.$density == null || this.$density.getHeadingBold()) ? FontWeight.Companion.getBold() : FontWeight.Companion.getNormal();
            // Example: size 20 and $contentColor 10 give (1.5 + 24) / 20 = 1.275. A size of 0
            // divides by zero.
            long pack = TextUnitKt.getEm(((this.$contentColor * 0.15f) + (1.2f * size)) / size);
            TextStyle create = TextRuns.fontFor(this.$color, fontSize, fontWeight, pack);
            TextRuns.text(this.$width, clickable, primaryColor, create, composer, 0);
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
