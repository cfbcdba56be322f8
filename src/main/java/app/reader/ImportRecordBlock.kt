/*
 * Wraps a single-row import as a coroutine-scope block so that withContext can run it.
 */
package app.reader

import app.invite.SavedRow
import kotlinx.coroutines.CoroutineScope

internal class ImportRecordBlock(
    private val loader: RecordImportCoroutine,
    private val item: SavedRow,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loader(item)
    }
}
