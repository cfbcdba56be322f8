package org.jallaza.colophon

/** A failure of the local store, the relay or a stored file. */
sealed class StorageException(message: String) : Exception(message) {
    /** The store cannot serve the request now, or what it holds cannot be read; [reason] says why. */
    class Unavailable(val reason: String) : StorageException(reason)

    /** Something else is already stored under the name being written. */
    class Conflict(val reason: String = "The stored value differs") : StorageException(reason)

    /** A record or blob path that the store does not take. */
    class InvalidPath(val path: String) : StorageException("Invalid path: $path")

    /** The value is larger than the store takes. */
    class LimitExceeded(val reason: String = "The value is too large") : StorageException(reason)
}
