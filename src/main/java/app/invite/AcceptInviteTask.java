/*
 * Runs InviteStore.acceptInvite for one raw invite text as a two-argument coroutine body, such as
 * a withContext block. The store and text are captured at construction, and create copies them
 * into a fresh instance bound to a new completion. invokeSuspend does the work in one step with no
 * suspension point.
 */
package app.invite;

public final class AcceptInviteTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final InviteStore this$0;
    public final String $raw;

    public AcceptInviteTask(InviteStore store, String raw, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.this$0 = store;
        this.$raw = raw;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new AcceptInviteTask(this.this$0, this.$raw, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Unlike the lookup and medium-write tasks, this passes invokeSuspend's value through, so
        // the caller receives whatever acceptInvite returns for the raw invite.
        return ((AcceptInviteTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before the invite is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        return InviteStore.acceptInvite(this.this$0, this.$raw);
    }
}
