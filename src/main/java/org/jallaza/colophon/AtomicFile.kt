package org.jallaza.colophon

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.nio.file.AtomicMoveNotSupportedException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.nio.file.StandardOpenOption

object AtomicFile {
    fun read(file: File, maxBytes: Int): ByteArray {
        if (!file.isFile) throw StorageException.Unavailable("No file at ${file.path}")
        // The size is checked before reading, so a file over maxBytes is never loaded. A missing
        // path or a directory fails as Unavailable.
        if (file.length() > maxBytes) throw StorageException.LimitExceeded()
        return file.readBytes()
    }

    fun write(bytes: ByteArray, file: File) {
        file.parentFile?.mkdirs()
        // The temp file sits in the target's directory, so the move stays on one filesystem.
        val temp = File(file.parentFile, ".${file.name}.${System.nanoTime()}.tmp")
        temp.outputStream().use {
            it.write(bytes)
            // Syncing before the rename keeps the target name from ever pointing at unwritten
            // bytes after a crash.
            it.fd.sync()
        }
        try {
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING)
        } catch (_: AtomicMoveNotSupportedException) {
            // This fallback still replaces the target, but not atomically.
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
        // Syncing the directory makes the rename itself durable.
        syncDirectory(file.parentFile)
    }

    /** Adds [bytes] at the end of [file], creating it, and syncs them before returning. */
    fun append(bytes: ByteArray, file: File) {
        file.parentFile?.mkdirs()
        val created = !file.exists()
        FileOutputStream(file, true).use {
            it.write(bytes)
            it.fd.sync()
        }
        if (created) syncDirectory(file.parentFile)
    }

    private fun syncDirectory(directory: File?) {
        if (directory == null) return
        val descriptor = try {
            FileChannel.open(directory.toPath(), StandardOpenOption.READ)
        } catch (_: IOException) {
            return
        }
        try {
            descriptor.use { it.force(true) }
        } catch (_: IOException) {
            // A directory that cannot be synced is left as it is; the file
            // itself has already been synced and renamed.
        }
    }
}
