package com.jallaza.colophon.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.jallaza.colophon.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ConcurrentHashMap

/** A library's records kept in memory, as the session's medium. */
private class MemoryMedium : RecordMedium {
    val records = ConcurrentHashMap<String, ByteArray>()
    private val feed = MutableSharedFlow<StorageChange>(extraBufferCapacity = 16)

    override fun listing(): List<MediumEntry> = records.map { (name, bytes) -> MediumEntry(name, bytes.size.toLong()) }
    override fun read(name: String): ByteArray? = records[name]
    override fun write(writes: List<MediumWrite>) {
        for (write in writes) records[write.name] = write.bytes
        feed.tryEmit(StorageChange.LocalChanged)
    }
    override fun changes(): Flow<StorageChange> = feed
    override fun readBlob(name: String): ByteArray? = records[name]
}

/** One fixed device secret per library. */
private class MemorySecrets : DeviceSecrets {
    private val keys = HashMap<String, ByteArray>()
    override fun key(account: String) = DeviceKey(keys.getOrPut(account) { ByteArray(32) { it.toByte() } }.copyOf(), 1L)
    override fun remove(account: String) { keys.remove(account) }
}

@RunWith(RobolectricTestRunner::class)
class ColophonSessionTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun newSession() = ColophonSession(
        SessionConfiguration(
            app = "test", streams = listOf("reading.saved"), medium = MemoryMedium(),
            privateStorage = folder.newFolder(), keys = SoftwareKeys(), recoveryProvider = SoftwareKeys(),
            deviceSecrets = MemorySecrets(), homes = listOf(HomeConfiguration("https://home.example")),
        ),
    )

    @Test
    fun createsWritesReadsBackLocksAndUnlocks() = runBlocking {
        val session = newSession()
        try {
            session.restore()
            assertEquals(SessionPhase.NoLibrary, session.phase)
            session.create()
            assertEquals(SessionPhase.Ready, session.phase)

            val command = DomainCommand("reading.saved", "capture", """{"id":"item-1","url":"https://example.org/a","title":"A"}""")
            session.perform(command, session.observedRevision)
            val found = Json.obj(session.query("reading.saved", "item", """{"id":"item-1"}"""))!!
            assertEquals("found", found["outcome"])
            assertEquals("https://example.org/a", (found["item"] as Map<*, *>)["url"])

            session.lock()
            assertEquals(SessionPhase.Locked, session.phase)
            assertTrue(!session.hasUsableContent)
            session.unlock()
            assertEquals(SessionPhase.Ready, session.phase)
            assertEquals("found", Json.obj(session.query("reading.saved", "item", """{"id":"item-1"}"""))!!["outcome"])
        } finally {
            session.close()
        }
    }

    @Test
    fun writeAgainstAnOlderRevisionIsRefusedAndNotStored() = runBlocking {
        val session = newSession()
        try {
            session.create()
            val before = session.observedRevision
            session.perform(DomainCommand("reading.saved", "capture", """{"id":"a","url":"https://example.org/a"}"""), before)
            try {
                session.perform(DomainCommand("reading.saved", "capture", """{"id":"b","url":"https://example.org/b"}"""), before)
                fail("a write against a revision that moved on must be refused")
            } catch (expected: SessionError.StaleRevision) {
            }
            assertEquals("notFound", Json.obj(session.query("reading.saved", "item", """{"id":"b"}"""))!!["outcome"])
        } finally {
            session.close()
        }
    }
}
