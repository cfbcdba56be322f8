package app.reader

import kotlinx.coroutines.CoroutineScope

/**
 * Block for withContext that runs the loader on one record.
 */
internal class ImportRecordBlock(
    private val loader: RecordImportCoroutine,
    private val item: SessionRecord,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loader(item)
    }
}
