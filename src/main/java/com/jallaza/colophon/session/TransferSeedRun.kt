package com.jallaza.colophon.session

import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.SealedSeed

import java.security.SecureRandom

/**
 * Runs `transferSeed` for a pairing on the engine.
 */
class TransferSeedRun(
  private val pairing: AccountPairing,
): suspend (ColophonEngine, KeyCustody, String) -> SealedSeed {
  suspend override fun invoke(engine: ColophonEngine, custody: KeyCustody, controllerKid: String): SealedSeed =
    engine.run { accountEngine ->
      // Fresh random bytes for the seal, wiped once it is built.
      val entropy = ByteArray(32)
      SecureRandom().nextBytes(entropy)
      try {
        accountEngine.transferSeed(pairing, entropy)
      } finally {
        // Zeroed even when transferSeed throws.
        entropy.fill(0)
      }
    }
}
