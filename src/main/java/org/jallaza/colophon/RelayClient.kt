package org.jallaza.colophon

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Where a library's relay answers, e.g. `https://relay.example/libraries/<id>`. */
data class RelayEndpoint(val url: String)

/** Sends one HTTP request to a relay. */
interface RelayTransport {
    class Response(val status: Int, val body: ByteArray)

    @Throws(IOException::class)
    fun send(method: String, url: String, headers: Map<String, String>, body: ByteArray?, readTimeoutMillis: Int): Response
}

/** [RelayTransport] over java.net.HttpURLConnection. */
class HttpUrlConnectionTransport(private val connectTimeoutMillis: Int = 15_000) : RelayTransport {
    override fun send(
        method: String,
        url: String,
        headers: Map<String, String>,
        body: ByteArray?,
        readTimeoutMillis: Int,
    ): RelayTransport.Response {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = connectTimeoutMillis
            connection.readTimeout = readTimeoutMillis
            connection.useCaches = false
            for ((name, value) in headers) connection.setRequestProperty(name, value)
            if (body != null) {
                connection.doOutput = true
                connection.setFixedLengthStreamingMode(body.size)
                connection.outputStream.use { it.write(body) }
            }
            val status = connection.responseCode
            val stream = if (status >= 400) connection.errorStream else connection.inputStream
            return RelayTransport.Response(status, stream?.use { it.readBytes() } ?: ByteArray(0))
        } finally {
            connection.disconnect()
        }
    }
}

/**
 * The relay's protocol: `GET <url>/objects/<path>`, `PUT <url>/objects/<path>` that stores only if absent
 * (`If-None-Match: *`) or if the current digest matches (`If-Match`, replaceable paths), each checked against
 * `X-Content-SHA256`, and `GET <url>/changes` for the change feed from a cursor.
 */
class RelayClient(private val endpoint: RelayEndpoint, private val transport: RelayTransport) {
    enum class PutResult { CREATED, PRESENT, CONFLICT }

    /** One change: a path and its new digest, or its removal. */
    class Entry(val path: String, val sha256: String?, val deleted: Boolean)

    /** One page of the change feed; [more] when further pages follow at once. */
    class Changes(val entries: List<Entry>, val cursor: String?, val more: Boolean)

    /** The bytes at [path], or null when the relay does not hold it. */
    @Throws(IOException::class, RelayException::class)
    fun get(path: String): ByteArray? {
        val response = transport.send("GET", objectUrl(path), emptyMap(), null, TIMEOUT_MILLIS)
        return when (response.status) {
            200 -> response.body
            404 -> null
            else -> throw unexpected(response, path)
        }
    }

    /**
     * Stores [bytes] at [path] unless the relay already holds it. With [replacing], the digest the relay is
     * expected to hold, a replaceable path is overwritten only if it still holds that digest.
     */
    @Throws(IOException::class, RelayException::class)
    fun putIfAbsent(path: String, bytes: ByteArray, replacing: String? = null): PutResult {
        val headers = mapOf(
            "X-Content-SHA256" to sha256Hex(bytes),
            "Content-Type" to "application/octet-stream",
            if (replacing == null) "If-None-Match" to "*" else "If-Match" to replacing,
        )
        val response = transport.send("PUT", objectUrl(path), headers, bytes, TIMEOUT_MILLIS)
        return when (response.status) {
            201 -> PutResult.CREATED
            200, 204 -> PutResult.PRESENT
            409, 412 -> PutResult.CONFLICT
            else -> throw unexpected(response, path)
        }
    }

    /** Up to [limit] changes after [cursor] (from the start when null), waiting up to [waitSeconds] for one. */
    @Throws(IOException::class, RelayException::class)
    fun changes(cursor: String?, limit: Int, waitSeconds: Int = 0, namespaces: List<String> = emptyList()): Changes {
        val query = buildList {
            if (cursor != null) add("cursor=" + encode(cursor))
            add("limit=$limit")
            add("wait=$waitSeconds")
            for (namespace in namespaces) add("ns=" + encode(namespace))
        }.joinToString("&")
        val response = transport.send("GET", "${base()}/changes?$query", emptyMap(), null, TIMEOUT_MILLIS + waitSeconds * 1000)
        if (response.status == 410) throw RelayException.CursorReset()
        if (response.status != 200) throw unexpected(response, "changes")
        return try {
            val root = JsonParser(response.body.decodeToString()).parseValue() as Json.Obj
            val entries = (root.fields["entries"] as Json.Array).items.map {
                val entry = it as Json.Obj
                Entry(entry.string("path")!!, entry.string("sha256"), (entry.fields["deleted"] as? Json.Bool)?.value == true)
            }
            Changes(entries, root.string("cursor"), (root.fields["more"] as? Json.Bool)?.value == true)
        } catch (error: Exception) {
            throw RelayException.ProtocolViolation("Malformed change feed: ${error.message}")
        }
    }

    private fun base(): String = endpoint.url.trimEnd('/')

    private fun objectUrl(path: String): String = "${base()}/objects/$path"

    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    private fun unexpected(response: RelayTransport.Response, what: String): Exception =
        if (response.status >= 500) {
            IOException("Relay unavailable (HTTP ${response.status}) for $what")
        } else {
            RelayException.ProtocolViolation("Unexpected relay answer HTTP ${response.status} for $what")
        }

    private companion object {
        const val TIMEOUT_MILLIS = 30_000
    }
}
