package com.jallaza.colophon.session

import com.jallaza.colophon.AccountDenialReason
import com.jallaza.colophon.AccountException

/** The wire name of an [AccountDenialReason]. */
internal val AccountDenialReason.wire: String get() = when (this) {
    // This when has no else branch, so adding a reason fails to compile until it gets a wire name
    // here. Changing a string changes the name used on the wire.
    AccountDenialReason.NOT_GRANTED -> "notGranted"
    AccountDenialReason.REVOKED -> "revoked"
    AccountDenialReason.EXPIRED -> "expired"
    AccountDenialReason.BUDGET_SPENT -> "budgetSpent"
    AccountDenialReason.NOT_READABLE -> "notReadable"
    AccountDenialReason.UNAVAILABLE -> "unavailable"
    AccountDenialReason.UNKNOWN -> "unknown"
}

/** The error code of an [AccountException]. */
internal val AccountException.code: String get() = when (this) {
    is AccountException.Malformed -> code
    is AccountException.BadSignature -> code
    is AccountException.NewerFormat -> code
    is AccountException.Unavailable -> code
    is AccountException.Refused -> code
    is AccountException.Host -> code
    is AccountException.Reentered -> code
    is AccountException.Consumed -> code
    is AccountException.WrongObject -> code
    is AccountException.Bound -> code
    is AccountException.Internal -> code
    is AccountException.Denied -> code
    is AccountException.Integrity -> code
    is AccountException.Locked -> code
}
