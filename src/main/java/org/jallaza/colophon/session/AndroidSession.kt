package org.jallaza.colophon.session

import android.content.Context
import com.jallaza.colophon.PublicKeys
import com.jallaza.colophon.session.AsyncKeyProvider
import com.jallaza.colophon.session.DeviceKey
import com.jallaza.colophon.session.DeviceSecrets
import com.jallaza.colophon.session.MediumEntry
import com.jallaza.colophon.session.MediumWrite
import com.jallaza.colophon.session.RecordMedium
import com.jallaza.colophon.session.StorageChange
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.SecureRandom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.jallaza.colophon.KeystoreKeys
import org.jallaza.colophon.StorageException

/**
 * Where a library's session lives on this device: its records and private files under
 * noBackupFilesDir/colophon/<library id>, its member keys in the Android Keystore and the device
 * secrets under noBackupFilesDir/colophon/device-keys.
 */
object AndroidSession {
    private fun libraryDirectory(context: Context, libraryId: String): File {
        require(NAME.matches(libraryId))
        return File(context.noBackupFilesDir, "colophon/$libraryId")
    }

    /** The library's storage medium: one file per record under colophon/<id>/records. */
    @JvmStatic
    fun medium(context: Context, libraryId: String): RecordMedium =
        DirectoryMedium(File(libraryDirectory(context, libraryId), "records"))

    /** The session's own files, under colophon/<id>/private. */
    @JvmStatic
    fun privateDirectory(context: Context, libraryId: String): File =
        File(libraryDirectory(context, libraryId), "private").apply { mkdirs() }

    /** This device's member keys: the Keystore pair "<aliasPrefix>.signing" / ".agreement". */
    @JvmStatic
    fun memberKeys(context: Context, aliasPrefix: String): AsyncKeyProvider {
        val keys = KeystoreKeys.openOrCreate(context, aliasPrefix)
        return object : AsyncKeyProvider {
            override suspend fun publicKeys() = PublicKeys(keys.signingPublicKey(), keys.agreementPublicKey())
            override suspend fun sign(data: ByteArray): ByteArray? = keys.sign(data)
            override suspend fun sharedSecret(peerKey: ByteArray): ByteArray? = keys.agree(peerKey)
        }
    }

    /** The device secrets of every library: colophon/device-keys/<id>.key, made on first use. */
    @JvmStatic
    fun deviceSecrets(context: Context): DeviceSecrets =
        FileDeviceSecrets(File(context.noBackupFilesDir, "colophon/device-keys"))

    private val NAME = Regex("[A-Za-z0-9_-]{1,128}")
}

/** A device key file holds the epoch it was made in (8 bytes) and then the 32 key bytes. */
private class FileDeviceSecrets(private val directory: File) : DeviceSecrets {
    override fun key(account: String): DeviceKey = synchronized(this) {
        val file = file(account)
        if (!file.exists()) {
            directory.mkdirs()
            val bytes = ByteArray(32).also(SecureRandom()::nextBytes)
            val body = ByteBuffer.allocate(8 + bytes.size).putLong(System.currentTimeMillis()).put(bytes).array()
            val staged = File(directory, "${file.name}.new")
            staged.writeBytes(body)
            check(staged.renameTo(file))
            bytes.fill(0)
            body.fill(0)
        }
        val body = ByteBuffer.wrap(file.readBytes())
        val epoch = body.getLong()
        DeviceKey(ByteArray(body.remaining()).also { body.get(it) }, epoch)
    }

    override fun remove(account: String): Unit = synchronized(this) {
        val file = file(account)
        check(!file.exists() || file.delete())
    }

    private fun file(account: String): File {
        require(Regex("[A-Za-z0-9_-]{1,128}").matches(account))
        return File(directory, "$account.key")
    }
}

/** A record medium over a directory: each record a file named by its path. */
private class DirectoryMedium(private val root: File) : RecordMedium {
    private val changes = MutableSharedFlow<StorageChange>(extraBufferCapacity = 16)

    override fun listing(): List<MediumEntry> = synchronized(this) {
        root.walkTopDown().filter { it.isFile && !it.name.endsWith(".new") }
            .map { MediumEntry(it.relativeTo(root).invariantSeparatorsPath, it.length()) }
            .sortedBy { it.name }.toList()
    }

    override fun read(name: String): ByteArray? = synchronized(this) {
        file(name).takeIf { it.isFile }?.readBytes()
    }

    override fun write(writes: List<MediumWrite>) {
        synchronized(this) {
            for (write in writes) {
                val file = file(write.name)
                file.parentFile?.mkdirs()
                // Each record is written beside its place and renamed over it, so a reader never
                // sees half a record.
                val staged = File(file.parentFile, "${file.name}.new")
                staged.writeBytes(write.bytes)
                if (!staged.renameTo(file)) throw IOException("Could not write ${write.name}")
            }
        }
        changes.tryEmit(StorageChange.LocalChanged)
    }

    override fun changes(): Flow<StorageChange> = changes.asSharedFlow()

    override fun readBlob(name: String): ByteArray = synchronized(this) {
        val file = file(name)
        try {
            file.readBytes()
        } catch (failure: IOException) {
            throw StorageException.Unavailable("The blob $name could not be read")
        }
    }

    private fun file(name: String): File {
        val parts = name.split('/')
        if (name.isEmpty() || parts.any { it.isEmpty() || it == "." || it == ".." }) {
            throw StorageException.InvalidPath(name)
        }
        return File(root, name)
    }
}
