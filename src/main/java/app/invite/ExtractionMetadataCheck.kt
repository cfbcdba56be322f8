package app.invite

import org.json.JSONObject
import kotlin.jvm.internal.Ref

internal class ExtractionMetadataCheck(
    private val documentId: String,
    private val digestRef: Ref.ObjectRef<String?>
) {
    // Stores the metadata digest only for this document's version 1 HTML extraction; other entries are skipped.
    fun run(json: JSONObject) {
        // getString and getInt throw JSONException on a missing key, so incomplete entries fail
        // instead of being skipped.
        if (
            json.getString("id") == documentId &&
                json.getString("mediaType") == "text/html" &&
                json.getInt("extractionVersion") == 1
        ) {
            json.getJSONObject("metadata").let { metadata ->
                if (metadata.getString("mediaType") == "application/json") {
                    // A later matching entry overwrites an earlier digest.
                    digestRef.element = metadata.getString("digest")
                }
            }
        }
    }
}
