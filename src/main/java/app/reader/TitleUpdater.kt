package app.reader

import app.invite.RequestCompressor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class TitleUpdater(
    private val viewModel: ShareInboxViewModel,
) {
    public suspend fun run() {
        this.viewModel.store.cleanUp()
        var authorFilter = this.viewModel.store.parseInvite(this.viewModel.getInvitation()).code
        var token = authorFilter.take(8).uppercase()

        // The message is published before the IO call below, so it shows while pairingToken is
        // still being fetched.
        this.viewModel.libraryCode = token
        var selectedId = this.viewModel.getInvitation()
        var authorScope = withContext(Dispatchers.IO, RequestCompressor(this.viewModel.store, selectedId))
        this.viewModel.pairingToken = authorScope
    }
}
