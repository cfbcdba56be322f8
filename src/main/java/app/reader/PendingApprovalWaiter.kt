/*
 * Runs MediumWriteJob on the IO dispatcher and stores the session it returns on the model.
 */
package app.reader

import app.invite.MediumWriteJob
import com.jallaza.colophon.session.ColophonSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PendingApprovalWaiter(
    private val owner: ShareInboxViewModel,
) : ButtonActionLambda {
    override suspend fun run() {
        // Throws IllegalStateException unless pairing is open with a non-empty token.
        check(owner.isPairingOpen() && owner.pairingToken.length > 0)
        val invitation = owner.invitation
        val store = owner.store
        val session: ColophonSession? = withContext(Dispatchers.IO, MediumWriteJob(store, invitation))
        owner.session = session
        // A null result leaves a waiting message.
        if (owner.session == null) owner.setMessageLine("Waiting for approval on your other device.")
    }
}
