/*
 * Holds ShareInbox.lock while reading each inbox file, skipping unreadable or already-assigned
 * entries, and writing a new JSON document to a temporary file before moving it over the original.
 */
package app.reader

import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import org.json.JSONObject

/** Stores the account in every inbox entry that has none, replacing each file atomically. */
internal fun ShareInboxViewModel.WriteAccountFiles(account: String) {
    synchronized(ShareInbox.lock) {
        inbox.files().forEach { file ->
            val entry = runCatching { ShareInbox.readEntry(file) }.getOrNull() ?: return@forEach
            if (entry.account != null) return@forEach
            // The temporary file sits in the inbox directory, so the atomic move stays within one
            // directory.
            val temporary = File.createTempFile("assign-", ".tmp", inbox.directory)
            try {
                val document = JSONObject()
                    .put("id", entry.id.toString())
                    .put("url", entry.url)
                    .put("title", entry.title)
                    .put("account", account)
                temporary.outputStream().use { output ->
                    output.write(document.toString().toByteArray(Charsets.UTF_8))
                    // Syncing forces the bytes to disk before the move makes the new content
                    // visible under the entry's name.
                    output.fd.sync()
                }
                Files.move(
                    temporary.toPath(),
                    file.toPath(),
                    StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE,
                )
            } finally {
                // After a successful move there is nothing left to delete; after a failure this
                // removes the leftover temporary file.
                temporary.delete()
            }
        }
    }
}
