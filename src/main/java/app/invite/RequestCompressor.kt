/*
 * Packs an accepted invite's join request into a short text token; invoking it as a scoped job
 * just calls generate.
 */
package app.invite

import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import kotlinx.coroutines.CoroutineScope

class RequestCompressor(
    private val repo: InviteStore,
    private val rawInvite: String,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = generate()

    // Raw-deflates the join request and encodes it as unpadded URL-safe Base64 after a "CTR1." prefix.
    suspend fun generate(): String {
        val request = repo.acceptInvite(rawInvite).let { repo.toJoin(it).request() }
        val raw = ByteArrayOutputStream()
        // Passing true omits the zlib header and checksum, so decoding needs a nowrap Inflater.
        val deflater = Deflater(Deflater.BEST_COMPRESSION, true)
        // Closing flushes the final block before raw is read, and end releases native memory even
        // on failure.
        try { DeflaterOutputStream(raw, deflater).use { it.write(request) } } finally { deflater.end() }
        return "CTR1." + Base64.getUrlEncoder().withoutPadding().encodeToString(raw.toByteArray())
    }
}
