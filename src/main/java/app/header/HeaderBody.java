package app.header;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.reader.ReaderScreensKt;
import app.reader.ShareInboxViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The label of HeaderContent's row, whose tap sets the header's state to false: kind 2, the only
 * one built, reads "Back". The store, flag and state are the header's, as HeaderContent hands them on.
 */
public final class HeaderBody implements Function3 {
    public final int kind;
    public final ShareInboxViewModel store;
    public final MutableState flag;
    public final MutableState state;

    public HeaderBody(ShareInboxViewModel store, MutableState flag, MutableState state, int kind) {
        this.kind = kind;
        this.store = store;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Integer) obj2).intValue() & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ReaderScreensKt.MessageText("Back", composer, 6);
        }
        return Unit.INSTANCE;
    }
}
