// Stands in for the native page-capture library tawny_reader_android (tawny_reader_capture / tawny_reader_free),
// which cannot be had here. Selected with -Dtawny.reader.native=org.jallaza.tawny.app.ReaderCaptureStandIn.
// It captures for real with jsoup: the page title and its passages (headings h1-h6 with their level, paragraphs,
// list items, quotes, preformatted text) from the fetched bytes, returned as the library returns them.
package org.jallaza.tawny.app

import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import org.jsoup.Jsoup
import org.jsoup.nodes.Entities

class ReaderCaptureStandIn : ReaderNative {
    private val buffers = ConcurrentHashMap<Long, Memory>()

    override fun tawny_reader_capture(
        bytes: ByteArray,
        length: Int,
        contentType: String,
        requestedUrl: String,
        finalUrls: String,
        baseUrl: String,
        id: String,
    ): Pointer? {
        val charset = Regex("charset=\"?([^\";]+)", RegexOption.IGNORE_CASE).find(contentType)?.groupValues?.get(1)
        val document = Jsoup.parse(ByteArrayInputStream(bytes, 0, length), charset, baseUrl)
        val source = finalUrls.lineSequence().lastOrNull { it.isNotBlank() } ?: requestedUrl
        val html = StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
        html.append("<title>").append(Entities.escape(document.title())).append("</title>")
        html.append("<link rel=\"canonical\" href=\"").append(Entities.escape(source)).append("\"></head>\n<body>\n")
        val root = document.selectFirst("article") ?: document.selectFirst("main") ?: document.body()
        for (element in root.select("h1, h2, h3, h4, h5, h6, p, li, blockquote, pre")) {
            // A passage inside another selected passage (a paragraph in a quote) is taken once, by its container.
            if (element.parents().takeWhile { it !== root }.any { it.normalName() in setOf("p", "li", "blockquote", "pre") }) continue
            val text = element.text().trim()
            if (text.isEmpty()) continue
            val tag = if (element.normalName().matches(Regex("h[1-6]"))) element.normalName() else "p"
            html.append('<').append(tag).append('>').append(Entities.escape(text)).append("</").append(tag).append(">\n")
        }
        html.append("</body></html>\n")
        val body = html.toString().toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-256").digest(id.toByteArray(Charsets.UTF_8) + body)
            .joinToString("") { "%02x".format(it) }
        val out = (digest + "\n").toByteArray(Charsets.UTF_8) + body
        val memory = Memory(out.size + 1L)
        memory.write(0, out, 0, out.size)
        memory.setByte(out.size.toLong(), 0)
        buffers[Pointer.nativeValue(memory)] = memory
        return memory
    }

    override fun tawny_reader_free(buffer: Pointer) {
        buffers.remove(Pointer.nativeValue(buffer))?.close()
    }
}
