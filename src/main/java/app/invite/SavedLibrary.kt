package app.invite

import app.library.libraryClient
import com.jallaza.colophon.session.ColophonSession
import kotlin.jvm.internal.Ref

/** The reader's reads and writes of the saved articles, through the session's library client. */
internal object SavedLibrary {
    /**
     * The page address of [row], from which its capture is fetched. A row the library does not hold yet (a link
     * from the share inbox) is captured first.
     */
    suspend fun tokenFor(session: ColophonSession, row: SavedRow): String? = libraryClient(session).run {
        row.url?.let { captureLink(row.id, it, row.title) }
        getSourceUrl(row.id)
    }

    /**
     * Reads the retained article of [row] from its selected source version, after refreshing the
     * session when [refresh] is set; null while the row has no selected source.
     */
    suspend fun openRow(session: ColophonSession, row: SavedRow, refresh: Boolean): RetainedArticle? {
        if (refresh) session.refresh()
        val metadata: SourceFetcher = { version ->
            val digest = Ref.ObjectRef<String?>()
            ExtractionMetadataCheck(version.getString("source"), digest).run(version.getJSONObject("manifest"))
            SavedBlobReader(session).read(requireNotNull(digest.element))
        }
        return libraryClient(session).loadVersions(row.id, metadata) as RetainedArticle?
    }

    /** Saves [place] as the article's reading position; unless [force], only when it moved. */
    suspend fun savePlace(session: ColophonSession, article: RetainedArticle, place: ReadingPlace, force: Boolean) {
        val client = libraryClient(session)
        if (!force && client.findPassage(article) == place) return
        client.setPosition(article, place)
    }

    /** How far [row] is read: the passages before its reading place over all its passages; null without a place. */
    suspend fun progress(session: ColophonSession, row: SavedRow): Double? {
        val article = openRow(session, row, false) ?: return null
        val place = libraryClient(session).findPassage(article) ?: return null
        return article.passages.indexOfFirst { it.id == place.passageId }.toDouble() / article.passages.size
    }

    /** The rows of [shelf]. */
    suspend fun loadRows(session: ColophonSession, shelf: ShelfType): List<SavedRow> {
        val rows = ArrayList<SavedRow>()
        val parser = SavedRowParser(rows)
        libraryClient(session).fetchShelfItems(shelf).forEach { parser.parse(it) }
        return rows
    }

    /** The ids of [rows] that have a reading position in their selected source. */
    suspend fun seenIds(session: ColophonSession, rows: List<SavedRow>): Set<String> {
        val client = libraryClient(session)
        return rows.filter { client.isPositionSelected(it.id) }.mapTo(HashSet()) { it.id }
    }

    /** The highlights of [article]. */
    suspend fun loadArticle(session: ColophonSession, article: RetainedArticle): List<ArticleHighlight> {
        val highlights = ArrayList<ArticleHighlight>()
        val client = libraryClient(session)
        val collector = HighlightCollector(article, highlights, client)
        client.fetchAnnotations(article).forEach { collector.collect(it) }
        return highlights
    }
}
