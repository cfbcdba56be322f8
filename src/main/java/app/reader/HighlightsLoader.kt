/*
 * Loads a book's highlight rows through the view model, clearing the shared status on success or
 * setting an error message.
 */
package app.reader

import androidx.compose.runtime.MutableState
import app.invite.RetainedArticle
import com.jallaza.colophon.session.ColophonSession
import java.util.concurrent.CancellationException

/**
 * Cancellation is rethrown rather than reported as a load failure.
 */
class HighlightsLoader(private val loader: ShareInboxViewModel, private val session: ColophonSession, private val book: RetainedArticle, private val status: MutableState<String>) { suspend fun load() { try { loader.loadHighlightRows(session, book); status.value = "" } catch (ce: CancellationException) { throw ce } catch (e: Exception) { status.value = "Could not load highlights." } } }
