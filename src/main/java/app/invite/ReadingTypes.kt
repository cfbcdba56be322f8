package app.invite

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

/** The three shelves of the library; [id] is the shelf name the "items" query and "setState" use. */
enum class ShelfType(val id: String) {
    Unread("unread"),
    Read("read"),
    Archive("archive"),
}

/** A row action: the state key and value "setState" writes for the row. Unarchiving moves to Unread. */
enum class ItemOperation(val key: String, val value: String) {
    MarkRead("shelf", ShelfType.Read.id),
    MarkUnread("shelf", ShelfType.Unread.id),
    Restore("shelf", ShelfType.Unread.id),
    Archive("shelf", ShelfType.Archive.id),
}

/** The ways to join a library that the join screen offers. */
enum class InviteTab { Passkey, Code }

/** Reads the bytes of a selected source version from its "sources" row. */
internal typealias SourceFetcher = suspend (JSONObject) -> ByteArray

/**
 * Builds the retained article of [item] from its source version's metadata JSON:
 * {"title", "author" (optional), "passages": [{"id", "text", "level"}]}.
 */
class VersionReader(
    private val item: String,
    private val source: String,
    private val bytes: ByteArray,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> RetainedArticle {
    override suspend fun invoke(scope: CoroutineScope): RetainedArticle {
        val metadata = JSONObject(bytes.toString(Charsets.UTF_8))
        val passages: JSONArray = metadata.getJSONArray("passages")
        return RetainedArticle(
            item = item,
            source = source,
            title = metadata.getString("title"),
            author = if (metadata.isNull("author")) null else metadata.getString("author"),
            passages = ArrayList(List(passages.length()) { index ->
                passages.getJSONObject(index).let { Passage(it.getString("id"), it.getString("text"), it.getInt("level")) }
            }),
        )
    }
}
