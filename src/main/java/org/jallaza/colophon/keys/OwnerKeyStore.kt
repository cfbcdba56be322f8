package org.jallaza.colophon.keys

import java.security.KeyPair

/** Where the owner's hardware-backed keys live: one key pair per alias, bound to user presence. */
interface OwnerKeyStore {
    /** The platform API level, which decides which key features are available. */
    val apiLevel: Int

    /** The key under [alias], or null when there is none. */
    fun load(alias: String): StoredOwnerKey?

    fun delete(alias: String)

    /** Generates a key for [usage] under [alias], in StrongBox when [strongBox] is set. */
    fun generate(alias: String, usage: OwnerKeyUsage, strongBox: Boolean, presence: OwnerPresence): StoredOwnerKey
}

/** A stored owner key pair, the presence it demands and whether StrongBox holds it. */
data class StoredOwnerKey(val keyPair: KeyPair, val presence: OwnerPresence, val strongBox: Boolean)

/** How long one authentication unlocks the key, in seconds, and which authenticators count (KeyProperties.AUTH_*). */
data class OwnerPresence(val validitySeconds: Int, val authenticationTypes: Int)

/** What an owner key is for. */
enum class OwnerKeyUsage { SIGN, AGREE }

/** Why an owner key operation failed. */
enum class KeyOutcome { CREDENTIAL_MISSING, PRESENCE_FAILED, HARDWARE_UNAVAILABLE }
