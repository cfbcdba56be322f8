/*
 * Counts the share inbox entries whose record has no account. The scope argument is not used.
 */
package app.reader

import kotlinx.coroutines.CoroutineScope

internal class CountWaitingLinksCoroutine(
    private val owner: ShareInboxViewModel,
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        var count = 0
        owner.inbox.listEntryFiles().forEach { entry ->
            val record = try {
                ShareInbox.readEntry(entry)
            } catch (error: Throwable) {
                null
            }
            // Only records with no account are counted.
            if (record != null && record.account == null) count++
        }
        return count
    }
}
