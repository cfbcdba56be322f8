package org.jallaza.colophon

import androidx.test.core.app.ApplicationProvider
import com.jallaza.colophon.BindingException
import com.jallaza.colophon.PlatformKeys
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Signature
import java.security.spec.ECGenParameterSpec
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

    @Before
    fun keystore() = SoftwareAndroidKeyStore.install()

    @Test
    fun keystoreIdentitySignsAgreesAndReopens() {
        val keys = KeystoreKeys.openOrCreate(context, " tawny.lib-1 ")
        val peer = PlatformKeys(ecPair(), ecPair())
        val body = "record body".encodeToByteArray()

        val signature = keys.sign(body)
        val certificate = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getCertificate("tawny.lib-1.signing")
        assertTrue(Signature.getInstance("SHA256withECDSA").run { initVerify(certificate.publicKey); update(body); verify(signature) })
        assertArrayEquals(keys.agree(peer.agreementPublicKey()), peer.agree(keys.agreementPublicKey()))
        // The stand-in device has no StrongBox, so generation fell back to the regular Keystore.
        assertFalse(keys.usedStrongBox)

        val reopened = KeystoreKeys.openOrCreate(context, "tawny.lib-1")
        assertArrayEquals(keys.signingPublicKey(), reopened.signingPublicKey())
        assertArrayEquals(keys.agree(peer.agreementPublicKey()), reopened.agree(peer.agreementPublicKey()))
    }

    @Test
    fun keystoreIdentityRefusesALoneAliasAndAnotherPresencePolicy() {
        val presence = KeystorePresence(300, 2)
        KeystoreKeys.openOrCreate(context, "tawny.lib-2", presence).signingPublicKey()
        val other = assertThrows(BindingException.KeyProvider::class.java) {
            KeystoreKeys.openOrCreate(context, "tawny.lib-2", KeystorePresence(60, 2)).signingPublicKey()
        }
        assertTrue(other.message!!.contains("presence policy differs"))
        assertEquals(65, KeystoreKeys.openOrCreate(context, "tawny.lib-2", presence).signingPublicKey().size)

        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry("tawny.lib-2.agreement")
        assertThrows(BindingException.KeyProvider::class.java) {
            KeystoreKeys.openOrCreate(context, "tawny.lib-2", presence).signingPublicKey()
        }
    }
}

private fun ecPair(): KeyPair =
    KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
