/*
 * Turns one highlight-thread JSON record into an ArticleHighlight and appends it to the shared
 * sink. Records for another source and deleted records are ignored. For each head revision it
 * reads the annotation from the store and keeps only versions with text anchors that match one of
 * the article's passages.
 */
package app.invite

import app.library.ItemSync
import org.json.JSONObject

internal class HighlightCollector(
    private val retainedArticle: RetainedArticle,
    private val sink: MutableList<ArticleHighlight>,
    private val store: ItemSync,
) {

    suspend fun collect(json: JSONObject) {
        val source = json.getString("source")
        if (source != retainedArticle.source) return
        if (json.getBoolean("deleted")) return
        val thread = json.getString("thread")
        val heads = json.getJSONArray("heads").let { array ->
            List(array.length()) { index -> array.getString(index) }
        }
        val versions = heads.mapNotNull { revision ->
            val envelope = store.read("annotation", JSONObject().put("thread", thread).put("revision", revision))
            // A head whose envelope has no current value is dropped, so versions can be shorter
            // than heads and isComplete then returns false.
            val current = envelope.optJSONObject("current") ?: return@mapNotNull null
            val anchorJson = current.getJSONObject("anchor")
            val anchor = if (anchorJson.getString("kind") == "text") {
                HighlightAnchor(
                    passageId = anchorJson.getString("passageID"),
                    start = anchorJson.getInt("startUTF16"),
                    length = anchorJson.getInt("lengthUTF16"),
                    quote = anchorJson.getString("quote"),
                )
            } else null
            // Only versions anchored in one of the article's passages are kept.
            if (anchor == null || retainedArticle.passages.none(anchor::matchesPassage)) null
            else HighlightVersion(revision, anchor, current.getString("text"), retainedArticle)
        }
        // A thread with no usable version is never added, and headCount is taken from the record
        // rather than counted.
        if (versions.isEmpty()) return
        sink.add(
            ArticleHighlight(
                thread = thread,
                heads = heads,
                versions = versions,
                headCount = json.getInt("headCount"),
            ),
        )
    }
}
