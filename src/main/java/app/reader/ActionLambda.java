package app.reader;

import K.Composer;
import t2.Unit;

/**
 * kind picks the call. Kinds 0 to 2 all call MessageText, 3 calls qrCode and 4 calls caption. Any
 * other value treats uri as an S.a_2, not a String.
 */
public final class ActionLambda implements H2.e_2 {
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
                int i = K.d_2.T(this.changed | 1);
                ReaderScreensKt.MessageText((String) this.uri, (Composer) composerArg, i);
                return Unit.a;
            case 1:
                int i2 = K.d_2.T(this.changed | 1);
                ReaderScreensKt.MessageText((String) this.uri, (Composer) composerArg, i2);
                return Unit.a;
            case 2:
                int i3 = K.d_2.T(this.changed | 1);
                ReaderScreensKt.MessageText((String) this.uri, (Composer) composerArg, i3);
                return Unit.a;
            case 3:
                int i4 = K.d_2.T(this.changed | 1);
                LibraryScreens.qrCode((String) this.uri, (Composer) composerArg, i4);
                return Unit.a;
            case 4:
                int i5 = K.d_2.T(this.changed | 1);
                LibraryScreens.caption((String) this.uri, (Composer) composerArg, i5);
                return Unit.a;
            default:
                int i6 = K.d_2.T(this.changed | 1);
                X1.a_2.g((S.a_2) this.uri, (Composer) composerArg, i6);
                return Unit.a;
        }
    }
}
