package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;
import com.jallaza.colophon.AccountPairing;
import com.jallaza.colophon.AddMode;
import com.jallaza.colophon.ControllerSpec;
import com.jallaza.colophon.Home;
import com.jallaza.colophon.HttpAnswer;
import com.jallaza.colophon.HttpRequest;
import com.jallaza.colophon.PairingTransferKey;
import com.jallaza.colophon.RuleKind;
import com.jallaza.colophon.SealedSeed;
import com.jallaza.colophon.SlotPlan;

import java.util.List;

/** Callback that runs the session operation selected by {@code kind} on three captured values. */
public final class EngineActionDispatcher implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind comes last, after the three values. Each value must be of the type its case casts it
     * to. A mismatch surfaces only when invoke runs, as a ClassCastException.
     */
    public EngineActionDispatcher(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object argument) {
        // Any kind other than 0 to 5 takes the default branch. Cases 0 to 5 all cast argument to
        // AccountEngine and pass it last.
        switch (kind) {
            case 0:
                return AcceptSeedTransferSteps.acceptSeedTransfer((PairingTransferKey) first, (AccountPairing) second, (SealedSeed) third, (AccountEngine) argument);
            case 1:
                return AddControllerSteps.beginAddController((ControllerSpec) first, (AddMode) second, (List) third, (AccountEngine) argument);
            case 2:
                return AppointHomesSteps.beginAppointHomes((String) first, (SlotPlan) second, (TransitionPossessionPrf.Input) third, (AccountEngine) argument);
            case 3:
                return ExchangeReportSteps.exchangeAnswer((Home) first, (HttpRequest) second, (HttpAnswer) third, (AccountEngine) argument);
            case 4:
                return SubmitTransitionSteps.beginTransition((String) first, (List) second, (RuleKind) third, (AccountEngine) argument);
            case 5:
                return SessionBlobsKt.wantBlob((Home) first, (String) second, (String) third, (AccountEngine) argument);
            default:
                // Here argument must be a byte array rather than an engine, and third must be the
                // SessionWorker. Kind 6 or any unlisted value reaches this call.
                return SessionWorker.joinPairing((byte[]) first, (String) second, (SessionWorker) third, (byte[]) argument);
        }
    }
}
