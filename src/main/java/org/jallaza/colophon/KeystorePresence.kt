package org.jallaza.colophon

/**
 * User presence that Keystore keys demand: how long one authentication stays valid, in seconds, and which
 * authenticators count (KeyProperties.AUTH_* flags).
 */
public data class KeystorePresence(
    val validitySeconds: Int,
    val authenticationTypes: Int,
)
