/*
 * Tests `RelaySync` between in-memory stores and a loopback relay, each test under its own library
 * path so they share no records. Covered: push and pull counts, blob transfer, conflicts when two
 * sides hold different bytes at one path, and the saved cursor across a fresh sync object and
 * across a relay restart. Also covered: refusal of a relay holding another genesis, live records
 * settled by the revision that `verifyLive` reads, and state not carried over to another relay.
 * `MemoryStore` only appends, so a conflicting record never overwrites local bytes; live records
 * change only by compare-and-set.
 */
package org.jallaza.colophon

import java.io.File
import java.nio.file.Files
import org.jallaza.colophon.standin.LoopbackRelay
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class RelaySyncTest {
    /**
     * A var because one test stops the relay and starts a new one on the same port.
     */
    private var relay = LoopbackRelay.start()
    private val dir: File = Files.createTempDirectory("relay-sync").toFile()

    @After
    fun stop() {
        // The relay stops and the temp folder is removed after every test, pass or fail.
        relay.stop()
        dir.deleteRecursively()
    }

    @Test
    fun twoStoresExchangeRecordsABlobAndReportAConflict() {
        val endpoint = RelayEndpoint(relay.url("lib-1"))
        val genesis = "{\"genesis\":1}".encodeToByteArray()
        val blob = "page bytes".encodeToByteArray()
        // A holds the genesis, two records and one blob, named by the hex SHA-256 of its bytes.
        val a = MemoryStore(
            "authority/00000001.json" to genesis,
            "reading/r1.json" to "one".encodeToByteArray(),
            "reading/r3.json" to "three from a".encodeToByteArray(),
        ).apply { appendBlob("blobs/${sha256Hex(blob)}", blob) }
        val b = MemoryStore(
            "reading/r2.json" to "two".encodeToByteArray(),
            "reading/r3.json" to "three from b".encodeToByteArray(),
        )
        val syncA = RelaySync(a, endpoint, stateFile = File(dir, "a/relay.json"))
        val syncB = RelaySync(b, endpoint, stateFile = File(dir, "b/relay.json"))

        // The relay starts empty, so all three records and the blob go up.
        val first = syncA.sync()
        assertEquals(3, first.pushed)
        assertEquals(1, first.pushedBlobs)

        // B pulls the genesis and r1 (2) and pushes r2 (1). r3 differs from the relay's copy, so
        // it is reported and neither pushed nor, because appends keep existing bytes, replaced.
        val second = syncB.sync()
        assertEquals(2, second.pulled)
        assertEquals(1, second.pushed)
        assertEquals(listOf("reading/r3.json"), second.conflicts)
        assertArrayEquals(genesis, b.records["authority/00000001.json"])
        // The blob is fetched from the relay and, as the next assertion shows, also kept in B's
        // blob store.
        assertArrayEquals(blob, syncB.fetchBlob("blobs/${sha256Hex(blob)}"))
        assertArrayEquals(blob, b.blobs["blobs/${sha256Hex(blob)}"])

        // B's push counts as a remote change for A.
        assertTrue(syncA.waitForRemoteChanges(1))
        // A fresh RelaySync over A's state file picks up after the saved cursor and pulls B's record.
        val third = RelaySync(a, endpoint, stateFile = File(dir, "a/relay.json")).sync()
        // Only B's r2 lies past A's saved cursor, so one entry is listed and pulled.
        assertEquals(1, third.pulled)
        assertEquals(1, third.listed)
        assertArrayEquals("two".encodeToByteArray(), a.records["reading/r2.json"])
        // A's own r3 survives; the relay's r3 is A's anyway.
        assertArrayEquals("three from a".encodeToByteArray(), a.records["reading/r3.json"])
    }

    @Test
    fun aRelayHoldingAnotherGenesisIsRefused() {
        val endpoint = RelayEndpoint(relay.url("lib-2"))
        RelaySync(MemoryStore("authority/00000001.json" to "first".encodeToByteArray()), endpoint).sync()
        val other = RelaySync(MemoryStore("authority/00000001.json" to "second".encodeToByteArray()), endpoint)
        // A different genesis at the same authority path marks another library, and sync refuses
        // it.
        assertThrows(RelayException.DifferentLibrary::class.java) { other.sync() }
    }

    @Test
    fun aRelayThatForgotTheCursorIsListedAgainAndRefilled() {
        val store = MemoryStore("reading/r1.json" to "one".encodeToByteArray())
        val state = File(dir, "relay.json")
        // The record counts as pushed, and the cursor is saved to `state`.
        assertEquals(1, RelaySync(store, RelayEndpoint(relay.url("lib-3")), stateFile = state).sync().pushed)

        // The relay restarts empty on the same port, with a new cursor epoch.
        val port = relay.url("").substringAfterLast(':').trimEnd('/').toInt()
        relay.stop()
        relay = LoopbackRelay.start(port)
        val again = RelaySync(store, RelayEndpoint(relay.url("lib-3")), stateFile = state).sync()
        // The restarted relay is empty, so the saved cursor must not hide the record: it is pushed
        // again.
        assertEquals(1, again.pushed)
    }

    @Test
    fun theHigherLiveRevisionWinsOnEitherSide() {
        val endpoint = RelayEndpoint(relay.url("lib-4"))
        // A bare client writes straight to the relay, bypassing any store.
        val client = RelayClient(endpoint, HttpUrlConnectionTransport())
        val path = "reading/live/position.json"
        client.putIfAbsent(path, "rev 2".encodeToByteArray())
        val store = MemoryStore(path to "rev 1".encodeToByteArray())
        // Reads the number after "rev " as the record's revision, e.g. "rev 2" gives 2.
        val revision = { _: String, bytes: ByteArray -> bytes.decodeToString().removePrefix("rev ").toULong() }
        val sync = RelaySync(store, endpoint, verifyLive = revision)

        // The relay's revision 2 beats the local 1, so the relay copy is pulled over the local
        // one.
        assertEquals(1, sync.sync().pulled)
        assertArrayEquals("rev 2".encodeToByteArray(), store.records[path])

        // Succeeds only because the store still holds exactly "rev 2".
        store.replaceLive(path, "rev 2".encodeToByteArray(), "rev 3".encodeToByteArray())
        // Now the local revision 3 is higher, so it is pushed and replaces the relay's copy.
        assertEquals(1, sync.sync().pushed)
        assertArrayEquals("rev 3".encodeToByteArray(), client.get(path))
    }

    @Test
    fun aConflictOnALiveRecordClearsOnceOneSideWins() {
        val endpoint = RelayEndpoint(relay.url("lib-5"))
        val path = "reading/live/position.json"
        RelayClient(endpoint, HttpUrlConnectionTransport()).putIfAbsent(path, "rev 2 here".encodeToByteArray())
        val store = MemoryStore(path to "rev 2 there".encodeToByteArray())
        // The revision is the second word, so "rev 2 here" and "rev 2 there" tie at 2 with
        // different bytes, which is a conflict.
        val sync = RelaySync(store, endpoint, verifyLive = { _, bytes -> bytes.decodeToString().split(' ')[1].toULong() })

        assertEquals(listOf(path), sync.sync().conflicts)
        store.replaceLive(path, "rev 2 there".encodeToByteArray(), "rev 3".encodeToByteArray())
        // Once the local side moves to revision 3 it wins outright and no conflict is left.
        assertEquals(emptyList<String>(), sync.sync().conflicts)
    }

    @Test
    fun stateSavedForAnotherRelayIsNotReplayed() {
        val store = MemoryStore("reading/r1.json" to "one".encodeToByteArray())
        val state = File(dir, "relay.json")
        // The state file now records progress against lib-6.
        RelaySync(store, RelayEndpoint(relay.url("lib-6")), stateFile = state).sync()

        // The library moves to another relay, which serves a blob before the first sync there.
        val moved = RelayEndpoint(relay.url("lib-7"))
        val blob = "page bytes".encodeToByteArray()
        RelayClient(moved, HttpUrlConnectionTransport()).putIfAbsent("blobs/${sha256Hex(blob)}", blob)
        // Fetching a blob before the first sync on lib-7 touches the shared state file.
        RelaySync(store, moved, stateFile = state).fetchBlob("blobs/${sha256Hex(blob)}")
        // The record still counts as pushed, so nothing saved for lib-6 was taken as progress on
        // lib-7.
        assertEquals(1, RelaySync(store, moved, stateFile = state).sync().pushed)
    }

    /** A record and blob store in memory, as RelaySync sees the app's store. */
    private class MemoryStore(vararg initial: Pair<String, ByteArray>) : RecordStore, BlobStore {
        /**
         * Insertion-ordered, so paths come back in the order the test gave them.
         */
        val records = linkedMapOf(*initial)
        val blobs = linkedMapOf<String, ByteArray>()

        /**
         * Namespaces are ignored: every record path is offered.
         */
        override fun syncPaths(namespaces: List<String>): Set<String> = records.keys.toSet()
        override fun read(paths: List<String>): Map<String, ByteArray> =
            paths.mapNotNull { path -> records[path]?.let { path to it } }.toMap()
        /**
         * `putIfAbsent` keeps existing bytes, so a pulled record never overwrites a local one.
         */
        override fun append(records: Map<String, ByteArray>) { for ((path, bytes) in records) this.records.putIfAbsent(path, bytes) }
        override fun replaceLive(path: String, expected: ByteArray?, replacement: ByteArray): Boolean {
            val current = records[path]
            // With `expected` null the swap needs an absent record; otherwise the current bytes
            // must equal `expected`.
            if (if (expected == null) current != null else current?.contentEquals(expected) != true) return false
            records[path] = replacement
            return true
        }
        override fun appendBlob(path: String, bytes: ByteArray) { blobs.putIfAbsent(path, bytes) }
        override fun blobPaths(): Map<String, Long> = blobs.mapValues { it.value.size.toLong() }
        /**
         * `getValue` throws NoSuchElementException for an unknown path.
         */
        override fun readBlob(path: String): ByteArray = blobs.getValue(path)
    }
}
