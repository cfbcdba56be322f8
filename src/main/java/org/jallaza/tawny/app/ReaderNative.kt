package org.jallaza.tawny.app

import com.sun.jna.Library
import com.sun.jna.Pointer

/**
 * The native page-capture library (tawny_reader_android) as JNA binds it. capture returns a NUL-terminated UTF-8
 * buffer, a 64-character digest, a newline, then the captured HTML, which the caller hands back to free.
 */
interface ReaderNative : Library {
    fun tawny_reader_capture(
        bytes: ByteArray,
        length: Int,
        contentType: String,
        requestedUrl: String,
        finalUrls: String,
        baseUrl: String,
        id: String,
    ): Pointer?

    fun tawny_reader_free(buffer: Pointer)
}
