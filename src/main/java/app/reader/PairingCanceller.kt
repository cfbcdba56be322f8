/*
 * Cleans up the model's store, then resets the model.
 */
package app.reader

internal class PairingCanceller(
    private val model: ShareInboxViewModel,
) : ButtonActionLambda {
    override suspend fun run() {
        model.store.cleanUp()
        reset(model)
    }
}
