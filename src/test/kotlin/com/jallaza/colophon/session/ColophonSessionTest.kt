package com.jallaza.colophon.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import com.jallaza.colophon.AccessKind
import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.stub.LoopbackHome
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

    private fun newSession(home: String = "https://home.example") = ColophonSession(
        SessionConfiguration(
            app = "test", streams = listOf("reading.saved"), medium = MemoryMedium(),
            privateStorage = folder.newFolder(), keys = SoftwareKeys(), recoveryProvider = SoftwareKeys(),
            deviceSecrets = MemorySecrets(), homes = listOf(HomeConfiguration(home)),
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

            // A sync pass unlocks again when the device secret can (ExchangeAction): stop the loop and let a
            // running pass end first.
            session.stopSync()
            session.syncNow()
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

    @Test
    fun appointedHomeReceiptsWhatASyncSends() = runBlocking {
        val home = LoopbackHome.start()
        val session = newSession(home.endpoint)
        try {
            session.create()
            val appointment = session.appointHomes(listOf(HomeConfiguration(home.endpoint)), null)
            assertTrue(appointment is HomesAppointment.Pending)
            assertEquals(1, session.homes.size)

            val receipt = session.perform(
                DomainCommand("reading.saved", "capture", """{"id":"c","url":"https://example.org/c"}"""),
                session.observedRevision,
            ) as WriteReceipt.Saved
            // The session's own sync loop may pass first (a write signals it); either way, once a
            // pass of this call has finished, the one home has receipted the write.
            assertTrue(session.syncNow())
            assertEquals(1 to 1, session.receipts(receipt.operationID))
        } finally {
            session.close()
            home.stop()
        }
    }

    @Test
    fun approvingAScannedRequestAdmitsTheDeviceWithTheGrantedAccess() = runBlocking {
        val session = newSession()
        try {
            session.create()
            val library = session.libraryId!!
            // The joining device's request, as its own session makes it (beginJoinPairing).
            val joining = SoftwareKeys()
            val request = AccountPairing.join(library, joining.publicKeys().signing, ByteArray(32) { 7 }).request()

            val scanned = session.scanRequest(request)
            session.approve(scanned.request, scanned.pairing, """{"records":[{"namespace":"reading.saved","access":"write"}]}""")
            val member = session.state.value.members.single { it.id == joining.id }
            assertEquals(setOf("reading.saved"), member.grant.namespaces)
            assertTrue(AccessKind.WRITE in member.grant.access)
        } finally {
            session.close()
        }
    }
}
