package com.jallaza.colophon.session

/** A change of the library's storage seen from outside the session. */
enum class StorageChange {
    /** This device wrote. */
    LocalChanged,

    /** Another device wrote records this one has not read. */
    PeerChanged,

    /** Stored records failed their checks. */
    Corrupted,

    /** The pairing this device joined through was retired: the local copy goes. */
    PairingRetired,
}
