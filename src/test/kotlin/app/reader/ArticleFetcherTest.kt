/*
 * Starts one HTTPS server on the loopback address for the whole class, using a certificate made by
 * keytool for the host name the tests fetch, and points the fetcher at it through system
 * properties. /start redirects to /article, which serves a fixed page, and every other path
 * redirects to itself, which makes an endless loop. The tests check that a redirect is followed
 * and every URL of the chain recorded, and that plain HTTP, local names and redirect loops are
 * refused.
 */
package app.reader

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Test

/** The page fetch of "Save a link" against an HTTPS server on this machine, reached through tawny.reader.pageServer. */
class ArticleFetcherTest {
    companion object {
        private val page = "<html><head><title>Tide tables</title></head><body><h1>Tides</h1><p>Twice a day.</p></body></html>"
        private lateinit var server: HttpsServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // keytool runs in this temporary directory, so the keystore and the certificate file
            // it writes land there.
            val dir = Files.createTempDirectory("pages").toFile()
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            // Each keytool call must exit with 0; otherwise check throws and setup for the class
            // fails.
            fun run(vararg args: String) = check(ProcessBuilder(keytool, *args).directory(dir).inheritIO().start().waitFor() == 0)
            // The subject alternative name is the host used in the test URLs, so the certificate
            // the server presents names that host.
            run("-genkeypair", "-alias", "page", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=pages.example.org",
                "-ext", "SAN=dns:pages.example.org", "-validity", "2", "-keystore", "server.p12", "-storetype", "PKCS12",
                "-storepass", "secret", "-keypass", "secret")
            run("-exportcert", "-rfc", "-alias", "page", "-keystore", "server.p12", "-storepass", "secret", "-file", "server.pem")
            val keys = KeyStore.getInstance("PKCS12").apply { FileInputStream(File(dir, "server.p12")).use { load(it, "secret".toCharArray()) } }
            val ssl = SSLContext.getInstance("TLS").apply {
                init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, "secret".toCharArray()) }.keyManagers, null, null)
            }
            // Port 0 lets the system pick a free port, which is read back from server.address
            // below. A backlog of 0 takes the system default.
            server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.httpsConfigurator = HttpsConfigurator(ssl)
            server.createContext("/") { exchange ->
                when (exchange.requestURI.path) {
                    "/article" -> {
                        val body = page.toByteArray()
                        exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
                        // The exact body length is sent with the headers, and the body written
                        // next matches it.
                        exchange.sendResponseHeaders(200, body.size.toLong())
                        exchange.responseBody.use { it.write(body) }
                    }
                    "/start" -> { exchange.responseHeaders.add("Location", "/article"); exchange.sendResponseHeaders(302, -1) }
                    else -> { exchange.responseHeaders.add("Location", exchange.requestURI.path); exchange.sendResponseHeaders(302, -1) }
                }
                // Closing the exchange ends every response, including the 302s sent with length
                // -1, which carry no body.
                exchange.close()
            }
            server.start()
            // The fetcher reaches the test host through this loopback port and trusts the PEM
            // certificate exported above.
            System.setProperty("tawny.reader.pageServer", "127.0.0.1:${server.address.port}")
            System.setProperty("tawny.reader.pageTrust", File(dir, "server.pem").path)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop(0)
    }

    @Test
    fun followsTheRedirectAndKeepsEveryUrlOfTheChain() = runBlocking {
        // ArticleFetcher is invoked as a function, and its result holds the content type, the URL
        // chain and the bytes.
        val fetched = ArticleFetcher("https://pages.example.org/start")()
        assertEquals("text/html; charset=utf-8", fetched.contentType)
        // finalUrls holds the start URL and then the redirect target, both under the test host
        // name.
        assertEquals(listOf("https://pages.example.org/start", "https://pages.example.org/article"), fetched.finalUrls)
        assertArrayEquals(page.toByteArray(), fetched.bytes)
    }

    @Test
    fun refusesPlainHttpLocalNamesAndRedirectLoops() {
        // Plain http is refused, as is a .local host, each with IllegalArgumentException. A
        // redirect loop instead ends in IllegalStateException, since /loop redirects to itself
        // every time.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { ArticleFetcher("http://pages.example.org/article")() } }
        assertThrows(IllegalArgumentException::class.java) { runBlocking { ArticleFetcher("https://printer.local/article")() } }
        assertThrows(IllegalStateException::class.java) { runBlocking { ArticleFetcher("https://pages.example.org/loop")() } }
    }
}
