package app.invite

import com.jallaza.colophon.AccountPairing
import java.security.SecureRandom

/**
 * Each run draws fresh bytes from a new SecureRandom, and only the public signing key is passed.
 */
private class JoinWithKeys(
    private val repo: InviteStore,
    private val libraryId: String,
) {
    // Pairs with the invite's account using the signing public key and 32 random bytes.
    suspend fun run() = repo.acceptInvite(libraryId).let { invite ->
        AccountPairing.join(invite.account, repo.buildConfiguration(invite, OwnerRequiredKeyProvider).keys.publicKeys().signing, ByteArray(32).also(SecureRandom()::nextBytes))
    }
}
