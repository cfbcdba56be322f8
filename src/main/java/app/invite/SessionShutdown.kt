/*
 * Wraps one session so its shutdown can be made as a suspending call.
 */
package app.invite

import com.jallaza.colophon.session.ColophonSession

private class SessionShutdown(private val session: ColophonSession) {
    suspend fun run() { session.shutdown() }
}
