package app.invite;

/**
 * Two-argument task that reads the joined-invite file and drops the pending join when no text is
 * read or no library id is parsed.
 */
public final class SessionLookupTask extends z2.i_2 implements H2.e_2 {
    public final InviteStore this$0;

    public SessionLookupTask(InviteStore store, x2.c_2 completion) {
        super(2, completion);
        this.this$0 = store;
    }

    @Override
    public final x2.c_2 create(Object obj, x2.c_2 completion) {
        return new SessionLookupTask(this.this$0, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        SessionLookupTask task = (SessionLookupTask) create((Q2.x_2) obj, (x2.c_2) completion);
        // Runs a fresh task immediately; whatever invokeSuspend returns is dropped and unit is
        // returned.
        t2.p_2 unit = t2.p_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String libraryId;
        a.a_2.T(obj);
        InviteStore store = this.this$0;
        String textRead = InviteStore.readText(store.joinedFile);
        // A pending join without a stored library id is discarded.
        if (textRead == null || (libraryId = store.parseInvite(textRead).libraryId) == null) {
            InviteStore.discardPending(store);
        }
        return t2.p_2.a;
    }
}
