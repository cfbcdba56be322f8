/*
 * Emits a text button that runs action on click, using the primary content for kind 0 and the
 * secondary content for any other kind. The emission is skipped when the composer reports that
 * nothing changed.
 */
package app.reader;

import androidx.compose.material3.ButtonKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class CardLambda implements Function2 {
    public final int kind;
    public final Function0 action;

    /**
     * kind comes after action here.
     */
    public CardLambda(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Emits nothing and calls skipToGroupEnd when the low two bits of changedArg are 2 and
                // composer.getSkipping() is true.
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ButtonKt.TextButton(this.action, null, false, null, null, null, null, null, null, ReaderScreensKt.cardPrimaryButtonContent, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                Composer composer2 = (Composer) composerArg;
                // Uses the same skip rule as kind 0.
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    ButtonKt.TextButton(this.action, null, false, null, null, null, null, null, null, ReaderScreensKt.cardSecondaryButtonContent, composer2, 805306368, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
