/*
 * Writes byte arrays to a file stream on the IO dispatcher, keeping blocking writes off the
 * caller's thread.
 */
package org.jallaza.colophon

import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BlobFileWriter(private val stream: FileOutputStream) {
    suspend fun write(bs: ByteArray) = withContext(Dispatchers.IO) { stream.write(bs) }
}
