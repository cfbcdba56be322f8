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
 * Draws styled text: $text set in $face at $size, bold unless $typeface sets headings plain, its
 * line spacing grown by $spacingSize.
 */
public final class TextCompositionLambda implements Function2<Object, Object, Object> {
    public final FontWeightResolver $face;
    public final boolean $fixedSize;
    public final TypecaseColors $palette;
    public final float $spacingSize;
    public final ReadingTypeface $typeface;
    public final Density $density;
    public final Modifier $modifier;
    public final float $size;
    public final AnnotatedString $text;

    public TextCompositionLambda(AnnotatedString text, Modifier modifier, TypecaseColors palette, FontWeightResolver face, float size, ReadingTypeface typeface, float spacingSize, boolean fixedSize, Density density) {
        this.$text = text;
        this.$modifier = modifier;
        this.$palette = palette;
        this.$face = face;
        this.$size = size;
        this.$typeface = typeface;
        this.$spacingSize = spacingSize;
        this.$fixedSize = fixedSize;
        this.$density = density;
    }

    @Override // Function2.invoke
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
            Modifier hidden = SemanticsModifierKt.semantics(this.$modifier, false, (Function1) cachedRememberedValue);
            long primaryColor = this.$palette.primary;
            float size = this.$size;
            sp = TextRuns.size(size, this.$fixedSize, this.$density);
            long fontSize = sp;
            // Uses bold when there is no typeface or it asks for bold headings; otherwise uses
            // normal.
            FontWeight fontWeight = (this.$typeface == null || this.$typeface.getHeadingBold()) ? FontWeight.Companion.getBold() : FontWeight.Companion.getNormal();
            // Example: size 20 and $spacingSize 10 give (1.5 + 24) / 20 = 1.275. A size of 0
            // divides by zero.
            long pack = TextUnitKt.getEm(((this.$spacingSize * 0.15f) + (1.2f * size)) / size);
            TextStyle create = TextRuns.fontFor(this.$face, fontSize, fontWeight, pack);
            TextRuns.text(this.$text, hidden, primaryColor, create, composer, 0);
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
