package app.invite;

public final class SessionNameTask extends z2.i_2 implements H2.e_2 {
    public final InviteStore this$0;
    public final String $sessionName;

    public SessionNameTask(InviteStore store, String str, x2.c_2 completion) {
        super(2, completion);
        this.this$0 = store;
        this.$sessionName = str;
    }

    @Override
    public final x2.c_2 create(Object obj, x2.c_2 completion) {
        return new SessionNameTask(this.this$0, this.$sessionName, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Unlike the lookup and medium-write tasks, this passes invokeSuspend's value through, so
        // the caller receives whatever acceptInvite returns for the session name.
        return ((SessionNameTask) create((Q2.x_2) obj, (x2.c_2) completion)).invokeSuspend(t2.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a.a_2.T(obj);
        return InviteStore.acceptInvite(this.this$0, this.$sessionName);
    }
}
