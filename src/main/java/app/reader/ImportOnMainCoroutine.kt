/*
 * Runs one row import on the main dispatcher. Main.immediate skips the re-dispatch when the caller
 * is already on the main thread.
 */
package app.reader

import app.invite.SavedRow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImportOnMainCoroutine(
    private val loader: RecordImportCoroutine,
) : suspend (SavedRow) -> Unit {
    override suspend operator fun invoke(item: SavedRow) {
        withContext(Dispatchers.Main.immediate, ImportRecordBlock(loader, item))
    }
}
