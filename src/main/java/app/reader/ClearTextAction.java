/*
 * Resets a text state and increments a version counter: kind 0 sets the text to null and any other
 * kind sets it to an empty string.
 */
package app.reader;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ClearTextAction implements Function0 {
    public final int kind;
    public final MutableState text;
    public final MutableIntState textVersion;

    public ClearTextAction(MutableState mutableState, MutableIntState mutableIntState, int kind) {
        this.kind = kind;
        this.text = mutableState;
        this.textVersion = mutableIntState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.text.setValue(null);
                // Incrementing the counter gives observers a new value even when text already held
                // the value just set.
                this.textVersion.setIntValue(this.textVersion.getIntValue() + 1);
                return Unit.INSTANCE;
            default:
                this.text.setValue("");
                this.textVersion.setIntValue(this.textVersion.getIntValue() + 1);
                return Unit.INSTANCE;
        }
    }
}
