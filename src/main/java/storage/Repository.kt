package storage

import app.invite.SaveCommandSender
import app.library.ItemSync
import com.jallaza.colophon.session.ColophonSession
import org.json.JSONObject

/**
 * The library client over [session]'s "reading.saved" namespace: reads are queries, writes are
 * commands performed against the revision observed now, each after [checker] still holds.
 */
internal fun openCheckedRepository(session: ColophonSession, checker: () -> Boolean): ItemSync {
    val read: suspend (String, JSONObject) -> Any? = { name, json ->
        JSONObject(session.query("reading.saved", name, json.toString()))
    }
    val write: suspend (String, JSONObject) -> Any? =
        SaveCommandSender(checker, session, session.observedRevision)::send
    return ItemSync(read, write)
}

/** The library client over [session] with no check before its writes. */
internal fun openRepository(session: ColophonSession): ItemSync = openCheckedRepository(session) { true }
