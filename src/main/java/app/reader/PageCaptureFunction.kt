/*
 * Hands the fetched bytes and URLs to the native capture call. The reply string is split at its
 * first newline into a 64-character prefix and the HTML that follows. The native buffer is freed
 * whatever happens.
 */
package app.reader

import app.invite.SavedRow

internal class PageCaptureFunction(
    private val page: FetchedPage,
    private val requestedUrl: String,
    private val baseUrl: String,
    private val target: SavedRow
) {
    suspend operator fun invoke(): CaptureResult {
        val ptr = PageCaptureLibrary.readerNative.value.tawny_reader_capture(
            page.bytes,
            page.bytes.size,
            page.contentType,
            requestedUrl,
            page.finalUrls.joinToString("\n"),
            baseUrl,
            target.id
        )
        requireNotNull(ptr)
        try {
            val result = ptr.getString(0, "UTF-8")!!
            val split = result.indexOf('\n')
            // For the reply "<64 chars>\n<html>", split is 64, so the prefix is characters 0..63.
            check(split == 64)
            val html = result.substring(split + 1).toByteArray()
            // The limit applies to the HTML re-encoded as UTF-8, not to the native string length.
            check(html.size <= 16 * 1024 * 1024)
            return CaptureResult(result.substring(0, split), html)
        } finally {
            PageCaptureLibrary.readerNative.value.tawny_reader_free(ptr)
        }
    }
}
