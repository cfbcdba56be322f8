package app.reader;

import K.Composer;
import t2.Unit;

/**
 * Kind 0 shows the primary card button content and any other kind the secondary. Both run the same
 * action.
 */
public final class CardLambda implements H2.e_2 {
    public final int kind;
    public final H2.a_2 action;

    public CardLambda(H2.a_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Emits nothing and calls L when the low two bits of changedArg are 2 and
                // composer.x() is true.
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.x()) {
                    S.a_2 content = ReaderScreensKt.cardPrimaryButtonContent;
                    H.s0_2.f(this.action, null, false, null, null, null, null, null, null, content, composer, 805306368, 510);
                } else {
                    composer.L();
                }
                break;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer2.x()) {
                    S.a_2 content2 = ReaderScreensKt.cardSecondaryButtonContent;
                    H.s0_2.f(this.action, null, false, null, null, null, null, null, null, content2, composer2, 805306368, 510);
                } else {
                    composer2.L();
                }
                break;
        }
        return Unit.a;
    }
}
