/*
 * A zero-argument click action that writes a fixed value into one MutableState, chosen by action.
 * It writes null for 0, 5, 6, 7 and 8. It writes false for 1, 3, 10 to 13, 16 and 17. It writes
 * true for 2, 4, 9 and any other value, including negatives. Codes 14 and 15 pass true and false
 * to LibraryScreens.setFlag rather than calling setValue.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagSetterAction implements Function0 {

    public final int action;
    public final MutableState state;

    public FlagSetterAction(MutableState state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Several codes write the same value. Each one is kept as its own branch, so callers can
        // pick any of them.
        switch (this.action) {
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(false);
                return Unit.INSTANCE;
            // Only 14 and 15 go through LibraryScreens.setFlag instead of writing the state
            // directly.
            case 14:
                LibraryScreens.setFlag(this.state, true);
                return Unit.INSTANCE;
            case 15:
                LibraryScreens.setFlag(this.state, false);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(false);
                return Unit.INSTANCE;
            // Fallback for unknown codes. For example, 18 or -1 both set the state to true.
            default:
                this.state.setValue(true);
                return Unit.INSTANCE;
        }
    }
}
