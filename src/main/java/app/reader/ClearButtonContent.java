/*
 * Draws one of two text buttons, and a click on either sets the shared MutableState to false.
 * Action 0 uses closeButtonContent and any other action uses dismissButtonContent. The click
 * action is created on first composition and stored with the composer, so later recompositions
 * reuse it. Only the Empty check decides whether it is rebuilt.
 */
package app.reader;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ClearButtonContent implements Function2 {

    public final int action;
    public final MutableState state;

    public ClearButtonContent(MutableState state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.action) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // The low two bits equal to 2, with the composer allowing skips, mean nothing this
                // slot reads has changed, so the previous output stays.
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Built once. A changed state is not detected here, so the stored setter keeps
                    // its first MutableState.
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        // Setter code 12 writes false into state.
                        onClick = new FlagSetterAction(state, 12);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, ReaderScreensKt.closeButtonContent, composer, 805306374, 510);
                }
                return Unit.INSTANCE;
            }
            // Any action other than 0 lands here. Setter 17 also writes false, so the two buttons
            // differ only in their label content.
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        onClick = new FlagSetterAction(state, 17);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, ReaderScreensKt.dismissButtonContent, composer, 805306374, 510);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
