package app.reader

import android.text.Html
import app.invite.SavedRow
import org.json.JSONArray
import org.json.JSONObject

/** The captured source of a row: its version id (the capture's digest) and its metadata JSON. */
internal class SealedRow(val id: String, val payload: ByteArray)

/** Fetches the page at [url], the bytes that are stored as the row's original. */
internal suspend fun fetchPage(url: String): FetchedPage = ArticleFetcher(url)()

/**
 * Captures [page] for [row] and turns the captured HTML (a title, then one heading or paragraph per line) into the
 * metadata {"title", "passages": [{"id", "text", "level"}]}; a heading's level is its number, a paragraph's 0.
 */
internal suspend fun sealRow(page: FetchedPage, url: String, savedAt: String, row: SavedRow): SealedRow {
    val capture = PageCaptureFunction(page, url, page.finalUrls.lastOrNull() ?: url, row)()
    val html = capture.html.toString(Charsets.UTF_8)
    val title = Regex("<title>(.*?)</title>").find(html)?.groupValues?.get(1)?.let(::unescape)
    val passages = JSONArray()
    for (line in html.lineSequence()) {
        val match = Regex("^<(h[1-6]|p)>(.*)</\\1>$").find(line.trim()) ?: continue
        val tag = match.groupValues[1]
        passages.put(
            JSONObject()
                .put("id", "p${passages.length()}")
                .put("text", unescape(match.groupValues[2]))
                .put("level", if (tag == "p") 0 else tag.substring(1).toInt())
        )
    }
    val metadata = JSONObject().put("title", title?.ifEmpty { null } ?: row.title).put("passages", passages)
    return SealedRow(capture.digest, metadata.toString().toByteArray(Charsets.UTF_8))
}

private fun unescape(text: String): String = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString()
