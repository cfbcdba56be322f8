/*
 * Resumption frame for InviteStore.joinWithPasskey: ten object slots and two ints hold its locals
 * between pauses, and invokeSuspend re-enters the method on the owning store.
 */
package app.invite;

import android.app.Activity;

import com.jallaza.colophon.session.ColophonJoin;
import com.jallaza.colophon.session.ColophonSession;
import com.jallaza.colophon.session.PasskeyHistory;

import java.io.Serializable;

import org.jallaza.colophon.keys.CredentialManagerAdapter;

/**
 * Holds joinWithPasskey's state across suspension: activity, invite, credential adapter, join,
 * passkey history, bytes, session and two ints.
 */
public final class JoinWithPasskeyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public Activity L$1;
    public String L$2;
    public JoinInvite L$3;
    public CredentialManagerAdapter L$4;
    public ColophonJoin L$5;
    public PasskeyHistory L$6;
    public byte[] L$7;
    public ColophonSession L$8;
    /**
     * L$9 is typed only as Serializable, so whatever joinWithPasskey keeps there has to be cast
     * back when it is read.
     */
    public Serializable L$9;
    public int I$0, I$1;
    public Object result;
    public int label;
    /**
     * Unlike the ItemSync frames, the outer instance here is an InviteStore, the receiver that
     * joinWithPasskey is invoked on.
     */
    public final InviteStore this$0;

    public JoinWithPasskeyContinuation(InviteStore store, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // All three arguments are null; with label's sign bit set, the values come back from the
        // L$ and I$ slots instead.
        return this.this$0.joinWithPasskey(null, null, null, this);
    }
}
