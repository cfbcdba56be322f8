package app.invite

import com.jallaza.colophon.AccountPairing
import java.security.SecureRandom

/**
 * Each run draws fresh bytes from a new SecureRandom, and only the public signing key is passed.
 */
class JoinWithKeys(
    private val repo: InviteStore,
    private val rawInvite: String,
) {
    // Pairs with the invite's account using the signing public key and 32 random bytes.
    suspend fun generate() = repo.acceptInvite(rawInvite).let { invite ->
        AccountPairing.join(invite.libraryId, repo.buildConfiguration(invite, OwnerRequiredKeyProvider.INSTANCE).keys.publicKeys().signing, ByteArray(32).also(SecureRandom()::nextBytes))
    }
}
