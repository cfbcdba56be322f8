/*
 * Wraps one of several composable calls as a two-argument function the composer can invoke again,
 * holding the single argument and the caller's changed flags. Each invocation casts its first
 * argument to a Composer, ignores the second, and passes the stored flags through the same
 * transformation before the call.
 */
package app.reader;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;

/**
 * kind picks the call. Kinds 0 to 2 all call MessageText, 3 calls qrCode and 4 calls caption. Any
 * other value treats value as an ComposableLambda, not a String.
 */
public final class ActionLambda implements Function2 {
    /**
     * The changed flags from the original call, replayed on every invocation.
     */
    public final int changed;
    public final Object value;
    public final int kind;

    /**
     * The parameter order is changed, kind, value, which differs from the field order.
     */
    public ActionLambda(int changed, int kind, Object value) {
        this.kind = kind;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // Sets the lowest bit, which Compose reads as forcing recomposition, before
                // updateChangedFlags. Every kind does the same.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ReaderScreensKt.MessageText((String) this.value, (Composer) composerArg, changedFlags);
                return Unit.INSTANCE;
            case 1:
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ReaderScreensKt.MessageText((String) this.value, (Composer) composerArg, changedFlags2);
                return Unit.INSTANCE;
            case 2:
                int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ReaderScreensKt.MessageText((String) this.value, (Composer) composerArg, changedFlags3);
                return Unit.INSTANCE;
            case 3:
                int changedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LibraryScreens.qrCode((String) this.value, (Composer) composerArg, changedFlags4);
                return Unit.INSTANCE;
            case 4:
                int changedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LibraryScreens.caption((String) this.value, (Composer) composerArg, changedFlags5);
                return Unit.INSTANCE;
            default:
                // value must be a ComposableLambda here, or the cast throws ClassCastException.
                int changedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ComposableLambda) this.value).invoke((Composer) composerArg, changedFlags6);
                return Unit.INSTANCE;
        }
    }
}
