/*
 * Re-runs one of three composable screens with the arguments captured from an earlier call, and
 * returns Unit. action picks the screen, and value, state and store are cast to that screen's
 * parameter types only when invoke runs. The Integer second argument of invoke is ignored. The
 * stored changedFlags, with bit 0 forced on and passed through updateChangedFlags, are used in its
 * place.
 */
package app.reader;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.jallaza.colophon.session.ColophonSession;
import com.jallaza.colophon.session.SessionState;

public final class ActionDispatch implements Function2 {

    public final int action;
    public final Object value;
    public final Object state;
    public final Object store;
    /**
     * Changed bits from the earlier call. Each branch ORs in 1, so for example 4 becomes 5 before
     * updateChangedFlags.
     */
    public final int changedFlags;

    public ActionDispatch(Object value, Object state, Object store, int changedFlags, int action) {
        this.action = action;
        this.value = value;
        this.state = state;
        this.store = store;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (action) {
            // Action 0 is the shelf screen. value must be a ColophonSession, state a SessionState
            // and store a ShareInboxViewModel, or the casts throw ClassCastException.
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                LibraryScreens.shelfScreen((ColophonSession) value, (SessionState) this.state, (ShareInboxViewModel) this.store, composer, changed);
                return Unit.INSTANCE;
            }
            // Action 1 applies the appearance theme. Here store holds the Function2 content and
            // state holds the Modifier.
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function2 content = (Function2) this.store;
                ReaderScreensKt.applyAppearanceTheme((ReaderAppearance) value, (Modifier) this.state, content, composer, changed);
                return Unit.INSTANCE;
            }
            // Every other action, negatives included, shows the appearance sheet, with state as a
            // Function1 and store as a Function0.
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ReaderScreensKt.showAppearanceSheet((ReaderAppearance) value, (Function1) this.state, (Function0) this.store, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
