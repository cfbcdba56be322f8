package com.jallaza.colophon.session

import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.ControllerRole
import com.jallaza.colophon.HttpMethod
import com.jallaza.colophon.HttpRequest
import com.jallaza.colophon.KeyDescriptorView
import com.jallaza.colophon.SignForm
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import org.jallaza.colophon.AtomicFile
import org.jallaza.colophon.keys.CredentialManagerPasskeys
import org.jallaza.colophon.keys.PasskeyAssertion
import org.json.JSONObject

/**
 * A device joining the library [libraryId] kept at the home [homeId], from an invite made at
 * [seq] / [headId]: it reads the library's history from the home, has the owner vouch for it with
 * a passkey, and writes it to the [configuration]'s medium once it names this device.
 */
class ColophonJoin(
    val configuration: SessionConfiguration,
    val libraryId: String,
    val homeId: String,
    val seq: Long,
    val headId: String,
) {
    private val home: HomeTransport = configuration.homes.firstOrNull { it.endpoint == homeId }?.transport
        ?: HomeConfiguration(homeId).transport

    /** This device's member id: the key id of its signing key. */
    suspend fun memberId(): String = KeyCustody.keyId(configuration.keys)

    /**
     * This device's access request to the library, kept in the session's journal as the request
     * this device made, so a session of the library can approve it (approveOwnRequest).
     */
    suspend fun request(): ByteArray {
        val request = AccountPairing.join(libraryId, configuration.keys.publicKeys().signing, ByteArray(32).also(SecureRandom()::nextBytes))
            .use { it.request() }
        val file = File(configuration.privateStorage, "journal.json")
        val journal = if (file.isFile) Journal.read(AtomicFile.read(file, 1 shl 20).decodeToString()) else Journal()
        AtomicFile.write(journal.copy(account = libraryId, request = request).write().encodeToByteArray(), file)
        return request
    }

    /** The library's history as the home holds it now: admitted once it names this device. */
    suspend fun fetchHistory(): JoinHistory {
        val files = historyFiles()
        if (files.isEmpty()) return JoinHistory.Missing
        return if ("$libraryId/members/${memberId()}" in files) JoinHistory.Admitted(files) else JoinHistory.Waiting(files)
    }

    /**
     * Reads the history and has the owner's passkey ([ownerId]'s controller) sign for it: the
     * assertion's challenge is the digest of the history, and its signature must verify with the
     * controller's key the history holds.
     */
    suspend fun readHistoryWithPasskey(passkeys: CredentialManagerPasskeys, ownerId: String?): PasskeyHistory {
        val files = historyFiles()
        val owner = JSONObject(String(checkNotNull(files["$libraryId/members/${checkNotNull(ownerId)}"]) { "The history has no member $ownerId" }))
        check(owner.getString("kind") == "CONTROLLER") { "$ownerId is no controller" }
        val key = owner.optString("signingKey").takeIf { it.isNotEmpty() }?.let { Base64.getDecoder().decode(it) }
        val challenge = digest(files)
        val assertion = passkeys.assert(challenge, emptyList(), null)
        check(assertion.challenge().contentEquals(challenge)) { "The assertion signs another challenge" }
        if (key != null) check(assertion.verify(key)) { "The passkey is not $ownerId's" }
        val roles = owner.optJSONArray("roles")?.let { r -> (0 until r.length()).map { ControllerRole.valueOf(r.getString(it)) } }
            ?: ControllerRole.entries
        val descriptor = KeyDescriptorView(
            form = SignForm.WEBAUTHN,
            signingKey = key ?: ByteArray(0),
            agreementKey = null,
            signingLocation = passkeys.rp,
            agreementLocation = null,
            unresolved = emptyList(),
            keys = listOf(assertion.credentialId),
        )
        return PasskeyHistory(files, HistorySigner(descriptor), HistoryController(ownerId!!, roles, owner.optBoolean("ownSlot", true)))
    }

    /** Writes a history read with a passkey to the medium; refuses a medium that holds the library already. */
    fun importSummary(summary: PasskeyHistory) {
        val medium = configuration.medium
        check(medium.listing().none { it.path.startsWith("$libraryId/") })
        medium.write(summary.files.map { (path, bytes) -> MediumWrite(path, bytes) })
    }

    private suspend fun historyFiles(): Map<String, ByteArray> {
        val answer = home.send(
            HttpRequest(0uL, homeId, HttpMethod.GET, "${homeId.trimEnd('/')}/exchange/$libraryId?after=0", emptyList(), ByteArray(0)),
        )
        if (answer.status == 404u) return emptyMap()
        check(answer.status in 200u..299u) { "The home answered ${answer.status}" }
        val records = JSONObject(String(answer.body)).optJSONObject("records") ?: return emptyMap()
        // Operations and blobs come with the first sync; the history is the account's own records.
        return records.keys().asSequence().filter { "/operations/" !in it && "/blobs/" !in it }
            .associateWith { Base64.getDecoder().decode(records.getString(it)) }
    }

    private fun digest(files: Map<String, ByteArray>): ByteArray = MessageDigest.getInstance("SHA-256").run {
        for ((path, bytes) in files.toSortedMap()) {
            update(path.toByteArray())
            update(0)
            update(bytes)
        }
        digest()
    }

    private suspend fun <T> AccountPairing.use(block: (AccountPairing) -> T): T = try { block(this) } finally { close() }
}
