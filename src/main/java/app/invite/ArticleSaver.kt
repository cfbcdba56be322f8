/*
 * Stores an article's original HTML and metadata as durable blobs, then records a source for the
 * item with a JSON payload that references both blobs through blobToJson. A false result from
 * checker before any step throws IllegalStateException, and an item whose source is already
 * selected is skipped.
 */
@file:JvmName("ArticleSaver")

package app.invite

import com.jallaza.colophon.session.ColophonBlob
import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.SessionError
import com.jallaza.colophon.session.putBlob
import org.json.JSONException
import org.json.JSONObject
import storage.openCheckedRepository
import storage.openRepository

@Throws(JSONException::class)
fun blobToJson(blob: ColophonBlob): JSONObject = JSONObject()
  .put("digest", blob.digest)
  .put("mediaType", blob.mediaType)
  .put("size", blob.size)

/**
 * Store article bytes durably before recording the source.
 */
suspend fun finalSave(
  session: ColophonSession,
  item: String,
  id: String,
  url: String,
  capturedAt: String,
  originalHtml: ByteArray,
  metadataJson: ByteArray,
  checker: () -> Boolean,
) {
  check(checker())
  val store = openRepository(session)
  // Nothing to do when the store already has this source.
  if (store.isSourceSelected(item)) return
  check(checker())
  val original = putBlob(session, originalHtml, "reading.saved", "text/html", "$item/original", durable = true)
  check(checker())
  val metadata = putBlob(session, metadataJson, "reading.saved", "application/json", "$item/metadata", durable = true)
  // coverage and extractionVersion are fixed values, and every attempt below sends this same
  // payload object.
  val payload = JSONObject()
    .put("capturedAt", capturedAt)
    .put("coverage", "complete")
    .put("extractionVersion", 1)
    .put("id", id)
    .put("mediaType", "text/html")
    .put("metadata", blobToJson(metadata))
    .put("original", blobToJson(original))
    .put("origin", JSONObject().put("kind", "web").put("url", url))
  // A stale revision is retried; the last attempt lets any failure through.
  repeat(3) {
    try {
      // A new checked repository is opened on each attempt instead of reusing store.
      openCheckedRepository(session, checker).selectSource(item, id, payload)
      return
    } catch (error: SessionError.StaleRevision) {
      // try again
    }
  }
  // This line runs only after three stale-revision failures, and this fourth attempt lets any
  // error, stale or not, reach the caller.
  openCheckedRepository(session, checker).selectSource(item, id, payload)
}
