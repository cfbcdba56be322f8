/*
 * Re-runs one of three composables from arguments captured earlier. Action 0 shows the input field
 * from a String and a Function1. Action 1 shows a copyable row from two Strings. Any other action
 * shows the join screen from a ShareInboxViewModel and a Function0. value and store are only cast
 * inside invoke, so a wrong type fails there with ClassCastException.
 */
package app.reader;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchAction implements Function2 {

    public final int action;
    public final Object value;
    public final Object store;
    public final int changedFlags;

    /**
     * Parameter order differs from the sibling classes: changedFlags comes first and action
     * second.
     */
    public DispatchAction(int changedFlags, int action, Object value, Object store) {
        this.action = action;
        this.value = value;
        this.store = store;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (action) {
            case 0: {
                // The changed flags are passed on with bit 0 always set, then through updateChangedFlags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ReaderScreensKt.showInputField((String) value, (Function1) this.store, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                // Action 1 reads both value and store as Strings.
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                LibraryScreens.copyableRow((String) value, (String) this.store, composer, changed);
                return Unit.INSTANCE;
            }
            // Reached by every action except 0 and 1.
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                LibraryScreens.joinScreen((ShareInboxViewModel) value, (Function0) this.store, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
