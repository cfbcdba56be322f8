package app.library

import app.invite.ItemRevision
import app.invite.ItemSource
import app.invite.PassagePosition
import app.invite.Shelf
import app.invite.SourceFetcher
import app.invite.StateEntry
import app.invite.TextAnchor
import app.invite.VersionReader
import app.json.optStringOrNull
import com.jallaza.colophon.session.ColophonSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import storage.openRepository

/**
 * The library client: primary is the read function and secondary the write function, both called
 * with an operation name and a JSON request in the "reading.saved" namespace. They read library
 * items, page through rows, and send guarded writes that carry an "expect" head.
 */
internal class ItemSync(
    /** The read function, called with names such as "item", "position" and "sources". */
    var primary: Any?,
    /** The write function, called with names such as "retainSource", "position", "setState", "capture" and "delete". */
    var secondary: Any?,
) {
    /** Sends the read [name] with [json] and returns its JSON reply. */
    suspend fun read(name: String, json: JSONObject): JSONObject =
        (primary as suspend (String, JSONObject) -> Any?).invoke(name, json) as JSONObject

    /**
     * True when the stored item has a selected source. It fails with fetchItem's check when the
     * item is absent.
     */
    suspend fun isSourceSelected(id: String): Boolean =
        fetchItem(id).optStringOrNull("selectedSource") != null

    /**
     * Returns false straight away when the position has no source, without fetching the item.
     * Otherwise it is true only if that source equals the item's selected source and a position
     * object exists.
     */
    suspend fun isPositionSelected(id: String): Boolean {
        val item = JSONObject().put("item", id)
        val website = (primary as suspend (String, JSONObject) -> Any?).invoke("position", item) as JSONObject
        val source = website.optStringOrNull("source") ?: return false
        val selected = fetchItem(id).optStringOrNull("selectedSource")
        return source == selected && website.optJSONObject("position") != null
    }

    /**
     * Does nothing when a source is already selected. Otherwise it sends "retainSource" with the
     * head read just before as "expect", so the write is tied to that state. The item is looked up
     * by the source argument, while id goes into the request's own id field.
     */
    suspend fun selectSource(
        source: String,
        id: String,
        manifest: JSONObject,
    ) {
        val item = fetchItem(source)
        if (item.optStringOrNull("selectedSource") != null) {
            return
        }

        val what = JSONObject()
            .put("id", id)
            .put("item", source)
            .put("manifest", manifest)
            .put("select", true)
            .put("expect", item.getJSONObject("heads").get("source"))
        (secondary as suspend (String, JSONObject) -> Any?).invoke("retainSource", what)
    }

    suspend fun loadVersions(
        id: String,
        source: SourceFetcher,
    ): Any? {
        // Returns null without fetching versions when the item has no selected source.
        val versionId =
            fetchItem(id).optStringOrNull("selectedSource")
                ?: return null
        val item = JSONObject()
            .put("item", id)
            .put("kind", "versions")
            .put("source", versionId)
        // Scans every page of version rows. If several rows match versionId, the last one wins.
        var version: JSONObject? = null
        fetchAllRows("sources", item) { row ->
            if (row.optString("source") == versionId) {
                version = row
            }
        }
        // requireNotNull throws IllegalArgumentException when no row matched, before the fetcher
        // is called.
        val bytes = source(requireNotNull(version))
        // The VersionReader block runs on the IO dispatcher, and its result is returned as is.
        return withContext(Dispatchers.IO, VersionReader(id, versionId, bytes, null))
    }

    /**
     * Collects every item on the shelf across all pages. The 10 only sets the list's starting
     * capacity.
     */
    suspend fun fetchShelfItems(shelf: Shelf): List<JSONObject> =
        buildList(10) {
            val query =
                JSONObject().put(
                    "query",
                    JSONObject().put("shelf", shelf.id)
                )
            fetchAllRows("items", query) { add(it) }
        }

    /**
     * Gathers the annotation rows for the source's item across all pages, in the order the pages
     * deliver them.
     */
    suspend fun fetchAnnotations(source: ItemSource): List<JSONObject> =
        buildList(10) {
            val what = JSONObject().put("item", source.itemId)
            fetchAllRows("annotations", what) { add(it) }
        }

    /**
     * Sends an "item" read. It throws IllegalStateException with "Check failed." when the reply
     * has no "item" key, for example when the outcome is not found.
     */
    suspend fun fetchItem(id: String): JSONObject {
        val item = JSONObject().put("id", id)
        val result = (primary as suspend (String, JSONObject) -> Any?).invoke("item", item) as JSONObject
        check(result.has("item")) { "Check failed." }
        return result
    }

    suspend fun setPosition(
        source: ItemSource,
        position: PassagePosition,
    ) {
        // Throws IllegalArgumentException unless some passage of the source has the position's id
        // and contains its offset. The next line then throws IllegalStateException when the item's
        // selected source differs.
        require(source.passages.any { it.id == position.passageId && it.contains(position.offset) })
        val item = fetchItem(source.itemId)
        check(item.optStringOrNull("selectedSource") == source.sourceId) { "Check failed." }

        val website =
            JSONObject()
                .put("kind", "passage")
                .put("id", position.passageId)
                .put("offsetUTF16", position.offset)
        val what =
            JSONObject()
                .put("item", source.itemId)
                .put("source", source.sourceId)
                .put("position", website)
                .put(
                    "expect",
                    item.getJSONObject("heads").get("position")
                )
        (secondary as suspend (String, JSONObject) -> Any?).invoke("position", what)
    }

    suspend fun setState(
        target: ItemRevision,
        state: StateEntry,
    ) {
        // buildExpectPayload checks the revision first, so a stale target throws before the state
        // key and value are added.
        val item =
            buildExpectPayload(target, "state")
                .put(state.key, state.value)
        (secondary as suspend (String, JSONObject) -> Any?).invoke("setState", item)
    }

    suspend fun createAnnotation(
        source: ItemSource,
        thread: String,
        parents: List<String>,
        action: String,
        anchor: TextAnchor,
        text: String,
    ) {
        // The anchor must fit inside at least one passage, and the item's selected source must
        // match, before anything is sent.
        require(source.passages.any { anchor.matchesPassage(it) })
        check(
            fetchItem(
                source.itemId
            ).optStringOrNull(
                "selectedSource"
            ) ==
                source.sourceId
        ) { "Check failed." }

        val ownership =
            JSONObject()
                .put("id", UUID.randomUUID().toString())
                .put("thread", thread)
                .put("item", source.itemId)
                .put("source", source.sourceId)
                .put("parents", JSONArray(parents))
                .put("action", action)
        val item =
            JSONObject()
                .put("kind", "text")
                .put("passageID", anchor.passageId)
                .put("startUTF16", anchor.start)
                .put("lengthUTF16", anchor.length)
                .put("quote", anchor.quote)
        // JSONObject.put returns the same object, so ownership itself becomes the request, with
        // the anchor and text added to it.
        val what =
            ownership
                .put("anchor", item)
                .put("text", text)
        (secondary as suspend (String, JSONObject) -> Any?).invoke("reviseAnnotation", what)
    }

    // Pages through the rows of a query until no further cursor is returned.
    suspend fun fetchAllRows(
        name: String,
        query: JSONObject,
        onRow: suspend (JSONObject) -> Unit,
    ) {
        // Asks for 100 rows per page. The put changes the caller's query, which keeps the last
        // cursor after this returns.
        query.put("limit", 100)
        while (true) {
            val item = (primary as suspend (String, JSONObject) -> Any?).invoke(name, query) as JSONObject
            val json = item.getJSONArray("rows")
            for (i in 0 until json.length()) {
                onRow(json.getJSONObject(i))
            }

            // The cursor is read before it is overwritten; on the first page optString yields an
            // empty string.
            val cursor = query.optString("cursor")
            val next = item.optStringOrNull("next") ?: return
            // A next cursor equal to the one just used would repeat the same page forever, so this
            // throws instead.
            check(next != cursor) { "Check failed." }
            query.put(
                "cursor",
                next
            )
        }
    }

    /**
     * Returns null when there is no position, when its source is not the selected one, when its
     * kind is not "passage", or when the offset lies outside every passage. Missing "id" or
     * "offsetUTF16" fields throw JSONException.
     */
    suspend fun findPassage(source: ItemSource): PassagePosition? {
        val item = JSONObject().put("item", source.itemId)
        val result = (primary as suspend (String, JSONObject) -> Any?).invoke("position", item) as JSONObject
        val position = result.optJSONObject("position") ?: return null
        if (result.optStringOrNull("source") != source.sourceId ||
            position.optString("kind") != "passage"
        ) {
            return null
        }

        val passagePosition = PassagePosition(position.getString("id"), position.getInt("offsetUTF16"))
        return if (source.passages.any { it.id == passagePosition.passageId && it.contains(passagePosition.offset) }) {
            passagePosition
        } else {
            null
        }
    }

    suspend fun captureLink(
        id: String,
        url: String,
        title: String,
    ) {
        val query = JSONObject().put("id", id)
        val item = (primary as suspend (String, JSONObject) -> Any?).invoke("item", query) as JSONObject
        // A link that already exists, or was deleted, is left alone without any write.
        if (item.has("item") || item.optString("outcome") == "deleted") return
        // Any outcome other than not found stops here with the message shown, so capture is sent
        // only for confirmed absent items.
        check(item.optString("outcome") == "notFound") { "Could not check this link in the library." }
        // Reuses the same query object, so the request holds the id together with url and title.
        val what = query.put("url", url).put("title", title)
        (secondary as suspend (String, JSONObject) -> Any?).invoke("capture", what)
    }

    /**
     * Throws with the message shown when the stored revision differs from the target's. Otherwise
     * it adds the named head to the request. Head "activity" goes under "expectActivity" and any
     * other head under "expect", so "state" becomes expect = heads.state.
     */
    suspend fun buildExpectPayload(
        target: ItemRevision,
        head: String,
    ): JSONObject {
        val query = JSONObject().put("id", target.id)
        val result = (primary as suspend (String, JSONObject) -> Any?).invoke("item", query) as JSONObject
        check(result.getJSONObject("item").getString("revision") == target.revision) {
            "This item changed. Review it again."
        }
        return query.put(
            if (head == "activity") "expectActivity" else "expect",
            result.getJSONObject("heads").get(head)
        )
    }

    suspend fun deleteActivity(target: ItemRevision) {
        // The request carries the target id and "expectActivity", so a changed item blocks the
        // delete in buildExpectPayload.
        val item = buildExpectPayload(target, "activity")
        (secondary as suspend (String, JSONObject) -> Any?).invoke("delete", item)
    }

    /**
     * Returns null when the item has no url. A missing item makes fetchItem throw instead.
     */
    suspend fun getSourceUrl(id: String): String? {
        val itemValue = fetchItem(id)
        val item = itemValue.getJSONObject("item")
        return item.optStringOrNull("url")
    }
}

/** The library client of [session]. */
internal fun libraryClient(session: ColophonSession): ItemSync = openRepository(session)

/** The session's library client. */
internal val ColophonSession.itemSyncFor: ItemSync get() = libraryClient(this)

/** The session's library client, as the reader's article store. */
internal fun ColophonSession.articleStore(): ItemSync = libraryClient(this)
