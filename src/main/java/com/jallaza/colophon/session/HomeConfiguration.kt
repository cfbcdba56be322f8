package com.jallaza.colophon.session

import com.jallaza.colophon.Header
import com.jallaza.colophon.HttpAnswer
import com.jallaza.colophon.HttpMethod
import com.jallaza.colophon.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import org.jallaza.colophon.Json
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URI

/**
 * A home the library syncs with: its [endpoint], the [transport] requests reach it over, and the
 * delivery routes this device asks it to use, with the hook that registers them.
 */
class HomeConfiguration(
    val endpoint: String,
    val transport: HomeTransport = HttpHomeTransport(isLoopback(endpoint)),
    val deliveryRoutes: List<DeliveryRoute> = emptyList(),
    val registerRoutes: (suspend (String, List<DeliveryRoute>) -> Boolean)? = null,
) {
    /** HTTPS anywhere, or plain HTTP to this device only. */
    fun isAllowed(): Boolean {
        val uri = try { URI(endpoint) } catch (_: Exception) { return false }
        return when (uri.scheme?.lowercase()) {
            "https" -> uri.host != null
            "http" -> isLoopback(endpoint)
            else -> false
        }
    }

    companion object {
        /** The endpoint names this device (localhost or a loopback address). */
        fun isLoopback(endpoint: String): Boolean {
            val host = try { URI(endpoint).host } catch (_: Exception) { null } ?: return false
            if (host == "localhost") return true
            return try { InetAddress.getByName(host).isLoopbackAddress } catch (_: Exception) { false }
        }
    }
}

/** A way a home can reach this device, named by what it [reaches]. */
data class DeliveryRoute(val reaches: String, val url: String)

/** Requests to a home over HTTP(S); plain HTTP only when [allowCleartext] is set. */
class HttpHomeTransport(private val allowCleartext: Boolean) : HomeTransport {
    override suspend fun send(request: HttpRequest): HttpAnswer =
        runInterruptible(Dispatchers.IO) { sendRequest(request, this) }

    companion object {
        @JvmStatic
        fun sendRequest(request: HttpRequest, transport: HttpHomeTransport): HttpAnswer {
            val url = URI(request.url).toURL()
            if (url.protocol != "https" && !(url.protocol == "http" && transport.allowCleartext)) {
                throw HomeTransportException.Offline("Refusing a plain HTTP request to ${url.host}")
            }
            val connection = try {
                url.openConnection() as HttpURLConnection
            } catch (e: IOException) {
                throw HomeTransportException.Offline(e.message ?: "The home cannot be reached")
            }
            try {
                connection.requestMethod = request.method.name
                connection.connectTimeout = 15_000
                connection.readTimeout = 60_000
                connection.instanceFollowRedirects = false
                for (header in request.headers) {
                    // HttpURLConnection sets the length itself from the body it sends.
                    if (!header.name.equals("Content-Length", ignoreCase = true)) {
                        connection.addRequestProperty(header.name, header.value)
                    }
                }
                if (request.method != HttpMethod.GET && (request.body.isNotEmpty() || request.method != HttpMethod.DELETE)) {
                    connection.doOutput = true
                    connection.setFixedLengthStreamingMode(request.body.size)
                    connection.outputStream.use { it.write(request.body) }
                }
                val status = connection.responseCode
                val body = (if (status >= 400) connection.errorStream else connection.inputStream)
                    ?.use { it.readBytes() } ?: ByteArray(0)
                val headers = connection.headerFields.flatMap { (name, values) ->
                    if (name == null) emptyList() else values.map { Header(name, it) }
                }
                return HttpAnswer(status.toUInt(), headers, body)
            } catch (e: IOException) {
                throw HomeTransportException.Offline(e.message ?: "The home cannot be reached")
            } finally {
                connection.disconnect()
            }
        }
    }
}

/** Why a home refused: its error [code] and how long it asked to wait. */
class HomeRefusal(val status: Int, val code: String?, val retryAfterSeconds: Int?) {
    companion object {
        /** The refusal in an error answer; null for a success or when it names nothing. */
        fun of(status: Int, headers: List<Header>, body: ByteArray): HomeRefusal? {
            if (status in 200..299) return null
            val retryAfter = headers.firstOrNull { it.name.equals("Retry-After", ignoreCase = true) }
                ?.value?.trim()?.toIntOrNull()
            val fields = Json.obj(body.decodeToString())
            val code = (fields?.get("code") ?: fields?.get("error")) as? String
            if (code == null && retryAfter == null) return null
            return HomeRefusal(status, code, retryAfter)
        }
    }
}
