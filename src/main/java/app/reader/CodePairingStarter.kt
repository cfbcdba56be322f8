/*
 * Starts code pairing. It clears the store, stores the first eight characters of the parsed
 * invitation code, in capitals, as the library code, and then compresses the invitation on the IO
 * dispatcher into the pairing token.
 */
package app.reader

import app.invite.RequestCompressor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class CodePairingStarter(
    private val viewModel: ShareInboxViewModel,
) {
    public suspend fun run() {
        this.viewModel.store.cleanUp()
        var inviteCode = this.viewModel.store.parseInvite(this.viewModel.getInvitation()).code
        var code = inviteCode.take(8).uppercase()

        this.viewModel.libraryCode = code
        var invitation = this.viewModel.getInvitation()
        var request = withContext(Dispatchers.IO, RequestCompressor(this.viewModel.store, invitation))
        this.viewModel.pairingToken = request
    }
}
