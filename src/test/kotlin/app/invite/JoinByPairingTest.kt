package app.invite

import app.library.deviceSession
import app.library.libraryClient
import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.HomeConfiguration
import com.jallaza.colophon.stub.LoopbackHome
import java.util.Base64
import java.util.zip.InflaterInputStream
import java.util.zip.Inflater
import kotlinx.coroutines.runBlocking
import org.jallaza.colophon.standin.SoftwareAndroidKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A device joins by pairing, as the app's pairing screen does it (JoinWithKeys, RequestCompressor, then
 * MediumWriteJob until approved), with a device holding the library approving the request; it then reads
 * what that device saved. Over the engine stand-in and a home stand-in answering for the invite's home.
 */
@RunWith(RobolectricTestRunner::class)
class JoinByPairingTest {
    @Test
    fun aPairedDeviceReadsTheShelfOfTheApprovingDevice() = runBlocking<Unit> {
        SoftwareAndroidKeyStore.install()
        val context = RuntimeEnvironment.getApplication()
        val cloud = "https://colophon-cloud.vendor.example/v1/libraries/"
        val home = LoopbackHome.startTls(names = listOf("colophon-cloud.vendor.example"))
        val approving = deviceSession("approving", cloud + "reading")
        var joined: ColophonSession? = null
        try {
            approving.create()
            approving.appointHomes(listOf(HomeConfiguration(cloud + "reading")), null)
            libraryClient(approving).captureLink("item-1", "https://example.org/a", "A page")
            approving.syncNow()
            val invite = "CTJ2.${approving.libraryId}.1.${"ab".repeat(32)}.reading." +
                Base64.getUrlEncoder().withoutPadding().encodeToString(cloud.toByteArray())

            // The joining device: its pairing and the request it shows as a QR code.
            val store = InviteStore(context)
            store.cleanUp()
            JoinWithKeys(store, invite).generate().close()
            val token = RequestCompressor(store, invite).generate()
            assertNull(MediumWriteJob(store, invite)(this))

            // The approving device scans the request and approves it on its own terms (MediumWriteJob checks the grant).
            val request = InflaterInputStream(Base64.getUrlDecoder().decode(token.removePrefix("CTR1.")).inputStream(), Inflater(true)).readBytes()
            val scanned = approving.scanRequest(request)
            approving.approve(scanned.request, scanned.pairing)
            approving.syncNow()

            // Approved: the device joins, and its first sync brings the other device's article.
            joined = requireNotNull(MediumWriteJob(store, invite)(this))
            assertEquals(approving.libraryId, joined.libraryId)
            joined.syncNow()
            assertEquals(listOf("item-1" to "A page"), store.loadRows(joined, ShelfType.Unread).map { it.id to it.title })
        } finally {
            joined?.close()
            approving.close()
            home.stop()
        }
    }
}
