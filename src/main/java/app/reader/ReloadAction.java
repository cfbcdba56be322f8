package app.reader;

import app.invite.SavedRow;

/**
 * Selects target on owner with false as the second argument. Both action values run identical
 * code.
 */
public final class ReloadAction implements H2.a_2 {

    public final int action;
    public final ShareInboxViewModel owner;
    public final SavedRow target;

    public ReloadAction(ShareInboxViewModel owner, SavedRow target, int action) {
        this.action = action;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final Object a() {
        switch (this.action) {
            case 0:
                this.owner.selectRow(this.target, false);
                return t2.p_2.a;
            default:
                this.owner.selectRow(this.target, false);
                return t2.p_2.a;
        }
    }
}
