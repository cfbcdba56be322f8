package app.reader

/** A page as ArticleFetcher got it: its content type, every URL requested on the way (redirects included), the body. */
class FetchedPage(val contentType: String, val finalUrls: List<String>, val bytes: ByteArray)
