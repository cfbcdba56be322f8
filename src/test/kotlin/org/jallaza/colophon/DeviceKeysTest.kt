/*
 * Tests the two device key holders: `KeystoreKeys` in the Android Keystore and file-backed
 * `SoftwareKeys`. Each test signs a body and verifies it with SHA256withECDSA, then checks that
 * ECDH with an ephemeral peer gives the same secret from both sides. It then reopens the keys and
 * compares them. A software Keystore provider is installed before each test so the
 * "AndroidKeyStore" type resolves. `point` rebuilds a P-256 public key from 65 uncompressed bytes.
 */
package org.jallaza.colophon

import androidx.test.core.app.ApplicationProvider
import com.jallaza.colophon.BindingException
import java.io.File
import java.math.BigInteger
import java.nio.file.Files
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.PublicKey
import java.security.KeyStore
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import org.jallaza.colophon.standin.SoftwareAndroidKeyStore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceKeysTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Runs before every test, ahead of any KeyStore lookup.
     */
    @Before
    fun keystore() = SoftwareAndroidKeyStore.install()

    @Test
    fun keystoreIdentitySignsAgreesAndReopens() {
        // The name is padded with spaces, yet the entry read below is under "tawny.lib-1.signing"
        // and the unpadded name reopens the same keys.
        val keys = KeystoreKeys.openOrCreate(context, " tawny.lib-1 ")
        val peer = SoftwareKeys.ephemeral()
        val body = "record body".encodeToByteArray()

        val signature = keys.sign(body)
        // The signing key lives under the name plus ".signing", and its certificate's public key
        // verifies the signature.
        val certificate = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getCertificate("tawny.lib-1.signing")
        assertTrue(Signature.getInstance("SHA256withECDSA").run { initVerify(certificate.publicKey); update(body); verify(signature) })
        // Agreement is checked both ways, device with peer and peer with device.
        assertArrayEquals(keys.agree(peer.agreementPublicKey()), peer.agree(keys.agreementPublicKey()))
        // The stand-in device has no StrongBox, so generation fell back to the regular Keystore.
        assertFalse(keys.usedStrongBox)

        // Reopening must find the existing entries, not generate new ones: same public key and
        // same shared secret.
        val reopened = KeystoreKeys.openOrCreate(context, "tawny.lib-1")
        assertArrayEquals(keys.signingPublicKey(), reopened.signingPublicKey())
        assertArrayEquals(keys.agree(peer.agreementPublicKey()), reopened.agree(peer.agreementPublicKey()))
    }

    @Test
    fun storedSoftwareKeysSignAgreeAndReopenFromTheirFile() {
        // The key file sits in nested folders that do not exist before this test.
        val file = File(Files.createTempDirectory("keys").toFile(), "colophon/device-keys/lib-3.key")
        val keys = SoftwareKeys.stored(file)
        val peer = SoftwareKeys.ephemeral()
        val body = "record body".encodeToByteArray()

        val signature = keys.sign(body)
        // `signingPublicKey` returns raw uncompressed point bytes, which `point` turns into a key
        // for verification.
        assertTrue(Signature.getInstance("SHA256withECDSA").run { initVerify(point(keys.signingPublicKey())); update(body); verify(signature) })
        assertArrayEquals(keys.agree(peer.agreementPublicKey()), peer.agree(keys.agreementPublicKey()))

        val reopened = SoftwareKeys.stored(file)
        assertArrayEquals(keys.signingPublicKey(), reopened.signingPublicKey())
        assertArrayEquals(keys.agreementPublicKey(), reopened.agreementPublicKey())

        // A damaged file is reported, never replaced by fresh keys.
        file.appendBytes(byteArrayOf(0))
        // The lambda covers both opening and reading the key, so the check holds whichever of the
        // two reports the damage.
        assertThrows(BindingException.KeyProvider::class.java) { SoftwareKeys.stored(file).signingPublicKey() }
    }

    @Test
    fun keystoreIdentityRefusesALoneAliasAndAnotherPresencePolicy() {
        val presence = KeystorePresence(300, 2)
        KeystoreKeys.openOrCreate(context, "tawny.lib-2", presence).signingPublicKey()
        val other = assertThrows(BindingException.KeyProvider::class.java) {
            // The same alias opened with a different presence policy is refused rather than reused
            // or regenerated.
            KeystoreKeys.openOrCreate(context, "tawny.lib-2", KeystorePresence(60, 2)).signingPublicKey()
        }
        assertTrue(other.message!!.contains("presence policy differs"))
        // Under its original policy the alias still opens; 65 bytes is 1 prefix byte plus two
        // 32-byte coordinates.
        assertEquals(65, KeystoreKeys.openOrCreate(context, "tawny.lib-2", presence).signingPublicKey().size)

        // Only the agreement entry is removed, leaving the signing entry alone under the alias.
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry("tawny.lib-2.agreement")
        assertThrows(BindingException.KeyProvider::class.java) {
            KeystoreKeys.openOrCreate(context, "tawny.lib-2", presence).signingPublicKey()
        }
    }
}

/** The P-256 public key of an uncompressed point. */
private fun point(bytes: ByteArray): PublicKey {
    // Curve parameters for secp256r1, needed to build a key spec from bare coordinates.
    val curve = AlgorithmParameters.getInstance("EC").apply { init(ECGenParameterSpec("secp256r1")) }
        .getParameterSpec(ECParameterSpec::class.java)
    // Bytes 1 to 32 are X and 33 to 64 are Y, read as unsigned; the 0x04 prefix is skipped and
    // exactly 65 bytes are expected.
    val w = ECPoint(BigInteger(1, bytes.copyOfRange(1, 33)), BigInteger(1, bytes.copyOfRange(33, 65)))
    return KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(w, curve))
}
