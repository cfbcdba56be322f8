/*
 * Builds one shared HTTP client for page fetches that reaches only public hosts. It bypasses
 * proxies, never follows redirects or retries, caps each call at 15 seconds, and drops every
 * resolved address that isPublicAddress rejects. If the tawny.reader.pageServer property is set
 * when the object first loads, localPageServer replaces that resolver and socket setup, and it can
 * optionally trust a single PEM certificate.
 */
package app.reader

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketAddress
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.SocketFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import java.net.Proxy
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.OkHttpClient

internal object HostGuard {
    val localSuffixes = listOf(
        ".localhost",
        ".local",
        ".internal",
        ".home",
        ".lan",
        ".home.arpa",
        ".test",
        ".invalid",
    )
    val client: OkHttpClient = OkHttpClient.Builder().apply {
        proxy(Proxy.NO_PROXY)
        // With redirects off, a 3xx response comes back to the caller as it is rather than being
        // followed to another host.
        followRedirects(false)
        followSslRedirects(false)
        retryOnConnectionFailure(false)
        callTimeout(15, TimeUnit.SECONDS)
        dns(object : Dns {
            override fun lookup(hostname: String): List<InetAddress> =
                Dns.SYSTEM.lookup(hostname).filter { isPublicAddress(it) }
                    .ifEmpty { throw UnknownHostException(hostname) }
        })
        // The start command and the tests may set tawny.reader.pageServer (host:port on this machine) and
        // tawny.reader.pageTrust (its PEM certificate): page fetches then connect there. Unset, the rules
        // above stand alone.
        System.getProperty("tawny.reader.pageServer")?.let { server ->
            localPageServer(this, server, System.getProperty("tawny.reader.pageTrust"))
        }
    }.build()

    private fun localPageServer(builder: OkHttpClient.Builder, server: String, trust: String?) {
        val target = InetSocketAddress(server.substringBeforeLast(':'), server.substringAfterLast(':').toInt())
        // Builder setters replace earlier values, so this resolver takes the place of the
        // public-address filter set above.
        builder.dns(object : Dns {
            override fun lookup(hostname: String): List<InetAddress> = listOf(target.address)
        })
        // Every connection goes to the local server, whatever port the URL names.
        builder.socketFactory(object : SocketFactory() {
            override fun createSocket(): Socket = object : Socket() {
                // The endpoint OkHttp asks for is ignored: the socket always connects to target,
                // keeping the caller's timeout.
                override fun connect(endpoint: SocketAddress, timeout: Int) = super.connect(target, timeout)
            }
            override fun createSocket(host: String, port: Int) = createSocket().apply { connect(target) }
            override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int) = createSocket(host, port)
            override fun createSocket(host: InetAddress, port: Int) = createSocket().apply { connect(target) }
            override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int) = createSocket(address, port)
        })
        if (trust != null) {
            val certificate = File(trust).inputStream().use { CertificateFactory.getInstance("X.509").generateCertificate(it) }
            val keys = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                // The keystore must be loaded, here empty, before it accepts entries.
                load(null, null)
                setCertificateEntry("page-server", certificate)
            }
            val trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(keys) }.trustManagers.single() as X509TrustManager
            val context = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
            // The resulting TLS setup trusts only that one certificate, not the system roots.
            builder.sslSocketFactory(context.socketFactory, trustManager)
        }
    }

    // Only a globally routable unicast address passes: IPv4 outside the local,
    // private, shared, benchmark and documentation ranges, IPv6 inside 2000::/3
    // outside its special-purpose and documentation blocks.
    fun isPublicAddress(address: InetAddress): Boolean {
        if (address.isAnyLocalAddress || address.isLoopbackAddress || address.isLinkLocalAddress ||
            address.isSiteLocalAddress || address.isMulticastAddress
        ) {
            return false
        }
        val octets = address.address.map { it.toInt() and 0xff }
        // Sixteen bytes means IPv6. The first byte must be in 0x20..0x3f, and the prefixes
        // 2001:0000–01ff, 2001:db8, 2002 and 3fff:0000–0fff fail, so 2606:4700::1 passes and
        // 2001:db8::1 does not.
        if (octets.size != 4) {
            return (octets[0] and 0xe0) == 0x20 &&
                !(octets[0] == 0x20 && octets[1] == 0x01 && (octets[2] < 2 || (octets[2] == 0x0d && octets[3] == 0xb8))) &&
                (octets[0] != 0x20 || octets[1] != 0x02) &&
                !(octets[0] == 0x3f && octets[1] == 0xff && (octets[2] and 0xf0) == 0)
        }
        val (first, second) = Pair(octets[0], octets[1])
        return first in 1..223 && first !in listOf(10, 127) &&
            !(first == 100 && second in 64..127) &&
            !(first == 169 && second == 254) &&
            !(first == 172 && second in 16..31) &&
            !(first == 192 && second in listOf(0, 2, 88, 168)) &&
            !(first == 198 && second in listOf(18, 19, 51)) &&
            !(first == 203 && second == 0)
    }

}
