package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;

/** Callback that runs the single-argument operation selected by {@code kind}. */
public final class EngineStep implements Function1 {
    public final int kind;

    /**
     * kind is not range-checked. Any value outside 0 to 28 is accepted and ends in homesOf through
     * the default branch.
     */
    public EngineStep(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        // Every case casts p1 to AccountEngine except 17 and 19. Those two expect a byte array and
        // a String. Passing any other type throws ClassCastException at the cast.
        switch (kind) {
            case 0:
                return AcceptSeedTransferSteps.load((AccountEngine) p1);
            case 1:
                return AppointHomesSteps.assignedHomes((AccountEngine) p1);
            case 2:
                return AppointHomesSteps.appointedHomes((AccountEngine) p1);
            case 3:
                return AppointHomesSteps.homeSlots((AccountEngine) p1);
            case 4:
                return AppointHomesSteps.retiredHomes((AccountEngine) p1);
            case 5:
                return AppointHomesSteps.removalFollowUps((AccountEngine) p1);
            case 6:
                return AppointHomesSteps.candidateHomes((AccountEngine) p1);
            case 7:
                return AppointHomesDueSteps.recordsDue((AccountEngine) p1);
            case 8:
                return ExchangeSteps.exchangeStatus((AccountEngine) p1);
            case 9:
                return ExchangeSteps.exchangeHomes((AccountEngine) p1);
            case 10:
                return LedgerSteps.ledgerJson((AccountEngine) p1);
            case 11:
                return ReceiptsSteps.fetchExchangeHomes((AccountEngine) p1);
            case 12:
                return RecordDueSteps.fetchRecordDue((AccountEngine) p1);
            // Cases 12 and 13 call methods both named fetchRecordDue, but on different classes.
            // They are separate kinds and not interchangeable.
            case 13:
                return RefreshEngineSteps.fetchRecordDue((AccountEngine) p1);
            case 14:
                return RegisterRoutesSteps.fetchHomes((AccountEngine) p1);
            case 15:
                return RemoveFollowUpSteps.removalFollowUps((AccountEngine) p1);
            case 16:
                return SetUpFirstDeviceSteps.setUpFirstDevice((AccountEngine) p1);
            // This is the only step whose argument is raw bytes, handed straight to deriveKey.
            case 17:
                return KeysKt.deriveKey((byte[]) p1);
            case 18:
                return SessionBlobsKt.openBlob((AccountEngine) p1);
            // This is the only step whose argument is text, the code to parse, rather than an
            // engine.
            case 19:
                return SessionWorker.parseCode((String) p1);
            case 20:
                return SessionWorker.pendingHomes((AccountEngine) p1);
            case 21:
                return SessionWorker.sessionHomes((AccountEngine) p1);
            case 22:
                return SessionWorker.slotsOf((AccountEngine) p1);
            case 23:
                return SessionWorker.counters((AccountEngine) p1);
            case 24:
                return SessionWorker.expiredHomes((AccountEngine) p1);
            case 25:
                return SessionWorker.engineHomes((AccountEngine) p1);
            case 26:
                return SessionWorker.stateOf((AccountEngine) p1);
            case 27:
                return SessionWorker.lastChanges((AccountEngine) p1);
            case 28:
                return SessionWorker.pendingChanges((AccountEngine) p1);
            // This catches kind 29 and every unlisted value.
            default:
                return SessionWorker.homesOf((AccountEngine) p1);
        }
    }
}
