/*
 * Fetches an article page over HTTPS, following redirects by hand so that every hop passes the
 * same URL and host checks before any request is sent. Each pass of the loop validates `current`,
 * records it in `finalUrls` and sends one request. A redirect response replaces `current` with the
 * resolved Location. A 2xx HTML or XHTML response is read into memory, at most 5,000,000 bytes,
 * and returned with its content type and every URL visited.
 */
package app.reader

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.URI
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

internal class ArticleFetcher(private val url: String) {
    suspend operator fun invoke(): FetchedPage {
        // The raw string is checked before parsing, so credentials written in the URL are rejected
        // even if the parsed form would hide them.
        require(url.length <= 8192 && URI(url).rawUserInfo == null)
        var current = url.toHttpUrl()
        val finalUrls = ArrayList<String>()
        // Allows at most six requests: the first one plus five followed redirects. A sixth
        // redirect response ends the loop and reaches the throw below.
        repeat(6) {
            val host = current.host
            require(current.isHttps && current.port == 443 &&
                    current.username.isEmpty() && current.password.isEmpty())
            require(
                current.toString().length <= 8192 &&
                        !host.endsWith(".") &&
                        (host.contains('.') || host.contains(':'))
            )
            require(
                HostGuard.localSuffixes.none { host.endsWith(it) }
            )
            // Literal IP hosts must point to a public address.
            if (host.contains(':') || host.all { it.isDigit() || it == '.' }) {
                require(HostGuard.isPublicAddress(InetAddress.getByName(host)))
            }
            // Stops redirect loops: a URL already requested fails the check with
            // IllegalStateException. `add` returns true only for a new entry.
            check(current.toString() !in finalUrls && finalUrls.add(current.toString()))
            val response = HostGuard.client.newCall(
                Request.Builder()
                    .url(current)
                    .header("Accept", "text/html, application/xhtml+xml")
                    .header("User-Agent", "Tawny")
                    .build()
            ).execute()
            response.use {
                // Redirect codes skip this block and go on to the Location handling. Any other
                // code outside 200..299 fails the check.
                if (response.code !in listOf(301, 302, 303, 307, 308)) {
                    check(response.code in 200..299)
                    val body = requireNotNull(response.body)
                    val type = requireNotNull(body.contentType())
                    check(
                        (type.type == "text" && type.subtype == "html") ||
                                (type.type == "application" && type.subtype == "xhtml+xml")
                    )
                    // `contentLength` is -1 when the size is unknown, so such a body passes here.
                    // The streaming cap below still enforces the limit.
                    check(body.contentLength() <= 5_000_000L)
                    return FetchedPage(
                        type.toString(),
                        finalUrls.toList(),
                        body.byteStream().use { input ->
                            val out = ByteArrayOutputStream()
                            val buf = ByteArray(16 * 1024)
                            while (true) {
                                val n = input.read(buf)
                                if (n == -1) break
                                // With 4,990,000 bytes already buffered, a full 16,384-byte read
                                // would reach 5,006,384 and throws before anything is written.
                                if (out.size() + n > 5_000_000) throw IOException("Article too large")
                                out.write(buf, 0, n)
                            }
                            out.toByteArray()
                        }
                    )
                }
                val location = requireNotNull(response.header("Location"))
                check(location.length <= 8192 && URI(location).rawUserInfo == null)
                // A relative Location such as "/a" resolves against the current host; an
                // unparseable one gives null and fails. The new URL is validated at the top of the
                // next iteration.
                current = requireNotNull(current.resolve(location))
            }
        }
        throw IOException("Too many publisher redirects")
    }
}
