/*
 * Checks that a new device can read a library's history with the owner's passkey, and only with
 * the passkey registered for the matching relying party. The owner session creates the library on
 * a loopback TLS home, appoints that home and syncs. A second configuration over a fresh in-memory
 * medium then joins, reads and imports the history, and files its request. A session opened on
 * that configuration approves its own request, after which the join reports the device as
 * admitted. `registerPasskey` turns the software provider's registration response into the key
 * descriptor that the controller restores from.
 */
package com.jallaza.colophon.session

import android.app.Activity
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import com.jallaza.colophon.ControllerRole
import com.jallaza.colophon.KeyDescriptorView
import com.jallaza.colophon.SignForm
import com.jallaza.colophon.stub.LoopbackHome
import java.security.KeyFactory
import java.security.interfaces.ECPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.jallaza.colophon.keys.CredentialManagerAdapter
import org.jallaza.colophon.keys.CredentialManagerPasskeys
import org.jallaza.colophon.keys.PasskeyProvider
import org.jallaza.colophon.session.PasskeyController
import org.jallaza.colophon.stub.SoftwarePasskeys
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JoinWithPasskeyTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * In-memory medium over a concurrent map; `changes` emits nothing, so the session never hears
     * of outside changes.
     */
    private class Medium : RecordMedium {
        val records = ConcurrentHashMap<String, ByteArray>()
        // Each entry's size is the byte length of what was last written under that name.
        override fun listing() = records.map { (name, bytes) -> MediumEntry(name, bytes.size.toLong()) }
        override fun read(name: String): ByteArray? = records[name]
        // A later write under the same name replaces the earlier bytes.
        override fun write(writes: List<MediumWrite>) { for (w in writes) records[w.name] = w.bytes }
        override fun changes(): Flow<StorageChange> = emptyFlow()
        // Blobs and records share one map, so a blob name can shadow a record name.
        override fun readBlob(name: String): ByteArray? = records[name]
    }

    /**
     * Hands out the same device key for every account, and `remove` keeps nothing to forget.
     */
    private class Secrets : DeviceSecrets {
        override fun key(account: String) = DeviceKey(ByteArray(32) { 7 }, 1L)
        override fun remove(account: String) {}
    }

    /**
     * Each call takes a new private folder, so the owner and the device share only the medium they
     * are given and the recovery provider.
     */
    private fun configuration(medium: RecordMedium, owner: AsyncKeyProvider, home: String) = SessionConfiguration(
        app = "test", streams = listOf("reading.saved"), medium = medium, privateStorage = folder.newFolder(),
        keys = SoftwareKeys(), recoveryProvider = owner, deviceSecrets = Secrets(), homes = listOf(HomeConfiguration(home)),
    )


    @Test
    fun aDeviceReadsTheLibrarysHistoryWithTheOwnersPasskey() = runBlocking {
        // Set before any adapter or passkey object is built below, so the setting is already in
        // place when they are created.
        System.setProperty("colophon.passkeys", SoftwarePasskeys::class.java.name)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = CredentialManagerAdapter(activity)
        val rp = "id.sessions.example"
        val passkey = PasskeyController(PasskeyProvider.restore(registerPasskey(activity, rp), adapter), listOf("https://$rp"))
        // A second credential under another relying party, used below only to be refused.
        registerPasskey(activity, "other.example")
        val home = LoopbackHome.startTls()
        val owner = ColophonSession(configuration(Medium(), passkey, home.endpoint))
        try {
            owner.create()
            owner.appointHomes(listOf(HomeConfiguration(home.endpoint)), null)
            assertTrue(owner.syncNow())

            val medium = Medium()
            val device = configuration(medium, passkey, home.endpoint)
            // `libraryId!!` throws if `create` left no id.
            val join = ColophonJoin(device, owner.libraryId!!, home.endpoint, 0L, "")
            val ownerId = KeyCustody.keyId(passkey)
            try {
                // `fail` raises an AssertionError, which this catch does not take, so a missing
                // refusal still fails the test.
                join.readHistoryWithPasskey(CredentialManagerPasskeys("other.example", adapter), ownerId)
                fail("another party's passkey must not vouch for the owner's history")
            } catch (expected: IllegalStateException) {
            }
            val history = join.readHistoryWithPasskey(CredentialManagerPasskeys(rp, adapter), ownerId)
            // The history must be signed by a controller holding APPROVE in its own slot, or the
            // self-approval below could not succeed.
            assertTrue(ControllerRole.APPROVE in history.signerController.roles && history.signerController.ownSlot)
            val request = join.request()
            join.importSummary(history)
            // The device medium must hold exactly the history's file names, no more and no fewer.
            assertEquals(history.files.keys, medium.records.keys)
            // The history holds the library, but not this device until it is approved.
            assertTrue(join.fetchHistory() is JoinHistory.Waiting)

            // With the owner's passkey at hand, the device approves its own request (as InviteStore does).
            val joined = ColophonSession(device)
            try {
                // Restoring opens the joining device's identity, which must match the member id
                // the join was made under.
                joined.restore()
                assertEquals(join.memberId(), joined.memberId)
                joined.approveOwnRequest(request)
                joined.syncNow()
                // Only after the approval has been synced does the join see itself as admitted.
                assertTrue(join.fetchHistory() is JoinHistory.Admitted)
            } finally {
                joined.close()
            }
        } finally {
            // The owner session is closed before the home it talks to stops.
            owner.close()
            home.stop()
        }
    }
}

/** Registers a passkey for [rp] with the provider and describes it as the library registers it. */
internal fun registerPasskey(activity: Activity, rp: String): KeyDescriptorView = runBlocking {
    // WebAuthn creation options carrying only the relying party id, a challenge and the user
    // fields.
    val options = JSONObject().put("rp", JSONObject().put("id", rp)).put("challenge", "AAAA")
        .put("user", JSONObject().put("id", "AQ").put("name", "owner").put("displayName", "Owner")).toString()
    // A response of any other type fails with ClassCastException.
    val json = JSONObject((SoftwarePasskeys().createCredential(activity, CreatePublicKeyCredentialRequest(options)) as CreatePublicKeyCredentialResponse).registrationResponseJson)
    // `publicKey` holds the credential's SubjectPublicKeyInfo in base64url.
    val spki = Base64.getUrlDecoder().decode(json.getJSONObject("response").getString("publicKey"))
    val w = (KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(spki)) as ECPublicKey).w
    // `toByteArray` is signed big-endian, so a coordinate with its top bit set gives 33 bytes led
    // by a zero, and a small one gives fewer than 32. Taking the last 32 bytes and left-padding
    // with zeros yields exactly 32 bytes, e.g. 31 bytes gain one zero in front.
    fun fixed(v: java.math.BigInteger) = v.toByteArray().takeLast(32).toByteArray().let { ByteArray(32 - it.size) + it }
    // Uncompressed point: one 0x04 byte, then X and Y, 65 bytes in all; the decoded rawId is the
    // single credential id.
    KeyDescriptorView(SignForm.WEBAUTHN, byteArrayOf(4) + fixed(w.affineX) + fixed(w.affineY), null, rp, null, emptyList(),
        listOf(Base64.getUrlDecoder().decode(json.getString("rawId"))))
}
