/*
 * Gives the inbox's entry collection for the key a callback that imports each row on the main
 * dispatcher.
 */
package app.reader

import kotlinx.coroutines.CoroutineScope

internal class InboxImportCoroutine(
    private val source: ShareInbox,
    private val key: String,
    private val loader: RecordImportCoroutine,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.collectEntries(key, ImportOnMainCoroutine(loader))
    }
}
