/*
 * Parses one saved-article record into a SavedRow and appends it to the shared list. site is the
 * URL's host, or empty when url is absent, unparsable or hostless.
 */
package app.invite

import storage.optionalString
import org.json.JSONObject
import java.net.URI

internal class SavedRowParser(private val out: MutableList<SavedRow>) {
  suspend fun parse(json: JSONObject) {
    val url = json.optionalString("url")
    out +=
      SavedRow(
        id = json.getString("id"),
        title = json.getString("title"),
        site = url?.let { runCatching { URI(it).host }.getOrDefault("") }.orEmpty(),
        revision = json.getString("revision"),
        url = url,
        retained = json.optString("sourceStatus") == "retained",
      )
  }
}
