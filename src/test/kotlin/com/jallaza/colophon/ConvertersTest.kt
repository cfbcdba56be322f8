/*
 * Lowers values into their transport form and lifts them back with the bindings' converters, then
 * compares them with the originals. It covers a sequence of records, an enum, a sealed type's
 * data-carrying and object cases, and an error.
 */
package com.jallaza.colophon

import org.junit.Assert.assertEquals
import org.junit.Test

/** Values the session layer hands across lowered and lifted back, through the bindings' own converters. */
class ConvertersTest {
    @Test
    fun recordsEnumsSequencesAndErrorsComeBackEqual() {
        val homes = listOf(
            Home("home-1", HomeStatus.HOME, listOf("https://home.example/a", "https://home.example/b")),
            Home("home-2", HomeStatus.RETIRED, emptyList()),
        )
        assertEquals(homes, FfiConverterSequenceTypeHome.lift(FfiConverterSequenceTypeHome.lower(homes)))
        assertEquals(AccessKind.WRITE, FfiConverterTypeAccessKind.lift(FfiConverterTypeAccessKind.lower(AccessKind.WRITE)))

        // ULong.MAX_VALUE checks that the top of the unsigned range survives the round trip.
        val step = ExchangeStep.Call(CallNeed("home-1", ULong.MAX_VALUE))
        assertEquals(step, FfiConverterTypeExchangeStep.lift(FfiConverterTypeExchangeStep.lower(step)))
        assertEquals(ExchangeStep.Idle, FfiConverterTypeExchangeStep.lift(FfiConverterTypeExchangeStep.lower(ExchangeStep.Idle)))

        // The non-ASCII "é" checks that string encoding survives the round trip.
        val denied = AccountException.Denied("denied", AccountDenialReason.REVOKED, "grant ended é")
        // Errors come back through the error handler; the cast fails if any other variant is
        // returned.
        val back = AccountException.ErrorHandler.lift(FfiConverterTypeAccountError.lower(denied)) as AccountException.Denied
        assertEquals(listOf("denied", AccountDenialReason.REVOKED, "grant ended é"), listOf(back.code, back.reason, back.detail))
    }
}
