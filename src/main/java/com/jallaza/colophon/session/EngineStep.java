/*
 * Wraps one integer selector so a single Function1 object can stand for any of thirty static
 * one-argument operations: kinds 0 to 28 each have a case, and every other value shares the
 * default. invoke switches on kind, casts the argument to what the chosen method needs, and
 * returns that method's result unchanged as Object. The instance keeps no state besides kind, so
 * the same object always runs the same operation and can be invoked any number of times.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;

/** Callback that runs the single-argument operation selected by {@code kind}. */
public final class EngineStep implements Function1 {
    /**
     * Set once in the constructor and never changed. It alone decides the branch in invoke, and no
     * range check is made on it.
     */
    public final int kind;

    public EngineStep(int kind) {
        this.kind = kind;
    }

    /**
     * Any exception thrown by the selected static method propagates straight to the caller,
     * because nothing here catches or wraps it.
     */
    @Override
    public final Object invoke(Object argument) {
        // Every case casts argument to AccountEngine except 17 and 19. Those two expect a byte array and
        // a String. Passing any other type throws ClassCastException at the cast.
        switch (kind) {
            case 0:
                return AcceptSeedTransferSteps.load((AccountEngine) argument);
            case 1:
                return AppointHomesSteps.assignedHomes((AccountEngine) argument);
            case 2:
                return AppointHomesSteps.appointedHomes((AccountEngine) argument);
            case 3:
                return AppointHomesSteps.homeSlots((AccountEngine) argument);
            case 4:
                return AppointHomesSteps.retiredHomes((AccountEngine) argument);
            case 5:
                return AppointHomesSteps.removalFollowUps((AccountEngine) argument);
            case 6:
                return AppointHomesSteps.candidateHomes((AccountEngine) argument);
            case 7:
                return AppointHomesDueSteps.recordsDue((AccountEngine) argument);
            case 8:
                return ExchangeSteps.exchangeStatus((AccountEngine) argument);
            case 9:
                return ExchangeSteps.exchangeHomes((AccountEngine) argument);
            case 10:
                return LedgerSteps.ledgerJson((AccountEngine) argument);
            case 11:
                return ReceiptsSteps.fetchExchangeHomes((AccountEngine) argument);
            case 12:
                return RecordDueSteps.fetchRecordDue((AccountEngine) argument);
            case 13:
                // RefreshEngineSteps.fetchRecordDue has the same name as case 12's
                // RecordDueSteps.fetchRecordDue but belongs to a different class. Kinds 12 and 13
                // are therefore not interchangeable.
                return RefreshEngineSteps.fetchRecordDue((AccountEngine) argument);
            case 14:
                return RegisterRoutesSteps.fetchHomes((AccountEngine) argument);
            case 15:
                return RemoveFollowUpSteps.removalFollowUps((AccountEngine) argument);
            case 16:
                return SetUpFirstDeviceSteps.setUpFirstDevice((AccountEngine) argument);
            // This is the only step whose argument is raw bytes, handed straight to signingKeyId.
            case 17:
                return KeysKt.signingKeyId((byte[]) argument);
            case 18:
                return SessionBlobsKt.engineOpenInfo((AccountEngine) argument);
            case 19:
                // The String argument is handed straight to parseCode, so no engine is involved in
                // this step.
                return SessionWorker.parseCode((String) argument);
            case 20:
                return SessionWorker.pendingHomes((AccountEngine) argument);
            case 21:
                return SessionWorker.sessionHomes((AccountEngine) argument);
            case 22:
                return SessionWorker.slotsOf((AccountEngine) argument);
            case 23:
                return SessionWorker.counters((AccountEngine) argument);
            case 24:
                return SessionWorker.expiredHomes((AccountEngine) argument);
            case 25:
                return SessionWorker.engineHomes((AccountEngine) argument);
            case 26:
                return SessionWorker.stateOf((AccountEngine) argument);
            case 27:
                return SessionWorker.lastChanges((AccountEngine) argument);
            case 28:
                return SessionWorker.pendingChanges((AccountEngine) argument);
            // Kind 29, any negative kind, or any value above 29 lands here and runs homesOf on the
            // engine.
            default:
                return SessionWorker.homesOf((AccountEngine) argument);
        }
    }
}
