/*
 * Resets a pair of states in one of two ways. Action 0 sets state to FALSE and flag to TRUE. Any
 * other action sets state to the empty string and flag to FALSE, so the same field holds a Boolean
 * in one use and a String in the other.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFormAction implements Function0 {

    public final int action;
    public final MutableState state;
    public final MutableState flag;

    public ResetFormAction(MutableState state, MutableState flag, int action) {
        this.action = action;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                this.state.setValue(Boolean.FALSE);
                this.flag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            default:
                // The text is cleared before flag is written.
                this.state.setValue("");
                this.flag.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
