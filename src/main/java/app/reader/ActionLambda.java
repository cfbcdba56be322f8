package app.reader;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;

/**
 * kind picks the call. Kinds 0 to 2 all call MessageText, 3 calls qrCode and 4 calls caption. Any
 * other value treats uri as an ComposableLambda, not a String.
 */
public final class ActionLambda implements Function2 {
    public final int changed;
    public final Object uri;
    public final int kind;

    /**
     * The parameter order is changed, kind, uri, which differs from the field order.
     */
    public ActionLambda(int changed, int kind, Object uri) {
        this.kind = kind;
        this.uri = uri;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // Every branch forces the low bit of changed on and ignores changedArg.
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ReaderScreensKt.MessageText((String) this.uri, (Composer) composerArg, i);
                return Unit.INSTANCE;
            case 1:
                int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ReaderScreensKt.MessageText((String) this.uri, (Composer) composerArg, i2);
                return Unit.INSTANCE;
            case 2:
                int i3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ReaderScreensKt.MessageText((String) this.uri, (Composer) composerArg, i3);
                return Unit.INSTANCE;
            case 3:
                int i4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LibraryScreens.qrCode((String) this.uri, (Composer) composerArg, i4);
                return Unit.INSTANCE;
            case 4:
                int i5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LibraryScreens.caption((String) this.uri, (Composer) composerArg, i5);
                return Unit.INSTANCE;
            default:
                int i6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ComposableLambda) this.uri).invoke((Composer) composerArg, i6);
                return Unit.INSTANCE;
        }
    }
}
