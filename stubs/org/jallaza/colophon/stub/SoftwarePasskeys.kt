// Stand-in for a passkey provider (a sign-in service on the device, which cannot be had here): a
// plain software authenticator behind the Credential Manager call. Chosen with
// -Dcolophon.passkeys=org.jallaza.colophon.stub.SoftwarePasskeys. It registers P-256 passkeys per
// relying party (kept in memory for the run), and answers assertions with real ECDSA signatures
// over authenticatorData || SHA-256(clientDataJSON) and PRF outputs (HMAC-SHA-256 of the
// credential's own secret over the WebAuthn-salted input), from the key it stored.
package org.jallaza.colophon.stub

import android.app.PendingIntent
import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PrepareGetCredentialResponse
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.NoCredentialException
import java.nio.ByteBuffer
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/**
 * Unlike a real provider, this shows no prompt, checks no user and ignores cancellation, yet marks
 * every assertion user present and verified.
 */
class SoftwarePasskeys : CredentialManager {
    /** One registered passkey: its id, relying party, key pair, PRF secret and signature count. */
    private class Passkey(val id: ByteArray, val rp: String, val keys: KeyPair, val prfSecret: ByteArray) {
        var count = 0
    }

    override fun createCredentialAsync(
        context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        val options = JSONObject((request as? CreatePublicKeyCredentialRequest ?: return executor.execute {
            callback.onError(CreateCredentialUnknownException("Only passkeys are provided here"))
        }).requestJson)
        val rp = options.getJSONObject("rp").getString("id")
        val keys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val passkey = Passkey(random(16), rp, keys, random(32))
        stored += passkey
        val clientData = JSONObject().put("type", "webauthn.create").put("challenge", options.getString("challenge"))
            .put("origin", "https://$rp").toString().toByteArray()
        // A real registration response also carries an attestationObject; here it has only
        // clientDataJSON and the public key, and excludeCredentials is ignored.
        val json = JSONObject().put("id", b64(passkey.id)).put("rawId", b64(passkey.id)).put("type", "public-key")
            .put("response", JSONObject().put("clientDataJSON", b64(clientData)).put("publicKey", b64(keys.public.encoded)))
            .put("clientExtensionResults", JSONObject().put("prf", JSONObject().put("enabled", true)))
        executor.execute { callback.onResult(CreatePublicKeyCredentialResponse(json.toString())) }
    }

    override fun getCredentialAsync(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val option = request.credentialOptions.filterIsInstance<GetPublicKeyCredentialOption>().firstOrNull()
            ?: return executor.execute { callback.onError(GetCredentialUnknownException("Only passkeys are provided here")) }
        val options = JSONObject(option.requestJson)
        val rp = options.getString("rpId")
        val allowed = options.optJSONArray("allowCredentials")?.let { credentials -> (0 until credentials.length()).map { credentials.getJSONObject(it).getString("id") } }.orEmpty()
        val passkey = stored.firstOrNull { it.rp == rp && (allowed.isEmpty() || b64(it.id) in allowed) }
            ?: return executor.execute { callback.onError(NoCredentialException("No passkey for $rp")) }
        executor.execute { callback.onResult(GetCredentialResponse(PublicKeyCredential(assertion(passkey, options).toString()))) }
    }

    /** Signs the request's challenge with [passkey], evaluating its PRF when the request asks. */
    private fun assertion(passkey: Passkey, options: JSONObject): JSONObject {
        val clientData = JSONObject().put("type", "webauthn.get").put("challenge", options.getString("challenge"))
            .put("origin", "https://${passkey.rp}").toString().toByteArray()
        // rpIdHash, flags user present + user verified, signature count.
        val authData = ByteBuffer.allocate(37).put(sha256(passkey.rp.toByteArray())).put(0x05).putInt(++passkey.count).array()
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(passkey.keys.private)
            update(authData)
            update(sha256(clientData))
            sign()
        }
        val extensions = JSONObject()
        // Only the first PRF salt is evaluated; a second salt or evalByCredential is ignored,
        // though WebAuthn PRF answers both.
        options.optJSONObject("extensions")?.optJSONObject("prf")?.optJSONObject("eval")?.optString("first")?.let { first ->
            val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(passkey.prfSecret, "HmacSHA256")) }
            val output = mac.doFinal(sha256("WebAuthn PRF".toByteArray() + byteArrayOf(0) + unb64(first)))
            extensions.put("prf", JSONObject().put("results", JSONObject().put("first", b64(output))))
        }
        return JSONObject().put("id", b64(passkey.id)).put("rawId", b64(passkey.id)).put("type", "public-key")
            .put("response", JSONObject().put("clientDataJSON", b64(clientData)).put("authenticatorData", b64(authData)).put("signature", b64(signature)))
            .put("clientExtensionResults", extensions)
    }

    /**
     * Prepared requests always fail here, though the real Credential Manager supports them.
     */
    override fun getCredentialAsync(
        context: Context, pendingGetCredentialHandle: PrepareGetCredentialResponse.PendingGetCredentialHandle,
        cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) = executor.execute { callback.onError(GetCredentialUnknownException("Prepared requests are not provided here")) }

    override fun prepareGetCredentialAsync(
        request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<PrepareGetCredentialResponse, GetCredentialException>,
    ) = executor.execute { callback.onError(GetCredentialUnknownException("Prepared requests are not provided here")) }

    override fun clearCredentialStateAsync(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onResult(null) }

    /**
     * The real method returns an intent to provider settings; here it throws.
     */
    override fun createSettingsPendingIntent(): PendingIntent = throw UnsupportedOperationException("No settings here")

    private companion object {
        /** The passkeys of this run, shared by every Credential Manager the app makes. */
        val stored = CopyOnWriteArrayList<Passkey>()

        fun random(size: Int) = ByteArray(size).also(SecureRandom()::nextBytes)
        fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)
        fun b64(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        fun unb64(text: String): ByteArray = Base64.getUrlDecoder().decode(text)
    }
}
