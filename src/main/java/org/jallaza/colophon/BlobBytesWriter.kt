/*
 * Appends each given byte array to an in-memory output stream.
 */
package org.jallaza.colophon

import java.io.ByteArrayOutputStream

internal class BlobBytesWriter(private val out: ByteArrayOutputStream) {
    fun write(bs: ByteArray) { out.write(bs) }
}
