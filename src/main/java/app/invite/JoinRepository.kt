package app.invite

import android.app.Activity
import android.content.Context
import android.util.AtomicFile
import com.jallaza.colophon.ControllerRole
import com.jallaza.colophon.session.AsyncKeyProvider
import com.jallaza.colophon.session.ColophonJoin
import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.HomeConfiguration
import com.jallaza.colophon.session.JoinHistory
import com.jallaza.colophon.session.SessionConfiguration
import java.io.File
import java.io.FileNotFoundException
import java.security.KeyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import org.jallaza.colophon.keys.CredentialManagerAdapter
import org.jallaza.colophon.keys.CredentialManagerPasskeys
import org.jallaza.colophon.keys.PasskeyProvider
import org.jallaza.colophon.keys.appPasskeyOrigins
import org.jallaza.colophon.session.AndroidSession
import org.jallaza.colophon.session.PasskeyController

/**
 * Join with a Credential Manager-backed owner passkey for the relying
 * party `host`; the accepted passkey origins are the app's own plus
 * `https://host`.
 */
suspend fun InviteStore.joinWithPasskey(
    raw: String,
    activity: Activity,
    host: String,
): ColophonSession {
    val invite = withContext(Dispatchers.IO) {
        acceptInvite(raw)
    }
    val adapter = CredentialManagerAdapter(activity)
    val colophon = toJoin(invite)
    val summary = colophon.readHistoryWithPasskey(
        CredentialManagerPasskeys(host, adapter),
        invite.ownerId,
    )
    // The approving passkey must hold APPROVE and its own slot.
    check(
        summary.signerController.roles.contains(ControllerRole.APPROVE) &&
            summary.signerController.ownSlot,
    )

    val request = colophon.request()
    withContext(Dispatchers.IO) {
        colophon.importSummary(summary)
    }

    val provider = PasskeyController(
        PasskeyProvider.restore(
            summary.signer.registrationDescriptor(),
            adapter,
        ),
        appPasskeyOrigins(activity) + "https://$host",
    )
    val session = ColophonSession(buildConfiguration(invite, provider))
    try {
        session.restore()
        check(session.libraryId == invite.libraryId)
        // Approval must come from the same member the join request belongs to.
        check(session.memberId == colophon.memberId())
        session.approveOwnRequest(request)
        var admitted = false
        // Up to three sync rounds until the history reports the admission.
        for (attempt in 1..3) {
            session.syncNow()
            val history = colophon.fetchHistory()
            if (history is JoinHistory.Admitted) {
                admitted = true
                break
            }
        }
        // After three syncs without Admitted this throws and leaves the pending invite for a
        // retry or cleanUp.
        check(admitted)
    } finally {
        // NonCancellable lets close still run when the coroutine is cancelled.
        withContext(NonCancellable) { session.close() }
    }
    // The joined file is written before the pending one is deleted. The returned session
    // restores with OwnerRequiredKeyProvider, not the passkey.
    return withContext(Dispatchers.IO) {
        writeText(joinedFile, raw)
        pendingFile.delete()
        openSession(parseInvite(raw))
    }
}

fun InviteStore.toJoin(invite: JoinInvite): ColophonJoin =
    ColophonJoin(
        configuration = buildConfiguration(invite, OwnerRequiredKeyProvider.INSTANCE),
        libraryId = invite.libraryId,
        homeId = invite.endpoint,
        seq = invite.seq,
        headId = invite.headId,
    )
