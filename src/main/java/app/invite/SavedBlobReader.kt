/*
 * Fetches the bytes of the reading.saved blob with the given id from the session.
 */
package app.invite

import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.blobData

internal class SavedBlobReader(private val session: ColophonSession) {
  suspend fun read(id: String): ByteArray = session.blobData("reading.saved", id, 16777216L)
}
