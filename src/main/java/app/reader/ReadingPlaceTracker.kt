/*
 * Reports which passage of an article the reader is at, as the scrolled list's first visible item
 * index.
 */
package app.reader

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.invite.RetainedArticle

/**
 * load suspends until its coroutine is cancelled; snapshotFlow emits only when the index changes.
 */
class ReadingPlaceTracker(private val listState: LazyListState, private val book: RetainedArticle, private val loader: ShareInboxViewModel) { suspend fun load() = snapshotFlow { listState.firstVisibleItemIndex }.collect { loader.rememberVisiblePassage(book, it) } }
