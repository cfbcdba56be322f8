/*
 * A header that renders itself in two steps. Action 0 wraps BarSurface around a remembered
 * composable that is this same class with action 1. Action 1 draws a PanelRow whose click sets
 * state to false and whose body is a HeaderBody. That body is built from the same store, flag and
 * state, so the bar, the row and the body share those two MutableStates.
 */
package app.reader;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.header.HeaderBody;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class HeaderContent implements Function2 {

    /**
     * 0 builds the outer bar. Any other value builds the inner row.
     */
    public final int action;
    public final MutableState state;
    public final ShareInboxViewModel store;
    public final MutableState flag;

    public HeaderContent(MutableState state, ShareInboxViewModel store, MutableState flag, int action) {
        this.action = action;
        this.state = state;
        this.store = store;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.action) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Low bits equal to 2 while the composer allows skipping means the inputs are
                // unchanged, so the group is skipped.
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Bar content is this same lambda in its second variant
                    ReaderScreensKt.BarSurface((Function2)
                            ComposableLambdaKt.rememberComposableLambda(-321345086, true, new HeaderContent(this.state, store, flag, 1), composer, 54), composer, 6);
                }
                return Unit.INSTANCE;
            }
            // Runs as the bar's content, created by the action 0 branch.
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The click action is stored with the composer the first time and reused
                    // afterwards. It is not rebuilt if state changes.
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        // Setter code 13 writes false into state.
                        onClick = new FlagSetterAction(state, 13);
                        composer.updateRememberedValue(onClick);
                    }
                    // rememberComposableLambda keeps one lambda object per key at this position
                    // and swaps in the newly built HeaderBody on each recomposition.
                    ReaderScreensKt.PanelRow((Function0) onClick, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(1540904853, true, new HeaderBody(store, flag, state, 2), composer, 54),
                            composer, 196608);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
