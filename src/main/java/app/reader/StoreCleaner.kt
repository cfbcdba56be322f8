/*
 * Runs the view model store's cleanUp without taking the view model's mutex.
 */
package app.reader

class StoreCleaner(
    private val viewModel: ShareInboxViewModel,
) {
    suspend fun run() {
        this.viewModel.store.cleanUp()
    }
}
