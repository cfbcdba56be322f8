/*
 * A no-argument callback for one shelf row; continueSection remembers one per view model and row
 * and passes it as both the card's click and its action handler.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.invite.SavedRow;

/**
 * Selects target on owner with false as the second argument. Both action values run identical
 * code.
 */
public final class OpenRowAction implements Function0 {

    public final int action;
    public final ShareInboxViewModel owner;
    public final SavedRow target;

    public OpenRowAction(ShareInboxViewModel owner, SavedRow target, int action) {
        this.action = action;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Each branch returns Unit.INSTANCE, so Kotlin callers can treat this as a plain
        // Function0.
        switch (this.action) {
            case 0:
                this.owner.selectRow(this.target, false);
                return Unit.INSTANCE;
            default:
                this.owner.selectRow(this.target, false);
                return Unit.INSTANCE;
        }
    }
}
