package com.jallaza.colophon.session

/** A command the session refuses before or instead of running it. */
sealed class SessionError(message: String) : Exception(message) {
    /** The command is malformed, outside the configured namespaces, or not allowed here. */
    class InvalidCommand : SessionError("The command is not valid here")

    /** The session has no usable library yet. */
    class NotReady : SessionError("The library is not ready")

    /** The library the caller observed is no longer the one the session serves. */
    class DestinationChanged : SessionError("The library changed while the command ran")

    /** The revision the caller observed has moved on. */
    class StaleRevision : SessionError("The library changed since it was read")

    /** No home is configured to hold a new library. */
    class NoHome : SessionError("No home is configured for a new library")

    /** A home's endpoint is not allowed (not HTTPS, and not on this device). */
    class InsecureHome : SessionError("The home's address is not secure")

    /** The command needs the owner's keys, which this device does not hold. */
    class OwnerRequired : SessionError("Only the library's owner can do this")
}

