/*
 * Sends a reading.saved command with the payload serialized to a string against the observed
 * revision, then requests a sync. If checker returns false, check throws first.
 */
package app.invite

import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.DomainCommand
import com.jallaza.colophon.session.ObservedRevision
import org.json.JSONObject

internal class SaveCommandSender(
  private val checker: () -> Boolean,
  private val session: ColophonSession,
  private val revision: ObservedRevision,
) {
  suspend fun send(id: String, payload: JSONObject) {
    check(checker())
    session.perform(DomainCommand("reading.saved", id, payload.toString()), revision)
    session.requestSync()
  }
}
