package app.reader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadArticleCoroutine(
    private val loader: LibraryOpenCoroutine,
) : suspend (SessionRecord) -> Unit {
    override suspend operator fun invoke(item: SessionRecord) {
        // Each record loads on the main dispatcher, immediately if it is already running there.
        withContext(Dispatchers.Main.immediate, RefreshCoroutine(loader, item))
    }
}
