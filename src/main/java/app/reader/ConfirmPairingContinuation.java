package app.reader;

import com.jallaza.colophon.AccountPairing;

/**
 * One-shot suspend block that confirms the owner's pairing, then sets pairingOpen to true.
 */
public final class ConfirmPairingContinuation extends z2.i_2 implements H2.c_2 {

    public final ShareInboxViewModel owner;

    public ConfirmPairingContinuation(ShareInboxViewModel owner, x2.c_2 continuation) {
        super(1, continuation);
        this.owner = owner;
    }

    @Override
    public final x2.c_2 create(x2.c_2 continuation) {
        return new ConfirmPairingContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Each call builds a new instance for the given continuation. Its result is discarded and
        // Unit returned.
        ConfirmPairingContinuation continuation = (ConfirmPairingContinuation) create((x2.c_2) obj);
        t2.p_2 unit = t2.p_2.a;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y2.a_2 coroutineSingletons = y2.a_2.COROUTINE_SUSPENDED;
        a.a_2.T(obj);
        ShareInboxViewModel owner = this.owner;
        AccountPairing getPairing = owner.pairing;
        // Throws IllegalArgumentException when there is no pairing. pairingOpen then stays as it
        // was.
        if (getPairing == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        getPairing.confirm();
        Boolean value = Boolean.TRUE;
        owner.pairingOpen.setValue(value);
        return t2.p_2.a;
    }
}
