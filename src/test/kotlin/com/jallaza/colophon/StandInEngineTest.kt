/*
 * Runs the account engine over an in-memory medium with a fresh EC key that signs every step.
 * create() builds an account and stores its files. open() starts an engine from the medium's
 * listing at that moment, so an engine sees later writes only through refresh or exchange. The
 * first case checks writes, queries and the refusal of an outdated write across two engines on one
 * medium. The second copies the phone's files to a tablet and relies on a loopback home: the
 * exchange helper passes each request to the home over HTTP and stores what comes back.
 */
package com.jallaza.colophon

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.security.KeyPairGenerator
import java.security.Signature as JcaSignature
import java.util.concurrent.ConcurrentHashMap

/** The account engine over the engine stand-in (-Dcolophon.ffi), with an in-memory storage medium. */
class StandInEngineTest {
    /**
     * read and readBlob look in the same map, so a stored blob can be read either way. A later
     * store to the same path replaces the bytes.
     */
    private class MemoryMedium : HostSource {
        val files = ConcurrentHashMap<String, ByteArray>()

        override fun read(path: String): ByteArray? = files[path]

        override fun readBlob(name: String): ByteArray? = files[name]

        /**
         * Each path is listed with its byte length; the listing is a snapshot of the map as it is
         * when called.
         */
        fun listing() = files.map { ListedPath(it.key, it.value.size.toULong()) }

        fun store(stores: List<Store>) = stores.forEach { files[it.path] = it.bytes }
    }

    /**
     * A P-256 pair made once per test instance; both sign() and the identity below come from it.
     */
    private val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()

    private fun sign(body: ByteArray): ByteArray =
        JcaSignature.getInstance("SHA256withECDSA").run {
            initSign(keys.private)
            update(body)
            sign()
        }

    /**
     * The controller identity's id is taken from the encoded public key.
     */
    private val me = AccountIdentity(AccountIdentityKind.CONTROLLER, accountKeyId(keys.public.encoded))

    private fun create(medium: MemoryMedium): Created {
        // provideSignatures must report DONE before takeResult is called; use() closes the
        // creation even when the assertion fails.
        val creation = AccountCreation.begin(CreateParams("Reading", listOf("reading.saved"), emptyList()), me, 1L, ByteArray(96) { 7 })
        val created = creation.use {
            assertEquals(CreateStage.DONE, it.provideSignatures(it.steps().map { s -> Signature(s.signer, sign(s.body)) }))
            it.takeResult()
        }
        // The created files go to the medium before anything opens the account, so open() finds
        // them in the listing.
        medium.store(created.stores)
        return created
    }

    private fun open(medium: MemoryMedium, account: String) = AccountEngine.open(
        medium, medium.listing(), me, account, listOf("reading.saved"), 0uL, SavedState(ByteArray(0)), byteArrayOf(1), 1000L,
    )

    /**
     * Signs the body of every step the action asks for and finishes it, with each signature tied
     * to that step's signer.
     */
    private fun AccountEngine.signed(action: AccountAction) = finish(action, action.steps().map { Signature(it.signer, sign(it.body)) })

    @Test
    fun aWriteIsReadBackByAQueryAndByASecondEngineOnTheSameMedium() {
        val medium = MemoryMedium()
        val created = create(medium)
        fun open() = open(medium, created.account)
        val first = open()
        val capture = first.beginWrite("reading.saved", "capture", """{"id":"item-1","url":"https://example.org/a","title":"A page"}""", ByteArray(32) { 3 })
        // Storing the write's files lets the second engine, opened later on the same medium, read
        // the item.
        medium.store(first.signed(capture).stores)

        val item = JSONObject(first.queryJson("reading.saved", "item", """{"id":"item-1"}"""))
        assertEquals("A page", item.getJSONObject("item").getString("title"))

        val second = open()
        val seen = JSONObject(second.queryJson("reading.saved", "items", """{"query":{"shelf":"unread"},"limit":10}"""))
        assertEquals("item-1", seen.getJSONArray("rows").getJSONObject(0).getString("id"))
        // One write so far, so the namespace's revision is 1.
        assertEquals(listOf(NamespaceRevision("reading.saved", 1uL)), second.revisions())

        // The second engine retains a source; the first, refreshed, sees the head it expected move and is refused.
        val retain = """{"id":"src-1","item":"item-1","manifest":{},"select":true,"expect":null}"""
        val action = second.beginWrite("reading.saved", "retainSource", retain, ByteArray(32) { 4 })
        medium.store(second.finish(action, action.steps().map { Signature(it.signer, sign(it.body)) }).stores)
        // Without refresh the first engine keeps the listing it was opened with and does not see
        // src-1.
        first.refresh(medium.listing())
        assertEquals("src-1", JSONObject(first.queryJson("reading.saved", "item", """{"id":"item-1"}""")).getString("selectedSource"))
        assertThrows(AccountException.Refused::class.java) {
            first.beginWrite("reading.saved", "retainSource", retain.replace("src-1", "src-2"), ByteArray(32) { 5 })
        }
    }

    /** One exchange pass with every home, over plain HTTP to the loopback home; what comes back is stored. */
    private fun exchange(engine: AccountEngine, medium: MemoryMedium) {
        for (home in engine.exchangeHomes()) {
            while (true) {
                // Each home is served until exchangeNext returns anything other than Send; that
                // ends the loop for that home.
                val request = (engine.exchangeNext(home.id) as? ExchangeStep.Send)?.request ?: break
                val connection = java.net.URL(request.url).openConnection() as java.net.HttpURLConnection
                connection.requestMethod = request.method.name
                // A body is written only when there is one, since setting doOutput makes the
                // connection send one.
                if (request.body.isNotEmpty()) {
                    connection.doOutput = true
                    connection.outputStream.use { it.write(request.body) }
                }
                // The answer carries no headers. inputStream throws for error status codes, so a
                // failed call ends the test with an exception.
                val answer = HttpAnswer(connection.responseCode.toUInt(), emptyList(), connection.inputStream.use { it.readBytes() })
                // Whatever the engine asks to keep is stored before it is asked for its next step.
                medium.store(engine.exchangeAnswer(home.id, request.ticket, answer).store)
            }
        }
    }

    @Test
    fun twoDevicesOnAHomeSeeEachOthersWrites() {
        val home = com.jallaza.colophon.stub.LoopbackHome.start()
        // The finally block stops the home even when an assertion fails.
        try {
            val phone = MemoryMedium()
            val created = create(phone)
            val first = open(phone, created.account)
            val appoint = first.beginTransition("""{"account":"${created.account}","homes":["${home.endpoint}"]}""", listOf(me.id), RuleKind.CONTROL, ByteArray(0))
            // The appointment is stored before the copy below, so the tablet also knows the home.
            phone.store(first.signed(appoint).stores)
            // The tablet starts from the phone's files at this point, so item-2 can reach it only
            // through the home.
            val tablet = MemoryMedium().apply { files.putAll(phone.files) }
            val second = open(tablet, created.account)

            val capture = first.beginWrite("reading.saved", "capture", """{"id":"item-2","url":"https://example.org/b","title":"B page"}""", ByteArray(32) { 6 })
            val written = first.signed(capture)
            phone.store(written.stores)
            exchange(first, phone)
            // After one exchange pass, every home the engine exchanges with, and in the same
            // order, is listed as having receipted the write.
            assertEquals(first.exchangeHomes().map { it.id }, first.receiptedBy(String(written.artifact!!)))

            exchange(second, tablet)
            val item = JSONObject(second.queryJson("reading.saved", "item", """{"id":"item-2"}"""))
            assertEquals("B page", item.getJSONObject("item").getString("title"))
        } finally {
            home.stop()
        }
    }
}
