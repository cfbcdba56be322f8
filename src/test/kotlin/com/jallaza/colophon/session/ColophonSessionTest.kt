/*
 * Exercises ColophonSession against an in-memory medium, software keys and fixed device secrets.
 * It covers creating a library, writes and queries, locking, and syncing with a loopback home. It
 * also covers pairing, controller changes, the ledger, signed provisioning calls, seed transfer
 * and leaving. configuration() gives each session its own medium, secrets and private folder, so
 * two sessions share only the home. library() creates an owner with an appointed home and an
 * approved device restored from the home's history, runs a case, then closes both and stops the
 * home. What the owner does reaches the device only after the owner syncs and then the device
 * syncs.
 */
package com.jallaza.colophon.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import com.jallaza.colophon.AccessKind
import com.jallaza.colophon.AccountException
import com.jallaza.colophon.AccountMemberKind
import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.ControllerRole
import com.jallaza.colophon.HttpAnswer
import com.jallaza.colophon.HttpRequest
import com.jallaza.colophon.PairingTransferKey
import com.jallaza.colophon.accountKeyId
import com.jallaza.colophon.stub.LoopbackHome
import org.jallaza.colophon.Json
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/** A library's records kept in memory, as the session's medium. */
private class MemoryMedium : RecordMedium {
    val records = ConcurrentHashMap<String, ByteArray>()
    /**
     * No replay, and only 16 buffered signals. tryEmit never blocks: with no collector a signal is
     * dropped, and with a slow collector and a full buffer it is lost.
     */
    private val feed = MutableSharedFlow<StorageChange>(extraBufferCapacity = 16)

    override fun listing(): List<MediumEntry> = records.map { (name, bytes) -> MediumEntry(name, bytes.size.toLong()) }
    override fun read(name: String): ByteArray? = records[name]
    /**
     * A whole batch is stored before one LocalChanged is sent, so a collector never sees a batch
     * half written.
     */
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
    /**
     * Each account's key is 32 fixed bytes, 0 to 31. A copy is returned each time, so callers
     * cannot change the stored bytes, and after remove() the same bytes are made again.
     */
    override fun key(account: String) = DeviceKey(keys.getOrPut(account) { ByteArray(32) { it.toByte() } }.copyOf(), 1L)
    override fun remove(account: String) { keys.remove(account) }
}

@RunWith(RobolectricTestRunner::class)
class ColophonSessionTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Every call makes a new medium, secrets and folder, so sessions built from separate calls
     * share nothing on the device.
     */
    private fun configuration(
        home: String, keys: AsyncKeyProvider = SoftwareKeys(), recovery: AsyncKeyProvider = SoftwareKeys(),
        services: List<ServiceTerms> = emptyList(),
    ) = SessionConfiguration(
        app = "test", streams = listOf("reading.saved"), medium = MemoryMedium(),
        privateStorage = folder.newFolder(), keys = keys, recoveryProvider = recovery,
        deviceSecrets = MemorySecrets(), homes = listOf(HomeConfiguration(home)), services = services,
    )

    private fun newSession(home: String = "https://home.example") = ColophonSession(configuration(home))

    @Test
    fun createsWritesReadsBackLocksAndUnlocks() = runBlocking {
        val session = newSession()
        try {
            // Restoring from an empty medium finds no library.
            session.restore()
            assertEquals(SessionPhase.NoLibrary, session.phase)
            session.create()
            assertEquals(SessionPhase.Ready, session.phase)

            val command = DomainCommand("reading.saved", "capture", """{"id":"item-1","url":"https://example.org/a","title":"A"}""")
            // The observed revision is passed as the expected one, so the write goes ahead only if
            // nothing moved in between.
            session.perform(command, session.observedRevision)
            // Json.obj gives a map; the !! fails if the query did not return a JSON object.
            val found = Json.obj(session.query("reading.saved", "item", """{"id":"item-1"}"""))!!
            assertEquals("found", found["outcome"])
            assertEquals("https://example.org/a", (found["item"] as Map<*, *>)["url"])

            // A sync pass unlocks again when the device secret can (ExchangeAction): stop the loop and let a
            // running pass end first.
            session.stopSync()
            // After stopSync, syncNow runs one pass to its end before lock(), so no running pass
            // can unlock the session again.
            session.syncNow()
            session.lock()
            assertEquals(SessionPhase.Locked, session.phase)
            assertTrue(!session.hasUsableContent)
            session.unlock()
            assertEquals(SessionPhase.Ready, session.phase)
            // The item is still found after unlocking, so locking keeps the stored content.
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
                // before is now behind the revision the first write made, so this second write
                // must fail.
                session.perform(DomainCommand("reading.saved", "capture", """{"id":"b","url":"https://example.org/b"}"""), before)
                fail("a write against a revision that moved on must be refused")
            } catch (expected: SessionError.StaleRevision) {
            }
            // The refused write left nothing behind: b is not found.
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
            // Appointing gives a pending result, but the session already lists one home.
            assertTrue(appointment is HomesAppointment.Pending)
            assertEquals(1, session.homes.size)

            val receipt = session.perform(
                DomainCommand("reading.saved", "capture", """{"id":"c","url":"https://example.org/c"}"""),
                session.observedRevision,
            ) as WriteReceipt.Saved
            // The session's own sync loop may pass first (a write signals it); either way, once a
            // pass of this call has finished, the one home has receipted the write.
            assertTrue(session.syncNow())
            // With the single home, receipts for this write's operation id return 1 to 1 once the
            // pass is over.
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
            // The request is built the way a joining device builds it, from the library id, its
            // signing key and a fixed 32-byte value.
            val request = AccountPairing.join(library, joining.publicKeys().signing, ByteArray(32) { 7 }).request()

            val scanned = session.scanRequest(request)
            session.approve(scanned.request, scanned.pairing, """{"records":[{"namespace":"reading.saved","access":"write"}]}""")
            // single() fails unless exactly one member has the joining key's id.
            val member = session.state.value.members.single { it.id == joining.id }
            assertEquals(setOf("reading.saved"), member.grant.namespaces)
            assertTrue(AccessKind.WRITE in member.grant.access)
        } finally {
            session.close()
        }
    }

    // ---- owner calls on a library with a home; their effects seen by another device after a sync ----

    /** A device of [library] whose medium holds the library's records as [home] has them. */
    private suspend fun device(home: LoopbackHome, library: String, keys: SoftwareKeys, recovery: AsyncKeyProvider = SoftwareKeys()): ColophonSession {
        val configuration = configuration(home.endpoint, keys = keys, recovery = recovery)
        // A waiting device and an admitted one both take the files the home holds; Missing leaves
        // the medium empty.
        val files = when (val history = ColophonJoin(configuration, library, home.endpoint, 0L, "").fetchHistory()) {
            is JoinHistory.Admitted -> history.files
            is JoinHistory.Waiting -> history.files
            JoinHistory.Missing -> emptyMap()
        }
        // The files are written before the session is built, so restore() opens the library from
        // them.
        configuration.medium.write(files.map { MediumWrite(it.key, it.value) })
        return ColophonSession(configuration).also { it.restore() }
    }

    /** Runs [test] on a library made by [owner] with a home, and a [device] it approved, set up from the home. */
    private fun library(test: suspend (owner: ColophonSession, device: ColophonSession, home: LoopbackHome) -> Unit) = runBlocking<Unit> {
        val home = LoopbackHome.start()
        // Only the owner has the home-signer service terms, which the provisioning case uses.
        val owner = ColophonSession(configuration(home.endpoint, services = listOf(ServiceTerms("home-signer", listOf("home.provision")))))
        var device: ColophonSession? = null
        try {
            owner.create()
            owner.appointHomes(listOf(HomeConfiguration(home.endpoint)), null)
            val keys = SoftwareKeys()
            val scanned = owner.scanRequest(AccountPairing.join(owner.libraryId!!, keys.publicKeys().signing, ByteArray(32) { 7 }).request())
            // The owner approves before it syncs, so the history the device fetches already
            // includes its admission.
            owner.approve(scanned.request, scanned.pairing)
            owner.syncNow()
            device = device(home, owner.libraryId!!, keys)
            test(owner, device, home)
        } finally {
            // The device is closed only if it was built; otherwise only the owner and the home are
            // shut.
            device?.close()
            owner.close()
            home.stop()
        }
    }

    /**
     * Turns the ledger JSON array into a list of its objects, in array order.
     */
    private suspend fun ledger(session: ColophonSession) = JSONArray(session.ledger()).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /**
     * Null when no member has the id, which is how the removal and veto cases check that a member
     * is gone.
     */
    private fun ColophonSession.member(id: String) = state.value.members.singleOrNull { it.id == id }

    private suspend fun capture(session: ColophonSession, id: String) =
        session.perform(DomainCommand("reading.saved", "capture", """{"id":"$id","url":"https://example.org/$id"}"""), session.observedRevision)

    @Test
    fun theLedgerListsTheChangesInTheOrderTheyWereMade() = library { owner, device, _ ->
        // Made: the library (its record and owner), the home's appointment, the device's approval.
        val changes = ledger(owner).map { it.getLong("seq") to it.getString("change").substringBefore('/') }
        // Each change is cut at its first "/", so "members/<id>" becomes "members". The library's
        // record and owner share seq 0, the home appointment's two changes share seq 1, and the
        // approval is seq 2.
        assertEquals(listOf(0L to "account.json", 0L to "members", 1L to "homes", 1L to "transitions", 2L to "members"), changes)
        assertEquals("members/${device.memberId}", ledger(owner).last().getString("change"))
        // After the setup sync the device's ledger matches the owner's, entry for entry.
        assertEquals(ledger(owner).toString(), ledger(device).toString())
    }

    @Test
    fun anAddedControllerIsAMemberWithItsRoles() = library { owner, device, _ ->
        val laptop = SoftwareKeys()
        owner.addController(laptop, "Laptop", listOf(ControllerRole.VETO), immediate = true)
        // The owner syncs first and the device second, so the device sees the new controller.
        owner.syncNow()
        device.syncNow()
        assertEquals(AccountMemberKind.CONTROLLER to "Laptop", device.member(laptop.id)!!.let { it.kind to it.label })
        assertEquals("""["VETO"]""", ledger(device).last().getJSONObject("record").getJSONArray("roles").toString())
    }

    @Test
    fun aVetoedTransitionIsNotApplied() = library { owner, device, _ ->
        val laptop = SoftwareKeys()
        // A transition that is not immediate still shows the new member on the device after a
        // sync, until it is vetoed.
        val transition = owner.addController(laptop, "Laptop", listOf(ControllerRole.CONTROL), immediate = false)
        owner.syncNow()
        device.syncNow()
        assertTrue(device.member(laptop.id) != null)
        owner.veto(transition)
        device.syncNow()
        assertEquals(null, device.member(laptop.id))
    }

    @Test
    fun aSuspendedMembersWritesAreRefused() = library { owner, device, _ ->
        val transition = owner.proposeTransition("""{"account":"${owner.libraryId}","remove":["${device.memberId}"]}""")
        // The device is suspended under the removal transition proposed just before.
        owner.suspendKey(device.memberId!!, transition)
        device.syncNow()
        try {
            capture(device, "after")
            fail("a suspended member's write must be refused")
        } catch (expected: AccountException.Denied) {
        }
        assertEquals("notFound", Json.obj(device.query("reading.saved", "item", """{"id":"after"}"""))!!["outcome"])
    }

    @Test
    fun aRemovalsFollowUpRevokesItsMembersAndRemovesItsControllers() = library { owner, device, _ ->
        val laptop = SoftwareKeys()
        owner.addController(laptop, "Laptop", listOf(ControllerRole.CONTROL), immediate = true)
        owner.proposeTransition("""{"account":"${owner.libraryId}","remove":["${device.memberId}","${laptop.id}"]}""")
        val removal = ledger(owner).last { it.getJSONObject("record").has("remove") }
        // The follow-up is keyed by the seq of the newest ledger entry whose record has a remove
        // list.
        owner.removeFollowUp(removal.getLong("seq").toULong())
        owner.syncNow()
        device.syncNow()
        // Both listed members are gone, so only the owner remains, and the device drops back to
        // waiting for approval.
        assertEquals(listOf(owner.memberId), device.state.value.members.map { it.id })
        assertEquals(SessionPhase.WaitingForApproval, device.phase)
    }

    @Test
    fun provisionRequestSendsACallThisDeviceSigned() = library { owner, _, _ ->
        var sent: HttpRequest? = null
        // Records the request instead of sending it and answers 200 with a fixed body.
        val transport = HomeTransport { request -> sent = request; HttpAnswer(200u, emptyList(), "provisioned".toByteArray()) }
        val answer = owner.provisionRequest("https://home.example/provision", "home-signer", "slot-1", "seed-1", owner.libraryId!!, transport, false)
        assertEquals("provisioned", String(answer))
        // The header value is "Colophon " followed by a URL-safe Base64 JSON envelope; its call,
        // key and signature fields use standard Base64.
        val authorization = sent!!.headers.single { it.name == "Authorization" }.value.removePrefix("Colophon ")
        val envelope = JSONObject(String(Base64.getUrlDecoder().decode(authorization)))
        val call = Base64.getDecoder().decode(envelope.getString("call"))
        // The signed call's args equal the request body, so the signature covers what was sent.
        assertEquals(String(sent!!.body), JSONObject(String(call)).getString("args"))
        val key = Base64.getDecoder().decode(envelope.getString("key"))
        assertEquals(owner.memberId, accountKeyId(key))
        // The signature checks out with the envelope's P-256 key over the call bytes, and that
        // key's id is the owner's member id.
        assertTrue(java.security.Signature.getInstance("SHA256withECDSA").run {
            initVerify(P256.publicKey(key))
            update(call)
            verify(Base64.getDecoder().decode(envelope.getString("signature")))
        })
    }

    @Test
    fun aTransferredSeedLetsTheReceivingDeviceHoldTheLibrary() = library { owner, _, home ->
        val tabletKeys = SoftwareKeys()
        val pairing = AccountPairing.join(owner.libraryId!!, tabletKeys.publicKeys().signing, ByteArray(32) { 9 })
        // The seed is sealed for the pairing the owner got by scanning the tablet's request.
        val sealed = owner.transferSeed(owner.scanRequest(pairing.request()).pairing)
        // The tablet's own key is its recovery key: the controller the seed makes is this device.
        val tablet = device(home, owner.libraryId!!, tabletKeys, recovery = tabletKeys)
        try {
            assertEquals(SessionPhase.WaitingForApproval, tablet.phase)
            // The transfer is opened with the tablet's own signing key.
            tablet.acceptSeedTransfer(PairingTransferKey(tabletKeys.publicKeys().signing), pairing, sealed, "Tablet")
            tablet.refresh()
            // After accepting the seed and refreshing, the tablet holds the library itself instead
            // of waiting for approval.
            assertEquals(SessionPhase.Ready, tablet.phase)
            tablet.syncNow()
            owner.syncNow()
            // The tablet syncs before the owner, so the owner sees it as a controller labelled
            // "Tablet".
            assertEquals(AccountMemberKind.CONTROLLER to "Tablet", owner.member(tabletKeys.id)!!.let { it.kind to it.label })
        } finally {
            tablet.close()
        }
    }

    @Test
    fun afterLeavingTheLibraryNoLongerAdmitsThisDevice() = library { owner, device, _ ->
        val id = device.memberId!!
        // Leaving clears the library from the session: the phase becomes NoLibrary.
        device.leave()
        assertEquals(SessionPhase.NoLibrary, device.phase)
        // Opened again from its medium, the library is there but this device is no member of it.
        device.refresh()
        assertEquals(SessionPhase.WaitingForApproval, device.phase)
        try {
            // Queries fail with NotReady while the device waits for approval.
            device.query("reading.saved", "items", "{}")
            fail("a device that left reads nothing")
        } catch (expected: SessionError.NotReady) {
        }
        // The device syncs before the owner, so the owner then has no member with the old id.
        device.syncNow()
        owner.syncNow()
        assertEquals(null, owner.member(id))
    }
}
