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
    private class MemoryMedium : HostSource {
        val files = ConcurrentHashMap<String, ByteArray>()

        override fun read(path: String): ByteArray? = files[path]

        override fun readBlob(name: String): ByteArray? = files[name]

        fun listing() = files.map { ListedPath(it.key, it.value.size.toULong()) }

        fun store(stores: List<Store>) = stores.forEach { files[it.path] = it.bytes }
    }

    private val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()

    private fun sign(body: ByteArray): ByteArray =
        JcaSignature.getInstance("SHA256withECDSA").run {
            initSign(keys.private)
            update(body)
            sign()
        }

    @Test
    fun aWriteIsReadBackByAQueryAndByASecondEngineOnTheSameMedium() {
        val medium = MemoryMedium()
        val me = AccountIdentity(AccountIdentityKind.CONTROLLER, accountKeyId(keys.public.encoded))
        val creation = AccountCreation.begin(CreateParams("Reading", listOf("reading.saved"), emptyList()), me, 1L, ByteArray(96) { 7 })
        val created = creation.use {
            assertEquals(CreateStage.DONE, it.provideSignatures(it.steps().map { s -> Signature(s.signer, sign(s.body)) }))
            it.takeResult()
        }
        medium.store(created.stores)

        fun open() = AccountEngine.open(
            medium, medium.listing(), me, created.account, listOf("reading.saved"), 0uL, SavedState(ByteArray(0)), byteArrayOf(1), 1000L,
        )
        val first = open()
        val capture = first.beginWrite("reading.saved", "capture", """{"id":"item-1","url":"https://example.org/a","title":"A page"}""", ByteArray(32) { 3 })
        medium.store(first.finish(capture, capture.steps().map { Signature(it.signer, sign(it.body)) }).stores)

        val item = JSONObject(first.queryJson("reading.saved", "item", """{"id":"item-1"}"""))
        assertEquals("A page", item.getJSONObject("item").getString("title"))

        val second = open()
        val seen = JSONObject(second.queryJson("reading.saved", "items", """{"query":{"shelf":"unread"},"limit":10}"""))
        assertEquals("item-1", seen.getJSONArray("rows").getJSONObject(0).getString("id"))
        assertEquals(listOf(NamespaceRevision("reading.saved", 1uL)), second.revisions())

        // The second engine retains a source; the first, refreshed, sees the head it expected move and is refused.
        val retain = """{"id":"src-1","item":"item-1","manifest":{},"select":true,"expect":null}"""
        val action = second.beginWrite("reading.saved", "retainSource", retain, ByteArray(32) { 4 })
        medium.store(second.finish(action, action.steps().map { Signature(it.signer, sign(it.body)) }).stores)
        first.refresh(medium.listing())
        assertEquals("src-1", JSONObject(first.queryJson("reading.saved", "item", """{"id":"item-1"}""")).getString("selectedSource"))
        assertThrows(AccountException.Refused::class.java) {
            first.beginWrite("reading.saved", "retainSource", retain.replace("src-1", "src-2"), ByteArray(32) { 5 })
        }
    }
}
