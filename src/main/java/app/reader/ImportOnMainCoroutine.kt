package app.reader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImportOnMainCoroutine(
    private val loader: RecordImportCoroutine,
) : suspend (SessionRecord) -> Unit {
    override suspend operator fun invoke(item: SessionRecord) {
        // Each record loads on the main dispatcher, immediately if it is already running there.
        withContext(Dispatchers.Main.immediate, ImportRecordBlock(loader, item))
    }
}
