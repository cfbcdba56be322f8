/*
 * A suspend lambda with no parameters of its own. It confirms the owner's current pairing and then
 * opens it with true. invoke builds a fresh copy bound to the given continuation and runs its body
 * at once, always returning Unit.
 */
package app.reader;

import com.jallaza.colophon.AccountPairing;

public final class ConfirmPairingContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {

    public final ShareInboxViewModel owner;

    public ConfirmPairingContinuation(ShareInboxViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(1, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation<?> continuation) {
        return new ConfirmPairingContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is the continuation. create copies owner into a new instance so this one
        // stays unused.
        ConfirmPairingContinuation continuation = (ConfirmPairingContinuation) create((kotlin.coroutines.Continuation<?>) obj);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
                // Rethrows if the value it is resumed with carries a failure.
                kotlin.ResultKt.throwOnFailure(obj);
        AccountPairing pairing = owner.currentPairing();
        // With no current pairing, this throws before either confirmPairing or openPairing is
        // called, so nothing is changed.
        if (pairing == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        // Confirmation comes first, then openPairing(true) on the same owner.
        owner.confirmPairing(pairing);
        owner.openPairing(true);
        return kotlin.Unit.INSTANCE;
    }
}
