package app.reader;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.invite.ItemOperation;

/**
 * Row menu actions. Actions 0 to 3 set the flag false through LibraryScreens.setFlag, then send
 * MarkRead, MarkUnread, Restore or Archive to value. Any other action sets state to FALSE and
 * sends null.
 */
public final class MarkActions implements Function0 {

    public final int action;
    public final Function1 value;
    public final MutableState state;

    public MarkActions(Function1 value, MutableState state, int action) {
        this.action = action;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                // The flag is cleared before the operation is sent, so it is already false even if
                // value throws.
                LibraryScreens.setFlag(this.state, false);
                ItemOperation item = ItemOperation.MarkRead;
                value.invoke(item);
                return Unit.INSTANCE;
            }
            case 1: {
                LibraryScreens.setFlag(this.state, false);
                ItemOperation item = ItemOperation.MarkUnread;
                value.invoke(item);
                return Unit.INSTANCE;
            }
            case 2: {
                LibraryScreens.setFlag(this.state, false);
                ItemOperation item = ItemOperation.Restore;
                value.invoke(item);
                return Unit.INSTANCE;
            }
            case 3: {
                LibraryScreens.setFlag(this.state, false);
                ItemOperation item = ItemOperation.Archive;
                value.invoke(item);
                return Unit.INSTANCE;
            }
            default: {
                this.state.setValue(Boolean.FALSE);
                this.value.invoke(null);
                return Unit.INSTANCE;
            }
        }
    }
}
