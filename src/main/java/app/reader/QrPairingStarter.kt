/*
 * Starts a QR pairing: it clears old state, generates a pairing and a request token on the IO
 * dispatcher, then publishes a base64url commitment, the pairing and the token on the view model.
 */
package app.reader

import app.invite.JoinWithKeys
import app.invite.RequestCompressor
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class QrPairingStarter(
    private val owner: ShareInboxViewModel,
) {
    suspend operator fun invoke() {
        // Cleanup and reset run before new keys are taken, so the previous pairing state does not
        // survive.
        owner.store.cleanUp()
        owner.reset()
        val key = owner.pairingKey()
        val pairing = withContext(Dispatchers.IO) {
            JoinWithKeys(owner.store, key).generate()
        }
        var ownTransferred = false
        try {
            val requestKey = owner.pairingKey()
            val token = withContext(Dispatchers.IO) {
                RequestCompressor(owner.store, requestKey).generate()
            }
            val commitment = pairing.commitment()
            // URL-safe alphabet with no '=' padding; a 32-byte commitment would become 43
            // characters.
            val url = Base64.getUrlEncoder().withoutPadding().encodeToString(commitment)
            owner.pairingUrl = url
            owner.pairing = pairing
            owner.pairingToken = token
            // Set only after all three fields are assigned. If the token or the commitment throws,
            // `finally` closes the pairing.
            ownTransferred = true
        } finally {
            // The pairing is only released here if the view model did not take it over.
            if (!ownTransferred) pairing.close()
        }
    }
}
