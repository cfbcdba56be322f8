package slot

import java.security.MessageDigest

/** The slot a key's secret share is kept under. */
object SlotKeys {
    /** The slot of the key [keyId]: SHA-256 of "slot:" and the key id. */
    fun fromKeyId(keyId: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest("slot:$keyId".encodeToByteArray())
}
