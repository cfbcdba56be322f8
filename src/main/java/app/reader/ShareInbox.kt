package app.reader

import app.invite.SavedRow
import java.io.File
import java.net.URI
import java.util.UUID
import org.json.JSONObject

/**
 * The links shared into the app and not yet saved: one JSON file per link ({"id", "url", "title", "account"}) in
 * [directory]. Writers take [lock] so an entry is never read while it is replaced.
 */
class ShareInbox(val directory: File) {
    /** The entry files, oldest name first; none while the directory does not exist. */
    fun files(): List<File> =
        directory.listFiles { file -> file.isFile && file.name.endsWith(".json") }?.sortedBy { it.name }.orEmpty()

    fun listEntryFiles(): List<File> = files()

    fun count(): Int = files().size

    /**
     * Hands every readable entry that belongs to [account] to [save] as a row, and removes its file once saved. An
     * entry with no account yet waits until the person adds it to a library (WriteAccountFiles). A save that throws
     * stops the drain and leaves its entry for the next one.
     */
    suspend fun drain(account: String, save: suspend (SavedRow) -> Unit) {
        for (file in files()) {
            val entry = synchronized(lock) { runCatching { readEntry(file) }.getOrNull() } ?: continue
            if (entry.account != account) continue
            save(
                SavedRow(
                    id = entry.id.toString(),
                    title = entry.title ?: entry.url,
                    site = runCatching { URI(entry.url).host }.getOrNull().orEmpty(),
                    revision = "",
                    url = entry.url,
                    retained = false,
                )
            )
            synchronized(lock) { file.delete() }
        }
    }

    /** Writes [link] as a new entry, under [lock]; its name keeps the entries in the order they were shared. */
    fun add(link: SharedLink) = synchronized(lock) {
        directory.mkdirs()
        File(directory, "${System.currentTimeMillis()}-${link.id}.json").writeText(
            JSONObject().put("id", link.id.toString()).put("url", link.url).put("title", link.title)
                .put("account", link.account ?: JSONObject.NULL).toString(),
            Charsets.UTF_8,
        )
    }

    /** The drain, under the name FileScanContinuation resumes. */
    suspend fun scanFiles(account: String, save: suspend (SavedRow) -> Unit) = drain(account, save)

    /** The drain, under the name the second import path (InboxImportCoroutine) calls. */
    suspend fun collectEntries(account: String, save: suspend (SavedRow) -> Unit) = drain(account, save)

    companion object {
        @JvmField
        val lock = Any()

        @JvmStatic
        fun readEntry(file: File): SharedLink {
            val json = JSONObject(file.readText(Charsets.UTF_8))
            return SharedLink(
                UUID.fromString(json.getString("id")),
                json.getString("url"),
                if (json.isNull("title")) null else json.optString("title", null),
                if (json.isNull("account")) null else json.optString("account", null),
            )
        }
    }
}

/** A selectable book row: the row it stands for. */
class BookEntry(val row: SavedRow)
