// Stand-in for a Colophon home server (cannot be had here): a small HTTP server on the loopback
// interface (JDK com.sun.net.httpserver) that keeps each account's records in memory and answers
// the exchange passes of the engine stand-in (ColophonFfiStub):
//   POST <endpoint>/exchange/<account>            {"records":{path: base64}}  stores them, 200
//   GET  <endpoint>/exchange/<account>?after=<n>  {"records":{path: base64},"cursor":m}: what was
//                                                 stored after the n-th record, and the new cursor.
// Started by the tests and the start command (LoopbackHome.start()); devices reach it through the
// home endpoint URL they are given. LoopbackHome.startTls() serves the same over HTTPS, with a
// self-signed certificate for 127.0.0.1 (made with the JDK's keytool) that it has this process trust.
// Given host names (the invite's home, https://colophon-cloud.vendor.example/...), startTls(0, names)
// also answers for them: the certificate names them, and this process reaches them through a
// CONNECT tunnel on loopback (a ProxySelector for those names only) that ends at this home.
package com.jallaza.colophon.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

class LoopbackHome private constructor(private val server: HttpServer) {
    /** The endpoint devices are given for this home. */
    val endpoint: String get() = (if (server is HttpsServer) "https" else "http") + "://127.0.0.1:${server.address.port}"

    private var tunnel: ServerSocket? = null

    fun stop() {
        tunnel?.close()
        server.stop(0)
    }

    /** Routes HTTPS connections of this process to [names] through a CONNECT tunnel that ends at this home. */
    private fun answerFor(names: List<String>) {
        val listening = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        tunnel = listening
        val pool = Executors.newCachedThreadPool { Thread(it, "loopback-home-tunnel").apply { isDaemon = true } }
        pool.execute {
            while (!listening.isClosed) {
                val client = runCatching { listening.accept() }.getOrNull() ?: break
                pool.execute {
                    client.use {
                        val input = client.getInputStream()
                        // The CONNECT request's head, up to its blank line.
                        val head = StringBuilder()
                        while (!head.endsWith("\r\n\r\n")) head.append(input.read().takeIf { b -> b >= 0 }?.toChar() ?: return@use)
                        val target = head.lineSequence().first().split(' ').getOrNull(1)?.substringBefore(':')
                        if (!head.startsWith("CONNECT ") || target !in names) {
                            client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".toByteArray())
                            return@use
                        }
                        Socket(InetAddress.getLoopbackAddress(), server.address.port).use { upstream ->
                            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
                            val back = pool.submit { runCatching { upstream.getInputStream().copyTo(client.getOutputStream()) }; runCatching { client.shutdownOutput() } }
                            runCatching { input.copyTo(upstream.getOutputStream()) }
                            runCatching { upstream.shutdownOutput() }
                            // Both directions end before both sockets close.
                            runCatching { back.get() }
                        }
                    }
                }
            }
        }
        val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(), listening.localPort))
        val others = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.host in names && !listening.isClosed) listOf(proxy) else others?.select(uri) ?: listOf(Proxy.NO_PROXY)

            override fun connectFailed(uri: URI, address: SocketAddress, failure: IOException) {
                others?.connectFailed(uri, address, failure)
            }
        })
    }

    /** Per account, every record in the order it first arrived (a changed record arrives again). */
    private val logs = HashMap<String, ArrayList<Pair<String, String>>>()

    private fun handle(exchange: HttpExchange) {
        try {
            val account = exchange.requestURI.path.substringAfter("/exchange/", "").takeIf { it.isNotEmpty() && '/' !in it }
                ?: return reply(exchange, 404)
            when (exchange.requestMethod) {
                "POST" -> {
                    val records = JSONObject(String(exchange.requestBody.readBytes())).getJSONObject("records")
                    synchronized(logs) {
                        val log = logs.getOrPut(account) { ArrayList() }
                        for (path in records.keys()) {
                            val bytes = records.getString(path)
                            if (log.lastOrNull { it.first == path }?.second != bytes) log += path to bytes
                        }
                    }
                    reply(exchange, 200)
                }
                "GET" -> {
                    val after = exchange.requestURI.query.orEmpty().substringAfter("after=", "0").substringBefore('&').toIntOrNull() ?: 0
                    val body = synchronized(logs) {
                        val log = logs[account].orEmpty()
                        val records = JSONObject()
                        log.drop(after).forEach { records.put(it.first, it.second) }
                        JSONObject().put("records", records).put("cursor", log.size)
                    }
                    reply(exchange, 200, body.toString().toByteArray())
                }
                else -> reply(exchange, 405)
            }
        } catch (error: Exception) {
            reply(exchange, 400, (error.message ?: "bad request").toByteArray())
        } finally {
            exchange.close()
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, body: ByteArray = ByteArray(0)) {
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    }

    companion object {
        /** Starts a home on 127.0.0.1:[port] (0: any free port). */
        fun start(port: Int = 0): LoopbackHome {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            return serve(server)
        }

        /**
         * Starts a home over HTTPS on 127.0.0.1:[port], with a fresh self-signed certificate that
         * HTTPS connections of this process trust from then on.
         */
        fun startTls(port: Int = 0, names: List<String> = emptyList()): LoopbackHome {
            val password = "loopback".toCharArray()
            val file = File.createTempFile("loopback-home", ".p12").apply { delete(); deleteOnExit() }
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val made = ProcessBuilder(
                keytool, "-genkeypair", "-alias", "home", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "san=" + (listOf("ip:127.0.0.1") + names.map { "dns:$it" }).joinToString(","), "-storetype", "PKCS12", "-keystore", file.path,
                "-storepass", String(password), "-keypass", String(password),
            ).redirectErrorStream(true).start()
            val output = made.inputStream.readBytes()
            check(made.waitFor() == 0) { "keytool failed: " + String(output) }
            val keys = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, password) } }
            val serving = SSLContext.getInstance("TLS").apply {
                init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }.keyManagers, null, null)
            }
            val trusted = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                load(null, null)
                setCertificateEntry("loopback-home", keys.getCertificate("home"))
            }
            val trusting = SSLContext.getInstance("TLS").apply {
                init(null, TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }.trustManagers, null)
            }
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting.socketFactory)
            val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            server.httpsConfigurator = HttpsConfigurator(serving)
            return serve(server).also { if (names.isNotEmpty()) it.answerFor(names) }
        }

        private fun serve(server: HttpServer): LoopbackHome {
            val home = LoopbackHome(server)
            server.createContext("/") { home.handle(it) }
            server.executor = Executors.newCachedThreadPool { Thread(it, "loopback-home").apply { isDaemon = true } }
            server.start()
            return home
        }
    }
}

/** Runs a home alone on 127.0.0.1:<args[0]> (default 8788) until the process ends. */
fun main(args: Array<String>) {
    val home = LoopbackHome.start(args.firstOrNull()?.toInt() ?: 8788)
    println("home at ${home.endpoint}")
    Thread.currentThread().join()
}
