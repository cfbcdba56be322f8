package org.jallaza.colophon

import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.TreeSet
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Reconcile a [RecordStore] with a relay.
 *
 * The relay is caught up by walking its change feed from the last saved
 * cursor, and only those entries whose digests changed are examined here.
 * Append-only paths are downloaded, uploaded, or skipped from digests alone.
 * Replaceable paths are the exception and are read so the higher live
 * revision can be selected.
 */
class RelaySync(
    private val local: RecordStore,
    val endpoint: RelayEndpoint,
    transport: RelayTransport = HttpUrlConnectionTransport(),
    /**
     * Where the cursor, the conflicts and the remote digests survive between
     * runs. `null` keeps none.
     */
    private val stateFile: File? = null,
    private val namespaces: List<String> = emptyList(),
    private val verifyLive: ((String, ByteArray) -> ULong)? = null,
    /**
     * Validate relay-origin authority records, together with the local ones,
     * before anything else is pulled.
     */
    private val validateAuthority: ((Map<String, ByteArray>) -> Unit)? = null,
) {
    /**
     * The log of remote digests beside the state file: one `<digest> <path>`
     * line per recorded digest, `- <path>` for a removal.
     */
    private val remoteLog: File? get() =
        stateFile?.let { File(it.parentFile, "${it.nameWithoutExtension}-remote.log") }

    /**
     * The relay, protocol and namespaces the saved state belongs to. State
     * saved under another scope is not read back.
     */
    private val stateScope get() =
        "${endpoint.url}|colophon/relay/3|${namespaces.sorted().joinToString(",")}"

    private val client = RelayClient(endpoint, transport)

    /** Set once a listing of the relay's feed has completed. */
    @Volatile
    var hasListed = false
        private set

    /**
     * Volatile because waitForRemoteChanges reads it outside the lock.
     */
    @Volatile
    private var cursor: String? = null
    private var remote = HashMap<String, String>()
    private val conflicts = TreeSet<String>()
    private var loaded = false
    private var stateDirty = false
    /** Digest changes not yet appended to the remote log by saveState(). */
    private val unsaved = mutableListOf<Pair<String, String?>>()

    /** Whether this relay is known to hold [path]. */
    fun relayHolds(path: String): Boolean {
        lock.withLock { loadState(); return path in remote }
    }

    // Guards the saved state and the remote digests.
    private val lock = ReentrantLock()

    /**
     * Download one blob by its path under `blobs/` into the local blob store,
     * after checking it against its content address. `null` if the relay does
     * not hold it.
     */
    @Throws(
        IOException::class,
        NoSuchAlgorithmException::class,
        RelayException.ProtocolViolation::class,
        StorageException.Conflict::class,
        StorageException.LimitExceeded::class,
        StorageException.Unavailable::class,
    )
    fun fetchBlob(path: String): ByteArray? {
        BlobPath.validate(path)
        // A store without blobs fails before anything is downloaded.
        val store = local as? BlobStore ?: throw StorageException.Unavailable("The local store keeps no blobs")
        val bytes = client.get(path) ?: return null
        // Rejected before the store sees it: a download over 65552 bytes, or one whose hex SHA-256
        // differs from its name.
        if (bytes.size > 65552 || "blobs/${sha256Hex(bytes)}" != path) {
            throw RelayException.ProtocolViolation("Blob chunk does not match its content address: $path")
        }
        store.appendBlob(path, bytes)
        // Only the state update holds the lock, and the download above runs outside it.
        lock.withLock {
            loadState()
            if (path !in remote) {
                // The recorded digest is the path without "blobs/". The check above proved that
                // this equals the hex SHA-256 of the bytes.
                remember(path, path.substring(6))
                saveState()
            }
        }
        return bytes
    }

    fun sync(): Report = lock.withLock {
        loadState()
        val changed = list()
        val stored = local.syncPaths(namespaces)
        val genesis = remote["authority/00000001.json"]
        // Confirm that the relay still has the genesis record the local store
        // holds. Without it, a different library at the same endpoint is
        // indistinguishable from the one recorded locally.
        var localRecordReads = 0
        if (
            "authority/00000001.json" in stored &&
            genesis != null &&
            // Verify genesis once, and again whenever the feed reports it changed.
            (!genesisConfirmed || "authority/00000001.json" in changed)
        ) {
            localRecordReads++
            local.read(listOf("authority/00000001.json"))["authority/00000001.json"]?.let { bytes ->
                if (sha256Hex(bytes) != genesis) throw RelayException.DifferentLibrary()
            }
            genesisConfirmed = true
        }
        var pulled = 0
        var pushed = 0
        val localExamined = mutableSetOf<String>()
        // Append-only records the relay holds and this store lacks, in pull order.
        var pull = remote.keys
            .filter { it !in stored && validRecord(it) && !RecordPath.isReplaceable(it) }
            .sortedWith(PULL_ORDER)

        // Authority records are downloaded, checked and appended first, then
        // validated together with the local ones, before anything else is pulled.
        validateAuthority?.let { validate ->
            val authority = pull.filter { it.startsWith("authority/") }
            val settled = LinkedHashMap<String, ByteArray>()
            for (path in authority) {
                val bytes = client.get(path)
                    ?: throw RelayException.ProtocolViolation("Authority download pending")
                if (sha256Hex(bytes) != remote[path]) throw RelayException.ProtocolViolation("Authority digest mismatch")
                settled[path] = bytes
            }
            if (settled.isNotEmpty()) {
                local.append(settled)
                localExamined += settled.keys
                pulled += settled.size
            }
            // Reads back the stored authority records and the ones just appended, so the validator
            // sees both. The appended ones are already in the store when it runs.
            val authorityRecords = local.read(stored.filter { it.startsWith("authority/") } + authority).also { localRecordReads += it.size }
            if (authorityRecords.isNotEmpty()) validate(authorityRecords)
            // These are already appended, so the batch pull below does not fetch them again.
            pull = pull.filterNot { it.startsWith("authority/") }
        }
        for (batch in pull.chunked(256)) {
            val fetched = parallel(batch) { it to client.get(it) }
            // Bytes that do not match what the relay said they were are
            // rejected here, before the store sees them.
            val verified = fetched.mapNotNull { (path, bytes) ->
                bytes?.let {
                    // A mismatch aborts the sync. Batches appended before it stay in the store.
                    if (sha256Hex(it) != remote[path]) {
                        throw RelayException.ProtocolViolation("Record bytes do not match the listed digest: $path")
                    }
                    path to it
                }
            }.toMap()
            if (verified.isNotEmpty()) {
                local.append(verified)
                localExamined += verified.keys
                pulled += verified.size
            }
        }
        // Changed records held on both sides: equal digests settle a conflict,
        // different ones record it.
        val recheck = changed.filter {
            it in stored && it !in localExamined && validRecord(it) && !RecordPath.isReplaceable(it)
        }
        if (recheck.isNotEmpty()) {
            val fetched = local.read(recheck).also { localRecordReads += it.size }
            for ((path, bytes) in fetched) {
                // Equal digests clear a conflict recorded earlier, and a path that still differs
                // stays listed.
                if (sha256Hex(bytes) != remote[path]) conflicts += path else conflicts -= path
            }
        }

        var pushedBlobs = 0
        (local as? BlobStore)?.let { blobs ->
            for (group in blobs.blobPaths().keys.filterNot { it in remote }.sorted().chunked(PARALLELISM)) {
                val uploads = group.mapNotNull { path ->
                    val bytes = blobs.readBlob(path)
                    val digest = sha256Hex(bytes)
                    // A local blob whose bytes no longer hash to its name is not uploaded.
                    if ("blobs/$digest" == path) Triple(path, digest, bytes) else null
                }
                // PRESENT means the relay already had the path, so its digest is recorded without
                // counting an upload. CONFLICT leaves it unrecorded.
                for ((blob, result) in parallel(uploads) { it to client.putIfAbsent(it.first, it.third) }) when (result) {
                    RelayClient.PutResult.CREATED -> { pushedBlobs++; remember(blob.first, blob.second) }
                    RelayClient.PutResult.PRESENT -> remember(blob.first, blob.second)
                    RelayClient.PutResult.CONFLICT -> conflicts += blob.first
                }
            }
        }

        for (group in stored
            .filterNot { it in remote || RecordPath.isReplaceable(it) }
            .sortedWith(PULL_ORDER).chunked(64)) {
            val fetched = local.read(group).also { localRecordReads += it.size }
            // Authority records go up one at a time, in order; the rest in batches.
            val predecessors = group.filter { it.startsWith("authority/") }.map { listOf(it) }
            val batches = predecessors + group.filterNot { it.startsWith("authority/") }.chunked(PARALLELISM)
            for (batch in batches) {
                val uploads = batch.mapNotNull { path ->
                    when (val bytes = fetched[path]) {
                        null -> null
                        else -> Triple(path, sha256Hex(bytes), bytes)
                    }
                }
                for ((record, result) in parallel(uploads) { it to client.putIfAbsent(it.first, it.third) }) when (result) {
                    RelayClient.PutResult.CREATED -> { pushed++; remember(record.first, record.second) }
                    RelayClient.PutResult.PRESENT -> remember(record.first, record.second)
                    RelayClient.PutResult.CONFLICT -> conflicts += record.first
                }
            }
        }

        // Replaceable records held on both sides: the higher live revision wins.
        if (verifyLive != null) for (path in stored.intersect(remote.keys).filter { RecordPath.isReplaceable(it) }.sorted()) {
            val localBytes = local.read(listOf(path))[path]?.also { localRecordReads++ }
            // Equal digests mean both sides already hold the same bytes.
            if (localBytes != null && sha256Hex(localBytes) == remote[path]) { conflicts -= path; continue }
            val remoteBytes = client.get(path)
            // Remote bytes that no longer match the listed digest changed after the listing. The
            // path waits for a later run.
            if (remoteBytes != null && sha256Hex(remoteBytes) != remote[path]) continue
            // A revision that verifyLive rejects by throwing counts as absent, so a live copy on
            // the other side wins.
            val localRevision = localBytes?.let { runCatching { verifyLive(path, it) }.getOrNull() }
            val remoteRevision = remoteBytes?.let { runCatching { verifyLive(path, it) }.getOrNull() }
            when {
                remoteBytes != null && remoteRevision != null &&
                    (localRevision == null || remoteRevision > localRevision) -> {
                    if (local.replaceLive(path, localBytes, remoteBytes)) { pulled++; conflicts -= path }
                }
                localBytes != null && localRevision != null &&
                    (remoteRevision == null || localRevision > remoteRevision) -> {
                    val result = client.putIfAbsent(path, localBytes, remoteBytes?.let { sha256Hex(it) })
                    // Only a creation counts as a push. On CONFLICT the local digest is not recorded.
                    if (result != RelayClient.PutResult.CONFLICT) { remember(path, sha256Hex(localBytes)); conflicts -= path }
                    if (result == RelayClient.PutResult.CREATED) pushed++
                }
                // Equal revisions with different bytes. A non-null localRevision means localBytes
                // was read, so the assertion holds.
                localRevision != null && remoteBytes != null ->
                    if (!localBytes!!.contentEquals(remoteBytes)) conflicts += path
            }
        }

        saveState()
        Report(pulled, pushed, conflicts.toList(), pushedBlobs, localRecordReads, changed.size)
    }

    /**
     * Wait up to [timeoutSeconds] (at most 30) for the relay's feed to hold a
     * change beyond the saved cursor.
     */
    fun waitForRemoteChanges(timeoutSeconds: Int): Boolean {
        lock.withLock { loadState() }
        // Asks for one entry without moving the saved cursor, and without holding the lock during
        // the wait. The timeout is clamped to 0..30.
        return client.changes(cursor, 1, timeoutSeconds.coerceIn(0, 30), namespaces).entries.isNotEmpty()
    }

    @Throws(RelayException.CursorReset::class, RelayException.ProtocolViolation::class)
    private fun list(): Set<String> {
        val changed = mutableSetOf<String>()
        var rebuilt = false
        while (true) {
            val feed = try {
                client.changes(cursor, limit = 1000, namespaces = namespaces)
            } catch (reset: RelayException.CursorReset) {
                // A second reset within one listing goes to the caller instead of looping.
                if (rebuilt) throw reset
                rebuilt = true
                // The relay no longer knows the cursor: forget the remote
                // digests and list the whole feed again, once.
                cursor = null
                // The genesis check runs again against the rebuilt digests.
                remote.clear(); changed.clear(); unsaved.clear(); genesisConfirmed = false
                resetRemoteLog()
                continue
            }
            for (entry in feed.entries) {
                if (!validRecord(entry.path) && !validBlob(entry.path)) {
                    throw RelayException.ProtocolViolation("Invalid path in change feed: ${entry.path}")
                }
                if (entry.deleted) {
                    // Only the removal of a known digest is logged.
                    if (remote.remove(entry.path) != null) unsaved += entry.path to null
                    // A path added and then removed within one listing is not reported as changed.
                    changed -= entry.path
                    continue
                }
                val digest = entry.sha256
                // Only the length of a hex SHA-256 digest is checked here. Pulled bytes are
                // compared against it below.
                if (digest == null || digest.length != 64) {
                    throw RelayException.ProtocolViolation("Entry without digest: ${entry.path}")
                }
                if (remote[entry.path] != digest) {
                    remember(entry.path, digest)
                    changed += entry.path
                }
            }
            // A page with entries and an unchanged cursor would otherwise be fetched forever.
            if (feed.cursor == cursor && feed.entries.isNotEmpty()) throw RelayException.ProtocolViolation("Cursor did not advance")
            if (feed.cursor != cursor) { cursor = feed.cursor; stateDirty = true }
            if (!feed.more) break
        }
        hasListed = true
        return changed
    }

    private var genesisConfirmed = false

    private fun loadState() {
        if (loaded) return
        loaded = true
        val state = stateFile ?: return
        if (!state.exists()) return

        try {
            val root = JsonParser(AtomicFile.read(state, 64 * 1024 * 1024).decodeToString()).parseValue() as Json.Obj
            // State from another scope is ignored entirely, and its log of remote digests emptied.
            // loaded stays set, so it is not read again.
            if (root.string("relay") != stateScope) { resetRemoteLog(); return }
            cursor = root.string("cursor")
            conflicts += root.stringList("conflicts")
            if (root.fields["remote"] is Json.Obj) {
                // State saved with the digests inline: move them to the log.
                remote = HashMap(root.stringMap("remote"))
                resetRemoteLog()
                // Every inline digest is queued so that saveState() writes it into the fresh log.
                // resetRemoteLog() marked the state dirty, so the body is rewritten without them.
                unsaved += remote.map { it.key to it.value }
                saveState()
                return
            }
            val log = remoteLog
            // Without a log there are no digests, and the cursor is not kept either.
            if (log == null || !log.exists()) { cursor = null; return }
            val read = AtomicFile.read(log, 256 * 1024 * 1024).decodeToString()
            // Only lines that a line break closes are replayed.
            val complete = read.lastIndexOf('\n')
            if (complete < 0) return
            var start = 0
            while (start <= complete) {
                val end = read.indexOf('\n', start)
                // A removal line is "- " and a path, so it needs more than two characters. A
                // digest line is 64 digest characters, a space and a non-empty path, so its break
                // lies beyond start + 65. Later lines override earlier ones for the same path, and
                // any other line is skipped.
                if (end > start + 2) when {
                    read[start] == '-' && read[start + 1] == ' ' ->
                        remote.remove(read.substring(start + 2, end))
                    end > start + 65 && read[start + 64] == ' ' ->
                        remote[read.substring(start + 65, end)] = read.substring(start, start + 64)
                }
                start = end + 1
            }
        } catch (_: Exception) {
            cursor = null
            remote = HashMap()
        }
    }

    private fun remember(path: String, digest: String) {
        remote[path] = digest
        unsaved += path to digest
    }

    private fun resetRemoteLog() {
        val log = remoteLog ?: return
        // Truncates the log. stateDirty makes the next save rewrite the state file as well.
        AtomicFile.write(ByteArray(0), log)
        stateDirty = true
    }

    /**
     * Append the unsaved digests to the remote log, and write the cursor and
     * conflicts when they changed.
     */
    private fun saveState() {
        // Without a state file nothing persists, so pending digests are dropped instead of
        // accumulating.
        val state = stateFile ?: run { unsaved.clear(); return }
        val log = remoteLog
        if (unsaved.isNotEmpty() && log != null) {
            val lines = buildString {
                for ((path, digest) in unsaved) {
                    append(digest ?: "-").append(' ').append(path).append('\n')
                }
            }
            // The digests reach the log before the new cursor is written below. If the run stops
            // between the two, the old cursor stays and the next listing replays those changes, so
            // the cursor never gets ahead of the digests it covers.
            AtomicFile.append(lines.encodeToByteArray(), log)
            unsaved.clear()
        }
        val body = buildString {
            append("{\"relay\":").append(jsonString(stateScope))
            append(",\"cursor\":").append(cursor?.let { jsonString(it) } ?: "null")
            append(",\"conflicts\":[")
            append(conflicts.joinToString(",") { jsonString(it) })
            append("]}")
        }.encodeToByteArray()
        // The saved body is read only to skip rewriting an identical file. A dirty state is
        // written without reading it.
        val saved = if (!stateDirty && state.exists()) {
            runCatching { AtomicFile.read(state, 64 * 1024 * 1024) }.getOrNull()
        } else {
            null
        }
        if (stateDirty || saved == null || !saved.contentEquals(body)) AtomicFile.write(body, state)
        stateDirty = false
    }

    // Runs [read] over [items] on the pool; the first failure cancels the rest.
    private fun <I, T> parallel(items: List<I>, read: (I) -> T): List<T> {
        // Zero or one item runs on the calling thread, without the pool.
        if (items.size <= 1) return items.map(read)
        val futures = items.map { pool.submit(Callable { read(it) }) }
        return futures.map { future ->
            try {
                future.get()
            } catch (caught: ExecutionException) {
                // Results otherwise come back in item order. The first failure met in that order
                // cancels every future and rethrows its cause.
                futures.forEach { it.cancel(true) }
                throw caught.cause ?: caught
            }
        }
    }

    /** What one sync did. */
    data class Report(
        val pulled: Int = 0,
        val pushed: Int = 0,
        /** Paths where local and relay bytes differ and neither was rewritten. */
        val conflicts: List<String> = emptyList(),
        /** Blobs uploaded to the relay. */
        val pushedBlobs: Int = 0,
        /** Local records read to decide what was already present. */
        val localRecordReads: Int = 0,
        /** Paths the relay's feed reported as changed. */
        val listed: Int = 0,
    )

    internal companion object {
        const val PARALLELISM = 8

        /**
         * One pool serves every instance. Its daemon threads do not keep the JVM alive.
         */
        val pool: ExecutorService = Executors.newFixedThreadPool(PARALLELISM) { runnable ->
            Thread(runnable, "colophon-relay").apply { isDaemon = true }
        }

        /** Authority records first, then requests, then everything else; ties by path. */
        val PULL_ORDER = compareBy<String>(
            { pullOrderRank(it) }, { pullOrderKey(it) },
        )

        fun pullOrderRank(path: String): Int = when {
                path.startsWith("authority/") -> 0
                path.startsWith("requests/") -> 1
                else -> 2
            }

        fun pullOrderKey(path: String): String = path

        /** [value] as a JSON string literal, as the state file writes it. */
        fun quoteJson(value: String): String = jsonString(value)

        /** A blob path: `blobs/` and 64 lowercase hex digits. */
        fun validBlob(path: String): Boolean =
            path.length == 70 && path.startsWith("blobs/") &&
                path.substring(6).all { it in '0'..'9' || it in 'a'..'f' }

        /**
         * Only a StorageException from RecordPath.validate means invalid, and other exceptions
         * propagate.
         */
        fun validRecord(path: String): Boolean =
            try {
                RecordPath.validate(path)
                true
            } catch (_: StorageException) {
                false
            }
    }
}
