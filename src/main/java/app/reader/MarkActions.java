package app.reader;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.invite.ItemOperation;

/**
 * Row menu actions. Actions 0 to 3 set the flag false through LibraryScreens.setFlag, then send
 * MarkRead, MarkUnread, Restore or Archive to onAction. Any other action sets state to FALSE and
 * sends null.
 */
public final class MarkActions implements Function0 {

    public final int action;
    public final Function1 onAction;
    public final MutableState state;

    public MarkActions(Function1 onAction, MutableState state, int action) {
        this.action = action;
        this.onAction = onAction;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                // The flag is cleared before the operation is sent, so it is already false even if
                // onAction throws.
                LibraryScreens.setFlag(this.state, false);
                onAction.invoke(ItemOperation.MarkRead);
                return Unit.INSTANCE;
            }
            case 1: {
                LibraryScreens.setFlag(this.state, false);
                onAction.invoke(ItemOperation.MarkUnread);
                return Unit.INSTANCE;
            }
            case 2: {
                LibraryScreens.setFlag(this.state, false);
                onAction.invoke(ItemOperation.Restore);
                return Unit.INSTANCE;
            }
            case 3: {
                LibraryScreens.setFlag(this.state, false);
                onAction.invoke(ItemOperation.Archive);
                return Unit.INSTANCE;
            }
            default: {
                this.state.setValue(Boolean.FALSE);
                this.onAction.invoke(null);
                return Unit.INSTANCE;
            }
        }
    }
}
