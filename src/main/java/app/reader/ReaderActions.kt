package app.reader

import app.library.ItemSync
import app.library.libraryClient
import com.jallaza.colophon.session.ColophonSession

/** The library client an annotation action of [model] writes through: [session]'s. */
internal fun annotationClient(model: ShareInboxViewModel, session: ColophonSession): ItemSync = libraryClient(session)

/** Drops [model]'s pairing state (see [ShareInboxViewModel.reset]). */
internal fun reset(model: ShareInboxViewModel) = model.reset()
