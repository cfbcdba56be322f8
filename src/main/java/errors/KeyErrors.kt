package errors

import org.jallaza.colophon.keys.KeyOutcome
import java.security.GeneralSecurityException

/** Failures of the owner's keys, each carrying the [KeyOutcome] that explains it. */
object KeyErrors {
    class KeyFailure(val outcome: KeyOutcome, message: String) : GeneralSecurityException(message)

    fun failure(outcome: KeyOutcome, message: String): KeyFailure = KeyFailure(outcome, message)
}
