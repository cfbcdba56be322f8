package org.jallaza.colophon.keys

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import com.jallaza.colophon.KeyDescriptorView
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.math.BigInteger
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

/**
 * Passkey assertions through the Credential Manager of [activity]. The manager is the platform's,
 * or the class the system property "colophon.passkeys" names (a provider for runs without one).
 */
class CredentialManagerAdapter(private val activity: Activity) {
    private val manager: CredentialManager = System.getProperty("colophon.passkeys")
        ?.let { Class.forName(it).getDeclaredConstructor().newInstance() as CredentialManager }
        ?: CredentialManager.create(activity)

    /**
     * Asks for an assertion for the relying party [rp] over [challenge], from one of [allow] (any
     * passkey of the party when empty), with the PRF evaluated at [prfSalt] when given.
     */
    suspend fun assert(rp: String, challenge: ByteArray, allow: List<ByteArray>, prfSalt: ByteArray?): PasskeyAssertion {
        val options = JSONObject()
            .put("challenge", b64(challenge))
            .put("rpId", rp)
            .put("userVerification", "required")
            .put("allowCredentials", JSONArray(allow.map { JSONObject().put("type", "public-key").put("id", b64(it)) }))
        if (prfSalt != null) {
            options.put("extensions", JSONObject().put("prf", JSONObject().put("eval", JSONObject().put("first", b64(prfSalt)))))
        }
        val response = manager.getCredential(activity, GetCredentialRequest(listOf(GetPublicKeyCredentialOption(options.toString()))))
        val credential = response.credential as? PublicKeyCredential ?: throw IllegalStateException("No passkey answered")
        return PasskeyAssertion.parse(credential.authenticationResponseJson)
    }
}

/** One WebAuthn assertion: the credential, what it signed, its signature and any PRF output. */
class PasskeyAssertion(
    val credentialId: ByteArray,
    val clientDataJson: ByteArray,
    val authenticatorData: ByteArray,
    val signature: ByteArray,
    val prf: ByteArray?,
) {
    /** The challenge the client data names. */
    fun challenge(): ByteArray = unb64(JSONObject(String(clientDataJson)).getString("challenge"))

    /** The origin the client data names. */
    fun origin(): String = JSONObject(String(clientDataJson)).getString("origin")

    /** Whether [signature] verifies with the uncompressed P-256 point [key]. */
    fun verify(key: ByteArray): Boolean = Signature.getInstance("SHA256withECDSA").run {
        initVerify(p256(key))
        update(authenticatorData)
        update(MessageDigest.getInstance("SHA-256").digest(clientDataJson))
        verify(signature)
    }

    /** The assertion as the engine takes a WebAuthn signature. */
    fun encoded(): ByteArray = JSONObject()
        .put("credentialId", b64(credentialId))
        .put("clientDataJSON", b64(clientDataJson))
        .put("authenticatorData", b64(authenticatorData))
        .put("signature", b64(signature))
        .toString().toByteArray()

    companion object {
        fun parse(json: String): PasskeyAssertion {
            val credential = JSONObject(json)
            val response = credential.getJSONObject("response")
            val prf = credential.optJSONObject("clientExtensionResults")?.optJSONObject("prf")
                ?.optJSONObject("results")?.optString("first")?.takeIf { it.isNotEmpty() }
            return PasskeyAssertion(
                unb64(credential.getString("rawId")),
                unb64(response.getString("clientDataJSON")),
                unb64(response.getString("authenticatorData")),
                unb64(response.getString("signature")),
                prf?.let(::unb64),
            )
        }

        private fun p256(point: ByteArray): ECPublicKey {
            val params = (java.security.KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair().public as ECPublicKey).params
            val w = ECPoint(BigInteger(1, point.copyOfRange(1, 33)), BigInteger(1, point.copyOfRange(33, 65)))
            return KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(w, params)) as ECPublicKey
        }
    }
}

/** The passkeys of the relying party [rp], asked through [adapter]. */
class CredentialManagerPasskeys(val rp: String, private val adapter: CredentialManagerAdapter) {
    suspend fun assert(challenge: ByteArray, allow: List<ByteArray>, prfSalt: ByteArray?): PasskeyAssertion =
        adapter.assert(rp, challenge, allow, prfSalt)
}

/** A registered passkey ([descriptor]: its key, relying party and credential id), asked through [adapter]. */
class PasskeyProvider private constructor(val descriptor: KeyDescriptorView, private val adapter: CredentialManagerAdapter) {
    val rp: String get() = checkNotNull(descriptor.signingLocation)
    val credentialId: ByteArray get() = descriptor.keys.first()

    suspend fun assert(challenge: ByteArray, prfSalt: ByteArray?): PasskeyAssertion =
        adapter.assert(rp, challenge, listOf(credentialId), prfSalt)

    companion object {
        /** The passkey a library registered, as its [descriptor] names it. */
        @JvmStatic
        fun restore(descriptor: KeyDescriptorView, adapter: CredentialManagerAdapter): PasskeyProvider =
            PasskeyProvider(descriptor, adapter)
    }
}

/** The origins the app's own passkey assertions carry: android:apk-key-hash:<SHA-256 of each signing certificate>. */
@Suppress("DEPRECATION")
fun appPasskeyOrigins(context: Context): List<String> {
    val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
    return info.signatures.orEmpty().map { "android:apk-key-hash:" + b64(MessageDigest.getInstance("SHA-256").digest(it.toByteArray())) }
}

private fun b64(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

private fun unb64(text: String): ByteArray = Base64.getUrlDecoder().decode(text)
