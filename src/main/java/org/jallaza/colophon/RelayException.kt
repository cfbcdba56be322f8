package org.jallaza.colophon

/** A relay that answers outside its protocol, holds another library, or no longer knows a cursor. */
sealed class RelayException(message: String) : Exception(message) {
    class ProtocolViolation(message: String) : RelayException(message)

    class DifferentLibrary : RelayException("The relay holds a different library")

    class CursorReset : RelayException("The relay no longer knows the cursor")
}
