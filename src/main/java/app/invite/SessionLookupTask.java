/*
 * Coroutine body that checks the store's joined file: it reads the file's text, parses it as an
 * invite, and calls InviteStore.discardPending when the text or the parsed libraryId is null.
 */
package app.invite;

public final class SessionLookupTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final InviteStore this$0;

    public SessionLookupTask(InviteStore store, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.this$0 = store;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new SessionLookupTask(this.this$0, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        SessionLookupTask task = (SessionLookupTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String libraryId;
        kotlin.ResultKt.throwOnFailure(obj);
        InviteStore store = this.this$0;
        // Example: text holding an invite with libraryId set leaves the store untouched, while a
        // null read skips parsing entirely.
        String textRead = store.readText(store.joinedFile);
        // A pending join without a stored library id is discarded.
        if (textRead == null || (libraryId = store.parseInvite(textRead).libraryId) == null) {
            InviteStore.discardPending(store);
        }
        return kotlin.Unit.INSTANCE;
    }
}
