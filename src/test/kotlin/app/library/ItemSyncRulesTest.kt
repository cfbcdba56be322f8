/*
 * Exercises two read rules through a scripted read function, with no writer. fetchAllRows follows
 * the next cursor page by page and refuses a cursor it has already used. HighlightCollector keeps
 * only the annotation versions whose anchor falls on whole characters of its passage.
 */
package app.library

import app.invite.ArticleHighlight
import app.invite.HighlightCollector
import app.invite.Passage
import app.invite.RetainedArticle
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemSyncRulesTest {
    /**
     * The write side is null, so only reads are exercised.
     */
    private fun client(read: suspend (String, JSONObject) -> Any?) = ItemSync(read, null)

    /**
     * A page as the client reads it: rows, each with an id, and next, which holds the following
     * page's cursor or JSON null at the end.
     */
    private fun page(vararg ids: String, next: String?) = JSONObject()
        .put("rows", JSONArray(ids.map { JSONObject().put("id", it) }))
        .put("next", next ?: JSONObject.NULL)

    @Test
    fun rowsArePagedByCursorAndARepeatedCursorIsRefused() = runBlocking<Unit> {
        val cursors = mutableListOf<String>()
        // The first request has no cursor, so optString gives the empty string, and that string
        // keys the first page.
        val pages = mapOf("" to page("a", "b", next = "c1"), "c1" to page("c", next = null))
        val client = client { _, query ->
            cursors += query.optString("cursor")
            pages.getValue(query.optString("cursor"))
        }
        val ids = mutableListOf<String>()
        client.fetchAllRows("items", JSONObject()) { ids += it.getString("id") }
        assertEquals(listOf("a", "b", "c"), ids)
        // There are exactly two requests: the cursor from page one is sent once, and the null next
        // ends the loop.
        assertEquals(listOf("", "c1"), cursors)

        // The start query already carries "same", and every page points back to "same", so the
        // client throws instead of looping.
        val looping = client { _, _ -> page("a", next = "same") }
        assertThrows(IllegalStateException::class.java) {
            runBlocking { looping.fetchAllRows("items", JSONObject().put("cursor", "same")) {} }
        }
    }

    @Test
    fun highlightsKeepOnlyVersionsAnchoredInAPassage() = runBlocking<Unit> {
        // "a😀b": index 2 falls between the two halves of the emoji.
        val article = RetainedArticle("item", "src", "Title", null, arrayListOf(Passage("p1", "a\uD83D\uDE00b", 0)))
        val anchors = mapOf(
            "fits" to JSONObject().put("kind", "text").put("passageID", "p1").put("startUTF16", 1).put("lengthUTF16", 2).put("quote", "\uD83D\uDE00"),
            "splits" to JSONObject().put("kind", "text").put("passageID", "p1").put("startUTF16", 2).put("lengthUTF16", 2).put("quote", "\uDE00b"),
        )
        // Answers each revision listed in heads with its own anchor and a note, looked up by the
        // revision id.
        val client = client { name, query ->
            assertEquals("annotation", name)
            JSONObject().put("current", JSONObject().put("anchor", anchors.getValue(query.getString("revision"))).put("text", "note"))
        }
        val sink = mutableListOf<ArticleHighlight>()
        HighlightCollector(article, sink, client).collect(
            JSONObject().put("source", "src").put("deleted", false).put("thread", "t")
                .put("heads", JSONArray(listOf("fits", "splits"))).put("headCount", 2),
        )
        // "fits" spans indices 1 to 3, the whole surrogate pair. "splits" starts at index 2,
        // between the two halves, so it is dropped.
        assertEquals(listOf("fits"), sink.single().versions.map { it.id })
        // headCount is 2 but only one version is kept, so the highlight reports itself as
        // incomplete.
        assertEquals(false, sink.single().isComplete())
    }
}
