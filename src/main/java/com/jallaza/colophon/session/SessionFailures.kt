package com.jallaza.colophon.session

/** A home could not be reached. */
sealed class HomeTransportException(message: String) : Exception(message) {
    class Offline(val reason: String) : HomeTransportException(reason)
}

/** This device's session keys cannot be used; [detail] says why. */
class SessionKeyFailure(val detail: String) : Exception(detail)

/** The keys in custody could not answer a request. */
class KeyCustodyException(message: String) : Exception(message)
