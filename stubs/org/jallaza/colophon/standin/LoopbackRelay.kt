// Stands in for the Colophon relay server (cannot be had here): a small HTTP relay on the loopback interface,
// on the JDK's com.sun.net.httpserver, serving the requests RelayClient makes from what was put into it:
//   GET  <prefix>/objects/<path>   the stored bytes, or 404
//   PUT  <prefix>/objects/<path>   X-Content-SHA256 must match the body (and a blob's name); If-None-Match: *
//                                  stores if absent (201, 200 when the same bytes are there, 409 otherwise);
//                                  If-Match: <digest> replaces a live path holding that digest (201, else 412)
//   GET  <prefix>/changes?cursor=&limit=&wait=&ns=   the change feed after a cursor "<epoch>:<seq>", long-polled
//                                  up to wait seconds; 410 for a cursor of another epoch or beyond the feed.
// Every prefix is its own library. State lives in memory for the life of the server. Started by the tests and
// the start command (LoopbackRelay.start(), or main with a port to run it alone); the app reaches it through the
// relay endpoint URL it is given.
package org.jallaza.colophon.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.jallaza.colophon.BlobPath
import org.jallaza.colophon.RecordPath
import org.jallaza.colophon.sha256Hex
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LoopbackRelay private constructor(private val server: HttpServer) {
    /** The relay endpoint URL of the library [library]. */
    fun url(library: String): String = "http://127.0.0.1:${server.address.port}/$library"

    fun stop() = server.stop(0)

    /** One library's objects and change feed. */
    private class Library {
        val epoch: String = UUID.randomUUID().toString()
        val lock = ReentrantLock()
        val grown = lock.newCondition()
        val objects = HashMap<String, ByteArray>()
        val digests = HashMap<String, String>()
        /** Entry n of the feed is sequence number n + 1: the path and the digest it took. */
        val feed = ArrayList<Pair<String, String>>()
    }

    private val libraries = HashMap<String, Library>()

    private fun library(prefix: String): Library = synchronized(libraries) { libraries.getOrPut(prefix) { Library() } }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath
            val objects = path.indexOf("/objects/")
            when {
                objects >= 0 && exchange.requestMethod == "GET" ->
                    get(exchange, library(path.substring(0, objects)), path.substring(objects + 9))
                objects >= 0 && exchange.requestMethod == "PUT" ->
                    put(exchange, library(path.substring(0, objects)), path.substring(objects + 9))
                path.endsWith("/changes") && exchange.requestMethod == "GET" ->
                    changes(exchange, library(path.removeSuffix("/changes")))
                else -> reply(exchange, 404)
            }
        } catch (error: Exception) {
            reply(exchange, 500, (error.message ?: "error").encodeToByteArray())
        } finally {
            exchange.close()
        }
    }

    private fun get(exchange: HttpExchange, library: Library, path: String) {
        val bytes = library.lock.withLock { library.objects[path] }
        if (bytes == null) reply(exchange, 404) else reply(exchange, 200, bytes)
    }

    private fun put(exchange: HttpExchange, library: Library, path: String) {
        val body = exchange.requestBody.readBytes()
        val digest = sha256Hex(body)
        val blob = path.startsWith("blobs/")
        val valid = runCatching { if (blob) BlobPath.validate(path) else RecordPath.validate(path) }.isSuccess
        if (!valid || exchange.requestHeaders.getFirst("X-Content-SHA256") != digest || blob && path != "blobs/$digest") {
            return reply(exchange, 400)
        }
        val expected = exchange.requestHeaders.getFirst("If-Match")
        val status = library.lock.withLock {
            val current = library.digests[path]
            when {
                current == digest -> 200
                expected == null && current != null -> 409
                expected != null && (!RecordPath.isReplaceable(path) || current != expected) -> 412
                else -> {
                    library.objects[path] = body
                    library.digests[path] = digest
                    library.feed += path to digest
                    library.grown.signalAll()
                    201
                }
            }
        }
        reply(exchange, status)
    }

    private fun changes(exchange: HttpExchange, library: Library) {
        val query = parameters(exchange.requestURI.rawQuery)
        val limit = query["limit"]?.firstOrNull()?.toIntOrNull()?.coerceIn(1, 1000) ?: 1000
        val waitSeconds = query["wait"]?.firstOrNull()?.toIntOrNull()?.coerceIn(0, 30) ?: 0
        val namespaces = query["ns"].orEmpty()
        val cursor = query["cursor"]?.firstOrNull()
        val body = library.lock.withLock {
            val start = if (cursor == null) 0 else {
                val seq = cursor.substringAfter(':').toIntOrNull()
                if (cursor.substringBefore(':') != library.epoch || seq == null || seq < 0 || seq > library.feed.size) {
                    return reply(exchange, 410)
                }
                seq
            }
            val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(waitSeconds.toLong())
            var entries = ArrayList<Pair<String, String>>()
            var seq = start
            while (true) {
                entries = ArrayList()
                seq = start
                while (seq < library.feed.size && entries.size < limit) {
                    val entry = library.feed[seq++]
                    if (inNamespaces(entry.first, namespaces)) entries += entry
                }
                val left = deadline - System.nanoTime()
                if (entries.isNotEmpty() || left <= 0) break
                library.grown.awaitNanos(left)
            }
            buildString {
                append("{\"entries\":[")
                append(entries.joinToString(",") { "{\"path\":\"${it.first}\",\"sha256\":\"${it.second}\"}" })
                append("],\"cursor\":\"${library.epoch}:$seq\",\"more\":${seq < library.feed.size}}")
            }
        }
        reply(exchange, 200, body.encodeToByteArray())
    }

    /** Namespaced records are `<namespace>/...`; authority, requests and blobs belong to every namespace. */
    private fun inNamespaces(path: String, namespaces: List<String>): Boolean {
        val first = path.substringBefore('/')
        return namespaces.isEmpty() || first in namespaces || first == "authority" || first == "requests" || first == "blobs"
    }

    private fun parameters(query: String?): Map<String, List<String>> =
        query.orEmpty().split('&').filter { it.isNotEmpty() }.groupBy(
            { URLDecoder.decode(it.substringBefore('='), "UTF-8") },
            { URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") },
        )

    private fun reply(exchange: HttpExchange, status: Int, body: ByteArray = ByteArray(0)) {
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    }

    companion object {
        /** Starts a relay on 127.0.0.1:[port] (0: any free port). */
        fun start(port: Int = 0): LoopbackRelay {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val relay = LoopbackRelay(server)
            server.createContext("/") { relay.handle(it) }
            server.executor = Executors.newCachedThreadPool { runnable ->
                Thread(runnable, "loopback-relay").apply { isDaemon = true }
            }
            server.start()
            return relay
        }
    }
}

/** Runs a relay alone on 127.0.0.1:<args[0]> (default 8787) until the process ends. */
fun main(args: Array<String>) {
    val relay = LoopbackRelay.start(args.firstOrNull()?.toInt() ?: 8787)
    println("relay at ${relay.url("<library>")}")
    Thread.currentThread().join()
}
