package com.jallaza.colophon.session

import com.jallaza.colophon.AccessKind
import java.io.File

/**
 * What a session runs on: the app's name, the namespaces ([streams]) it reads and writes, the
 * library's storage [medium], a private directory for its own files, this device's member [keys],
 * the owner's [recoveryProvider], the device secrets and the homes it syncs with.
 */
class SessionConfiguration(
    val app: String,
    val streams: List<String>,
    val medium: RecordMedium,
    val privateStorage: File,
    val keys: AsyncKeyProvider,
    val recoveryProvider: AsyncKeyProvider,
    val deviceSecrets: DeviceSecrets,
    val homes: List<HomeConfiguration> = emptyList(),
    val access: Set<AccessKind> = defaultAccess(),
    val services: List<ServiceTerms> = emptyList(),
) {
    /** The namespaces this session reads and writes. */
    val namespaces: List<String> get() = streams

    /** The owner's controller key, which signs what only the owner may sign. */
    val ownerController: AsyncKeyProvider get() = recoveryProvider

    companion object {
        /**
         * The access a configuration grants when none is given: read and write. A configuration
         * needs its medium, keys and secrets, so this is what it yields from no arguments.
         */
        @JvmStatic
        fun defaultAccess(): Set<AccessKind> = setOf(AccessKind.READ, AccessKind.WRITE)
    }
}

/** The secret that seals a library's local state on this device, one per library. */
interface DeviceSecrets {
    /** The library's device key, created on first use; close it once the engine has it. */
    fun key(account: String): DeviceKey

    /** Forgets the library's device key. */
    fun remove(account: String)
}

/** An open device key: its bytes and the epoch it was made in. Closing wipes the bytes. */
class DeviceKey(val bytes: ByteArray, val epoch: Long) : AutoCloseable {
    override fun close() = bytes.fill(0)
}

/** One entry of the medium's listing. */
data class MediumEntry(val name: String, val size: Long) {
    val path: String get() = name
}

/** One record to write to the medium. */
class MediumWrite(val name: String, val bytes: ByteArray)
