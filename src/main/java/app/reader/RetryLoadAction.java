/*
 * A click action that selects the captured row on the loader with false as the second argument.
 * Both branches make the same call, so action has no effect.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.invite.SavedRow;

public final class RetryLoadAction implements Function0 {

    public final int action;
    public final ShareInboxViewModel loader;
    public final SavedRow target;

    public RetryLoadAction(ShareInboxViewModel loader, SavedRow target, int action) {
        this.action = action;
        this.loader = loader;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // The row and the false argument are fixed when the action is built.
                this.loader.selectRow(this.target, false);
                return Unit.INSTANCE;
            default:
                this.loader.selectRow(this.target, false);
                return Unit.INSTANCE;
        }
    }
}
